/*
 * Passes the result through untouched, doing no parsing or conversion of the reply.
 */
package com.newland.business.db.recprotocol;

import com.newland.business.db.Factory.RecDataException;
import com.newland.business.db.Factory.RecDataOperatType;
import com.newland.business.db.ResultXML;

public class NotDealXMLProto extends RecDataOperatType{

	public NotDealXMLProto(){
		super();
	}
	
	/**
	 * rtData and every other field stay exactly as received.
	 */
	@Override
	public ResultXML ConvertProtocol(ResultXML rx) throws RecDataException {
		//不处理，直接返回
		return rx;
	}

}
