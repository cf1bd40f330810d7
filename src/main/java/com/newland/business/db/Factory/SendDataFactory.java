/*
 * Turns a numeric protocol code, given as a string, into a new send-side converter chosen from the
 * SendDefOperation constants.
 */
package com.newland.business.db.Factory;

import com.newland.business.db.sendprotocol.AddressCharProto;
import com.newland.business.db.sendprotocol.DefaultXMLProto;
import com.newland.business.db.sendprotocol.NlxXMLProto;

public class SendDataFactory {
	public static SendDataOperatType Factory(String SeverName) throws SendDataException {
		return FactoryAction(SeverName);
	}

	private static SendDataOperatType FactoryAction(String ServerName) throws SendDataException {
		// A non-numeric or null code throws NumberFormatException here rather than
		// SendDataException.
		int iProto = Integer.parseInt(ServerName);
		switch (iProto) {
		case SendDefOperation.DATAFORMAT_XMLDOC:
			return new DefaultXMLProto();
		case SendDefOperation.DATAFORMAT_ADDRESSCHAR:
			return new AddressCharProto();
		case SendDefOperation.NlxXML:
			return new NlxXMLProto();
		default:
			break;
		}
		// Reached only when no case returned, for example with the code "4".
		throw new SendDataException();
	}
}
