/*
 * Checks request building for configured services. It covers header fields, content nodes,
 * protocol and address fields, the mapping IDs, an unconfigured code, and bean-to-node conversion.
 */
package com.newland.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.business.test.testBean;

import org.dom4j.Element;
import org.junit.Test;

public class SendDataTest {

	@Test
	public void buildsTheHeaderAndContentOfTheConfiguredService() {
		SendData sd = new SendData("18000003", "99999999");
		sd.Init();
		sd.node("Dict_Type").setValue("1180");
		// A blank value is expected to produce no node, as checked below.
		sd.node("entry_id").setValue(" ");
		sd.End();
		Element root = sd.getDoc().getRootElement();
		assertEquals("operation_in", root.getName());
		assertEquals("", root.elementText("verify_code"));
		assertEquals("99999999", root.elementText("sysfunc_id"));
		assertEquals("GetBossDataDict", root.elementText("process_code"));
		assertEquals("591", root.element("accept_info").elementText("accept_city"));
		assertEquals("201028", root.elementText("request_source"));
		assertTrue(root.elementText("request_time").matches("\\d{14}"));
		// dom4j matches element names exactly, so the node written as Dict_Type is stored in the
		// request as dict_type.
		assertEquals("1180", root.element("content").elementText("dict_type"));
		assertNull(root.element("content").element("entry_id"));
		assertEquals("http://127.0.0.1:18300/bssp", sd.httpCgiServer);
		assertEquals("1", sd.sendFactory);
		SendData nlx = new SendData("11000001");
		assertEquals("3", nlx.recFactory);
		assertEquals("11000001", nlx.SendNlxID);
		assertEquals("11000001", nlx.recNlxID);
		// For an unconfigured code the constructor's catch leaves httpCgiServer as "".
		assertEquals("", new SendData("00000000").httpCgiServer);
	}

	@Test
	public void convertBeanToNodeRenamesAndDropsBlankFields() {
		testBean tb = new testBean();
		tb.setDict_Type("1180");
		tb.setSclass("0");
		tb.setEntry_Name(" ");
		tb.setDict_Name("综合管理");
		SendData sd = new SendData("18000003", "99999999");
		sd.Init();
		sd.ConvertBeanToNode(tb, "dict_Name", "sclass:class");
		sd.End();
		Element content = sd.getDoc().getRootElement().element("content");
		assertEquals("1180", content.elementText("dict_type"));
		assertEquals("0", content.elementText("class"));
		// Only two nodes remain: the blank Entry_Name is dropped and dict_Name is excluded.
		assertEquals(2, content.elements().size());
	}
}
