/*
 * Three action callbacks, each given only an action id.
 */
package com.newland.business.event;

public interface Notify {
	
	public void doChangeAction(String action_id);
	public void doTimeOutAction(String action_id);
	public void doCreateAction(String action_id);
}
