/*
 * Base for receive-side converters that turn one ResultXML into another, sharing a single
 * class-level logger.
 */
package com.newland.business.db.Factory;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.ResultXML;

public abstract class RecDataOperatType {
	protected static SimpleLogger mLogger=SimpleLogger.getInitLogger(RecDataOperatType.class);
	/**
	 * Subclasses signal conversion failures with RecDataException.
	 */
	public abstract  ResultXML ConvertProtocol(ResultXML  recdata) throws RecDataException ;
	
}
