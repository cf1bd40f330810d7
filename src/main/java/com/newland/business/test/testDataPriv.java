/*
 * Loads configuration and starts data permissions for one operator ID. It then prints the row
 * count of each DataPriv query: home city, county, organisation and operator.
 */
package com.newland.business.test;

import com.newland.base.config.PubXmlConf;
import com.newland.business.config.DataPriv;

public class testDataPriv {
  public testDataPriv() {
  }

  public static void main(String[] args) {
    PubXmlConf.load2Memo();
    // The boolean result is ignored, so the queries run even if this fails.
    DataPriv.initOperator("9990011");

    String[][] aa = DataPriv.getHomeCity("11");
    System.out.println(aa.length);
    aa = DataPriv.getHomeCounty("11","593");
    System.out.println(aa.length);
    aa = DataPriv.getOrg("11","","");
    System.out.println(aa.length);
    aa = DataPriv.getOperator("11","","","","黄");
    System.out.println(aa.length);

  }

}
