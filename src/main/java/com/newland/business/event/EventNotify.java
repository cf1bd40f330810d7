/*
 * Callback contract for request-source events; CallService.Call looks up an implementation per
 * request source and calls doAfterCallServiceEvent with the finished result.
 */
package com.newland.business.event;

import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;

public interface EventNotify {
	
	//* 在请求业务侧前事件回调函数
	public void doAdd(String usercode);
	
	//*在请求企侧前事件回调函数
	public void doAdd(String usercode,String sSessionID,String attachID);
	
	//* 在请求业务侧后事件回调函数
	public void doAfterCallServiceEvent(String vertifyCode,SendData sData,ResultXML rx);
	
}
