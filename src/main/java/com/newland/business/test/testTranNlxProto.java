/*
 * Parses a sample RESULT document and an nlx_stylesheet with dom4j, hands both to
 * TranNlxProto.DocToDoc with the root name operation_out, and logs the converted document as XML.
 * Each stylesheet rule maps a dotted path under in. to a path under out. The rules cover a single
 * value, an attribute and a fixed value. Two further rules copy elements, once or per ROW
 * depending on type and rowflag.
 */
package com.newland.business.test;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.Factory.TranNlxProto;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;

public class testTranNlxProto {
	protected static SimpleLogger mLogger = 
		SimpleLogger.getInitLogger(testTranNlxProto.class);
	
	public static void main(String [] args){
		//xml
		String strDoc = "<?xml version=\"1.0\" encoding=\"GBK\"?>" +
						"<RESULT>" +
						"<RET_INFO aaaa=\"test\"><CODE>0</CODE>" +
						"<MESSAGE>aaaaa</MESSAGE>" +
						"</RET_INFO>" +
						"<ROWDATA>" +
						"<ROW>" +
						"<GROUP_ID>5913000030</GROUP_ID>" +
						"<GROUP_NAME>aaaaa </GROUP_NAME>" +
						"<CUSTOMER_ID>593100027871388</CUSTOMER_ID>" +
						"<PROVINCE_ID>591</PROVINCE_ID>" +
						"<HOME_CITY>593</HOME_CITY>" +
						"</ROW>" +
						"<ROW>" +
						"<GROUP_ID>5913000030</GROUP_ID>" +
						"<GROUP_NAME>宁德一中 </GROUP_NAME>" +
						"<CUSTOMER_ID>593100027871388</CUSTOMER_ID>" +
						"<PROVINCE_ID>591</PROVINCE_ID>" +
						"<HOME_CITY>593</HOME_CITY>" +
						"</ROW>" +
						"</ROWDATA></RESULT>";

		// The rootname attribute here matches the third argument later passed to DocToDoc.
		String strNlx = "<?xml version=\"1.0\" encoding=\"GBK\"?>" +
						"<nlx_stylesheet servername=\"10000001\" type=\"1\" rootname=\"operation_out\">" +
						"<nlx_value restriction=\"1\" from=\"in.RESULT.RET_INFO.CODE\" to=\"out.operation_out.response.resp_code\"/> " +
						"<nlx_attribute attributename=\"aaaa\" restriction=\"1\" from=\"in.RESULT.RET_INFO\" to=\"out.operation_out.attrib\"/> " +
						"<nlx_fixvalue fixvalue=\"testaaaa\" restriction=\"\" from=\"\" to=\"out.operation_out.fixtest\"/> " +
						"<nlx_element type=\"0\" restriction=\"1\" include=\"\" exclude=\"\" rename=\"\" fixvalue=\"\" rowflag=\"false\" from=\"in.RESULT.RET_INFO\" to=\"out.operation_out\"/> " +
						"<nlx_element type=\"1\" restriction=\"1\" include=\"\" exclude=\"\" rename=\"\" fixvalue=\"\" rowflag=\"true\" from=\"in.RESULT.ROWDATA.ROW\" to=\"out.operation_out.content.row\"/> " +
						"</nlx_stylesheet>";

		Document doc = null;
		Document nlDoc = null;
		try{

			doc = DocumentHelper.parseText(strDoc);
			nlDoc = DocumentHelper.parseText(strNlx);

			TranNlxProto tp = new TranNlxProto();
			// Parse errors and any exception raised by DocToDoc or asXML end in the catch, where
			// only the message is logged, so no stack trace appears.
			mLogger.debug("aaa:" + tp.DocToDoc(doc,
								nlDoc, "operation_out").
								asXML());
		}catch(Exception ex){
			mLogger.debug(ex.getMessage());
		}

	}

}
