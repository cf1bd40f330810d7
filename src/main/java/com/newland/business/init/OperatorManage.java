/*
 * Wraps DataPriv's operator data-permission start and end so that any failure comes back as false.
 * It also reads the logged-in operator ID from the operId property of the JSF bean OperLoginBean,
 * giving an empty string when that read throws.
 */
package com.newland.business.init;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.config.DataPriv;
import com.newland.business.jsf.BossUtil;

/**
 * 数据权限管理
 */
public class OperatorManage {
  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(OperatorManage.class);

  /**
   * 数据权限初始化
   * @param sOperator String
   * @return boolean
   */
  public static boolean initOperator(String sOperator) {
    boolean bRet = false;
    try {
      bRet = DataPriv.initOperator(sOperator);
      if (!bRet) {
        return bRet;
      }
    }
    catch (Exception ex) {
      // Exceptions are swallowed without logging, so callers cannot tell an error from a plain
      // false result.
      bRet = false;
      return bRet;
    }


    return bRet;
  }

  /**
   * 数据权限结束
   * @param sOperator String
   * @return boolean
   */
  public static boolean endOperator(String sOperator) {
    boolean bRet = false;
    try {
      bRet = DataPriv.endOperator(sOperator);
      if (!bRet) {
        return bRet;
      }
    }
    catch (Exception ex) {
      bRet = false;
      return bRet;
    }


    return bRet;
  }


  /**
   * 获取session的操作员ID
   * @return String
   */
  public static String getSessionOperatorID() {
    String sOperatorID = "";
    try {
      // A null property value survives the cast and is returned as null, not as the empty
      // fallback.
      sOperatorID = (String) BossUtil.getBeanAttributeVal("OperLoginBean", "operId");

    }
    catch (Exception ex) {
      mLogger.error("数据权限，读取sOperatorID失败:" + ex.toString());
      sOperatorID = "";
    }

    return sOperatorID;
  }

}
