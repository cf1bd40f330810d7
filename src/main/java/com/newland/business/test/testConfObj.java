/*
 * Registers a new BossDataDictConf with ManageConf, then prints every cell of the dictionary rows
 * that DataDict returns for 1103 with 442 twice, then with 441. Unlike the other tests, it does
 * not call PubXmlConf.load2Memo first.
 */
package com.newland.business.test;

import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.logger.SimpleLogger;
import com.newland.business.config.BossDataDictConf;
import com.newland.business.config.DataDict;

public class testConfObj {

  protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(
      testhttp.class);

  public static void main(String[] args) {
    ConfObj conf = new BossDataDictConf();
    conf.getModuleName();

    ManageConf.regToConfMana(
        conf);

    //开始取数据字典的值
    String[][] items = DataDict.getBossDict("1103", "442");
    // Each cell goes on its own line with no row separator, so row boundaries do not show in the
    // output.
    for(int i=0;i<items.length;i++){
      String[] value = items[i];
      for(int j=0;j<value.length;j++){
        System.out.println(value[j]);
      }
    }
     items = DataDict.getBossDict("1103", "442");
     for(int i=0;i<items.length;i++){
       String[] value = items[i];
       for(int j=0;j<value.length;j++){
         System.out.println(value[j]);
       }
     }
     items = DataDict.getBossDict("1103", "441");
     for(int i=0;i<items.length;i++){
       String[] value = items[i];
       for(int j=0;j<value.length;j++){
         System.out.println(value[j]);
       }
     }
  }

}
