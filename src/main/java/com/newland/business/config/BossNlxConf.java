/*
 * Loads NLX configuration items from the classpath resource BossNlxConf.xml. setFileName parses
 * the resource with dom4j into the instance field xDoc, and reloadConf then turns each ITEM child
 * of the root into a ConfItem in aGroupItem. reloadConf depends on that order, because xDoc is
 * only valid after setFileName succeeds. A broken ITEM is logged and skipped, but the reload still
 * reports success.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ReturnInfo;
import com.newland.base.config.wholeconfig.ConfigSuper;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class BossNlxConf extends ConfObj
                                implements ConfigSuper, Cloneable, Serializable{

    private static String sConfigName = "BossNlxConf.xml" ;

    /**
     * Holds the last result so callers get the same object that was built.
     */
    private ReturnInfo retInfo = null;
    //   Store the Entire Document
    private Document xDoc = null;

	static {
		// Runs the title constructor once, when the class loads.
		new BossNlxConf(sConfigName + "配置文件");}//类加载时注册NLX配置
	

    /**
     * Empty Constructor
     *
     */
    public BossNlxConf () 	{	}

    /**
     * Constructor
     * @param sTitle
     */
    public BossNlxConf(String sTitle)
    {
            super(sTitle);
    }

    
    public ReturnInfo  reloadConf(){
        //得到配置数据的XML文件
        if (false == setFileName(sConfigName)){
            retInfo = new ReturnInfo(false, "-1", "文件不存在!", "文件不存在!");
            mLogger.error("Cann't find the file:" + sConfigName);
            return retInfo;
        }

        try       {
            // Only direct ITEM children of the root are read; deeper ITEM elements are ignored.
            List list = xDoc.getRootElement().elements("ITEM");
            //读取数组的项目数
            int iItemNum = list.size();
            //初始化ConfItem数组aGroupItem
            if(iItemNum > 0)
                aGroupItem = new ConfItem[iItemNum];
            // When there are no items the previous aGroupItem array is kept.
            mLogger.debug("The total items in " + sConfigName + " are " + Integer.toString(iItemNum));

            for(int i=0;i<iItemNum;i++){
            	try {
	                Element el = (Element)list.get(i);
	                // The ConfItem is stored before its fields are read, so an ITEM missing, say,
	                // NLX_XML keeps GROUP_CODE and PARAM_CODE and leaves the rest at their
	                // defaults.
	                aGroupItem[i] = new ConfItem();
	                aGroupItem[i].sGROUP_CODE = el.element("GROUP_CODE").getTextTrim();
	                aGroupItem[i].sPARAM_CODE = el.element("PARAM_CODE").getTextTrim();
	                aGroupItem[i].sPARAM_VALUE = el.element("NLX_XML").getTextTrim();
	                aGroupItem[i].sPARAM_VALUE1 = el.element("MEMO").getTextTrim();
	                                 
            	} catch (Exception ex) {
            		mLogger.error("读取公用配置文件" + sConfigName + "错误：" + ex.toString());
            	}                 
            }
            // Reported as success even if some items failed above.
            retInfo = new ReturnInfo(true, "0", "succ", "succ");
        }
        catch(Exception ex){
            mLogger.error("读取公用配置文件" + sConfigName + "错误：" + ex.toString());
            retInfo = new ReturnInfo(false, "0", "无法读取配置",
                    "公用XML配置文件配置不合法,请检查");
        }

        return retInfo;
    }
    
    
    
    /**
     * Reads from the context class loader, not from the file system, so sFileName is a
     * classpath-relative name.
     */
    private boolean setFileName(String sFileName){
        InputStream in = null;
        boolean rtb = false;
        SAXReader sr = new SAXReader();
        
        mLogger.debug("begin read file:" + sFileName);
        if ((sFileName == null) || sFileName.equals("")){
            mLogger.error("setFileName:file name is null");
            return false;
        }

        // getResourceAsStream returns null for a missing resource; any exception from opening or
        // parsing is logged and gives false.
        try {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(sFileName);
            mLogger.debug("PATH:" + Thread.currentThread().getContextClassLoader().getResource("") + sFileName);
            // A successful parse replaces xDoc; a failed one leaves the previous document in
            // place.
            xDoc = sr.read(in);
            xDoc.setXMLEncoding(BossSysConf.getEncoding());
            rtb = true;
        }catch (Exception ex) {
            mLogger.error(Thread.currentThread().getContextClassLoader().getResource("")
                    + sFileName + "not found!" );
        }

        if (rtb){
            mLogger.debug("True");
        } else {
             mLogger.debug("False");
        }
        return rtb;
    }

    public void loadConfig()
    {
    	
    }
}
