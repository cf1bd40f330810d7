/*
 * Base for send-side converters that render SendData as a String, sharing a single class-level
 * logger.
 */
package com.newland.business.db.Factory;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.db.SendData;

public abstract class SendDataOperatType {
	protected static SimpleLogger mLogger=SimpleLogger
			.getInitLogger(SendDataOperatType.class);
	public abstract  String ConvertProtocol(SendData sendata) throws SendDataException;
}
