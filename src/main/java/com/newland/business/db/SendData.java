/*
 * Builds a request document rooted at operation_in for one service code, using NodeData's pointer
 * navigation. The constructor reads the service's BossServerConf entry for the process code,
 * request source, send and receive protocols and the two mapping IDs, and reads the CGI address
 * through HttpCgiConfig. A failed lookup is logged and leaves the remaining defaults. Callers run
 * Init to write the header and point at content, add their own nodes, then call End to return to
 * the root before sending.
 */
package com.newland.business.db;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ManageConf;
import com.newland.base.util.DateTime;
import com.newland.business.config.BossServerConf;
import com.newland.business.config.HttpCgiConfig;
import com.newland.business.jsf.Util;

import java.lang.reflect.Field;

import org.dom4j.Document;

/**
 * 请求数据：根节点为operation_in，按服务编码从BossServerConf取得处理编码、请求来源、CGI地址及收发协议
 */
public class SendData extends NodeData {

	public Document nlxDoc = null;
	/**
	 * CGI地址
	 */
	public String httpCgiServer = "";
	/**
	 * 发送协议
	 */
	public String sendFactory = "1";
	/**
	 * 接收协议
	 */
	public String recFactory = "1";
	public String SendNlxID = "";
	public String recNlxID = "";

	private String serverCode = "";
	private String sysfunc_id = "";
	private String process_code = "";
	private String request_source = "";
	private String vertifyCode = "";

	public SendData(String serverCode) {
		this(serverCode, "");
	}

	public SendData(String serverCode, String sysfuncId) {
		super("operation_in");
		this.serverCode = serverCode;
		this.sysfunc_id = sysfuncId;
		try {
			// 扩充信息：1 PROCESS_CODE,2 REQUEST_SOURCE,3 HTTP_ID,5 SEND_FACTORY_ID,6 REC_FACTORY_ID
			ConfItem item = ManageConf.getConfObj(BossServerConf.class.getName()).getParamValue(serverCode);
			String[] aItem = (String[]) item.aObj;
			this.process_code = aItem[1];
			this.request_source = aItem[2];
			this.sendFactory = aItem[5];
			this.recFactory = aItem[6];
			this.recNlxID = item.sPARAM_VALUE;
			this.SendNlxID = item.sPARAM_VALUE1;
			this.httpCgiServer = ManageConf.getConfObj(HttpCgiConfig.class.getName()).getParamValue(aItem[3]).sPARAM_VALUE;
		} catch (Exception ex) {
			mLogger.error("服务编码:" + serverCode + ",读取服务配置失败:" + ex.toString());
		}
	}

	/**
	 * 写入请求头，父节点指向content
	 */
	public void Init() {
		try {
			// Any failure to read the OperLoginBean binding, or a null value, leaves vertifyCode
			// as "". SendDataTest expects "" when running outside a session.
			vertifyCode = (String) Util.getBindingValue("OperLoginBean", "vertifyCode");
		} catch (Exception ex) {
			vertifyCode = "";
		}
		if (vertifyCode == null) {
			vertifyCode = "";
		}
		// The order matters. setParentPointer on accept_info places the next three nodes inside
		// it, and only the next resetParentPointer brings writing back to the root.
		resetParentPointer();
		node("verify_code").setNull(vertifyCode);
		node("sysfunc_id").setNull(sysfunc_id);
		node("process_code").setNull(process_code);
		node("accept_info").setParentPointer();
		node("accept_city").setNull("591");
		node("accept_org_id").setNull("1000000");
		node("accept_province").setNull("5910");
		resetParentPointer();
		node("request_source").setNull(request_source);
		node("request_time").setNull(DateTime.format("yyyyMMddHHmmss", DateTime.getDate()));
		// The parent is left at content, so the caller's node(...).setValue calls land inside
		// content.
		node("content").setParentPointer();
	}

	/**
	 * 结束，指针回到根节点
	 */
	public void End() {
		resetParentPointer();
	}

	public Document getDoc() {
		return getDocument();
	}

	/**
	 * 将bean的字段值写为当前父节点下的同名节点，空值不生成节点
	 * @param bean
	 * @param sExclude 不处理的字段，以;分隔
	 * @param sRename 字段:节点 对，以;分隔，如 sclass:class
	 */
	public void ConvertBeanToNode(Object bean, String sExclude, String sRename) {
		for (Field f : XMLData.beanFields(bean, sExclude)) {
			Object value;
			try {
				value = f.get(bean);
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			}
			// null becomes "". SendDataTest shows that a blank value such as " " produces no node.
			node(XMLData.nodeName(f, sRename)).setValue(value == null ? "" : value.toString());
		}
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getSysfunc_id() {
		return sysfunc_id;
	}

	public String getProcess_code() {
		return process_code;
	}

	public String getRequest_source() {
		return request_source;
	}

	public String getVertifyCode() {
		return vertifyCode;
	}
}
