/*
 * Codes accepted by RecDataFactory, each choosing one receive-side converter.
 */
package com.newland.business.db.Factory;

public class RecDefOperation
{
	public static final int DefaultXML = 1; // 默认模式，只需接收返回码即可

	public static final int NotDealXML = 2; // 不解析数据，直接返回

	public static final int NlxXML = 3; // 根据NLX协议文件将接受的xml转为另一个xml
}
