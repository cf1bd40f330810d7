/*
 * Tests TranNlxProto.DocToDoc, which rewrites a source RESULT document into an operation_out
 * document by the rules of a stylesheet. Each rule gives a dotted source path starting with "in."
 * and a target path starting with "out.". The assertions show the restrictions: 1 needs a match, ?
 * allows none, and + on an element rule copied both ROW records. The second test expects an
 * unmatched rule with restriction 1 to throw.
 */
package com.newland.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.newland.business.db.Factory.TranNlxProto;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class TranNlxProtoTest {
	/**
	 * There are two ROW records, and the first GROUP_NAME ends in a space.
	 */
	private static final String SRC = "<RESULT><RET_INFO aaaa=\"test\"><CODE>0</CODE><MESSAGE>aaaaa</MESSAGE></RET_INFO>"
			+ "<ROWDATA><ROW><GROUP_ID>5913000030</GROUP_ID><GROUP_NAME>宁德一中 </GROUP_NAME><PROVINCE_ID>591</PROVINCE_ID></ROW>"
			+ "<ROW><GROUP_ID>5913000031</GROUP_ID><GROUP_NAME>福州一中</GROUP_NAME><PROVINCE_ID>591</PROVINCE_ID></ROW></ROWDATA></RESULT>";

	/**
	 * Wraps the given rules in an nlx_stylesheet root of type 1 with root name operation_out.
	 */
	private static Document convert(String sRules) throws Exception {
		return new TranNlxProto().DocToDoc(DocumentHelper.parseText(SRC),
				DocumentHelper.parseText("<nlx_stylesheet type=\"1\" rootname=\"operation_out\">" + sRules + "</nlx_stylesheet>"),
				"operation_out");
	}

	@Test
	public void mapsValuesAttributesFixedValuesAndElements() throws Exception {
		Element out = convert(
				"<nlx_value restriction=\"1\" from=\"in.RESULT.RET_INFO.CODE\" to=\"out.operation_out.response.resp_code\"/>"
				+ "<nlx_attribute attributename=\"aaaa\" restriction=\"1\" from=\"in.RESULT.RET_INFO\" to=\"out.operation_out.attrib\"/>"
				+ "<nlx_fixvalue fixvalue=\"testaaaa\" restriction=\"\" from=\"\" to=\"out.operation_out.fixtest\"/>"
				+ "<nlx_value restriction=\"?\" from=\"in.RESULT.NONE\" to=\"out.operation_out.none\"/>"
				+ "<nlx_element type=\"0\" restriction=\"+\" include=\"\" exclude=\"PROVINCE_ID\" rename=\"GROUP_NAME:name\" fixvalue=\"src:rowdata\""
				+ " from=\"in.RESULT.ROWDATA.ROW\" to=\"out.operation_out.content.row\"/>"
				+ "<nlx_element type=\"1\" restriction=\"1\" include=\"\" exclude=\"CODE\" rename=\"\" fixvalue=\"\""
				+ " from=\"in.RESULT.RET_INFO\" to=\"out.operation_out.info\"/>"
				+ "<nlx_element type=\"0\" restriction=\"1\" include=\"CODE\" exclude=\"\" rename=\"\" fixvalue=\"\""
				+ " from=\"in.RESULT.RET_INFO\" to=\"out.operation_out.only\"/>").getRootElement();
		assertEquals("0", out.element("response").elementText("resp_code"));
		assertEquals("test", out.elementText("attrib"));
		assertEquals("testaaaa", out.elementText("fixtest"));
		// A rule with restriction ? and no match writes no node.
		assertNull(out.element("none"));
		List<?> rows = out.element("content").elements("row");
		assertEquals(2, rows.size());
		Element second = (Element) rows.get(1);
		// On the element rule, rename turns GROUP_NAME into name, fixvalue adds a src child with
		// value rowdata, and exclude drops PROVINCE_ID.
		assertEquals("福州一中", second.elementText("name"));
		assertEquals("5913000031", second.elementText("GROUP_ID"));
		assertEquals("rowdata", second.elementText("src"));
		assertNull(second.element("PROVINCE_ID"));
		// The trailing space in the source value is gone after conversion.
		assertEquals("宁德一中", ((Element) rows.get(0)).elementText("name"));
		// The type 1 rule excludes CODE and keeps the other children; the type 0 rule includes
		// only CODE.
		assertEquals("aaaaa", out.element("info").elementText("MESSAGE"));
		assertNull(out.element("info").element("CODE"));
		assertEquals("0", out.element("only").elementText("CODE"));
		assertNull(out.element("only").element("MESSAGE"));
	}

	@Test
	public void aRequiredRuleWithNoMatchFails() throws Exception {
		try {
			convert("<nlx_value restriction=\"1\" from=\"in.RESULT.NONE\" to=\"out.operation_out.none\"/>");
			fail("a restriction 1 rule without a match must fail");
		} catch (RuntimeException ex) {
			// The message has to name the missing path, either in dotted form or in XPath form.
			assertEquals(true, ex.getMessage().contains("in.RESULT.NONE") || ex.getMessage().contains("//RESULT/NONE"));
		}
	}
}
