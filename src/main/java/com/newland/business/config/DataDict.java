/*
 * Looks up data-dictionary entries kept in the ManageConf object "BossDataDictConf". Entries are
 * keyed by dictionary type (one of the S_BOSS_* domain codes), class code and entry ID. The
 * per-domain wrappers only fix the dictionary type and delegate to one of the two getBossDict
 * overloads. Only the two-key getBossDict fetches a missing group over HTTP: queryDataDict builds
 * an XML request with getSendContent, sends it through CallHttpCgi, converts the reply and turns
 * each row into a ConfItem, and the caller then caches these items with addGroupItem.
 * getBossDictFlag, the three-key getBossDict and getBossBusiRela read only what is already cached.
 * On failure the lookups log the error and return empty results instead of throwing.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.hook.AbstractHook;
import com.newland.base.hook.IHook;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;
import com.newland.business.db.Factory.RecDataFactory;
import com.newland.business.db.Factory.RecDefOperation;
import com.newland.business.db.ResultXML;
import com.newland.business.http.CallHttpCgi;
import com.newland.business.tools.DictFileMgr;

import java.util.ArrayList;
import java.util.List;

/*
数据字典类中，String[][] 类型函数均为获取某个业务模块下的数据字典值。
*/
public class DataDict {
	
	/**
	 * One logger is shared by every lookup in this class for its failure messages.
	 */
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(DataDict.class);
	
    /**
     * Column indexes into the rows built by getBossDict and getBossDictFlag. Those rows are two
     * wide, so only indexes 0 and 1 fit; the fields are not final, and any other value would make
     * those methods throw inside their try blocks and return empty arrays.
     */
    public static int I_ENTRY_CODE = 0 ;
    public static int I_ENTRY_NAME = 1 ;
    public static int I_ENTRY_LAYER = 2;
    public static int I_ENTRY_CLASS = 3;
    public static int I_ENTRY_DICTTYPE = 4;

    /**
     * Dictionary type codes passed as Dict_Type by the wrappers below. They are public and not
     * final, so reassigning one changes what its wrappers query.
     */
    public static String S_BOSS_BSSP = "1230";  //BSSP公共字典  
    public static String S_BOSS_BM = "1100";    //业务管理
    public static String S_BOSS_IA = "1110";    //用户接入域
    public static String S_BOSS_IB = "1120";    //后台管理域
    public static String S_BOSS_CS = "1130";    //客户服务域
    public static String S_BOSS_AS = "1140";    //账务服务域
    public static String S_BOSS_CM = "1150";    //合同管理
    public static String S_BOSS_RM = "1160";    //资源管理
    public static String S_BOSS_PM = "1170";    //支付管理
    public static String S_BOSS_SM = "1180";    //综合管理
    public static String S_BOSS_IM = "1190";    //互联管理
    public static String S_BOSS_MR = "1200";    //营销财经近期业务
    public static String S_BOSS_AF = "1210";    //账务域近期业务
    public static String S_BOSS_PUBLIC = "2100";    //公共字典和公共业务关联

    /**
     *********************************************************
     * 功能：包装获取业务字典BSSP字典
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_BSSP(String Class,String EntryID)
    {
        // Delegates to the three-key getBossDict, which never fetches over HTTP; a missing entry
        // gives "".
        return getBossDict(S_BOSS_BSSP,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典BM业务管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_BM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_BM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IA 用户接入域
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_IA(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_IA,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IB 后台管理域
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_IB(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_IB,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典CS 客户服务域
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_CS(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_CS,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典AS 账务服务域
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_AS(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_AS,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典CM 合同管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_CM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_CM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典RM 资源管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_RM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_RM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典PM 支付管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_PM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_PM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典SM 综合管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_SM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_SM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IM 互联管理
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_IM(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_IM,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典MR 营销财经近期业务
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_MR(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_MR,Class,EntryID);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典AF 账务域近期业务
     *@param Class       类别编码(Class)
     *@param EntryID      键值
     *@return             返回结果(词条名称)
     *********************************************************
     */
    public static String getBossDict_AF(String Class,String EntryID)
    {
        return getBossDict(S_BOSS_AF,Class,EntryID);
    }

	/**
	 *********************************************************
	 * 功能：包装获取业务公共字典
	 *@param Class       类别编码(Class)
	 *@param EntryID      键值
	 *@return             返回结果(词条名称)
	 *********************************************************
	 */
	public static String getBossDict_Public(String Class,String EntryID)
	{
		// Uses the shared public type code, the same one the two-argument getBossBusiRela uses.
		return getBossDict(S_BOSS_PUBLIC,Class,EntryID);
	}

    /**
     *********************************************************
     * 功能：包装获取业务字典BSSP字典
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_BSSP(String Class)
    {
        // Unlike the single-entry wrappers, the array wrappers can trigger an HTTP fetch when the
        // group is not cached.
        return getBossDict(S_BOSS_BSSP,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典BM业务管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_BM(String Class)
    {
        return getBossDict(S_BOSS_BM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IA 用户接入域
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_IA(String Class)
    {
        return getBossDict(S_BOSS_IA,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IB 后台管理域
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_IB(String Class)
    {
        return getBossDict(S_BOSS_IB,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典CS 客户服务域
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_CS(String Class)
    {
        return getBossDict(S_BOSS_CS,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典AS 账务服务域
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_AS(String Class)
    {
        return getBossDict(S_BOSS_AS,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典CM 合同管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_CM(String Class)
    {
        return getBossDict(S_BOSS_CM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典RM 资源管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_RM(String Class)
    {
        return getBossDict(S_BOSS_RM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典PM 支付管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_PM(String Class)
    {
        return getBossDict(S_BOSS_PM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典SM 综合管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_SM(String Class)
    {
        return getBossDict(S_BOSS_SM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典IM 互联管理
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_IM(String Class)
    {
        return getBossDict(S_BOSS_IM,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典MR 营销财经近期业务
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_MR(String Class)
    {
        return getBossDict(S_BOSS_MR,Class);
    }

    /**
     *********************************************************
     * 功能：包装获取业务字典AF 账务域近期业务
     *@param Class       类别编码(Class)
     *@return             返回结果(数组)
     *********************************************************
     */
    public static String[][] getBossDict_AF(String Class)
    {
        return getBossDict(S_BOSS_AF,Class);
    }


	/**
	 *********************************************************
	 * 功能：包装获取业务公共字典
	 *@param Class       类别编码(Class)
	 *@return             返回结果(数组)
	 *********************************************************
	 */
	public static String[][] getBossDict_Public(String Class)
	{
		// Uses the public type code; like the other array wrappers, it can fetch over HTTP on a
		// cache miss.
		return getBossDict(S_BOSS_PUBLIC,Class);
	}



    /*************************************************************
    * 功能：获取这个业务模块下特定类别编码下的所有词条。
    * 参数：String Dict_Type	字典类别编码
    * 参数：String Class	类别编码
    * 返回值：String[][] 二维，每行2列（词条编码、词条名称）
    **************************************************************/
    public static String[][] getBossDict(String Dict_Type,String Class)
    {
        // Returned unchanged on every early exit, so callers get a zero-length array and never
        // null.
        String[][] aDict = new String[0][0];
        IHook iHook = null;
        long lBeginTime = 0;
        // The start time is taken only while hooks are enabled. If doHook turns on between this
        // check and the one at the end, iHook is still null and nothing is reported.
        if (AbstractHook.doHook()) {
            iHook = AbstractHook.getHook(AbstractHook.getServiceName("getBossDict", 7));
            lBeginTime = System.currentTimeMillis();
        }
        try
        {
            // Tries the short registration name first, then the fully qualified class name.
            ConfObj confObj = ManageConf.getConfObj("BossDataDictConf");
            if(confObj == null)
            {
                confObj = ManageConf.getConfObj("com.newland.business.config.BossDataDictConf");
                if(confObj == null)
                    return aDict;
            }

            // A null result means the group is not cached yet.
            ConfItem[] ConfIt = confObj.getGroupKeys(Dict_Type,Class);
            if(ConfIt == null) {
                //通过CGI请求加载该字典
                ConfIt = queryDataDict(Dict_Type, Class);
            	if(ConfIt == null) {
            		return aDict;
            	} else {
            		// Stores the fetched items so that later lookups for this type and class are
            		// answered from the config object.
            		confObj.addGroupItem(ConfIt);
	            }
            }
            // Each row is {entry code, entry name}. For example, items with values (1,"Open") and
            // (2,"Closed") give {{"1","Open"},{"2","Closed"}}.
            aDict = new String[ConfIt.length][2];
            for(int i = 0;i<ConfIt.length;i++)
            {
                aDict[i][I_ENTRY_CODE] = ConfIt[i].sPARAM_VALUE1;
                aDict[i][I_ENTRY_NAME] = ConfIt[i].sPARAM_VALUE2;
            }
        }
        catch(Exception ex)
        {
            mLogger.error("读取数据字典失败，详细信息:"+ex.toString());
            // Reset because the exception may have been thrown after the array was allocated and
            // partly filled.
            aDict = new String[0][0];
        }
        if (AbstractHook.doHook()) {
            if (iHook != null) {
                long lEndTime = System.currentTimeMillis();
                // Only the first four slots are filled: service name, the same 7 given to
                // getServiceName, elapsed milliseconds and timestamp. aData[4] stays null.
                String[] aData = new String[5];
                aData[0] = "getBossDict";
                aData[1] = String.valueOf(7);
                aData[2] = String.valueOf(lEndTime - lBeginTime);
                aData[3] = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
                iHook.doSomething(aData);
            }
        }
        return aDict;
    }

    /*************************************************************
        * 功能：获取这个业务模块下特定类别编码下的所有词条，且编码不小于传入的值。
        * 参数：String Dict_Type	字典类别编码
        * 参数：String Class	类别编码
        * 返回值：String[][] 二维，每行2列（词条编码、词条名称）
        **************************************************************/
       public static String[][] getBossDictFlag(String Dict_Type,String Class,int sFlag)
       {
           // Reads only the cache under the short name: there is no qualified-name fallback and no
           // HTTP fetch.
           String[][] aDict = new String[0][0];
           List list=new ArrayList();
           try
           {
               ConfObj confObj = ManageConf.getConfObj("BossDataDictConf");
               if(confObj == null){
                   return aDict;
               }
               ConfItem[] ConfIt = confObj.getGroupKeys(Dict_Type,Class);
               if(ConfIt == null) {
            	   return aDict;
               }
               
               for(int i = 0;i<ConfIt.length;i++)
               {
            	   // Keeps the entry when its numeric code is at least sFlag. With sFlag=10, "10"
            	   // is kept and "9" is dropped. One non-numeric code throws, and the whole call
            	   // then returns an empty array. The subtraction can overflow: code 2147483647
            	   // with sFlag -1 wraps to a negative number and is dropped.
            	   if(Integer.parseInt(ConfIt[i].sPARAM_VALUE1)-sFlag>-1){
            		   String[] aDictTmp = new String[2];	
            		   aDictTmp[I_ENTRY_CODE] = ConfIt[i].sPARAM_VALUE1;
            		   aDictTmp[I_ENTRY_NAME] = ConfIt[i].sPARAM_VALUE2;
            		   list.add(aDictTmp);
            	   }
              
               }
               aDict = new String[list.size()][2];
               for(int i=0;i<list.size();i++){
               	// The rows are the arrays built in the loop above, moved over in the same order.
               	aDict[i]=(String [])list.get(i);
               }
           }
           catch(Exception ex)
           {
               mLogger.error("读取数据字典失败，详细信息:"+ex.toString());
               aDict = new String[0][0];
           }
           list=null;
           return aDict;
       }

    /*************************************************************
    * 功能：获取这个业务模块下特定类别编码下的词条。
    * 参数：String Dict_Type	字典类别编码
    * 参数：String Class	类别编码
    * 参数：String EntryID 词条
    * 返回值：String   词条名称，找不到或出错时返回空串
    **************************************************************/
    public static  String getBossDict(String Dict_Type,String Class,String EntryID)
    {
        // Returns the entry name, or "" when the config object or the entry is missing or any
        // error occurs. It never falls back to an HTTP fetch.
        String sDict = "";
        try
        {
            ConfObj confObj = ManageConf.getConfObj("BossDataDictConf");
            if(confObj == null)
                return sDict;

            ConfItem ConfIt = confObj.getKeyValue(Dict_Type,Class,EntryID);
            if(ConfIt == null)
                return sDict;

            // sPARAM_VALUE2 holds the entry name; queryDataDict fills it from Entry_Name.
            sDict = ConfIt.sPARAM_VALUE2;
        }
        catch(Exception ex)
        {
            mLogger.error("读取数据字典失败，详细信息:"+ex.toString());
            sDict = "";
        }
        return sDict;
    }

    /*************************************************************
    * 功能：获取boss公共字典与业务模块的对应关系。
    * 参数：String Relation_ID	需要定位对应关系表记录
    * 返回值：String[][] 二维
    **************************************************************/
    public static String[][] getBossBusiRela(String Class,String Relation_ID)
    {
    	return getBossBusiRela(S_BOSS_PUBLIC, Class, Relation_ID);
    }

    public static String[][] getBossBusiRela(String Type, String Class,String Relation_ID)
    {
        String[][] aDict = new String[0][0];
        IHook iHook = null;
        long lBeginTime = 0;
        if (AbstractHook.doHook()) {
            iHook = AbstractHook.getHook(AbstractHook.getServiceName("getBossBusiRela", 7));
            lBeginTime = System.currentTimeMillis();
        }
        try
        {
            ConfObj confObj = ManageConf.getConfObj("BossBusiRelationConf");
            if(confObj == null)
                return aDict;

            // Looks up by type, class and relation ID in a separate config object,
            // BossBusiRelationConf.
            ConfItem[] ConfIt = confObj.getGroupKeys(Type,Class,Relation_ID);
            if(ConfIt == null)
                return aDict;

            aDict = new String[ConfIt.length][5];
            for(int i = 0;i<ConfIt.length;i++){
                // Each row becomes the item's aObj array itself, replacing the five-wide row
                // allocated above, so rows can differ in length. A null aObj gives a null row. An
                // aObj that is not a String[] throws, and the call then returns an empty array.
                aDict[i] = (String[])ConfIt[i].aObj;
            }
        }
        catch(Exception ex)
        {
            mLogger.error("读取Boss关联信息数据失败，详细信息："+ex.toString());
            aDict = new String[0][0];
        }
        if (AbstractHook.doHook()) {
            if (iHook != null) {
                long lEndTime = System.currentTimeMillis();
                String[] aData = new String[5];
                aData[0] = "getBossBusiRela";
                aData[1] = String.valueOf(7);
                aData[2] = String.valueOf(lEndTime - lBeginTime);
                aData[3] = DateTime.format("yyyy/MM/dd HH:mm:ss", DateTime.getDate());
                iHook.doSomething(aData);
            }
        }
        return aDict;
    }

    /*************************************************************
	 * 功能：根据传入的字典类别编码与类别编码，通过CGI请求取出该字典
	 * 参数：Dict_type 字典类别编码
	 * 参数：Class 字典类别编码下类别编码
	 * 返回值：ConfItem
	 **************************************************************/
	public static ConfItem[] queryDataDict(String Dict_Type, String Class) {
		// Sends an empty entry ID, which asks for the whole class.
		return queryDataDict(Dict_Type, Class, "");
	}
	
    /*************************************************************
	 * 功能：根据传入的字典类别编码与类别编码，通过CGI请求取出该字典
	 * 参数：Dict_type 字典类别编码
	 * 参数：Class 字典类别编码下类别编码
	 * 参数：entry_id 词条ID
	 * 返回值：ConfItem
	 **************************************************************/
	public static ConfItem[] queryDataDict(String Dict_Type, String Class, String entry_id) {
		// Stays null when the reply has no rows or when a failure happens before allocation.
		ConfItem[] aGroupItem = null;
		
		try {
			// 拼装请求内容
			String sendContent = getSendContent(Dict_Type, Class, entry_id);
			
			// 获取http代理信息
			ConfObj cgiObj = ManageConf.getConfObj("HttpCgiConfig");
			// A missing HttpCgiConfig object or key throws here, the exception is caught below,
			// and the method returns null.
			ConfItem cgiItem = cgiObj.getParamValue("18000001");
			String httpcgi = cgiItem.sPARAM_VALUE;
			// Only logs the problem; the request is still attempted with the empty or null
			// address.
			if(null == httpcgi || "".equals(httpcgi)){
				mLogger.error("http地址读取出错，http地址为空");
			}
			
			// 构建CGI请求，并执行CGI
			mLogger.info("HTTPFCGI：" + httpcgi + "，请求内容："
					+ sendContent);
			CallHttpCgi callCgi = new CallHttpCgi(httpcgi, sendContent);
			ResultXML rx = callCgi.CallService();
			// 转换CGI返回结果的协议类型
			rx = RecDataFactory.Factory(String.valueOf(RecDefOperation.DefaultXML)).ConvertProtocol(rx);
			
			// 解析
			int iItemNum = rx.getCount();
			// Relies on getCount matching the number of rows that are iterated. If there are fewer
			// rows, the array keeps trailing null slots; if there are more, the index overflows
			// and the exception is caught below.
			if (iItemNum > 0) {
				aGroupItem = new ConfItem[iItemNum];
			}
			int i = 0;

			// Rows are read from elements named "row".
			rx.setRowFlagInfo("row");
			rx.First();
			while (!rx.isEof()) {
				// 开始拼装缓存的数据
				aGroupItem[i] = new ConfItem();
				aGroupItem[i].sGROUP_CODE = rx.getColumnsValue("Dict_Type");
				aGroupItem[i].sGROUP_NAME = rx.getColumnsValue("Dict_Name");
				aGroupItem[i].sPARAM_CODE = rx.getColumnsValue("Class");
				aGroupItem[i].sPARAM_NAME = rx.getColumnsValue("Class_Name");
				// Entry_ID and Entry_Name go into VALUE1 and VALUE2, the two fields that
				// getBossDict copies into each row.
				aGroupItem[i].sPARAM_VALUE1 = rx.getColumnsValue("Entry_ID");
				aGroupItem[i].sPARAM_VALUE2 = rx.getColumnsValue("Entry_Name");
				rx.Next();
				i++;
			}
		} catch (Exception ex) {
			// 异常处理
			ex.printStackTrace();
		}
		return aGroupItem;
	}

	/*************************************************************
	 * 功能：根据传入的字典类别编码与类别编码，拼装请求CGI的内容
	 * 参数：Dict_type 字典类别编码
	 * 参数：Class 字典类别编码下类别编码
	 * 参数：entry_id 词条ID
	 * 返回值：请求内容字符串
	 **************************************************************/
	private static String getSendContent(String Dict_type, String Class, String entry_id) {
		StringBuffer sbstr = new StringBuffer();
		// The header values are fixed; only request_time and the three content fields change from
		// call to call.
		sbstr.append("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
		sbstr.append("<operation_in>");
		sbstr.append("<verify_code></verify_code>");
		sbstr.append("<sysfunc_id>99999999</sysfunc_id>");
		sbstr.append("<process_code>GetBsspDict</process_code>");
		sbstr.append("<accept_info>");
		sbstr.append("<accept_city>591</accept_city>");
		sbstr.append("<accept_org_id>1000000</accept_org_id>");
		sbstr.append("<accept_province>5910</accept_province>");
		sbstr.append("</accept_info>");
		sbstr.append("<request_source>201028</request_source>");
		// Stamped with the current time for each request.
		sbstr.append("<request_time>" + DictFileMgr.getDayTime("yyyyMMddHHmmss") + "</request_time>");
		sbstr.append("<content>");
		// A null argument comes back from escapeXml as null, and string concatenation then writes
		// the text "null" into the element.
		sbstr.append("<dict_type>" + escapeXml(Dict_type) + "</dict_type>");
		sbstr.append("<class>" + escapeXml(Class) + "</class>");
		sbstr.append("<entry_id>" + escapeXml(entry_id) + "</entry_id>");
		sbstr.append("</content>");
		sbstr.append("</operation_in>");
		return sbstr.toString();
	}

	// 转义XML特殊字符，防止参数值破坏请求报文结构
	private static String escapeXml(String value) {
		// Null is returned as is; callers that concatenate the result get the text "null".
		if (value == null) return null;
		// '&' is replaced first so the entities added by the later replacements are not escaped
		// twice: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
    
    /**
     *
     * 功能：TEST
     * 参数：无
     * 返回值：无
     */
     public static void main(String[] args){
       // Creating an instance only triggers class initialization, which sets up the logger; every
       // member is static, so nothing else is loaded.
       DataDict dataDict = new DataDict();
     }
}
