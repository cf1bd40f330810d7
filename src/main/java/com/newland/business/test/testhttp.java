/*
 * Sends a request built from a testBean through CallService and, on success, maps the returned row
 * into a new testBean. On failure it logs the result code and detail. Configuration is loaded
 * first because SendData is built from it.
 */
package com.newland.business.test;

import com.newland.base.config.PubXmlConf;
import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.http.CallService;

import java.util.Vector;

import org.dom4j.Document;

public class testhttp {

	protected static SimpleLogger mLogger = SimpleLogger.
									  getInitLogger(testhttp.class);
	public testhttp() {
	}
	private Document xDoc = null;
	public static void main(String[] args){
		String strxml = "";
		PubXmlConf.load2Memo();
		testBean tb = new testBean();
		tb.setDict_Type("1180");
		tb.setSclass("0");
		SendData sd = new SendData("18000003","99999999");
		sd.Init();
		// The same "sclass:class" mapping is passed here and to ConvertNodeToBean, so bean
		// properties and node names pair up the same way in both directions.
		sd.ConvertBeanToNode(tb, "", "sclass:class");
		sd.End();
		ResultXML rx = CallService.getNewInstance().Call(sd);
		Vector vt = new Vector();
		if(rx.rtFlag){
			mLogger.error("ok");
			rx.First();
			testBean rxTb = new testBean();
			rx.node("row").setParentPointer();
			rx.resetParentPointer("row");
			rx.ConvertNodeToBean(rxTb, "", "sclass:class");
			vt.add(rxTb);
		}else{
			mLogger.debug(String.valueOf(rx.result_code));
			mLogger.debug(rx.result_detail);
		}
		mLogger.debug("com");

	}
}
