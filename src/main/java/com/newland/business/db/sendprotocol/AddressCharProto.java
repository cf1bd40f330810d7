package com.newland.business.db.sendprotocol;

import com.newland.business.db.Factory.SendDataException;
import com.newland.business.db.Factory.SendDataOperatType;
import com.newland.business.db.SendData;

import java.util.Iterator;

import org.dom4j.Attribute;

public class AddressCharProto extends SendDataOperatType {

  public String ConvertProtocol(SendData sData) throws SendDataException {
    String rt = "";
    Iterator it = sData.getDoc().getRootElement().attributeIterator();
    Attribute el = null;
    // Join the root element's attributes as name=value pairs separated by '&'
    while (it.hasNext()) {
      el = (Attribute) it.next();
      rt += el.getName().trim() + "=" +
          el.getText().trim() + "&";
    }
    // Drops the trailing '&'; for a="1" b="2" this gives "a=1&b=2". With no attributes rt stays empty.
    if (rt.length() > 0) rt = rt.substring(0, rt.length() - 1);
    return rt;

  }

}
