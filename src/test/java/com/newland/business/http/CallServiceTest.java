package com.newland.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.base.config.PubXmlConf;
import com.newland.base.hook.IHook;
import com.newland.business.StandIn;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.event.EventNotify;
import com.newland.business.pool.ParsePool;
import com.newland.business.tools.BSSPLoggerWriterProxy;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CallServiceTest {
	/**
	 * These lists collect what the callbacks receive, for the asserts to check; Vector
	 * synchronizes each add.
	 */
	static final List<String> events = new Vector<>();
	static final List<String[]> hookRows = new Vector<>();

	/** The request source's EventNotify, as the host application would configure it. */
	public static class Notify implements EventNotify {
		public void doAdd(String usercode) {
			events.add("add:" + usercode);
		}

		public void doAdd(String usercode, String sSessionID, String attachID) {
			events.add("add:" + usercode + ":" + sSessionID + ":" + attachID);
		}

		public void doAfterCallServiceEvent(String vertifyCode, SendData sData, ResultXML rx) {
			// Records the process code and result code, for example "after:GetBossDataDict:0".
			events.add("after:" + sData.getProcess_code() + ":" + rx.result_code);
		}
	}

	public static class Hook implements IHook {
		public void doSomething(String[] aData) {
			hookRows.add(aData);
		}
	}

	private static HttpServer odd;

	@BeforeClass
	public static void start() throws Exception {
		StandIn.start();
		StandIn.set("REQUESE_SOURCE_CONF", "SourceConf", "201028:" + Notify.class.getName());
		StandIn.set("HOOK", "HookClass", Hook.class.getName());
		// A small threshold, so that the full dictionary reply is parsed through the pool.
		StandIn.set("POOL_CONFIG", "XMLSizeForPool", "1000");
		PubXmlConf.load2Memo();
		// Port 0 lets the system pick a free port, which url reads back.
		odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		odd.createContext("/text", ex -> answer(ex, "this is not xml"));
		odd.createContext("/empty", ex -> answer(ex, "  "));
		odd.start();
	}

	private static void answer(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
		// The request body is read fully before answering. body.length() counts characters, which
		// equals the byte count for these ASCII bodies.
		ex.getRequestBody().readAllBytes();
		ex.sendResponseHeaders(200, body.length());
		ex.getResponseBody().write(body.getBytes());
		ex.close();
	}

	@AfterClass
	public static void stop() {
		odd.stop(0);
		StandIn.stop();
	}

	/**
	 * Service 18000003 with dict_type and class written under content.
	 */
	private static SendData dict(String sType, String sClass) {
		SendData sd = new SendData("18000003", "99999999");
		sd.Init();
		sd.node("dict_type").setValue(sType);
		sd.node("class").setValue(sClass);
		sd.End();
		return sd;
	}

	private static String url(String sPath) {
		return "http://127.0.0.1:" + odd.getAddress().getPort() + sPath;
	}

	@Test
	public void xmlRequestGetsTheMatchingRowsWithEventAndHooks() {
		ResultXML rx = CallService.getNewInstance().Call(dict("1180", "0"));
		assertTrue(rx.rtFlag);
		assertEquals(0, rx.result_code);
		assertFalse(rx.accept_id.equals(""));
		// This small reply is not parsed through the pool, and rtData is expected to be null.
		assertFalse(rx.bParsePool);
		assertNull(rx.rtData);
		assertEquals(3, rx.getCount());
		assertEquals("身份证", rx.getColumnsValue("Entry_Name"));
		assertTrue(events.contains("after:GetBossDataDict:0"));
		assertTrue(hookRows.stream().anyMatch(r -> "GetBossDataDict".equals(r[0]) && "0".equals(r[1])));
		assertTrue(hookRows.stream().anyMatch(r -> "GetBossDataDict".equals(r[0]) && "1".equals(r[1])));
		BossSysConf.addSourceEvent("201028", "VC-OK-001", "menu1");
		assertTrue(events.contains("add:201028:VC-OK-001:menu1"));
	}

	@Test
	public void largeReplyIsParsedThroughThePool() throws Exception {
		// An empty type and class select all nine rows, which the test expects to go over the
		// threshold. Afterwards one parser sits idle in the pool.
		ResultXML rx = CallService.getNewInstance().Call(dict("", ""));
		assertTrue(rx.rtFlag);
		assertTrue(rx.bParsePool);
		assertEquals(9, rx.getCount());
		assertEquals(1, ParsePool.getObjectPool().getNumIdle());
	}

	@Test
	public void nameValueRequestAndUntouchedReply() {
		SendData sd = new SendData("18000003");
		sd.Init();
		sd.End();
		// After End, the process code and filters are given as attributes, for the name-value send
		// protocol 2.
		sd.setAttribute("process_code", "GetBossDataDict");
		sd.setAttribute("dict_type", "1103");
		sd.setAttribute("class", "441");
		sd.sendFactory = "2";
		sd.recFactory = "2";
		ResultXML rx = CallService.getNewInstance().Call(sd);
		assertTrue(rx.rtFlag);
		// With receive protocol 2 the reply stays as raw text and xmldata stays null. It holds
		// only the 1103/441 entries.
		assertTrue(rx.rtData.contains("<Entry_Name>银行托收</Entry_Name>"));
		assertFalse(rx.rtData.contains("1180"));
		assertNull(rx.xmldata);
		SendData none = new SendData("18000003");
		none.Init();
		none.End();
		none.sendFactory = "2";
		// With no process code given as an attribute, the call fails with item code 1001, the same
		// code seen for an unknown service.
		assertEquals("1001", CallService.getNewInstance().Call(none).result_itemcode);
	}

	@Test
	public void nlxMappingsConvertRequestAndReply() {
		SendData sd = new SendData("11000001", "99999999");
		sd.Init();
		sd.node("phone").setValue("13800000001");
		sd.node("city").setValue("591");
		sd.End();
		ResultXML rx = CallService.getNewInstance().Call(sd);
		assertTrue(rx.result_desc, rx.rtFlag);
		assertEquals(1, rx.getCount());
		assertEquals("591000000001", rx.getColumnsValue("userid"));
		assertEquals("13800000001", rx.getColumnsValue("phone"));
		// home_city does not appear in the mapped reply row.
		assertNull(rx.getColumnsValue("home_city"));
		SendData noCity = new SendData("11000001", "99999999");
		noCity.Init();
		noCity.node("phone").setValue("13800000001");
		noCity.End();
		ResultXML failed = CallService.getNewInstance().Call(noCity);
		assertFalse(failed.rtFlag);
		// A missing city fails with 0005, the same code an unknown send protocol gives below.
		assertEquals("0005", failed.result_itemcode);
	}

	@Test
	public void unknownServiceGivesTheMessageXml() throws Exception {
		SendData sd = dict("1180", "0");
		// End left the parent at the root, so this overwrites the header's process_code.
		sd.node("process_code").setValue("NoSuchService");
		ResultXML rx = CallService.getNewInstance().Call(sd);
		assertFalse(rx.rtFlag);
		assertEquals(1, rx.result_code);
		// result_desc is itself a message XML document.
		Element msg = DocumentHelper.parseText(rx.result_desc).getRootElement();
		assertEquals("message", msg.getName());
		assertEquals("1", msg.elementText("msg_type"));
		assertEquals("1001", msg.elementText("msg_code"));
		assertTrue(msg.elementText("msg_content").contains("服务不存在"));
		assertNotNull(rx.result_desc_forJs);
	}

	/**
	 * Points the dictionary request at another address or protocol, asserts that it fails with
	 * message XML, and returns the item code.
	 */
	private static String itemCode(String sAddress, String sSend, String sRec) {
		SendData sd = dict("1180", "0");
		sd.httpCgiServer = sAddress;
		sd.sendFactory = sSend;
		sd.recFactory = sRec;
		ResultXML rx = CallService.getNewInstance().Call(sd);
		assertFalse(rx.rtFlag);
		assertTrue(rx.result_desc.contains("<message>"));
		return rx.result_itemcode;
	}

	@Test
	public void transportAndConversionErrors() {
		// Expected codes: no address 0007, non-XML reply 0009, blank reply 0010, unknown send
		// protocol 0005, unknown receive protocol 0006.
		assertEquals("0007", itemCode("", "1", "1"));
		assertEquals("0009", itemCode(url("/text"), "1", "1"));
		assertEquals("0010", itemCode(url("/empty"), "1", "1"));
		assertEquals("0005", itemCode("http://127.0.0.1:18300/bssp", "9", "1"));
		assertEquals("0006", itemCode("http://127.0.0.1:18300/bssp", "1", "9"));
		SendData sd = dict("1180", "0");
		// Port 1 is expected to refuse the connection; only a non-zero result code is checked.
		sd.httpCgiServer = "http://127.0.0.1:1/bssp";
		ResultXML rx = CallService.getNewInstance().Call(sd);
		assertFalse(rx.rtFlag);
		assertTrue(rx.result_code != 0);
	}

	@Test
	public void aFailedCallLeavesItsDetailInTheDealLog() {
		List<String> lines = new Vector<>();
		Logger log = Logger.getLogger("com.newland.ILogger.BSSPLoggerWriter");
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				lines.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		log.addHandler(handler);
		try {
			// Opens a deal record, so that the call's log lines carry this transaction id.
			BSSPLoggerWriterProxy.recordDealBegin("op01", "201028", "591", "test");
			assertEquals("op01", BSSPLoggerWriterProxy.getOperatorId());
			String sTxId = BSSPLoggerWriterProxy.getTxId();
			assertNotNull(sTxId);
			SendData sd = dict("1180", "0");
			sd.sendFactory = "9";
			ResultXML rx = CallService.getNewInstance().Call(sd);
			assertTrue(lines.stream().anyMatch(l -> l.contains(sTxId) && l.contains(rx.result_detail)));
			// The failed call should log its detail and a ResBsspEnd line with 0005, both under
			// the same transaction id.
			assertTrue(lines.stream().anyMatch(l -> l.contains(sTxId) && l.contains("ResBsspEnd") && l.contains("0005")));
		} finally {
			// Removing the handler keeps later tests from adding lines to this list.
			log.removeHandler(handler);
		}
	}

	@Test
	public void callHttpCgiAlone() {
		// CallHttpCgi used directly returns the same codes as through CallService: 0007 for no
		// address, 0010 for a blank reply.
		assertEquals("0007", new CallHttpCgi("", "<a/>").CallService().result_itemcode);
		ResultXML rx = new CallHttpCgi(url("/empty"), "<a/>").CallService();
		assertFalse(rx.rtFlag);
		assertEquals("0010", rx.result_itemcode);
	}
}
