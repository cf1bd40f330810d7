/*
 * Resolves a subscriber's user ID from home city and phone number, caching answers in a Hashtable
 * inside a DataKeepStore obtained through Util.getBindingMbean. A lookup first reads the table
 * under the key city plus phone. Only on a miss or a blank value does it query the remote service.
 * A non-blank answer is written back through the synchronized HashPhoneAndUserId, so later calls
 * hit the table. Blank input, a missing store, an empty remote answer or any exception all yield
 * "".
 */
package com.newland.business.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.http.CallService;
import com.newland.business.jsf.BossUtil;
import com.newland.business.jsf.Util;

/**
 * class Name:DataKeep
 * class description: 在全局维护的数据
 * Package:com.newland.business.config
 */

public class DataKeep
{
   
   	/**
   	 * Receives the error text from each method here, since failures are logged and then turned
   	 * into empty or false results.
   	 */
   	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger (DataKeep.class); 
		/**
		 * Operation code that tells HashPhoneAndUserId to store a mapping.
		 */
		private static int I_OPERATION_PUTHASH      = 1;
		private static int I_OPERATION_REMOVEHASH   = 2;
		private static int I_OPERATION_QUERYHASH    = 3;
		
		
		/*------------------------------------------------*//**
		 * 通过手机号得到用户的USERID,函数执行有:
		 *  1.查内存中是否存在对应的USERID,如有直接返回
		 *  2.查询接口看是否有对应的USERID,如有返回且存到内存中
		 *  如无法读取到USERID,返回空串
		 * @function getUserIdByPhone
		 * @par 输入参数:
		 *  <p>sHomeCity 归属地市
		 *  <p>sPhone 手机号
		 * @return  String
		 */
		public static String getUserIdByPhone( String sHomeCity,String sPhone)
		{
			  String sRet = "" ;
			  try
			  {
                  
                    // Blank city or phone returns "" before any table or service access, so a
                    // blank key is never cached or queried.
                    if (sPhone == null || sPhone.trim ().equals (""))
                    {
                        return sRet;
                    }
                    if (sHomeCity == null || sHomeCity.trim ().equals (""))
                    {
                        return sRet;
                    }                    
                      // Without the store there is nowhere to cache, so the remote service is not
                      // called either.
                      DataKeepStore oDks = getObject ();
                      if (oDks == null)
                      {
                          return sRet;
                      }
                    
                      // The key is the plain concatenation of city and phone; for example, city
                      // "C1" and phone "5550100" give "C15550100". The same string is used when
                      // storing below.
                      sRet = (String)oDks.htPhoneUserID.get (sHomeCity + sPhone);

                      if (sRet == null)
                      {
                          sRet = "";
                      }
                      
                      // A null or blank cached value counts as a miss and triggers the remote
                      // lookup.
                      if ("".equals (sRet.trim ()))
                      {
                          sRet = getUserIDFromBssp (sHomeCity,sPhone);
                          if("".equals (sRet.trim ()))
                          {
                              return sRet;
                          }
                          else
                          {
                              // Only non-blank IDs reach the cache, so a failed lookup is retried
                              // on the next call rather than remembered.
                              HashPhoneAndUserId (I_OPERATION_PUTHASH, sHomeCity + sPhone, sRet);
                          }
                    }
              }catch(Exception ex)
              {
            	  // Exceptions from the store lookup, the remote call or the cast of the cached
            	  // value end here and give "".
            	  mLogger.error ("通过手机号得到UserID值错误,出错信息:" + ex.toString ());
                  sRet = "";
              }
              return sRet;
		}
		/*------------------------------------------------*//**
		 * 功能: 设置手机和UserID的对应关系
		 * @function setPhoneAndUserId      
		 * @param sPhone-:用户的手机信息,sUserId:用户USERID         
		 *//*-------------------------------------------------*/ 
		  
	 
		private static void setPhoneAndUserId (String sPhone,String sUserId)
		{
		  try
		  {
              
                // The sPhone parameter receives the city-plus-phone key built by getUserIdByPhone;
                // a blank key or ID is dropped silently, so this path never stores blank entries.
                if (sPhone == null || sPhone.trim ().equals (""))
                {
                    return ;
                }
                if (sUserId == null || sUserId.trim ().equals (""))
                {
                    return ;
                }
                
                  DataKeepStore oDks = getObject ();
                  if (oDks == null)
                  {
                      return ;
                  }
                    // Writes directly into the store's Hashtable; a later put for the same key
                    // replaces the earlier ID.
                    oDks.htPhoneUserID.put (sPhone, sUserId);
		  }
          catch(Exception ex)
          {
        	  mLogger.error ("将手机号与UserID的对应关系暂存错误,出错信息:" + ex.toString ());
          }
		}
		
		/**
		 * 功能: 从内存中得到DataKeepStore对象
		 * @function getObject
		 * @return   DataKeepStore   
		 *//*-------------------------------------------------*/		                                                                                                                                                                                                                                                                                                                                                                                            
		private static DataKeepStore getObject ()
	        {
	            DataKeepStore oDks         = null;
	            try
	            {
	                  // The store is fetched by binding name on every call; a failed lookup or
	                  // cast is logged and returns null, which callers treat as no cache.
	                  oDks = (DataKeepStore)Util.getBindingMbean("DataKeepStore");
	            }
	            catch (Exception ex)
	            {
	                mLogger.error ("数据权限，读取sOperatorID失败:" + ex.toString ());
	                oDks = null;
	            }
	            return oDks;
		}

		/**
		 * 功能: 获取当前操作员ID
		 * @function getOperatorID      
		 * @return String
		 *//*-------------------------------------------------*/ 
		  
	 
		private static String getOperatorID ()
	        {
	            String sOperatorID         = "";
	            try
	            {
	                  sOperatorID = (String)BossUtil.getBeanAttributeVal ("OperLoginBean", "operId");
	            }
	            catch (Exception ex)
	            {
	                mLogger.error ("数据权限，读取sOperatorID失败:" + ex.toString ());
	                sOperatorID = "";
	            }
	            return sOperatorID;
		}

		/**
		 * 功能: 同步操作手机号与UserID的Hash表
		 * @function HashPhoneAndUserId      
		 * @param iOperatType-:操作类型:1:Puthash,2:RemoveHash,3:QueryHash
		 * @param sHomeCityPhone:地市加手机号
		 * @param sUserId:用户USERID
		 * @return  boolean
		 *//*-------------------------------------------------*/ 
		private static synchronized boolean HashPhoneAndUserId (int iOperatType,String sHomeCityPhone,String sUserId)
		{
			// Being static synchronized, this method locks on the DataKeep class, so concurrent
			// puts into the shared table run one at a time. The result is true unless the
			// operation throws.
			boolean bRet = false;
			try
			{
				if (iOperatType == I_OPERATION_PUTHASH)
                {
					setPhoneAndUserId (sHomeCityPhone, sUserId);
				}
				bRet = true;
                
			}
			catch (Exception ex)
			{
			   bRet = false;
			   mLogger.error ("HomeCity手机号：" + sHomeCityPhone + ",UserID:" + sUserId + ",HashOperat PV操作异常：" + ex.toString ());
			}

			return bRet;
		}
        /**
         * 通过手机号在接口中直接读取USERID
         * @param sHomeCity
         * @param sPhone
         * @return
         */
        private static String getUserIDFromBssp(String sHomeCity, String sPhone)
        {
              String sUserID = "";
              // The request is built node by node between Init and End and carries home_city and
              // msisdn.
              SendData sd = new SendData ("10000172", "99999997");
              sd.Init ();
              sd.node ("home_city").setValue (sHomeCity);
              sd.node ("msisdn").setValue (sPhone);
              sd.End ();
              ResultXML rx = CallService.getNewInstance ().Call (sd);
              // Only a successful call is read, and only the user_id of the first row under
              // user_info is taken; an empty row set leaves "". Exceptions here are not caught
              // locally and reach getUserIdByPhone's catch.
              if(rx.rtFlag)
              {
                  rx.node ("user_info").setParentPointer ();
                  rx.setRowFlagInfo ("row");
                  rx.First ();
                  if (!rx.isEof ())
                  {
                      sUserID = rx.getColumnsValue ("user_id");
                  }
              }
              return sUserID;
        }
  }
