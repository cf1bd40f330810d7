/*
 * Exercises ResultXML on replies built directly from XML text. It covers row iteration with a
 * non-row sibling, an empty result, switching the parent, the pointer returning after getValue, an
 * HTML print helper, and filling a bean with renamed and excluded fields.
 */
package com.newland.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.business.test.testRx;
import com.newland.business.test.testaaa;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResultXMLTest {

	/**
	 * Sets up the same fields a successful call would, without any service.
	 */
	private static ResultXML reply(String sXml) {
		ResultXML rx = new ResultXML();
		rx.xmldata = new XMLData(sXml);
		rx.bXmldata = true;
		rx.rtFlag = true;
		return rx;
	}

	@Test
	public void readsEveryRowAsTestResultXMLDoes() {
		// <other/> sits between the rows and is skipped, because only children named row are
		// counted.
		ResultXML rx = reply("<content><row><aa>a1</aa><Dict_Type>1180</Dict_Type></row><other/><row><aa>a2</aa></row></content>");
		rx.resetParentPointer();
		rx.setRowFlagInfo("row");
		List<String> values = new ArrayList<>();
		while (!rx.isEof()) {
			// Each row becomes a separate ResultXML, so getValue on it leaves rx's pointers alone.
			values.add(rx.GetColumnsResultXML().node("aa").getValue());
			rx.Next();
		}
		assertEquals(List.of("a1", "a2"), values);
		assertEquals(2, rx.getCount());
		rx.First();
		// The lowercase name finds <Dict_Type> because matching ignores case.
		assertEquals("1180", rx.getColumnsValue("dict_type"));
		assertNull(rx.getColumnsValue("missing"));
	}

	@Test
	public void noDataMeansNoRows() {
		ResultXML rx = new ResultXML();
		assertTrue(rx.isEof());
		assertEquals(0, rx.getCount());
		assertNull(rx.getColumnsValue("aa"));
		// With no xmldata, node does nothing and getValue returns "".
		assertEquals("", rx.node("aa").getValue());
	}

	@Test
	public void rowsUnderAChosenParentAndValueReturnsToParent() {
		ResultXML rx = reply("<content><user_info><row><user_id>u1</user_id></row></user_info><n a=\"x\">v</n></content>");
		rx.node("user_info").setParentPointer();
		rx.setRowFlagInfo("row");
		rx.First();
		assertEquals("u1", rx.getColumnsValue("user_id"));
		rx.resetParentPointer();
		assertEquals("x", rx.node("n").getAttribute("a"));
		assertEquals("v", rx.getValue());
		// getValue has just moved the pointer back to the root, so user_info is counted under the
		// root.
		assertEquals(1, rx.getNodeCurrCount("user_info"));
		// An absent node reads as "" and the pointer still goes back to the parent.
		assertEquals("", rx.node("absent").getValue());
		rx.resetParentPointer("user_info");
		assertEquals(1, rx.getCount());
	}

	@Test
	public void printStringGivesEveryPageItemUnderTheFirstTitle() {
		ResultXML rx = reply("<print><page title=\"第一页\"><print_item>甲</print_item><print_item>乙</print_item></page>"
				+ "<page title=\"第二页\"><print_item>丙</print_item></page></print>");
		// Expected: the title comes only from the first page, while the items of every page appear
		// in order inside a single head/body.
		String html = new testRx().printString(rx);
		assertTrue(html.contains("<head><title>第一页</title></head><body><div"));
		assertEquals(html.indexOf("</head>"), html.lastIndexOf("</head>"));
		assertFalse(html.contains("第二页"));
		assertTrue(html.indexOf("甲") < html.indexOf("乙") && html.indexOf("乙") < html.indexOf("丙"));
		assertTrue(html.endsWith("</body></html>"));
	}

	@Test
	public void convertNodeToBeanFillsInheritedFieldsWithRenameAndExclude() {
		ResultXML rx = reply("<content><row><Dict_Type>1180</Dict_Type><class>0</class><Entry_Name>身份证</Entry_Name>"
				+ "<Dict_Name>综合管理</Dict_Name></row></content>");
		testaaa bean = new testaaa();
		// dict_Name is excluded, so its field stays null even though the node exists; sclass is
		// filled from <class>.
		rx.ConvertNodeToBean(bean, "dict_Name", "sclass:class");
		assertEquals("1180", bean.getDict_Type());
		assertEquals("0", bean.getSclass());
		assertEquals("身份证", bean.getEntry_Name());
		assertNull(bean.getDict_Name());
	}
}
