/*
 * Checked exception for receive-side protocol conversion; the no-argument form carries a fixed
 * message.
 */
package com.newland.business.db.Factory;

public class RecDataException extends Exception {
	public RecDataException() {
		super("Not Such Operat");
	}

	public RecDataException(String sExceptInfo) {
		super(sExceptInfo);
	}
}
