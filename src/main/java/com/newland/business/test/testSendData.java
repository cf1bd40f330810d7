/*
 * Loads configuration, builds a SendData for 11000001 with a two-line sql value, and logs the
 * resulting XML along with the endpoint and factory fields.
 */
package com.newland.business.test;

import com.newland.base.config.PubXmlConf;
import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.SendData;

public class testSendData {

	protected static SimpleLogger mLogger = SimpleLogger.
									  getInitLogger(testSendData.class);
	public static void main(String [] args){
		//初始化配置文件
		PubXmlConf.load2Memo();
		SendData sd = new SendData("11000001");
		// Init comes before node access and End after it, so the sql node is set between the two.
		sd.Init();
		String str = "ddddd\naaaaa";
		sd.node("sql").setValue(str);

		sd.End();


		mLogger.debug(sd.getDoc().asXML());
		mLogger.debug(sd.httpCgiServer);
		mLogger.debug(sd.sendFactory);
		mLogger.debug(sd.recFactory);


	}

}
