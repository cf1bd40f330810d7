/*
 * Loads the XML configuration into memory, then fetches the BossNlxConf configuration object. From
 * it, it reads the REC item keyed 11000001 and logs that item's parameter value at debug level.
 */
package com.newland.business.test;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;
import com.newland.base.logger.SimpleLogger;

public class testBossNlxConf {
  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(
      testBossNlxConf.class);


  public static void main(String[] args) {
    PubXmlConf.load2Memo();
    ConfObj confObj = ManageConf.getConfObj("BossNlxConf");
    ConfItem confItem = confObj.getParamValue("REC", "11000001");
    mLogger.debug("confItem.sPARAM_VALUE:" + confItem.sPARAM_VALUE);
  }

}
