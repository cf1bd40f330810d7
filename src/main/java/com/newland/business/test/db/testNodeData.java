/*
 * Parses a fixed GBK-declared request document with dom4j, prints it back as XML, then prints the
 * trimmed text of the root's "a" element, whose CDATA section holds markup that stays plain text
 * and is not parsed as a child element.
 */
package com.newland.business.test.db;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class testNodeData 
{
  public static void main(String args[]) 
  {
    try {
      Document xDoc = DocumentHelper
              .parseText("<?xml version=\"1.0\" encoding=\"GBK\"?>"+
                      "<operation_in>"+
                      "<a><![CDATA[<verify_code>sssss</verify_code>]]></a>"+
                      "<verify_code>150846587483588611884608</verify_code>"+
                      "<sysfunc_id>10500900</sysfunc_id>"+
                      "<process_code>BA_QueryBatchFileOperation</process_code>"+
                      "<accept_info>"+
                      "<accept_city>593</accept_city>"+
                      "<accept_org_id>3009108</accept_org_id>"+
                      "<accept_province>5910</accept_province>"+
                      "</accept_info>"+
                      "<request_source>201028</request_source>"+
                      "<request_time>20060612105502</request_time>"+
                      "<content>"+
                      "<operator_city>593</operator_city>"+
                      "<query_type>0</query_type>"+
                      "<accept_id>2561739</accept_id>"+
                      "</content>"+
                      "</operation_in>"            
              );
      // Sets the encoding declared by asXML, so the printed header names GBK.
      xDoc.setXMLEncoding("GBK");
      System.out.println(xDoc.asXML());
      
      Element el = xDoc.getRootElement();
      // Prints the literal string inside the CDATA section, tags included; the sibling verify_code
      // element is separate and is not read here.
      System.out.println(el.element("a").getTextTrim());
      
    }
    catch(Exception ex)
    { 
      // Any parse failure ends up here, so nothing is printed except the stack trace.
      ex.printStackTrace();
    }
  }
}
