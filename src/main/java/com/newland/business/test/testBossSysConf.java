/*
 * Loads the XML configuration into memory and logs BossSysConf's encoding at debug level, through
 * a logger created for testhttp's class.
 */
package com.newland.business.test;

import com.newland.base.config.PubXmlConf;
import com.newland.base.logger.SimpleLogger;
import com.newland.business.config.BossSysConf;

public class testBossSysConf {

  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(
      testhttp.class);

  public static void main(String[] args) {
    PubXmlConf.load2Memo();
    mLogger.debug(BossSysConf.getEncoding());
  }

}
