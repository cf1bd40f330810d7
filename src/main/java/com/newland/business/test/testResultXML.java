/*
 * Builds a ResultXML by hand around a parsed XML string and marks it as successful XML data with
 * result code zero. It then walks each row element, printing the text of its aa child.
 */
package com.newland.business.test;

import com.newland.business.db.ResultXML;
import com.newland.business.db.XMLData;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;

public class testResultXML {
  public static void main(String[] args) {
    String sStr = "<content><row><aa>dddddd</aa></row></content>";
    Document doc = null;
    try {

      doc = DocumentHelper.parseText(sStr);
      ResultXML rx = new ResultXML();
      rx.xmldata = new XMLData(doc.getRootElement());
      rx.bXmldata = true;
      rx.rtFlag = true;
      rx.result_code = 0;
      rx.resetParentPointer();
      rx.setRowFlagInfo("row");

      while (!rx.isEof()) {
        ResultXML ri = rx.GetColumnsResultXML();
        System.out.println(ri.node("aa").getValue());
        rx.Next();

      }

    }

    catch (Exception ex) {
      // Parse errors and any failure inside the loop are printed here, not rethrown.
      ex.printStackTrace();
    }

    testResultXML test = new testResultXML();

  }

}
