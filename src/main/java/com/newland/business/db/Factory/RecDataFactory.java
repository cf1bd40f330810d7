/*
 * Maps a numeric protocol code, given as a string, to a new receive-side converter. Factory only
 * delegates to FactoryAction, which parses the code and switches on the RecDefOperation constants.
 */
package com.newland.business.db.Factory;

import com.newland.business.db.recprotocol.DefaultXMLProto;
import com.newland.business.db.recprotocol.NlxXMLProto;
import com.newland.business.db.recprotocol.NotDealXMLProto;

public class RecDataFactory{
	public static RecDataOperatType Factory(String ServerName) throws RecDataException {
		return FactoryAction(ServerName);
	}

	private static RecDataOperatType FactoryAction(String ServerName) throws RecDataException {
		RecDataOperatType RecDataoperator = null;
		// Integer.parseInt throws an unchecked NumberFormatException for null or non-numeric
		// input, so such input never reaches the RecDataException below.
		int iProto = Integer.parseInt(ServerName);
		switch (iProto) {
		case RecDefOperation.DefaultXML:
			RecDataoperator = new DefaultXMLProto();
			break;
		case RecDefOperation.NotDealXML:
			RecDataoperator = new NotDealXMLProto();
			break;
		case RecDefOperation.NlxXML:
			RecDataoperator = new NlxXMLProto();
			break;
		default:
			// Any other parsed number, such as 0 or 4, ends up here.
			throw new RecDataException();
		}
		return RecDataoperator;
	}
}
