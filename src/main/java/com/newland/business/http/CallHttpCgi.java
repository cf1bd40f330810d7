/*
 * Sends one body to one CGI address through the base ExternService caller and copies its Result
 * into a ResultXML. The address and content are set by the constructor or the setters before
 * CallService runs, and the method reads them without changing them. A blank address returns an
 * error result without any network call. Reply bytes become rtData; a blank reply is an error, and
 * a reply longer than the configured pool size sets bParsePool.
 */
package com.newland.business.http;

import com.newland.base.error.ErrorStruct;
import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.Result;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.ResultXML;
import com.newland.business.error.BusinessErrorInfo;

public class CallHttpCgi {

	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(CallHttpCgi.class);

	/**
	 * cgi地址
	 */
	private String httpAddress = "";
	/**
	 * 发送的内容 
	 */
	private String sendContent = "";
	
	public CallHttpCgi() {
	}

	public CallHttpCgi(String address,String content) {
		this.httpAddress = address;
		this.sendContent = content;
	}

	public ResultXML CallService(){
		ResultXML rx = new ResultXML();
		com.newland.base.ExternService.CallService cs = new com.newland.base.ExternService.CallService();
		Result rs = null;

		//校验cgi地址是否为空
		if(this.httpAddress.trim().equals("")){
			ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,
					BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,
					BusinessErrorInfo.MSSAGEERROR_CODE_0007);
			
			rx.result_code = es.iRetType;
			rx.result_itemcode = es.sRetCode;
			rx.result_desc = es.sRetUserInfo;
			rx.result_detail=es.sRetDetailInfo;
			rx.result_dealinfo=es.sRetDealInfo;
			rx.rtFlag = false;
			return rx;
		}
		
		// There is no catch, so exceptions from callExternService reach the caller; finally only
		// drops the local references.
		try{
			rs = cs.callExternService(this.httpAddress,this.sendContent);//指定访求的cgi和提交内容
			rx.result_code = rs.result_code;
			rx.result_itemcode = String.valueOf(rs.result_codeitem);
			rx.result_desc = rs.result_desc;
			rx.result_detail=rs.result_detail;
			rx.result_dealinfo=rs.result_dealinfo;

			//处理返回内容
			if((rs.aObject != null) && (rs.aObject[0] != null)){ 
				// Bytes are decoded with the platform default charset.
				rx.rtData = new String((byte[])rs.aObject[0]);//cgi返回的数据存在此处
				// A whitespace-only reply is treated as empty and replaces the copied codes with
				// connect error 0010.
				if((rx.rtData == null) || ("".equals(rx.rtData.trim()))){
					rx.rtFlag = false;
					ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,
							BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,
							BusinessErrorInfo.MSSAGEERROR_CODE_0010);
					rx.result_code = es.iRetType;
					rx.result_itemcode = es.sRetCode;
					rx.result_desc = es.sRetUserInfo;
					rx.result_detail = es.sRetDetailInfo;
					rx.result_dealinfo = es.sRetDealInfo;
				}else{
					rx.rtFlag=true;
					// The two checks together admit only a positive limit. For example, a limit of
					// 1000 and a 1500-byte reply set bParsePool, a 1000-byte reply does not, and a
					// limit of 0 or below never sets it.
					if(BossSysConf.getXMLSizeForPool()!=0 && BossSysConf.getXMLSizeForPool() >= 0 )
						if((((byte[])rs.aObject[0]).length)  > BossSysConf.getXMLSizeForPool() )
							rx.bParsePool = true;
				}
			}
		}finally{
			rs=null;
			cs=null;
		}
		
		
		return rx;
	}

	public void setHttpAddress(String httpAddress) {
		this.httpAddress = httpAddress;
	}

	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}

	public String getHttpAddress() {
		return httpAddress;
	}

	public String getSendContent() {
		return sendContent;
	}
}
