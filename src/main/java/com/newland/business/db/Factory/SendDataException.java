/*
 * Checked exception for send-side protocol conversion; the no-argument form carries a fixed
 * message.
 */
package com.newland.business.db.Factory;

public class SendDataException extends Exception {
	public SendDataException() {
		super("Not Such Operat");
	}

	public SendDataException(String sExceptInfo) {
		super(sExceptInfo);
	}
}
