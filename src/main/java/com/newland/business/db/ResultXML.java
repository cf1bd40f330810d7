/*
 * Wraps the outcome of one service call: status fields that the caller fills in and, when there is
 * a reply, an XMLData holding the reply tree. Reading works in two modes, and both share the
 * XMLData pointers. In row mode the children of parentPointer whose name matches rowFlag are
 * walked with the private index iRow. In node mode, node moves elemPointer down by child name and
 * getValue moves it back to parentPointer. Calls that change the parent or the row flag reset iRow
 * to 0, so a row loop should come after them. Name matching ignores case throughout, through
 * XMLData.children.
 */
package com.newland.business.db;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 服务调用结果：返回码、描述信息及返回数据(按记录行读取，或按节点定位)
 */
public class ResultXML {
	public boolean rtFlag = false;
	public int result_code = 0;
	public String result_itemcode = "";
	public String result_desc = "";
	public String result_detail = "";
	public String result_dealinfo = "";
	public String result_desc_forJs = "";
	/**
	 * 返回的原始报文
	 */
	public String rtData = "";
	public boolean bParsePool = false;
	public String rtCallBsspTime = "";
	public String rtXmlCreate = "";
	public String rtXmlParse = "";
	public String recNlxID = "";
	public String rtDebugInfo = "";
	public String call_serverCode = "";
	public String accept_id = "";
	public String response_time = "";
	public String rtCheck_result = "";
	/**
	 * 信息和警告，每项为 {msg_flag, message}
	 */
	public Vector<String[]> oMessage = new Vector<>();
	public boolean bShowMessage = false;
	public boolean bRetfragment = false;
	public String sRetfragment_code = "";
	public String sRetfragment_file = "";
	public XMLData xmldata = null;
	public boolean bXmldata = false;
	public Document nlxDoc = null;

	/**
	 * 当前记录行
	 */
	private int iRow = 0;

	public ResultXML() {
	}

	/**
	 * The row list is rebuilt on every call from parentPointer and rowFlag. With no xmldata,
	 * children(null, "") gives an empty list, so getCount is 0 and isEof is true.
	 */
	private List<Element> rows() {
		return XMLData.children(xmldata == null ? null : xmldata.parentPointer, xmldata == null ? "" : xmldata.rowFlag);
	}

	/**
	 * 当前记录行，已到末尾时为null
	 */
	private Element currentRow() {
		List<Element> list = rows();
		// Once Next has passed the last row this gives null. children treats null as having no
		// children, so column reads return null instead of throwing.
		return iRow < list.size() ? list.get(iRow) : null;
	}

	public void setRowFlagInfo(String sRowFlag) {
		if (xmldata != null) {
			xmldata.setRowFlagInfo(sRowFlag);
		}
		// The row list depends on the flag, so reading starts again from the first row; the index
		// is reset even when there is no xmldata.
		iRow = 0;
	}

	/**
	 * 父节点下的记录行数
	 */
	public int getCount() {
		return rows().size();
	}

	public void First() {
		iRow = 0;
	}

	public boolean isEof() {
		// The count is read again on each call, so changing the parent in the middle of a loop
		// changes where it ends.
		return iRow >= getCount();
	}

	public void Next() {
		// There is no bound check here; isEof is the only guard.
		iRow++;
	}

	/**
	 * 当前记录行中某列的值，无此列时返回null
	 */
	public String getColumnsValue(String sColumn) {
		// Only the first matching column is read, and the name ignores case: with
		// <row><aa>a1</aa></row> current, getColumnsValue("AA") gives "a1".
		List<Element> list = XMLData.children(currentRow(), sColumn);
		return list.isEmpty() ? null : list.get(0).getText();
	}

	/**
	 * 当前记录行作为一个结果
	 */
	public ResultXML GetColumnsResultXML() {
		// The returned result's root, pointer and parent are all the current row, so its
		// node/getValue calls do not move this object's pointers. Past the last row, an empty
		// result with rtFlag false comes back, whose getValue gives "".
		ResultXML rx = new ResultXML();
		Element row = currentRow();
		if (row != null) {
			rx.xmldata = new XMLData(row);
			rx.bXmldata = true;
			rx.rtFlag = true;
		}
		return rx;
	}

	/**
	 * 当前指针定位到其名为nodeName的第一个子节点
	 */
	public ResultXML node(String nodeName) {
		return node(nodeName, 0);
	}

	/**
	 * 当前指针定位到其名为nodeName的第iPosi个子节点，不存在时指针为空
	 */
	public ResultXML node(String nodeName, int iPosi) {
		if (xmldata != null) {
			List<Element> list = XMLData.children(xmldata.elemPointer, nodeName);
			// A missing name or an out-of-range iPosi sets elemPointer to null. Later node calls
			// then find nothing, and getValue returns "" and restores the parent.
			xmldata.elemPointer = iPosi >= 0 && iPosi < list.size() ? list.get(iPosi) : null;
		}
		return this;
	}

	/**
	 * 将当前指针指向的节点设为父节点
	 */
	public ResultXML setParentPointer() {
		// After a failed node lookup the pointer is null, so the parent and iRow stay as they
		// were.
		if (xmldata != null && xmldata.elemPointer != null) {
			xmldata.parentPointer = xmldata.elemPointer;
			iRow = 0;
		}
		return this;
	}

	/**
	 * 重置父节点和当前指针为根节点
	 */
	public ResultXML resetParentPointer() {
		if (xmldata != null) {
			// Parent and pointer both go back to the root, which undoes any earlier
			// setParentPointer or failed lookup.
			xmldata.parentPointer = xmldata.rootElement;
			xmldata.elemPointer = xmldata.rootElement;
		}
		iRow = 0;
		return this;
	}

	/**
	 * 重置到根节点后，将其名为nodeName的子节点设为父节点
	 */
	public ResultXML resetParentPointer(String nodeName) {
		// If nodeName is absent, node leaves elemPointer null, setParentPointer does nothing, and
		// the parent stays at the root.
		return resetParentPointer().node(nodeName).setParentPointer();
	}

	public ResultXML resetParent() {
		return resetParentPointer();
	}

	/**
	 * 当前指针下名为nodeName的子节点个数
	 */
	public int getNodeCurrCount(String nodeName) {
		return xmldata == null ? 0 : XMLData.children(xmldata.elemPointer, nodeName).size();
	}

	public String getAttribute(String sAttrib) {
		String ret = null;
		if (xmldata != null && xmldata.elemPointer != null) {
			ret = xmldata.elemPointer.attributeValue(sAttrib);
		}
		// A missing attribute or a null pointer both give "" rather than null.
		return ret == null ? "" : ret;
	}

	/**
	 * 当前节点的内容，取值后指针回到父节点
	 */
	public String getValue() {
		if (xmldata == null) {
			return "";
		}
		String ret = xmldata.elemPointer == null ? "" : xmldata.elemPointer.getText();
		// Moving the pointer back to the parent lets node(a).getValue() then node(b).getValue()
		// read sibling nodes without navigating again.
		xmldata.elemPointer = xmldata.parentPointer;
		return ret;
	}

	/**
	 * 将当前记录行(无记录行时为当前节点)的子节点值写入bean的同名字段
	 * @param bean
	 * @param sExclude 不处理的字段，以;分隔
	 * @param sRename 字段:节点 对，以;分隔，如 sclass:class
	 */
	public void ConvertNodeToBean(Object bean, String sExclude, String sRename) {
		// The current row comes first; elemPointer is used only when no row exists at iRow, for
		// example when no children match rowFlag.
		Element el = currentRow();
		if (el == null && xmldata != null) {
			el = xmldata.elemPointer;
		}
		if (el == null) {
			return;
		}
		for (Field f : XMLData.beanFields(bean, sExclude)) {
			List<Element> list = XMLData.children(el, XMLData.nodeName(f, sRename));
			// Only String fields are set. Fields of other types, and fields with no matching node,
			// keep their values. Matching ignores case, so field Dict_Type is filled from
			// <Dict_Type> or <dict_type>.
			if (!list.isEmpty() && f.getType() == String.class) {
				try {
					f.set(bean, list.get(0).getText());
				} catch (IllegalAccessException ex) {
					throw new RuntimeException(ex);
				}
			}
		}
	}
}
