/*
 * Serializes the request's whole dom4j document, declaration and root included, as the outgoing
 * text without any mapping.
 */
package com.newland.business.db.sendprotocol;

import com.newland.business.db.Factory.SendDataException;
import com.newland.business.db.Factory.SendDataOperatType;
import com.newland.business.db.SendData;

public class DefaultXMLProto extends SendDataOperatType {

  public String ConvertProtocol(SendData sData) throws SendDataException {
    return sData.getDoc().asXML();
  }
}
