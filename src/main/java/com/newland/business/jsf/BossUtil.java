package com.newland.business.jsf;

import business.jsf.pub.CcmsUtil;

/**
 * JSF Wrapper Class
 *  Wrap several common used methods from Other Wrapper Class
 */
public class BossUtil extends CcmsUtil {

  /**
   * Resolves #{BeanName.attributeName}; both names are trimmed before the expression is built.
   */
  public static Object getBeanAttributeVal(String BeanName,String attributeName){
    return Util.getBindingValue(BeanName,attributeName);
  }

}
