/*
 * Builds data-dictionary configuration items, one per dictionary entry, from a local file or from
 * a remote service. reloadConf uses the file bossdatadict.dat when the BASE_CONFIG/DataDict
 * setting is exactly "true" and the file parses. Otherwise setFileName fetches the data with
 * request code "18000003". Either way the static ResultXML rx is filled and then walked into
 * aGroupItem. rx is nulled when each reload ends. testCreateDictFile saves a service reply as XML
 * under the class-loader root.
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
 *数据字典配置文件类
 *
 */

public class BossDataDictConf  extends ConfObj
                                implements ConfigSuper, Cloneable, Serializable{

    private static String sConfigName = "Boss数据字典配置";

    //  Info to be returned
    private ReturnInfo retInfo = null;
    private static ResultXML rx = new ResultXML();
    /**
     * Shared by all instances; once DataDict is seen as anything but "true", later reloads never
     * try the file again.
     */
    private static boolean bFristInit = true;

    private static final String S_BOSSDATADICT_FILENAME = "bossdatadict.dat";
    private static final String S_BOSSDATADICT_FILENAME_TMP = "bossdatadict.dat.tmp";

	static { new BossDataDictConf(sConfigName + ",该配置请求Bssp得到数据!");}

    /**
     * 构造器,用于关联继承
     * @param sTitle
     */
    public BossDataDictConf(String sTitle)
    {
            super(sTitle);
    }

    /**
     * 用于直接调用,指定配置项参数信息
     */
    public BossDataDictConf(){  }

    /**
     * 重新读取配置
     * 对于静态配置,刷新配置表不影响该方法;
     * 对于默认配置文件,刷新配置表影响该方法
     */
    public ReturnInfo  reloadConf(){
    	try {
	    	if (!"true".equals(BossSysConf.getSysConf("BASE_CONFIG", "DataDict" ,"true"))) {
	    		bFristInit = false;
	    	}
	    	
	        boolean bPostBssp = true;
	    	if (bFristInit) {
	    		// A failed file read leaves rx as an empty ResultXML, and bPostBssp stays true so
	    		// the service call replaces it.
	    		if (this.loadDataDictFromFile()) {
	    			bPostBssp = false;
	    		}
	    	} 
	        
	    	// On service failure, result_detail goes into both message fields and aGroupItem is
	    	// left unchanged.
	    	if (bPostBssp){
		        //得到配置数据的XML文件
		        if (false == setFileName(sConfigName)){
		            retInfo = new ReturnInfo(false, "-1", "调用Bssp数据字典服务出错!,详细信息："+ rx.result_detail, 
		            		"调用Bssp数据字典服务出错!,详细信息："+ rx.result_detail );
		            mLogger.error("调用Bssp数据字典服务出错,详细信息：" + rx.result_detail);
		            return retInfo;
		        }
	    	}
	
	        try       {
	            //读取记录组项目数
	            int iItemNum = rx.getCount();
	            //初始化ConfItem数组aGroupItem
	            if(iItemNum > 0){
	                // A zero count leaves the old array in place. The loop below does not rely on
	                // this check, because it stops at isEof rather than at iItemNum.
	                aGroupItem = new ConfItem[iItemNum];
	        	}
	            mLogger.debug("The total items in " + sConfigName + " are " + Integer.toString(iItemNum));
	            for(int i=0;!rx.isEof();i++){
	                aGroupItem[i] = new ConfItem();
	                // Each row maps dictionary type/name to the group fields, class code/name to
	                // the parameter code/name, and entry ID/name to the two values.
	                aGroupItem[i].sGROUP_CODE = rx.getColumnsValue("Dict_Type");
	                aGroupItem[i].sGROUP_NAME = rx.getColumnsValue("Dict_Name");
	                aGroupItem[i].sPARAM_CODE = rx.getColumnsValue("Class");
	                aGroupItem[i].sPARAM_NAME = rx.getColumnsValue("Class_Name");
	                aGroupItem[i].sPARAM_VALUE1 = rx.getColumnsValue("Entry_ID");
	                aGroupItem[i].sPARAM_VALUE2 = rx.getColumnsValue("Entry_Name");
	
	                rx.Next();
	            }
	
	            retInfo = new ReturnInfo(true, "0", "succ", "succ");
	        }
	        catch(Exception ex){
	            mLogger.error("读取Bssp数据字典服务出错,错误：" + ex.toString());
	            retInfo = new ReturnInfo(false, "0", "读取Bssp数据字典服务出错",
	                    "读取Bssp数据字典服务出错,错误：" + ex.toString());
	        }
	    } finally {
    		// The parsed data is released whatever the outcome; aGroupItem keeps the copied
    		// values.
    		rx = null;
    	}

        return retInfo;
    }

    protected static final boolean setFileName(String sConfigName){
    	rx = null;
        // The sConfigName argument is not used; the reply's rtFlag alone decides success, and rx
        // keeps the reply for reloadConf.
        SendData sd = new SendData("18000003","99999999");
        sd.Init();
        sd.End();
    
        rx = CallService.getNewInstance().Call(sd);
        
        System.out.println("Read dict from database end!");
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
		// Plain string concatenation, so the dictionary directory string must end with a path
		// separator.
		String dictFile = BossSysConf.getDictDir() + S_BOSSDATADICT_FILENAME;
		rx = new ResultXML();
		
		try {
			in = new FileInputStream(dictFile);
			System.out.println("Read dict from file:" + dictFile);
			Document document = sr.read(in);
			// 设置文档中配置的编码类型
			document.setXMLEncoding(BossSysConf.getEncoding());
			Element rootElement = document.getRootElement();
			// Copying the root element detaches the data from the parsed document before the
			// stream is closed in finally.
			rx.xmldata = new XMLData(rootElement.createCopy());
			rx.bXmldata = true;
			rx.rtFlag = rtb = true;
			System.out.println("Read dict from file end!");
		} catch (Exception ex) {
			mLogger.error(dictFile + " not found,or Error File!"
							+ ex.toString());
			System.out.println(dictFile + " not found,or Error File!"
					+ ex.toString());
		} finally {
			if (null != in){
				try {
					// A failure to close is swallowed, so the already-computed result is still
					// returned.
					in.close();
					in = null;
				} catch (Exception ex2) {
					// 不能因为关闭文件句柄失败而导致程序结束
				}
			}
		}

		return rtb;
	}
	
	public static void main(String[] arg) {
		
	}
	
	/**
	 * Writes to the class-loader root rather than to getDictDir, so reloadConf does not read this
	 * file unless the two paths coincide.
	 */
	public void testCreateDictFile(){
        SendData sd = new SendData("18000003","99999999");
        sd.Init();
        sd.End();
        rx = CallService.getNewInstance().Call(sd);
        if (rx.rtFlag) {
            FileWriter fw = null;
            
            try {
	            File f = new File(
	            		Thread.currentThread().getContextClassLoader().getResource("").getPath() +
	            		S_BOSSDATADICT_FILENAME);
	            f.createNewFile();
	            
	        	fw = new FileWriter(f);
        		fw.write(rx.xmldata.getDocXML());
	            fw.close();
            } catch (Exception ex) {
            	mLogger.error("写数据字典文件出错:" + ex.toString());
            	if (null != fw){
            		try {
	        			fw.close();
            		} catch (Exception ex2) {}
            	}
            }
		}
        return ;
	}

}
