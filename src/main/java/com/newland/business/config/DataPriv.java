/*
 * Serves the cascading data-permission choices of the session operator, level by level: data type,
 * city, county, organization and operator. City and county lists come from a static per-operator
 * cache: a service call returns flat ten-column rows, ConvertToBintree groups them into nested
 * Hashtables of DataPrivBintree nodes keyed by data type, city, county, org and operator ID, and
 * HashOperat merges the result into the cache under a lock. getOperatorHash fills that cache
 * lazily per data type, and initOperator and endOperator load or drop an operator's whole entry.
 * getHashtableForLayer and getResult walk the tree down to one level and flatten it into sorted
 * {ID, name} rows. Organization and operator lists skip the cache and query the service on every
 * call, and lists may start with a "#SELECT_ALL#"/"所有" row that the next level's getters turn back
 * into an empty filter.
 */
package com.newland.business.config;

import com.newland.base.config.ReturnInfo;
import com.newland.base.hook.AbstractHook;
import com.newland.base.hook.IHook;
import com.newland.base.util.DateTime;
import com.newland.base.util.sort.Sort;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.http.CallService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title:<b> 多层次、有数据分组的数据权限类</b></p>
 * <p>Description:<b>Buffalo适用</b></p>
 * 设计说明： 业务步骤
 * 1、 getHomeCity       //选地市
 * 2、 getHomeCounty     //选县市
 * 3、 getOrg            //选机构
 * 4、 getOperator       //选客户经理
 *
 *     缓存中每条记录的列：DataType,DataName ，HomeCity , HomeCity_Name ，HomeCounty , HomeCounty_Name，OrgID , OrgName ，OperatorID , OperatorName
 * </p>
 */
 public class DataPriv extends AbstractOparation {

    /**工具级常量*/
    private static final int I_OPERATION_PUTHASH                = 1 ;
    /**工具级常量*/
    private static final int I_OPERATION_REMOVEHASH             = 2 ;
    /**工具级常量*/
    private static final int I_OPERATION_QUERYHASH              = 3 ;

    /**工具级常量*/
     public static final int I_ARRAY_DATATYPE                    = 0 ;
    /**工具级常量*/
     public static final int I_ARRAY_DATATYPE_NAME               = 1 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMECITY                    = 2 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMECITY_NAME               = 3 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMECOUNTY                  = 4 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMECOUNTY_NAME             = 5 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMEORG                     = 6 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMEORG_NAME                = 7 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMEOPERATOR                = 8 ;
    /**工具级常量*/
     public static final int I_ARRAY_HOMEOPERATOR_NAME           = 9 ;

    /**工具级常量*/
    private static final String DEF_SELECT_ALL_FLAG               = "#SELECT_ALL#" ;
    /**工具级常量*/
    private static final String DEF_HAVE_ALL                      = "1" ;
    /**工具级常量*/
    private static final String DEF_NO_ALL                        = "0" ;
    /**权限开放给VIP客户经理*/
    public static final String DEF_DATA_TYPE_VIP                 = "10" ;
    /**权限开放给G类客户经理*/
    public static final String DEF_DATA_TYPE_GRP                 = "11" ;
    /**权限开放给其他*/
    public static final String DEF_DATA_TYPE_OTHER                 = "12" ;
    //BUG处理ADD ,PVBUG返回的00需要过滤掉
    private static final String DEF_HAVE_X00                 = "1" ;
    /**工具级常量*/
    private static final String DEF_NO_X00                 = "0" ;

    /**内存控制缓存中的对象*/
    private static Hashtable htDataPriv                         = new Hashtable() ;

    /**缓存内控制缓存中的对象*/
    private static ReturnInfo oInitConfig                         = null ;

    /**常用返回*/
    private static String[][] aaReturn                          = {{DEF_SELECT_ALL_FLAG,"所有"}}  ;

    /**
     * 工具类接口抽象类实现，默认
     * @param sOperator String
     * @return boolean
     */
    public static boolean initOperator( String sOperator ){
        // Loads with an empty DataType in the request; the returned rows are then grouped by their
        // own DataType column, so one call can fill several data-type entries at once.
        return addOperatorToHash( sOperator ) ;
    }

    /**
     * 工具类接口抽象类实现，默认
     * @param sOperator String
     * @return boolean
     */
    public static boolean endOperator( String sOperator){
        // Drops the operator's whole cache entry, every data type at once; false only if the
        // removal throws.
        return delOperatorFormHash(sOperator ) ;
    }

    /**
     * 获取当操作员的数据权限，存入内存中
     * @param sOperator String
     * @return boolean
     */
    public static boolean addOperatorToHash(String sOperator ){
        // The data-type argument is only sent to the service; the cached table is keyed by the
        // DataType values found in the returned rows.
        return addOperatorToHash( sOperator,"");
    }

     /**
      * Fetches and converts the operator's permission rows, then stores them under the trimmed
      * operator ID. Returns false for a blank ID, a failed service call (callDataPrivCGI gives
      * null) or a failed cache update. A successful call with no rows still returns true and
      * stores or merges an empty table, so getOperatorHash queries again on the next lookup for
      * that data type.
      */
     private static boolean addOperatorToHash(String sOperator,String sDataType ){
        if ( sOperator == null || sOperator.trim().equals(""))
            return false ;

		boolean bRet = false ;

        // The remote call and parsing run outside the synchronized HashOperat, so the lock covers
        // only the map update.
        Hashtable ht = callDataPrivCGI( sOperator.trim(),sDataType);

        // Null means the service reported failure or the conversion failed; nothing is cached and
        // the caller sees false.
        if ( ht == null )
            return false ;
		
        //对HashTable的操作，开内存锁
        bRet = HashOperat( I_OPERATION_PUTHASH ,sOperator.trim(),ht ) ;

        return bRet ;
    }

    /**
     * 从内存中删除该操作员的数据权限
     * @param sOperator String
     * @return boolean
     */
    public static boolean delOperatorFormHash(String sOperator ){
        // A blank ID has nothing to remove and counts as success.
        if ( sOperator == null || sOperator.trim().equals(""))
            return true ;
        
		boolean bRet = false ;
        
        //对HashTable的操作，开内存锁
        bRet = HashOperat( I_OPERATION_REMOVEHASH,sOperator,null ) ;
        
		return bRet ;
    }
    
    /**
     * 对内存中的HashTable进行操作，设为同步
     * @param iOperatType int 1:增加对象；2：删除对象；
     * @param sOperator String
     * @param obj Object
     * @return boolean
     */
    private static synchronized boolean HashOperat( int iOperatType,String sOperator,Object obj ){
        // Any failure inside the try, such as a ClassCastException from a value that is not a
        // Hashtable, becomes false plus a log line rather than an exception.
        boolean bRet = false ;
        try{
            // Put merges at the data-type level: loading another data type adds its key beside
            // those already cached, while reloading the same type replaces that one entry whole.
            if ( iOperatType == I_OPERATION_PUTHASH ){
                Hashtable ht = (Hashtable)htDataPriv.get( sOperator ) ;
                //如果之前不存在，则直接赋值
                if ( ht == null )
                    htDataPriv.put(sOperator,obj) ;
                //如果之前已存在，则将新对象的各项逐一合并到原有hashtable中
                else {
                    // obj is a Hashtable of data type to DataPrivBintree, as built by
                    // ConvertToBintree, or the empty table callDataPrivCGI returns when no rows
                    // were read.
                    Hashtable htObj = (Hashtable)obj ;
                    Enumeration en = htObj.keys() ;
                    while( en.hasMoreElements() ){
                        String sKey = (String)en.nextElement() ;
                        // Same-key entries are overwritten, not merged deeper; reloading type "10"
                        // swaps its whole city tree.
                        ht.put(sKey,htObj.get(sKey)) ;
                    }
                }
            }
            //删除数据
            if ( iOperatType == I_OPERATION_REMOVEHASH )
                htDataPriv.remove(sOperator) ;

            // Reached for every type code alike; only an exception yields false.
            bRet = true ;
        }catch(Exception ex){
            bRet = false ;
            mLogger.error("工号："+sOperator + ",HashOperat PV操作异常："+ex.toString());
        }
        //此处不会抛出异常
        return bRet ;
    }

    /**
     * 通过Bssp的接口获取该工号的数据权限
     * @param sOperator String
     * @return Hashtable
     */
    private static Hashtable callDataPrivCGI( String sOperator,String sDataType ){
        // aStr stays null when the count is zero or parsing fails; further down, a successful call
        // with a null aStr yields an empty table rather than null.
        String[][] aStr = null ;
        ResultXML rx = null ;
        Hashtable ht = null ;
        
		try{
			//调用Bssp权限服务
			rx = setFileName( sOperator,sDataType ) ;

                // With rtFlag false the error is logged here and ht is left null below, which
                // addOperatorToHash reads as failure.
                if ( !rx.rtFlag ){
                    mLogger.error("工号："+sOperator + ",调用Bssp数据权限服务出错");
                }
                //取值返回服务，解析XML
                else {
                    IHook iHook = null ;
                    long lHookBeginTime = 0L ;
                    //钩子统计需求处理
                    if ( AbstractHook.doHook() ){
                        // When hooks are on, this step is timed and reported under the name and
                        // number passed to getServiceName; the same pattern wraps ConvertToBintree
                        // and each public lookup.
                        iHook = AbstractHook.getHook( AbstractHook.getServiceName("ReadIntoArray",9) );
                        //记录开始时间
                        lHookBeginTime = System.currentTimeMillis() ;
                    }

                    /*    2、解析返回结构 */
                    try{
                        //设置记录总数量的常量
                        int iItemNum = rx.getCount() ;
                        // The array is sized from getCount; a zero count leaves aStr null, so a
                        // cursor that still has records would throw in the loop, be caught, and
                        // end with aStr null.
                        if ( iItemNum > 0 )
                            aStr = new String[iItemNum][10];
                        mLogger.debug("The total items in "+sOperator+" are "+ Integer.toString(iItemNum));

                        //循环读取Bssp的缓存中数据，将结果数据列表转化为内存记录
                        for ( int i=0;!rx.isEof();i++ ){
                            // Each record becomes a ten-element row laid out by the I_ARRAY_*
                            // constants: an ID at an even index and its display name at the next
                            // odd index, a pairing ConvertToBintree relies on.
                            aStr[i][I_ARRAY_DATATYPE]           = rx.getColumnsValue( "DataType" );
                            aStr[i][I_ARRAY_DATATYPE_NAME]      = rx.getColumnsValue( "DataName" );
                            aStr[i][I_ARRAY_HOMECITY]           = rx.getColumnsValue( "HomeCity" );
                            aStr[i][I_ARRAY_HOMECITY_NAME]      = rx.getColumnsValue( "HomeCity_Name" );
                            aStr[i][I_ARRAY_HOMECOUNTY]         = rx.getColumnsValue( "HomeCounty" );
                            aStr[i][I_ARRAY_HOMECOUNTY_NAME]    = rx.getColumnsValue( "HomeCounty_Name" );
                            aStr[i][I_ARRAY_HOMEORG]            = rx.getColumnsValue( "OrgID" );
                            aStr[i][I_ARRAY_HOMEORG_NAME]       = rx.getColumnsValue( "OrgName" );
                            aStr[i][I_ARRAY_HOMEOPERATOR]       = rx.getColumnsValue( "OperatorID" );
                            aStr[i][I_ARRAY_HOMEOPERATOR_NAME]  = rx.getColumnsValue( "OperatorName" );
                            // The loop ends on isEof; if the cursor yields more records than
                            // getCount reported, the array write throws into the catch below.
                            rx.Next();
                        }
                    }catch( Exception ex ){
                        mLogger.error("工号："+sOperator + ",读取Bssp数据权限服务出错,错误："+ex.toString());
                        // A partial read is discarded entirely, so nothing half-filled reaches the
                        // cache.
                        aStr = null ;
                    }
                    //钩子统计需求处理
                    if ( AbstractHook.doHook() && iHook != null ){
                        //记录结束时间
                        long lHookEndTime = System.currentTimeMillis() ;
                        //构建钩子数据
                        String[] aData = new String[5];
                        aData[0]        = "ReadIntoArray" ;
                        aData[1]        = String.valueOf(9) ;
                        aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
                        aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
                        // The hook receives the step name, the number, the elapsed milliseconds
                        // and the finish time; slot 4 is left null.
                        iHook.doSomething( aData ) ;
                        iHook = null ;
                    }
                }

                //判断是否报错，防止解析报错
                if ( rx.rtFlag ){
                    //如果按取值标志取值
                    if( aStr != null ){
                        IHook iHook = null ;
                        long lHookBeginTime = 0L ;
                        //钩子统计需求处理
                        if ( AbstractHook.doHook() ){
                            iHook = AbstractHook.getHook( AbstractHook.getServiceName("ConvertToBintree",9) );
                            lHookBeginTime = System.currentTimeMillis() ;
                        }
                        // A conversion error makes ConvertToBintree return null, so the whole load
                        // counts as a failure.
                        ht = ConvertToBintree( aStr );
                        //钩子统计需求处理
                        if ( AbstractHook.doHook() && iHook != null ){
                            //记录结束时间
                            long lHookEndTime = System.currentTimeMillis() ;
                            //构建钩子数据
                            String[] aData = new String[5];
                            aData[0]        = "ConvertToBintree" ;
                            aData[1]        = String.valueOf(9) ;
                            aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
                            aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
                            iHook.doSomething( aData ) ;
                        }
                    }else    //不按取值标志取值，则返回空hashtable对象
                        ht = new Hashtable() ;
                }else
                    ht = null ;
		} finally{
			// Clearing these locals does not affect the returned ht; an exception not caught
			// above, for example from setFileName or from reading rtFlag, still propagates to the
			// caller.
			rx = null;
			aStr = null ;
		}
        return ht ;
    }

    /**
     * 取值（调用数据权限服务）
     * @param sOperator String 工号
     * @param sDatatype String 数据类型
     * @return ResultXML 结果集
     */
    protected final static ResultXML setFileName(String sOperator , String sDatatype)
    {
        // Same service and request shape as getResult, but only OperatorID, DataType and Out_Level
        // are set, with Out_Level "0" where getOrg and getOperator send "3" and "4"; the reply is
        // the flat row list parsed by callDataPrivCGI.
        SendData sd = new SendData("18000117", "99999999");
        sd.Init();
        sd.node("OperatorID").setValue(sOperator) ;
        sd.node("DataType").setValue(sDatatype) ;
        sd.node("Out_Level").setValue("0") ;
        sd.End();
        // A new CallService instance is obtained for each request.
        ResultXML rx = CallService.getNewInstance().Call(sd);
        return rx ;
    }

    /**
     * 获取该工号在hashtable转二叉树的数据1
     * @param sDataType String
     * @return String[][]
     */
    public static String[][] getHomeCity( String sDataType ){
        // Passes DEF_NO_ALL, so no "所有" row is added, unlike the county, org and operator
        // defaults, which pass DEF_HAVE_ALL.
        return getHomeCity( sDataType,DEF_NO_ALL );
    }

    /**
     * 获取该工号在hashtable转二叉树的数据1
     * @param sDataType String
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getHomeCityForBuffalo( String sDataType,String sFlag ){
        // No short-circuit here, unlike the other ForBuffalo methods; the city level has no parent
        // selection to test.
        return getHomeCity( sDataType,sFlag );
    }

    /**
     * 获取该工号在hashtable转二叉树的数据1
     * @param sDataType String
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getHomeCity( String sDataType,String sFlag ){
        //参数判断
        if ( sDataType == null || sDataType.trim().equals("") )
            return new String[0][0] ;

        // Every failure path in this method returns a zero-length array, never null.
        String[][] aaRet = new String[0][0] ;

        //设置钩子对象
        IHook iHook = null ;
        long lHookBeginTime = 0L ;
        //钩子统计需求处理
        if ( AbstractHook.doHook() ){
            // Timed under "getHomeCity" with the number 8; the internal service-level steps use 9.
            iHook = AbstractHook.getHook( AbstractHook.getServiceName("getHomeCity",8) );
            //记录开始时间
            lHookBeginTime = System.currentTimeMillis() ;
        }

        try{
			//操作员ID
            String sOperatorID = getSessionOperatorID() ;
            //01 获取hashtable对象，这里根据数据类型进行查询
            Hashtable ht = getOperatorHash( sOperatorID,sDataType );
            // 初始化缓存
            Vector vt = new Vector() ;
            Vector vtHt = new Vector() ;
            //02 划分遍历层次
            String[] sKey = { sDataType } ;
            // Layer 0 with keys {dataType} collects the single Hashtable of city nodes under that
            // type; an unknown type or a null ht from a failed load leaves vtHt empty and the
            // result empty.
            getHashtableForLayer( vtHt,sKey,ht,0,0 );
            //03 遍历对象每个子对象
            aaRet = getResult( vtHt,vt,"",sFlag,sDataType );

        } catch ( Exception ex ){
            // Exceptions from the cache load or the tree walk, including ones thrown out of
            // callDataPrivCGI, end here as an empty list.
            aaRet = new String[0][0] ;
        }
        //排序
        if ( aaRet.length != 0 ){
            try{
                Sort st = new Sort(Sort.DEF_SORTKIND_QUICKSORT) ;
                // Column 0 holds the ID; I_ARRAY_DATATYPE is used here only as the index 0. When
                // row 0 is the select-all row, only rows 1 to length-1 are handed to the sort, so
                // that row stays first; e.g. {#SELECT_ALL#}, {c2}, {c1} sorts only the last two
                // rows.
                if (aaRet[0][I_ARRAY_DATATYPE].trim().equals(DEF_SELECT_ALL_FLAG))
                    //快速排序
                    st.sort( aaRet,true,0,1,aaRet.length-1) ;
                else
                    //快速排序
                    st.sort( aaRet,true,0) ;
            }catch( Exception ex ){
                // A sort failure only logs; the unsorted list is still returned.
                mLogger.error("地市数据权限排序失败,详细:"+ex.toString());
            }
        }

        //钩子统计需求处理
        if ( AbstractHook.doHook() && iHook != null ){
            //记录结束时间
            long lHookEndTime = System.currentTimeMillis() ;
            //构建钩子数据
            String[] aData = new String[5];
            aData[0]        = "getHomeCity" ;
            aData[1]        = String.valueOf(8) ;
            aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
            aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
            // The report holds the same name and number given to getServiceName, then the elapsed
            // milliseconds and a formatted finish time.
            iHook.doSomething( aData ) ;
        }
        return aaRet ;
    }

    /**
     * 获取该工号在hashtable转二叉树的数据2
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @return String[][]
     */
    public static String[][] getHomeCounty( String sDataType,String sHomeCity ){
        // Defaults to adding a "所有" row and to applying the "00" filter only for data type "12".
        return getHomeCounty( sDataType,sHomeCity,DEF_HAVE_ALL );
    }

    /**
     * 获取该工号在hashtable转二叉树的数据2
     * @param sDataType String
     * @param sHomeCity String
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getHomeCounty( String sDataType,String sHomeCity,String sFlag ){
        // DEF_HAVE_X00 ("1") turns off the sX00 half of the filter in getResult, leaving only the
        // data-type "12" case.
        return getHomeCounty( sDataType,sHomeCity,sFlag,DEF_HAVE_X00 );
    }

    /**
     * 获取该工号在hashtable转二叉树的数据2
     * @param sDataType String
     * @param sHomeCity String
     * @param sFlag String
     * @param sX00 String
     * @return String[][]
     */
    public static String[][] getHomeCountyForBuffalo( String sDataType,String sHomeCity,String sFlag,String sX00 ){
        //地市为空或选所有时，直接返回静态的“所有”项
        if (DEF_HAVE_ALL.equals(sFlag)&&(sHomeCity==null||"".equals(sHomeCity.trim())||DEF_SELECT_ALL_FLAG.equals(sHomeCity.trim()))) {
            // The same static single-row array is returned on every such call, without touching
            // the cache or the service; e.g. sFlag "1" with sHomeCity "#SELECT_ALL#" yields
            // {{"#SELECT_ALL#","所有"}}.
            return aaReturn ;
        }

        // A concrete city, or any sFlag other than "1", falls through to the full lookup; with
        // sFlag "0" and a select-all city, the counties of every city are listed.
        return getHomeCounty( sDataType,sHomeCity,sFlag,sX00 ) ;
    }


    /**
     * 获取该工号在hashtable转二叉树的数据2
     * @param sDataType String
     * @param sHomeCity String
     * @param sFlag String
     * @param sX00 String
     * @return String[][]
     */
    public static String[][] getHomeCounty( String sDataType,String sHomeCity,String sFlag,String sX00 ){
        //参数判断
        if ( sDataType == null || sDataType.trim().equals("") )
            return new String[0][0] ;

        //将#SELECT_ALL#标志转为空，否则查不到下一级
        if ( DEF_SELECT_ALL_FLAG.equals(sHomeCity) )
            sHomeCity = "" ;

        String[][] aaRet = new String[0][0] ;
		//设置钩子对象
        IHook iHook = null ;
        long lHookBeginTime = 0L ;
        //钩子统计需求处理
        if ( AbstractHook.doHook() ){
            iHook = AbstractHook.getHook( AbstractHook.getServiceName("getHomeCounty",8) );
            //记录开始时间
            lHookBeginTime = System.currentTimeMillis() ;
        }
        try{
			//操作员ID
            String sOperatorID = getSessionOperatorID() ;
            //01 获取hashtable对象,这里根据数据类型进行查询
            Hashtable ht = getOperatorHash( sOperatorID,sDataType );

            // 初始化缓存
            Vector vt = new Vector() ;
            Vector vtHt = new Vector() ;
            
			//02 划分遍历层次
            String[] sKey = { sDataType,sHomeCity } ;
            // With keys {dataType, city}, layer 0 picks the data-type node and layer 1 either
            // picks the one city or, when the city is null or blank (including a converted
            // "#SELECT_ALL#"), visits every city. Each chosen city's county Hashtable goes into
            // vtHt; counties of several cities are appended in turn and not de-duplicated.
            getHashtableForLayer( vtHt,sKey,ht,1,0 );

            //03 遍历对象每个子对象
            aaRet = getResult( vtHt,vt,"",true,sFlag,sDataType,sX00 );

        } catch ( Exception ex ){
            aaRet = new String[0][0] ;
        }
        //排序
        if ( aaRet.length != 0 ){
            try{
                Sort st = new Sort(Sort.DEF_SORTKIND_QUICKSORT) ;
                // Same select-all-aware sort as the city list, with 0 as the column argument.
                if (aaRet[0][I_ARRAY_DATATYPE].trim().equals(DEF_SELECT_ALL_FLAG))
                    //快速排序
                    st.sort( aaRet,true,0,1,aaRet.length-1) ;
                else
                    //快速排序
                    st.sort( aaRet,true,0) ;
            }catch( Exception ex ){
                mLogger.error("县市数据权限排序失败,详细:"+ex.toString());
            }
        }
        //钩子统计需求处理
        if ( AbstractHook.doHook() && iHook != null ){
            //记录结束时间
            long lHookEndTime = System.currentTimeMillis() ;
            //构建钩子数据
            String[] aData = new String[5];
            aData[0]        = "getHomeCounty" ;
            aData[1]        = String.valueOf(8) ;
            aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
            aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
            iHook.doSomething( aData ) ;
        }
        return aaRet ;
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @return String[][]
     */
    public static String[][] getOrg( String sDataType,String sHomeCity,String sHomeCounty ){
        return getOrg( sDataType,sHomeCity,sHomeCounty,DEF_HAVE_ALL );
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getOrgForBuffalo( String sDataType,String sHomeCity,String sHomeCounty,String sFlag ){
        //县市为空或选所有时，直接返回静态的“所有”项
        if (DEF_HAVE_ALL.equals(sFlag)&&(sHomeCounty==null||"".equals(sHomeCounty.trim())||DEF_SELECT_ALL_FLAG.equals(sHomeCounty.trim()))) {
            // Same short-circuit as getHomeCountyForBuffalo, tested on the county instead of the
            // city.
            return aaReturn ;
        }

        return getOrg( sDataType,sHomeCity,sHomeCounty,sFlag ) ;
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getOrg( String sDataType,String sHomeCity,String sHomeCounty,String sFlag ){
        //参数判断
        if ( sDataType == null || sDataType.trim().equals("") )
            return new String[0][0] ;

        //将#SELECT_ALL#标志转为空，否则查不到下一级
        if ( DEF_SELECT_ALL_FLAG.equals(sHomeCity) )
            sHomeCity = "" ;
        // A level chosen as "所有" is sent to the service as an empty string.
        if ( DEF_SELECT_ALL_FLAG.equals(sHomeCounty) )
            sHomeCounty = "" ;

        String[][] aaRet = new String[0][0] ;
		//设置钩子对象
        IHook iHook = null ;
        long lHookBeginTime = 0L ;
            
		//钩子统计需求处理
        if ( AbstractHook.doHook() ){
            iHook = AbstractHook.getHook( AbstractHook.getServiceName("getOrg",8) );
            //记录开始时间
            lHookBeginTime = System.currentTimeMillis() ;
        }
        // Organizations are not read from the cached tree: each call asks the service with the
        // city and county filters and Out_Level "3".
        try{
			//操作员ID
            String sOperatorID = getSessionOperatorID() ;
            //01 从Bssp真实获取值
            aaRet = getResultArray( sOperatorID,sDataType,sHomeCity,sHomeCounty,"","","3" ,sFlag );
        } catch ( Exception ex ){
            aaRet = new String[0][0] ;
        }
        //排序
        if ( aaRet.length != 0 ){
            try{
                Sort st = new Sort(Sort.DEF_SORTKIND_QUICKSORT) ;
                // Passes 1 as the column argument, where the city and county lists pass 0; the
                // select-all row is again kept out of the sorted range.
                if (aaRet[0][I_ARRAY_DATATYPE].trim().equals(DEF_SELECT_ALL_FLAG))
                    //快速排序
                    st.sort( aaRet,true,1,1,aaRet.length-1) ;
                else
                    //快速排序
                    st.sort( aaRet,true,1) ;
            }catch( Exception ex ){
                mLogger.error("业务单位（机构）数据权限排序失败,详细:"+ex.toString());
            }
        }

            //钩子统计需求处理
            if ( AbstractHook.doHook() && iHook != null ){
                //记录结束时间
                long lHookEndTime = System.currentTimeMillis() ;
                //构建钩子数据
                String[] aData = new String[5];
                aData[0]        = "getOrg" ;
                aData[1]        = String.valueOf(8) ;
                aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
                aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
                iHook.doSomething( aData ) ;
            }
        return aaRet ;
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @param sOrgID String 业务单位（机构）ID
     * @param sOperatorName String
     * @return String[][]
     */
    public static String[][] getOperator( String sDataType,String sHomeCity,String sHomeCounty,String sOrgID,String sOperatorName ){
        return getOperator( sDataType,sHomeCity,sHomeCounty,sOrgID,sOperatorName,DEF_HAVE_ALL );
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @param sOrgID String 业务单位（机构）ID
     * @param sOperatorName String
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getOperatorForBuffalo( String sDataType,String sHomeCity,String sHomeCounty,String sOrgID,String sOperatorName,String sFlag ){
        //机构为空或选所有时，直接返回静态的“所有”项
        if (DEF_HAVE_ALL.equals(sFlag)&&(sOrgID==null||"".equals(sOrgID.trim())||DEF_SELECT_ALL_FLAG.equals(sOrgID.trim()))) {
            // Same short-circuit, tested on the organization.
            return aaReturn ;
        }

        return getOperator( sDataType,sHomeCity,sHomeCounty,sOrgID,sOperatorName,sFlag ) ;
    }

    /**
     * @param sDataType String
     * @param sHomeCity String 地市ID
     * @param sHomeCounty String 县市ID
     * @param sOrgID String 业务单位（机构）ID
     * @param sOperatorName String
     * @param sFlag String
     * @return String[][]
     */
    public static String[][] getOperator( String sDataType,String sHomeCity,String sHomeCounty,String sOrgID,String sOperatorName,String sFlag ){
        //参数判断
        if ( sDataType == null || sDataType.trim().equals("") )
            return new String[0][0] ;

        //将#SELECT_ALL#标志转为空，否则查不到下一级
        if ( DEF_SELECT_ALL_FLAG.equals(sHomeCity) )
            sHomeCity = "" ;
        if ( DEF_SELECT_ALL_FLAG.equals(sHomeCounty) )
            sHomeCounty = "" ;
        if ( DEF_SELECT_ALL_FLAG.equals(sOrgID) )
            sOrgID = "" ;

        String[][] aaRet = new String[0][0] ;
		//设置钩子对象
        IHook iHook = null ;
        long lHookBeginTime = 0L ;
            
		//钩子统计需求处理
        if ( AbstractHook.doHook() ){
            iHook = AbstractHook.getHook( AbstractHook.getServiceName("getOperator",8) );
            //记录开始时间
            lHookBeginTime = System.currentTimeMillis() ;
        }
        // Operators are also fetched live, with Out_Level "4" and sOperatorName sent as the
        // OperatorName field alongside the city, county and org filters.
        try{
			//操作员ID
            String sOperatorID = getSessionOperatorID() ;
            //01 从Bssp实际访问
            aaRet = getResultArray( sOperatorID,sDataType,sHomeCity,sHomeCounty,sOrgID,sOperatorName,"4",sFlag );

        } catch ( Exception ex ){
            aaRet = new String[0][0] ;
        }
        //排序
        if ( aaRet.length != 0 ){
            try{
                Sort st = new Sort(Sort.DEF_SORTKIND_QUICKSORT) ;
                if (aaRet[0][I_ARRAY_DATATYPE].trim().equals(DEF_SELECT_ALL_FLAG))
                    //快速排序
                    st.sort( aaRet,true,1,1,aaRet.length-1) ;
                else
                    //快速排序
                    st.sort( aaRet,true,1) ;
            }catch( Exception ex ){
                mLogger.error("操作员(客户经理)数据权限排序失败,详细:"+ex.toString());
            }
        }
        //钩子统计需求处理
        if ( AbstractHook.doHook() && iHook != null ){
            //记录结束时间
            long lHookEndTime = System.currentTimeMillis() ;
            //构建钩子数据
            String[] aData = new String[5];
            aData[0]        = "getOperator" ;
            aData[1]        = String.valueOf(8) ;
            aData[2]        = String.valueOf(lHookEndTime - lHookBeginTime) ;
            aData[3]        = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate()) ;
            iHook.doSomething( aData ) ;
        }
        return aaRet ;
    }


    /**
     * 将String[][]转化为二叉树
     * @param aStr String[][]
     * @return Hashtable 根对象为DataPrivBintree
     */
    private static Hashtable ConvertToBintree( String[][] aStr ){
        // Groups the flat rows by DataType (column 0) into one DataPrivBintree per type; each
        // node's obj starts as a List of its rows and is later replaced by a child Hashtable.
        Hashtable htGroup = new Hashtable() ;
        DataPrivBintree lContent = null ;
        try{
            //01 第一层
            if ( aStr != null ){
                for( int i=0;i<aStr.length;i++ ){
                    // Rows with a null DataType are skipped entirely.
                    if ( aStr[i][I_ARRAY_DATATYPE] != null){
                        lContent =(DataPrivBintree)htGroup.get(aStr[i][I_ARRAY_DATATYPE]) ;
                        if (lContent != null){
                            List lOldContent = (List)lContent.obj;
                            // A row of an already-seen type joins that node's list; the node keeps
                            // the name from the first row of its type.
                            lOldContent.add(aStr[i]);
                        }
                        else {
                            DataPrivBintree oDpb = new DataPrivBintree() ;
                            oDpb.sKey = aStr[i][I_ARRAY_DATATYPE] ;
                            oDpb.sValue = aStr[i][I_ARRAY_DATATYPE_NAME] ;
                            List lNewContent = new ArrayList() ;
                            lNewContent.add(aStr[i]) ;
                            oDpb.obj = lNewContent ;
                            htGroup.put(oDpb.sKey,oDpb) ;
                        }
                    }
                }
                // Recursion starts from column 0, so the next levels group by column 2 (city),
                // then 4, 6 and 8.
                ConvertToBintree( htGroup,I_ARRAY_DATATYPE );
            }
            else{
                // With no rows, null is returned; callDataPrivCGI only calls this with a non-null
                // array.
                htGroup = null ;
            }
        }catch( Exception ex ){
            // Any exception discards the whole tree; the caller treats null as a failed load.
            htGroup = null ;
            mLogger.error("转化为二叉树,错误："+ex.toString());
        }
        return htGroup ;
    }

    /**
     * 转化为二叉树  --  固定层次模式
     * @param ht Hashtable
     * @param vPosi int 上一层所在列的位置
     */
    private static void ConvertToBintree( Hashtable ht,int vPosi){
        //这里固定为8层，可以动态改
        /** 该参数用于退出*/
        int iPosi = vPosi + 2 ;
        // Guard so iPosi+1 never passes the last name column, index 9. Trace: vPosi 0 gives 2, 2
        // gives 4, 4 gives 6, 6 gives 8.
        if ( iPosi > I_ARRAY_HOMEOPERATOR )
            return ;

        // Iterating the values while the loop writes oDataPB.obj is allowed: it changes a node
        // field, not the entries of the table being iterated.
        Collection cl = ht.values() ;
        for ( Iterator it = cl.iterator();it.hasNext();){
            DataPrivBintree oDataPB = (DataPrivBintree)it.next() ;
            List list = (List)(oDataPB.obj) ;

            // Child table for this node, keyed by the ID at column iPosi, each child named from
            // column iPosi+1.
            Hashtable htTemp = new Hashtable() ;
            DataPrivBintree lContent = null ;
            for ( int i=0;i<list.size() ;i++ ){
                String[] aStr = (String[])list.get(i);
                // A row with a null ID at this level is dropped from this node's subtree and from
                // every level below it.
                if ( aStr[iPosi] != null){
                    lContent = (DataPrivBintree)htTemp.get( aStr[iPosi] ) ;
                    if ( lContent != null){
                        List lOldContent = (List)lContent.obj ;
                        lOldContent.add( aStr ) ;
                    }
                    else {
                        DataPrivBintree oDpb = new DataPrivBintree() ;
                        oDpb.sKey = aStr[iPosi]  ;
                        oDpb.sValue = aStr[iPosi+1] ;
                        List lNewContent = new ArrayList() ;
                        lNewContent.add(aStr) ;
                        oDpb.obj = lNewContent ;
                        htTemp.put(oDpb.sKey,oDpb) ;
                    }
                }
            }

            // Only levels up to column 8 are split, so operator nodes are leaves whose obj stays
            // the List of their rows. Trace: at iPosi 8, 8+2 = 10 exceeds 8 and no call is made.
            if ( iPosi + 2<= I_ARRAY_HOMEOPERATOR )
                ConvertToBintree( htTemp,iPosi );
            // After this, every non-leaf node's obj is a Hashtable, which getHashtableForLayer
            // casts to; only operator-level nodes hold Lists.
            oDataPB.obj = htTemp ;
        }
    }

    /**
     * 搜寻对象，直接通过引用对象，如果找不到，则重新加载
     * @param sOperator String 工号
     * @param sDataType String 数据类型
     * @return Hashtable
     */
    private static Hashtable getOperatorHash( String sOperator , String sDataType){
        // Returns null for a blank operator or a failed load; getHashtableForLayer then adds
        // nothing and the getter returns an empty list.
        Hashtable ht = null;
        if ( sOperator != null && !sOperator.equals("")){
            //如果第一个没取到对象
            ht = (Hashtable)htDataPriv.get( sOperator );

            /*  这里可能要面临两种情况
             *  1、第一次进入，hashtable还没有该工号的数据
             *  2、已有该工号的数据，但该数据类型还未装载
             */

            //如果hashtable为null，则加载
            if ( ht == null ){
                /*  a.强制初始化
                 *  b.返回当前Hashtable，备用
                 */
                if ( addOperatorToHash( sOperator,sDataType ) )
                    ht = (Hashtable)htDataPriv.get( sOperator );
                else
                    ht = null ;
            }else {
                //如果有hashtable对象，则判断该数据类型是否已经装载，没有，则再次加载
                if ( ht.get(sDataType) == null ){
                    /*  a.强制覆盖式初始化
                     *  b.返回当前Hashtable，备用
                     */
                    if ( addOperatorToHash( sOperator,sDataType ))
                        ht = (Hashtable)htDataPriv.get( sOperator );
                    else
                        ht = null ;
                }
            }
        }
        // The returned table is the live static cache entry, shared by all threads; the lookup
        // path only reads from it. If the service returned no rows of the requested type, the
        // table still lacks that key and the next lookup loads again.
        return ht ;
    }

    /**
     * 按不同的名字域，保存对象数据
	 * 遍历所有对象的值，放入vt中，方便结果集的调用
     * @param ht Hashtable
     * @param vt Vector
     */
    private static void getHashtableValue( Hashtable ht , Vector vt){
        // A null name means no filtering: every node's ID and name are collected.
        getHashtableValue( ht,vt,null ) ;
    }

    /**
     * 按不同的名字域，保存对象数据
	 * 按sName检索，放入到vt中，方便结果集的调用
     * @param ht Hashtable
     * @param vt Vector
     * @param sName String
     */
    private static void getHashtableValue( Hashtable ht , Vector vt,String sName){
        // 初始化标记
        if ( ht==null )
            return ;
        if ( vt==null )
            vt = new Vector() ;
        //查询该层次的所有对象，保存其键-名字组到vt中
        Collection cl = ht.values() ;
        // Only the direct children in ht are read; deeper levels are not visited.
        for ( Iterator it = cl.iterator();it.hasNext();){
            DataPrivBintree oDpb = (DataPrivBintree)it.next() ;
            if ( oDpb != null ){
                // With a non-blank name, only nodes whose display name contains the trimmed text
                // are kept, e.g. "b" matches "abc"; the getters in this class pass "".
                if ( sName != null && !sName.trim().equals("") ){
                    if ( oDpb.sValue.indexOf(sName.trim())>-1 ){
                        //add the data into the vector
                        String[] aStr = new String[2] ;
                        // Each entry becomes a two-element {ID, name} pair, matching the columns
                        // of the result arrays.
                        aStr[0] = oDpb.sKey ;
                        aStr[1] = oDpb.sValue ;
                        vt.add(aStr);
                    }
                }else {
                    //add the data into the vector
                    String[] aStr = new String[2] ;
                    aStr[0] = oDpb.sKey ;
                    aStr[1] = oDpb.sValue ;
                    vt.add(aStr);
                }
            }
        }
    }

    /**
     * 按层次，保存对象数据
     * @param vt Vector
     * @param sKey String[]
     * @param ht Hashtable
     * @param iLayer int 希望输出的对象的层次
     * @param iCurrLayer int 当前的遍历层次
     */
    private static void getHashtableForLayer( Vector vt, String[] sKey, Hashtable ht, int iLayer,int iCurrLayer ){
        //初始化标记
        if ( vt == null )
            vt = new Vector() ;
        // The recursion ends when the table is missing, the target layer is passed or the keys are
        // null; callers pass iLayer+1 keys.
        if ( ht == null )
            return ;
        if ( iCurrLayer > iLayer )
            return ;
        if ( sKey == null )
            return ;
        if ( iCurrLayer > sKey.length )
            return ;

        /** 如果区域名字为空，表示遍历对象的某一层的所有数据*/
        if ( sKey[iCurrLayer] == null || sKey[iCurrLayer].trim().equals("") ){
            //遍历该层次
            Collection cl = ht.values() ;
            // A blank key at this layer means every node is followed; e.g. keys {"10",""} with
            // iLayer 1 take node "10" at layer 0, then all its city nodes at layer 1.
            for ( Iterator it = cl.iterator();it.hasNext();){
                DataPrivBintree oDpbTemp = (DataPrivBintree)it.next() ;

                //调用递归
                if ( iCurrLayer < iLayer)
                    getHashtableForLayer( vt,sKey,(Hashtable)(oDpbTemp.obj),iLayer,iCurrLayer+1);
                //如果iCurrLayer = iLayer,则将该层次对象，保存到vector中
                if ( iCurrLayer == iLayer ){
                    // At the target layer the node's child table is collected, not the node
                    // itself, so the result lists the level below the last key.
                    vt.add( (Hashtable)oDpbTemp.obj ) ;
				}
            }
        }
        else {
            // A non-blank key selects at most one node by its trimmed ID; an ID absent from the
            // tree ends this branch with nothing added.
            DataPrivBintree oDpbTemp = (DataPrivBintree)ht.get(sKey[iCurrLayer].trim()) ;
            if ( null == oDpbTemp )
                return ;

            //调用递归
            if ( iCurrLayer < iLayer)
                getHashtableForLayer( vt,sKey,(Hashtable)(oDpbTemp.obj),iLayer,iCurrLayer+1);
            //如果iCurrLayer = iLayer,则将该层次对象，保存到vector中
            if ( iCurrLayer == iLayer ){
                vt.add( (Hashtable)oDpbTemp.obj ) ;
			}
        }
    }

    /**
     * 根据vtHt，返回二维数组
     * @param vtHt Vector 选区域+类型后的对象
     * @param vt Vector 待循环的层次对象
     * @param sName String
     * @param sFlag String
     * @param sDataType String
     * @return String[][]
     */
    private static String[][] getResult( Vector vtHt,Vector vt,String sName,String sFlag,String sDataType ){
        // City lists pass bFlag false, so the "00" filter never applies to them.
        return getResult( vtHt,vt,sName,false,sFlag,sDataType,DEF_HAVE_X00 );
    }

    /**
     * 根据vtHt，返回二维数组
	 * --带  ALL节点标志
     * @param vtHt Vector 选区域+类型后的对象
     * @param vt Vector 待循环的层次对象
     * @param sName String
     * @param bFlag boolean
     * @param sFlag String
     * @param sDataType String
     * @param sX00 String
     * @return String[][]
     */
    private static String[][] getResult( Vector vtHt,Vector vt,String sName,boolean bFlag,String sFlag,String sDataType,String sX00 ){
        String[][] aaRet = new String[0][2] ;
        // 从 之前选定的区域，类型，提取对象到vt中
        for ( int j=0;j<vtHt.size();j++ ){
            // Pairs from each collected table are appended in vtHt order, all into the one vt.
            Hashtable ht = (Hashtable)vtHt.get(j) ;
            //保存该hashtable中的数据到vector里面
            getHashtableValue( ht,vt,sName);
        }

        //BUG处理ADD ,PVBUG返回的00需要过滤掉
        if ( bFlag && (DEF_DATA_TYPE_OTHER.equals(sDataType.trim()) || DEF_NO_X00.equals(sX00)) ){
			// Runs only when bFlag is true (counties) and either the type is "12" or sX00 is "0";
			// walking from the end keeps indexes valid while removing.
			int iCount = vt.size() ;
			for ( int i=iCount-1 ;i>-1 ;i-- ){
				String sKey = ((String[])vt.get(i))[0].trim() ;
				// The ID is trimmed and its first character dropped before comparing: "A00"
				// becomes "00" and is removed, "A01" stays. A blank ID makes substring(1) throw,
				// which the calling getHomeCounty turns into an empty list.
				sKey = sKey.substring(1);
				if (sKey.equals("00")){
					vt.remove(i) ;
				}
			}
        }

		//根据标志，如果记录多于1条，则插入“所有”项
		if ( null == sFlag || "".equals(sFlag.trim()))
			sFlag = DEF_HAVE_ALL ;

		// A null or blank sFlag has just been set to "1". The select-all row is added only when
		// more than one entry remains after filtering: three counties give four rows, one county
		// gives just that row.
		if ( vt.size() > 1 && DEF_HAVE_ALL.equals(sFlag) ){
			String[] aAll = new String[2] ;
			// I_ARRAY_DATATYPE and I_ARRAY_DATATYPE_NAME serve here only as the indexes 0 and 1.
			aAll[I_ARRAY_DATATYPE]      = DEF_SELECT_ALL_FLAG ;
			aAll[I_ARRAY_DATATYPE_NAME] = "所有" ;
			vt.add(0,aAll);
		}

        //复制到结果集
        aaRet = new String[vt.size()][2] ;
        for ( int i=0;i<vt.size();i++ ){
            aaRet[i][I_ARRAY_DATATYPE]      = ((String[])vt.get(i))[0] ;
            aaRet[i][I_ARRAY_DATATYPE_NAME] = ((String[])vt.get(i))[1] ;
        }
        return aaRet ;
	}

    /**
     * 返回二维数组
     * @param sOperator String
     * @param sDatatype String
     * @param sHomeCity String
     * @param sHomeCounty String
     * @param sOrgID String
     * @param sOperatorName String 操作员名称(模糊匹配)
     * @param sOut_Level String
     * @param sFlag String
     * @return String[][]
     */
    protected final static String[][] getResultArray( String sOperator , String sDatatype , String sHomeCity , String sHomeCounty , String sOrgID ,String sOperatorName,String sOut_Level,String sFlag ){
        // Starts empty, so a failed call, an unknown Out_Level or a zero count returns a
        // zero-length array.
        String[][] ret = new String[0][2] ;
        ResultXML rx = getResult(sOperator,sDatatype,sHomeCity,sHomeCounty,sOrgID,sOperatorName,sOut_Level);
        String ARRAY_ID   = "" ;
        String ARRAY_NAME = "" ;
        // Only "3" and "4" are understood; any other level leaves ARRAY_ID empty, and the method
        // logs and returns the empty array.
        if ( sOut_Level.equals("3") ){
            ARRAY_ID    = "OrgID" ;
            ARRAY_NAME  = "OrgName" ;
        } else if ( sOut_Level.equals("4") ){
            ARRAY_ID    = "OperatorID" ;
            ARRAY_NAME  = "OperatorName" ;
        }
		//取值返回服务，解析XML
		if ( rx.rtFlag && !ARRAY_ID.equals("") ){
			/*    2、解析返回结构 */
			try{
				//设置记录总数量的常量
				int iItemNum = rx.getCount() ;
                int i = 0 ;
                
                // Only the exact value "1" adds the select-all row, so a null sFlag adds none
                // here, unlike getResult. Example: three records with flag "1" give four rows, the
                // select-all row at index 0 and records filled from index 1.
                if ( iItemNum > 1 && DEF_HAVE_ALL.equals(sFlag) ) {
                    ret = new String[iItemNum+1][2];
                    ret[0][0] = DEF_SELECT_ALL_FLAG;
                    ret[0][1] = "所有" ;
                    i = 1 ;
                }
                else if ( iItemNum > 0 )
					ret = new String[iItemNum][2];
				mLogger.debug("The total items in "+sOperator+" are "+ Integer.toString(iItemNum));
				//循环读取Bssp的缓存中数据，将结果数据列表转化为内存记录
				while( !rx.isEof() ){
					// i starts at 1 when the select-all row was reserved; if the cursor yields
					// more records than getCount reported, the write overflows into the catch
					// below.
					ret[i][0]   = rx.getColumnsValue(ARRAY_ID);
					ret[i][1]   = rx.getColumnsValue(ARRAY_NAME);
					i++;
					rx.Next();
				}
			}catch( Exception ex ){
				// After a mid-read exception the partly filled array is still returned, so later
				// rows may hold nulls.
				mLogger.error("工号："+sOperator + ",读取Bssp数据权限服务出错,错误："+ex.toString());
			}
		}
		else
			mLogger.error("工号："+sOperator + ",读取Bssp数据权限服务出错,错误："+rx.result_desc);

        return ret ;
    }

    /**
     * 返回结果集
     * @param sOperator String
     * @param sDatatype String
     * @param sHomeCity String
     * @param sHomeCounty String
     * @param sOrgID String
     * @param sOperatorName String 操作员名称(模糊匹配)
     * @param sOut_Level String
     * @return ResultXML
     */
    protected final static ResultXML getResult( String sOperator , String sDatatype , String sHomeCity , String sHomeCounty , String sOrgID ,String sOperatorName,String sOut_Level){
        // Same service as setFileName, but every filter field is set; empty filters from a "所有"
        // choice are sent as empty strings.
        SendData sd = new SendData("18000117", "99999999");
        sd.Init();
        sd.node("OperatorID").setValue(sOperator);     //登陆工号
        sd.node("DataType").setValue(sDatatype);        //数据权限类型
        sd.node("HomeCity").setValue(sHomeCity);        //地市ID
        sd.node("HomeCounty").setValue(sHomeCounty);    //县市ID
        sd.node("OrgID").setValue(sOrgID);              //业务单位（机构）ID
        sd.node("OperatorName").setValue(sOperatorName);//操作员名称
        sd.node("Out_Level").setValue(sOut_Level);      //输出级别
        sd.End();
        // Each org or operator lookup makes a fresh service call; nothing here reads or writes
        // htDataPriv.
        return CallService.getNewInstance().Call(sd);
    }

}
