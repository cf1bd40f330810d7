/*
 * Runnable example. It loads configuration into memory and sends service 10000172 a request with
 * city and phone number. It then prints the result code and the user_id of each row under
 * user_info, and finally the code and name of each entry in dictionary 1180, class 0.
 */
package com.newland.business.test;

import com.newland.base.config.PubXmlConf;
import com.newland.business.config.DataDict;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.http.CallService;

/**
 * README 示例：载入配置，调用服务(手机号取用户ID)，再查数据字典
 */
public class testExample {
	public static void main(String[] args) {
		// This must come first, because the SendData constructor reads the loaded configuration.
		PubXmlConf.load2Memo();

		SendData sd = new SendData("10000172", "99999997");
		sd.Init();
		sd.node("home_city").setValue("591");
		sd.node("msisdn").setValue("13800000001");
		sd.End();
		ResultXML rx = CallService.getNewInstance().Call(sd);
		System.out.println("result_code=" + rx.result_code + ",accept_id=" + rx.accept_id);
		// If the reply has no user_info, the parent stays at the root and rows are looked for
		// there.
		rx.node("user_info").setParentPointer();
		for (rx.First(); !rx.isEof(); rx.Next()) {
			System.out.println("user_id=" + rx.getColumnsValue("user_id"));
		}

		String[][] aDict = DataDict.getBossDict("1180", "0");
		for (int i = 0; i < aDict.length; i++) {
			System.out.println(aDict[i][DataDict.I_ENTRY_CODE] + " " + aDict[i][DataDict.I_ENTRY_NAME]);
		}
	}
}
