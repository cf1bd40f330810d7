/*
 * Collects server routing configuration from one or more classpath XML files. When the class
 * loads, it finds the shared PubXmlConf, or creates one if the lookup fails. reloadConf reads the
 * ServerXmlConfig/XmlFileName entry from it to get a ";"-separated list of file names.
 * SubSystemConf parses each file through loadSubSystemFile and appends one ConfItem per ITEM
 * record to the vector vt. reloadConf then copies vt into aGroupItem. setFileName is a separate
 * path that parses one file into the static XmlParse xml.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;
import com.newland.base.config.ReturnInfo;
import com.newland.base.config.wholeconfig.ConfigSuper;
import com.newland.base.util.ExtString;
import com.newland.base.util.XmlParse;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Vector;

public class BossServerConf extends ConfObj
                                implements ConfigSuper, Cloneable, Serializable{

    private static String sConfigName = "BossServerConf.xml" ;

    //  Info to be returned
    private ReturnInfo retInfo = null;
    //   Store the Entire Document
    private static XmlParse xml = new XmlParse();

    /**
     * Scratch list filled by SubSystemConf. reloadConf must assign a fresh vector before calling
     * it, because vt is nulled after each successful reload.
     */
    private Vector vt = new Vector();

    static private PubXmlConf pubXmlConf = null;

	static {try{pubXmlConf = (PubXmlConf) ManageConf.getConfObj("com.newland.base.config.PubXmlConf");}
			  catch(Exception ex){}
		// Falls back to a new PubXmlConf when ManageConf throws or returns null, so pubXmlConf is
		// never null in reloadConf.
		if(pubXmlConf == null)
    		pubXmlConf = new PubXmlConf();

    	new BossServerConf(sConfigName + "配置文件");}//类加载时注册服务配置

    /**
     * Empty Constructor
     *
     */
    public BossServerConf () 	{	}

    /**
     * Constructor
     * @param sTitle
     */
    public BossServerConf(String sTitle)
    {
            super(sTitle);
    }

    
    public ReturnInfo  reloadConf(){
    	try {
			// Any exception here, for example a missing entry, is caught at the end and reported
			// as "fail".
			ConfItem confItem = pubXmlConf.getParamValue("ServerXmlConfig", "XmlFileName","BossServerConf.xml", "INUSE");
			
			// For example "a.xml;b.xml" gives two files, loaded in that order, and their items
			// appear in aGroupItem in the same order.
			String [] xmlConf = ExtString.split(confItem.sPARAM_VALUE, ";");
			// A file that fails is only logged, and the others still load. If no file yields an
			// item, the method returns failure and leaves aGroupItem as it was.
			vt = new Vector();
			for (int i = 0; i < xmlConf.length; i ++){
				boolean ret = SubSystemConf(xmlConf[i]);
		    	
		        if (ret == false){
		        	mLogger.error("配置文件:" + xmlConf[i] + "加载失败");
		        }
			}
	
	        //读取数组的项目数
	        int iItemNum = vt.size();
	        //初始化ConfItem数组aGroupItem
	        if(iItemNum > 0)
	                aGroupItem = new ConfItem[iItemNum];
	        else
	        	return new ReturnInfo(false, "-1", "fail", "fail");
	        // Items reach this point only after every listed file was tried.
	        mLogger.debug("The Server Config total items in ServerConfig are " + Integer.toString(iItemNum));
	
	        for(int i=0;i < vt.size(); i++){
	
	                aGroupItem[i] = (ConfItem)vt.get(i);
	                
	        }
	        // Releases the scratch list; the next reload replaces it before use.
	        vt = null;
	        retInfo = new ReturnInfo(true, "0", "succ", "succ");
			
    	} catch (Exception ex) {
    		// Any failure gives code "-1", and the previous aGroupItem stays unless it was already
    		// replaced.
    		retInfo = new ReturnInfo(false, "-1", "fail", "fail");
    	}

        return retInfo;
    }
    
    
    /**
     * The result reflects only the last ITEM processed: ok, fail, ok gives true, while ok, ok,
     * fail gives false, and a file with no ITEM gives false.
     */
    private boolean SubSystemConf(String xmlFile){
    	boolean ret = false;
    	
    	XmlParse xmlConf = loadSubSystemFile(xmlFile);
    	if ( null == xmlConf ) {
    		return ret;
    	}
    	
    	try
        {
            //读取记录组项目数
            int iItemNum = xmlConf.GetNameNum("ITEM");
            // Field values are taken by ITEM index i, so each value comes from the same record as
            // the others.
            for(int i=0;i<iItemNum;i++){
            	try {                        
	                String [] aItemData = new String[7];
	                ConfItem cItem = new ConfItem();
	                cItem.sGROUP_CODE = xmlConf.sGetValueByName("GROUP_CODE",i);
	                cItem.sPARAM_CODE = xmlConf.sGetValueByName("PARAM_CODE",i);
	                cItem.sPARAM_VALUE = xmlConf.sGetValueByName("REC_NLX_ID",i);
	                cItem.sPARAM_VALUE1 = xmlConf.sGetValueByName("SEND_NLX_ID",i);
	
	                //扩充信息
	                aItemData[0] = "";
	                // aObj position 0 is always "", and positions 1 to 6 hold these six fields in
	                // this order.
	                aItemData[1] = xmlConf.sGetValueByName("PROCESS_CODE",i);
	                aItemData[2] = xmlConf.sGetValueByName("REQUEST_SOURCE",i);
	                aItemData[3] = xmlConf.sGetValueByName("HTTP_ID",i);
	                aItemData[4] = xmlConf.sGetValueByName("MEMO",i);
	                aItemData[5] = xmlConf.sGetValueByName("SEND_FACTORY_ID",i);
	                aItemData[6] = xmlConf.sGetValueByName("REC_FACTORY_ID",i);
	
	                cItem.aObj = aItemData;
                	vt.add(cItem);
                	// Only items that parse without error are added to vt.
                	ret = true;                    
            	} catch (Exception ex) {
            		mLogger.error("读取公用配置文件" + xmlFile + "错误：" + ex.toString());
            		ret = false;
            	}
            }
        }
        catch(Exception ex){
            mLogger.error("读取公用配置文件" + xmlFile + "错误：" + ex.toString());
            ret = false;
        }    	
    	
    	return ret;
    }
    
    
    
    /**
     * A missing resource gives a null stream, which is passed straight to bGetXML, so its return
     * value alone decides the result.
     */
    protected static final boolean setFileName(String sFileName){
        InputStream in = null;
        mLogger.debug("begin read file:" + sFileName);
        if ((sFileName == null) || sFileName.equals("")){
            mLogger.error("setFileName:file name is null");
            return false;
        }

        try {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(sFileName);
            mLogger.debug("PATH:" + Thread.currentThread().getContextClassLoader().getResource("") + sFileName);
        }catch (Exception ex) {
            mLogger.error(Thread.currentThread().getContextClassLoader().getResource("")
                    + sFileName + "not found!" );
        }
        boolean rtb = false;
        rtb = xml.bGetXML(in);
        if (rtb){
            mLogger.debug("True");
        } else {
             mLogger.debug("False");
        }
        return rtb;
    }

    /**
     * Returns null only for an empty name or when creating or parsing the XmlParse throws; the
     * bGetXML result is ignored.
     */
    protected static final XmlParse loadSubSystemFile(String sFileName){
    	InputStream in = null;
        mLogger.debug("begin read file:" + sFileName);
        if ((sFileName == null) || sFileName.equals("")){
            mLogger.error("setFileName:file name is null");
            return null;
        }
        XmlParse xmlConf = null;

        try {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(sFileName);
            mLogger.debug("PATH:" + Thread.currentThread().getContextClassLoader().getResource("") + sFileName);
        }catch (Exception ex) {
            mLogger.error(Thread.currentThread().getContextClassLoader().getResource("")
                    + sFileName + "not found!" );
        }
        try {
        	xmlConf = new XmlParse();
        	// A parse that returns false still hands back the object, and SubSystemConf then sees
        	// no ITEM records or an exception.
        	xmlConf.bGetXML(in);
        } catch (Exception ex) {
        	xmlConf = null;
        }
        return xmlConf;
    }
    
    public void loadConfig()
    {
    	
    }
}
