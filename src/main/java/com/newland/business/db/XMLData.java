/*
 * Holds one XML element tree with three pointers (root, current element and parent), plus the
 * element name that marks record rows, all read and moved by ResultXML. Its static helpers are
 * shared by ResultXML and SendData: child lookup that ignores case, and reflection over bean
 * fields with an exclusion list and a rename list.
 */
package com.newland.business.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 返回数据：一个XML节点，以及当前指针、父节点指针和记录行节点名
 */
public class XMLData {

	/**
	 * 根节点
	 */
	Element rootElement = null;
	/**
	 * 指针，当前处理节点
	 */
	Element elemPointer = null;
	/**
	 * 指针，当前操作所针对的父节点
	 */
	Element parentPointer = null;
	/**
	 * 记录行节点名称
	 */
	String rowFlag = "row";

	public XMLData(Element element) {
		this.rootElement = element;
		this.elemPointer = element;
		this.parentPointer = element;
	}

	public XMLData(String sXml) {
		try {
			// A parse failure is rethrown as an unchecked exception that carries only the message.
			this.rootElement = DocumentHelper.parseText(sXml).getRootElement();
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		this.elemPointer = this.rootElement;
		this.parentPointer = this.rootElement;
	}

	/**
	 * 设置记录行节点名称
	 */
	public void setRowFlagInfo(String sRowFlag) {
		this.rowFlag = sRowFlag;
	}

	/**
	 * 根节点的XML文本(不含XML声明)
	 */
	public String getDocXML() {
		return this.rootElement.asXML();
	}

	/**
	 * 名称(忽略大小写)相同的子节点
	 */
	static List<Element> children(Element el, String sName) {
		List<Element> list = new ArrayList<>();
		if (el != null) {
			for (Object o : el.elements()) {
				// sName is trimmed but element names are not. A null sName throws
				// NullPointerException when el has children.
				if (((Element) o).getName().equalsIgnoreCase(sName.trim())) {
					list.add((Element) o);
				}
			}
		}
		return list;
	}

	/**
	 * bean及其父类中声明的非静态字段，不含sExclude(以;分隔)列出的字段
	 */
	static List<Field> beanFields(Object bean, String sExclude) {
		List<Field> list = new ArrayList<>();
		// Wrapping the list in ';' on both sides makes the search match whole names only:
		// "dict_Name" excludes the field dict_Name and not dict_Name2, and the comparison is
		// case-sensitive.
		String sList = ";" + (sExclude == null ? "" : sExclude) + ";";
		// Superclasses are walked up to Object, so inherited fields are included, with the
		// subclass's own fields listed first.
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && sList.indexOf(";" + f.getName() + ";") < 0) {
					// Access checks are turned off so that private bean fields can be read and
					// written.
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	/**
	 * 字段对应的节点名，sRename 为 字段:节点 对，以;分隔
	 */
	static String nodeName(Field f, String sRename) {
		if (sRename != null) {
			// For example, "sclass:class" maps field sclass to node class. Pieces without exactly
			// one colon are skipped, the first matching pair wins, and field names are compared
			// with case.
			for (String sPair : sRename.split(";")) {
				String[] aPair = sPair.split(":");
				if (aPair.length == 2 && aPair[0].trim().equals(f.getName())) {
					return aPair[1].trim();
				}
			}
		}
		return f.getName();
	}
}
