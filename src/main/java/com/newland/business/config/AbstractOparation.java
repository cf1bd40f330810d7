/*
 * Holds static operator-permission helpers: initOperator and endOperator return false whatever the
 * operator, and getSessionOperatorID reads the logged-in operator ID from a session bean.
 */
package com.newland.business.config;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.jsf.BossUtil;

/**
 *操作员权限过滤的抽象类
 */
public class AbstractOparation
{
    //初始化日志对象
    protected static SimpleLogger mLogger =SimpleLogger.getInitLogger(DataPriv.class);

    /**
     * 初始化操作员权限信息
     * @return true:初始化成功 false:初始化失败
     */
    public static boolean initOperator(String sOperator){
        return false;
    }

    /**
     * 操作员权限信息使用完，清空数据
     * @return true:初始化成功 false:初始化失败
     */
    public static boolean endOperator(String sOperator){
        return false;
    }

    /**
     * 取用户ID
     * @return 用户ID
     */
    public static String getSessionOperatorID(){
        String sOperatorID = "";

        try{
            // Reads the "operId" attribute of the "OperLoginBean" bean through BossUtil. Any
            // exception, including a ClassCastException when the value is not a String, is logged
            // and gives "".
            sOperatorID = (String)(BossUtil.getBeanAttributeVal("OperLoginBean","operId"));
        }
        catch(Exception ex){
            mLogger.error("数据权限，读取sOperatorID失败:"+ex.toString());
            sOperatorID = "";
        }
        return sOperatorID;
    }
}
