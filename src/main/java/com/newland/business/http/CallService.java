/*
 * Drives one backend request end to end. It logs the start in BSSP, turns SendData into wire
 * content with the factory chosen by sendFactory, and posts it through CallHttpCgi. It then parses
 * the reply with the factory chosen by recFactory and rewrites any failure as a message XML.
 * Configured session-timeout codes clear the login verify code. Finally it notifies the request
 * source's EventNotify and logs the end. Optional hooks time the HTTP call (service type 0) and
 * the reply conversion (type 1).
 */
package com.newland.business.http;

import business.jsf.model.OperBaseBean;

import com.newland.base.error.ErrorStruct;
import com.newland.base.hook.AbstractHook;
import com.newland.base.hook.IHook;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.DateTime;
import com.newland.base.util.ESCString;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.Factory.RecDataException;
import com.newland.business.db.Factory.RecDataFactory;
import com.newland.business.db.Factory.SendDataException;
import com.newland.business.db.Factory.SendDataFactory;
import com.newland.business.db.NodeData;
import com.newland.business.db.ResultXML;
import com.newland.business.db.SendData;
import com.newland.business.error.BusinessErrorInfo;
import com.newland.business.event.EventNotify;
import com.newland.business.jsf.Util;
import com.newland.business.tools.BSSPLoggerWriterProxy;

public class CallService {

	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(CallService.class);
	
	public static CallService getNewInstance(){
		return new CallService();
	}
	
	/**
	 * Returns a ResultXML whose rtFlag is true only when both conversions succeed and result_code
	 * is 0.
	 */
	public ResultXML Call(SendData sData){
		ResultXML rx = new ResultXML();
		String sendContent = "";
		
		String log_platform = "1";
		try {
			// Operator and city come from the operator environment bound to the verify code. If
			// that lookup throws, the start is logged with operator "0" and city "590".
			String operator_id = OperBaseBean.getOperEnvByVerifyCode(sData.getVertifyCode()).getOperId();
			String accept_city = OperBaseBean.getOperEnvByVerifyCode(sData.getVertifyCode()).getHomeCityId();
			BSSPLoggerWriterProxy.recordReqBsspBegin(operator_id, sData.getRequest_source(), accept_city, "", sData.getSysfunc_id(),  sData.getProcess_code()); 
		} catch(Exception ex) {
			BSSPLoggerWriterProxy.recordReqBsspBegin("0",  sData.getRequest_source(), "590", "", sData.getSysfunc_id(), sData.getProcess_code());
		}
		
		try{
			try { 
				// A failure to build the request returns at once with error 0005. Its result_desc
				// is already converted to XML, and the end record uses platform "0".
				sendContent = SendDataFactory.Factory(sData.sendFactory).ConvertProtocol(sData);
			} catch(SendDataException se) {
				rx.rtFlag = false;
				ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,
						BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,
						BusinessErrorInfo.MSSAGEERROR_CODE_0005);
				rx.result_code = es.iRetType;
				rx.result_itemcode = es.sRetCode;
				rx.result_desc = es.sRetUserInfo;
				rx.result_detail = es.sRetDetailInfo + ";" + "详细信息" + se.getMessage();
				rx.result_dealinfo = es.sRetDealInfo;
				mLogger.error(rx.result_detail);
				
				// rtFlag was set false just above, so this branch always runs.
				if(!rx.rtFlag){	
					rx.result_desc = ConvertToXML(String.valueOf(rx.result_code),
							rx.result_itemcode,
							rx.result_desc,
							rx.result_detail,
							rx.result_dealinfo,
							"");
					
					rx.result_desc_forJs = ESCString.getESCforJavaScript(rx.result_desc);
				}
				BSSPLoggerWriterProxy.recordDealDetail(BSSPLoggerWriterProxy.WARNING_LEVEL, "1", CallService.class.getName(), rx.result_detail);
				BSSPLoggerWriterProxy.recordResBsspEnd("2", String.valueOf(rx.result_itemcode), "0");
				return rx;
			}

			CallHttpCgi callCgi = new CallHttpCgi(sData.httpCgiServer,sendContent);

			IHook iBsspHook = null;
			long lHookBeginTime = 0l;
			// The BSSP hook is fetched by the service name for this process code with type 0. Its
			// timer starts before the CGI call.
			if(AbstractHook.doHook()) {
				iBsspHook = AbstractHook.getHook(AbstractHook.getServiceName(sData.getProcess_code(),0));
				lHookBeginTime = System.currentTimeMillis(); 
			}

			long lTime = System.currentTimeMillis();

			rx = callCgi.CallService();

			// A marker found anywhere except position 0 switches the end record's platform flag
			// from "1" to "0".
			if(rx.rtData.indexOf("<log_platform>1</log_platform>")>0)
				log_platform = "0";
			
			// Measured in milliseconds around the CGI call only, before reply parsing.
			rx.rtCallBsspTime = String.valueOf(System.currentTimeMillis() - lTime);
			
			String[] aBsspData = null;
			if(AbstractHook.doHook() && iBsspHook != null) {
				long lHookEndTime = System.currentTimeMillis();
				// Slot 2 holds the HTTP call duration. Slot 4 is filled only after reply
				// conversion, so the hook can see the parsed accept_id and response_time.
				aBsspData = new String[5];
				aBsspData[3] = DateTime.format("yyyy/MM/dd HH:mm:ss.SSS",DateTime.getDate());
				aBsspData[0] = sData.getProcess_code();
				aBsspData[1] = String.valueOf(0);
				aBsspData[2] = String.valueOf(lHookEndTime-lHookBeginTime);
			}
			// Logged in seconds; for example, 1234 ms prints 1.234s.
			mLogger.warn("process_code:" + sData.getProcess_code() + "，Call Time:" + String.valueOf((System.currentTimeMillis()-lTime)/1000.0) + "s"); 
			rx.recNlxID = sData.recNlxID;
			rx.rtDebugInfo = "0";
			rx.call_serverCode = sData.getServerCode().trim();
			
			IHook iHook = null;
			if(AbstractHook.doHook()) {
				iHook = AbstractHook.getHook(AbstractHook.getServiceName(sData.getProcess_code(),1));
				// The shared begin time is reset here, so the type 1 hook measures only reply
				// conversion.
				lHookBeginTime = System.currentTimeMillis(); 
			}
			
			try {
				// A parse failure is not fatal. It records error 0006, and the hooks, failure
				// handling and end logging still run.
				rx = RecDataFactory.Factory(sData.recFactory).ConvertProtocol(rx);
			}catch(RecDataException re){
				rx.rtFlag = false;
				ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,
						BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,
						BusinessErrorInfo.MSSAGEERROR_CODE_0006);
				rx.result_code = es.iRetType;
				rx.result_itemcode = es.sRetCode;
				rx.result_desc = es.sRetUserInfo;
				rx.result_detail = es.sRetDetailInfo + ";" + "详细信息" + re.getMessage();
				rx.result_dealinfo = es.sRetDealInfo;
				mLogger.error(rx.result_detail);
				BSSPLoggerWriterProxy.recordDealDetail(BSSPLoggerWriterProxy.WARNING_LEVEL, "2", CallService.class.getName(), rx.result_detail);
			}
			
			if(AbstractHook.doHook() && iHook != null) {
				long lHookEndTime = System.currentTimeMillis();
				String[] aData = new String[5];
				aData[0] = sData.getProcess_code();
				aData[1] = String.valueOf(1);
				aData[2] = String.valueOf(lHookEndTime-lHookBeginTime);
				// Unlike the BSSP hook's timestamp, this one has no milliseconds.
				aData[3] = DateTime.format("yyyy/MM/dd HH:mm:ss",DateTime.getDate());
				aData[4] = "";
				iHook.doSomething(aData);
			}
			// Fired after conversion so slot 4 holds accept_id and response_time, e.g. "A1:20".
			if(AbstractHook.doHook() && iBsspHook != null && aBsspData != null) {
				aBsspData[4] = rx.accept_id + ":" + rx.response_time;
				iBsspHook.doSomething(aBsspData);
				iBsspHook = null;
			}
			
		}finally{
			sendContent = null;
		}
		
		// A reply that parsed but carries a non-zero result_code is downgraded, so every non-zero
		// code takes the failure path below.
		if(rx.rtFlag && rx.result_code != 0) {
			rx.rtFlag = false;
		}
		
		// On failure result_desc is replaced by the message XML, and a JavaScript-escaped copy is
		// kept for pages.
		if(!rx.rtFlag){
			rx.result_desc = ConvertToXML(String.valueOf(rx.result_code),
					rx.result_itemcode,
					rx.result_desc,
					rx.result_detail,
					rx.result_dealinfo,
					rx.rtCheck_result);
			rx.result_desc_forJs = ESCString.getESCforJavaScript(rx.result_desc);
			/**
			 * 返回码为配置的session超时码时，清除登录校验码
			 */
			try{
				// Each configured row is a pair of result type and item code. A match on both
				// clears OperLoginBean's vertifyCode binding. Errors here are only logged and
				// never change the result.
				String[][] aBackSessionTimeCode = BossSysConf.getBackSessionTimeOutCode();
				for(int i=0;i<aBackSessionTimeCode.length;i++){
					if(aBackSessionTimeCode[i][0].equals(String.valueOf(rx.result_code)) && aBackSessionTimeCode[i][1].equals(rx.result_itemcode) )
						Util.setBindingValue("OperLoginBean", "vertifyCode", null);
				}
			}catch(Exception ex){
				mLogger.error("设置Session信息异常,详细:" + ex.toString());
				BSSPLoggerWriterProxy.recordDealDetail(BSSPLoggerWriterProxy.WARNING_LEVEL, "2", CallService.class.getName(),"设置Session信息异常,详细:" + ex.toString());
			}
		}
		
		//添加统一在BSSP后置处理的服务
		EventNotify event=(EventNotify) BossSysConf.getReqEventSource(sData.getRequest_source());
		if(event!=null && rx!=null)
			event.doAfterCallServiceEvent(sData.getVertifyCode(), sData, rx);
		
		// A success logs result_code. A failure logs the item code and also writes result_detail
		// as a warning.
		if(rx.result_code == 0)
			BSSPLoggerWriterProxy.recordResBsspEnd("2", String.valueOf(rx.result_code), log_platform);
		else {
			BSSPLoggerWriterProxy.recordDealDetail(BSSPLoggerWriterProxy.WARNING_LEVEL, "1", CallService.class.getName(), rx.result_detail);
			BSSPLoggerWriterProxy.recordResBsspEnd("2", String.valueOf(rx.result_itemcode), log_platform);
		}
		
		return rx;
	}
	/**
	 * Builds a message element with msg_type, msg_code and msg_content. Type "2" puts check_result
	 * in the content; any other type is parsed as an int into an ErrorStruct, so a non-numeric
	 * type throws NumberFormatException. Call always passes String.valueOf of an int.
	 */
	private String ConvertToXML(String type,
			String code,
			String desc,
			String sDetailInfo,
			String sDealInfo,
			String check_result){

		if(type == null) type = "";
		if(code == null) code = "";
		if(desc == null) desc = "";
		if(check_result == null) check_result = "";

		String ret = "";
		NodeData nd = new NodeData("message");
		nd.node("msg_type").setNull(type);
		nd.node("msg_code").setNull(code);

		if("2".equals(type.trim()))//校验返回XML结构
			nd.node("msg_content").setNull(check_result);
		else{
			//构建错误对象
			ErrorStruct es = new ErrorStruct(Integer.parseInt(type),code,
					desc,sDetailInfo,sDealInfo);
			nd.node("msg_content").setNull(es.getConvertErrorStruct());
		}
		ret = nd.getDocument().asXML();
		// Removes only the first newline of the serialized document.
		ret = ret.replaceFirst("\n","");

		return ret;
	}
}
