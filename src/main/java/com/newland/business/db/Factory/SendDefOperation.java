/*
 * Codes accepted by SendDataFactory, each choosing one send-side converter.
 */
package com.newland.business.db.Factory;

public class SendDefOperation {
	public static final int DATAFORMAT_XMLDOC = 1; // 默认模式，发送标准XML格式已经解析成Document格式

	public static final int DATAFORMAT_ADDRESSCHAR = 2; // 地址空间方式，将有值的值放置到对应位置

	public static final int NlxXML = 3; // 根据NLX协议文件将XML转为另一个模式,然后发送

}
