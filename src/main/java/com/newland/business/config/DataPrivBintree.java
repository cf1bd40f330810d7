package com.newland.business.config;

/**
 * class Name:DataPrivBintree
 * class description: 二叉树的结构类
 * Package:com.newland.business.config
 */

public class DataPrivBintree
{

	/**
	 * Public fields start as empty strings and null, and callers set them directly.
	 */
	public String sKey= "";  //二叉树上节点的关键字
	public String sValue = ""; //二叉树存储的数据
	public Object obj = null;  //二叉树存储对象
	
	public DataPrivBintree ()
	{

	}
}
