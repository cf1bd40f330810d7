package com.newland.business.event;

/**
 * Callbacks that receive an action id when it is created, changed or times out.
 */
public interface Notify {
	
	public void doChangeAction(String acton_id);
	public void doTimeOutAction(String aciont_id);
	public void doCreateAction(String acton_id);
}
