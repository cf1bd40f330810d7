/*
 * Builds business-relation configuration items from rows that come either from a local dictionary
 * file or from a remote service call. reloadConf picks the source from the BASE_CONFIG/DataDict
 * system setting and fills the shared static ResultXML rx through loadDataDictFromFile or
 * setFileName. It then copies rx row by row into the inherited aGroupItem array. rx is static and
 * is cleared at the end of every reload, so each reload must refill it before reading.
 * testCreateRelationFile calls the same service and saves its XML.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ReturnInfo;
import com.newland.base.config.wholeconfig.ConfigSuper;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.db.XMLData;
import com.newland.business.http.CallService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Serializable;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 *
 *Boss关联关系配置类
 *
 */

public class BossBusiRelationConf  extends ConfObj
                                implements ConfigSuper, Cloneable, Serializable{

    private static String sConfigName = "Boss关联关系配置";

    //  Info to be returned
    private ReturnInfo retInfo = null;
    private static ResultXML rx = new ResultXML();

    /**
     * This flag is static and is only ever set to false: once any reload sees DataDict not equal
     * to "true", every later reload on any instance skips the file and calls the service.
     */
    private static boolean bFristInit = true;

    private static final String S_BOSS_FILENAME = "bossbusirelation.dat";
    private static final String S_BOSS_FILENAME_TMP = "bossbusirelation.dat.tmp";

	static { new BossBusiRelationConf(sConfigName + ",该配置请求Bssp得到数据!");}

    /**
     * 构造器,用于关联继承
     * @param sTitle
     */
    public BossBusiRelationConf(String sTitle)
    {
            super(sTitle);
    }

    /**
     * 用于直接调用,指定配置项参数信息
     */
    public BossBusiRelationConf(){  }

    /**
     * 重新读取配置
     * 对于静态配置,刷新配置表不影响该方法;
     * 对于默认配置文件,刷新配置表影响该方法
     */
    public ReturnInfo  reloadConf(){
    	try {
	    	// Only the exact string "true" keeps file loading. A missing setting defaults to
	    	// "true", while "TRUE" or "false" turns file loading off.
	    	if (!"true".equals(BossSysConf.getSysConf("BASE_CONFIG", "DataDict" ,"true"))) {
	    		bFristInit = false;
	    	}
	        
	        boolean bPostBssp = true;
	    	if (bFristInit) {
	    		// A readable, parseable file replaces the service call. If reading fails, rx holds
	    		// an empty ResultXML and the service is asked instead.
	    		if (this.loadDataDictFromFile()) {
	    			bPostBssp = false;
	    		}
	    	} 

	    	// When the call fails, the method returns early with code "-1" and the service's
	    	// result_detail, and aGroupItem keeps what it held before.
	    	if (bPostBssp){
		        //得到配置数据的XML文件
		        if (false == setFileName(sConfigName)){
		            retInfo = new ReturnInfo(false, "-1", "调用Boss关联关系配置服务出错!", 
		            		"调用Boss关联关系配置服务出错!,详细信息：" + rx.result_detail);
		            mLogger.error("调用Boss关联关系配置服务出错,详细信息：" +rx.result_detail);
		            return retInfo;
		        }
	    	}
	
	        try       {
	            //读取记录组项目数
	            int iItemNum = rx.getCount();
	            //初始化ConfItem数组aGroupItem
	            if(iItemNum > 0){
	            	// With a count of zero the array is not replaced, so items from the previous
	            	// reload stay in aGroupItem.
	            	aGroupItem = new ConfItem[iItemNum];
	        	}
	            mLogger.debug("The total items in " + sConfigName + " are " + Integer.toString(iItemNum));
	
	            // Rows are read until rx reports end of data, not up to iItemNum, so the index
	            // stays in range only while getCount matches the real row count.
	            for(int i=0;!rx.isEof();i++){
	            	aGroupItem[i] = new ConfItem();
	                aGroupItem[i].sGROUP_CODE = rx.getColumnsValue("Relation_type");
	                aGroupItem[i].sGROUP_NAME = rx.getColumnsValue("Relation_Name");
	                aGroupItem[i].sPARAM_CODE = rx.getColumnsValue("Class");
	                
	                aGroupItem[i].sPARAM_VALUE1 = rx.getColumnsValue("Relation_ID");
	                
	                //扩充信息
	                String[] aObj = new String[5];
	                // The order of these five assignments fixes which aObj position, 0 to 4, holds
	                // which related-record column.
	                aObj[0] = rx.getColumnsValue("Sub_Relation_ID");
	                aObj[1] = rx.getColumnsValue("Sub_Relation_Name");
	                aObj[2] = rx.getColumnsValue("LayerNumber");
	                aObj[3] = rx.getColumnsValue("Sub_Class");
	                aObj[4] = rx.getColumnsValue("Sub_Dict_Type");

	                aGroupItem[i].aObj = aObj;
	                
	                rx.Next();
	            }
	            retInfo = new ReturnInfo(true, "0", "succ", "succ");
	        }
	        catch(Exception ex){
	            mLogger.error("读取Bssp关联关系配置服务,错误：" + ex.toString());
	            retInfo = new ReturnInfo(false, "0", "读取Bssp关联关系配置服务出错",
	                    "读取Bssp关联关系配置服务出错,错误：" + ex.toString());
	        }
    	} finally {
    		// Drops the shared result after every reload, including the early return. The next
    		// reload reassigns rx before reading it.
    		rx = null;
    	}

        return retInfo;
    }

    protected static final boolean setFileName(String sConfigName){
    	rx = null;
        // Sends request code "18000001" with "99999999"; the sConfigName argument is not read.
        // Init and End run before Call, and the reply's rtFlag is the result.
        SendData sd = new SendData("18000001","99999999");
        sd.Init();
        sd.End();
        rx = CallService.getNewInstance().Call(sd);
        if (rx.rtFlag) {
        }
        return rx.rtFlag;
    }

    public void loadConfig()
    {
    	
    }
    
    private boolean loadDataDictFromFile() {
		InputStream in = null;
		SAXReader sr = new SAXReader();
		boolean rtb = false;
		// The directory and file name are joined with no separator, so getDictDir must already end
		// with one.
		String dictFile = BossSysConf.getDictDir() + S_BOSS_FILENAME;
		rx = new ResultXML();
		
		try {
			in = new FileInputStream(dictFile);
			System.out.println("Read busi relation from file:" + dictFile);
			Document document = sr.read(in);
			// 设置文档中配置的编码类型
			document.setXMLEncoding(BossSysConf.getEncoding());
			Element rootElement = document.getRootElement();
			// Wraps a copy of the root element and sets the same rtFlag that a service reply
			// carries, so reloadConf reads file data exactly like service data.
			rx.xmldata = new XMLData(rootElement.createCopy());
			rx.bXmldata = true;
			rx.rtFlag = rtb = true;
		} catch (Exception ex) {
			mLogger.error(dictFile + " busi relation file not found,or Error File!"
							+ ex.toString());
			System.out.println(dictFile + " busi relation file not found,or Error File!"
					+ ex.toString());
		} finally {
			if (null != in){
				try {
					in.close();
				} catch (Exception ex2) {}
			}
		}

		return rtb;
	}
    
    
	/**
	 * Writes the service XML to the context class loader's root path, not to the getDictDir
	 * location that loadDataDictFromFile reads. Nothing is written when rtFlag is false.
	 */
	public void testCreateRelationFile(){
        SendData sd = new SendData("18000001","99999999");
        sd.Init();
        sd.End();

        rx = CallService.getNewInstance().Call(sd);
        
        if (rx.rtFlag) {
            FileWriter fw = null;
            try {
	            File f = new File(
	            		Thread.currentThread().getContextClassLoader().getResource("").getPath() +
	            		S_BOSS_FILENAME);
	            f.createNewFile();
	                        
	        	fw = new FileWriter(f);
        		fw.write(rx.xmldata.getDocXML());
	            fw.close();
            } catch (Exception ex) {
            	mLogger.error("写关联关系文件出错:" + ex.toString());
            	if (null != fw) {
            		try {
	        			fw.close();
            		} catch (Exception ex2) {}
            	}
            }
		}
        return ;
	}
}
