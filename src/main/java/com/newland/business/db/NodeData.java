/*
 * Builds an XML document with dom4j and edits it through two cursors: elemPointer, the node being
 * worked on, and parentPointer, the base that writes return to. Callers move elemPointer down with
 * node(...), which either picks an existing child or appends a new one. setValue, setValueForCDATA
 * and setNull then write the node and return elemPointer to parentPointer, so repeated
 * node(name).setValue(v) calls build siblings under the base. setParentPointer moves the base down
 * to the current node, and resetParentPointer returns both cursors to the root. Whether names are
 * lowercased follows the configured flag read at construction.
 */
package com.newland.business.db;

import com.newland.base.logger.SimpleLogger;
import com.newland.business.config.BossSysConf;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 节点数据结构一般由 字符串构成的树型结构
 *
 */


public class NodeData {
	
	/**
	 * 日志相关
	 */
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(NodeData.class);

	/**
	 * 根节点名称
	 */
	private String rootNodeName = "";

	/**
	 * 根节点
	 */
	private Element rootElement = null;
	/**
	 * 指针，文件解析时，指向当前处理节点
	 */
	private Element elemPointer = null;
	/**
	 * 指针，当前操作所针对的父节点
	 */
	private Element parentPointer = null;
	/**
	 * 文件
	 */
	private Document document = null;
	/**
	 * 为true时节点名称转为小写
	 */
	private boolean bFlag = true;

	/**
	 * 内置功能，如果字段值为此符号，就删除此字段
	 */
	private static String DEF_SELECT_ALL_FLAG = "#SELECT_ALL#";

	private static String DEF_NULL_FLAG = "##NULL##";

	/**
	 * 构造函数
	 * 
	 * @param rootNode
	 */
	public NodeData(String rootNode) {
		bFlag = BossSysConf.getbCharstate();
		// The root name is lowercased whatever bFlag holds; only child names created through
		// node(...) follow the flag.
		this.rootNodeName = rootNode.toLowerCase();
		this.document = DocumentHelper.createDocument();

		// The configured encoding is what the XML declaration reports when the document is
		// serialized.
		this.document.setXMLEncoding(BossSysConf.getEncoding());

		this.rootElement = this.document.addElement(this.rootNodeName);
		//当前指针指向根节点
		this.elemPointer = this.rootElement;
		this.parentPointer = this.rootElement;
	}

	/**
	 * 设置当前指针到父节点
	 * 
	 * @return NodeData
	 */
	public NodeData FirstNode() {
		if (parentPointer == null) {
			elemPointer = this.rootElement;
		} else {
			elemPointer = parentPointer;
		}
		return this;
	}

	/**
	 * 将当前指针指向的节点设为父节点
	 */
	public void setParentPointer() {
		parentPointer = this.elemPointer;
	}

	/**
	 * 重置父节点和当前指针为根节点
	 */
	public void resetParentPointer() {
		parentPointer = this.rootElement;
		elemPointer = this.rootElement;
	}

	/**
	 * 在父节点下新增一个与当前节点同名的节点
	 * @return
	 */
	public NodeData NodeCopySelf() {
		// The cursor must not be on the root, because the root has no parent element to add the
		// new sibling to.
		String nodeName = this.elemPointer.getName();
		//当前指针指向新节点
		this.elemPointer = this.elemPointer.getParent().addElement(nodeName);
		//tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + nodeName + ":" + this.rootElement.asXML());
		}
		return this;
	}

	public void gotoRootNode() {
		// Moves to the base node set by setParentPointer, not to rootElement; unlike FirstNode it
		// has no fallback when the base is null.
		this.elemPointer = parentPointer;
	}

	/**
	 * 定位到某节点
	 * 
	 * @param nodeName
	 * @return NodeData
	 */
	public NodeData node(String nodeName) {
		// Uses position 0, so it selects the first child of that name or creates it when none
		// exists. On error it logs and returns null, so chained calls need the result checked.
		NodeData nodeD = null;
		try {
			nodeD = node(nodeName, 0);
		} catch (Exception ex) {
			mLogger.error(ex.getMessage());
		}
		return nodeD;
	}

	/**
	 * 重组 true:扩充节点以方便赋值 false:返回null
	 * 
	 * @param nodeName
	 * @param bFlag
	 * @return NodeData
	 */
	public NodeData node(String nodeName, boolean bFlag) {
		NodeData nodeD = null;
		try {
			if (bFlag) {
				// Passing the current child count as the position always appends a new child. For
				// example, with two existing <item> children this calls node("item", 2), which
				// creates a third. With false, null is returned and the cursor does not move.
				List list = this.elemPointer.elements(nodeName);
				nodeD = node(nodeName, list.size());
			}
		} catch (Exception ex) {
			mLogger.error(ex.getMessage());
		}
		return nodeD;
	}

	/**
	 * 当前指针指向此节点的第几个元素(若该元素不存在，则创建此元素)
	 * 
	 * @param nodeName
	 * @param iPosi
	 *            int 元素序号，等于已有元素个数时新建该元素
	 * @return NodeData
	 */
	public NodeData node(String nodeName, int iPosi) throws Exception {
		String sNodeName = nodeName.trim();
		String sError = "";
		if (bFlag) {
			sNodeName = sNodeName.toLowerCase();
		}
		if( sNodeName == null || sNodeName.equals("") ){
			sError = "节点名称为空";
			mLogger.error(sError);
			throw new RuntimeException(sError);
		}
		if (iPosi < 0) {
			sError = "iPosi应大于或等于0";
			mLogger.error(sError);
			throw new RuntimeException(sError);
		}
		// Rule for a position: below the count it selects that existing child, equal to the count
		// it appends one, and above the count it throws. With 3 matches, iPosi 3 adds a fourth and
		// iPosi 5 fails; with no matches only 0 is accepted.
		List list = this.elemPointer.elements(sNodeName);
		int iNodeSize = list.size();
		
		//新增节点
		if (iNodeSize == 0) {
			if (iPosi != 0) {
				sError = "当前指针:" + this.elemPointer.getName()+",节点:"+sNodeName
						+ "不存在,iPosi 位置出错,应等于0(当前iPosi="+ iPosi+")";
				mLogger.error(sError);
				throw new RuntimeException(sError);
			}
			addNode(sNodeName);
		} else {
			//当前元素已存在
			if(iPosi<iNodeSize){
				this.elemPointer = (Element) list.get(iPosi);
			}else{
				if (iPosi != iNodeSize) {
					sError = "当前指针:" + this.elemPointer.getName()+",节点:"+sNodeName
							+ "存在,但iPosi 位置出错,(当前iPosi="+ iPosi+"，最大为：" + iNodeSize + ")";
					mLogger.error(sError);
					throw new RuntimeException(sError);
				}				
				addNode(sNodeName);
			}
		}
		return this;
	}

	/**
	 * 为节点设定内容
	 * 
	 * @param sValue
	 */
	public void setValue(String sValue) {
		String sVal = sValue;
		if (sVal == null)
			sVal = "";
		// A null or blank value, or the marker string after trimming, removes the element from its
		// parent instead of writing empty text.
		if (DEF_SELECT_ALL_FLAG.equals(sVal.trim()) || "".equals(sVal.trim())) {
			Element eEl = this.elemPointer.getParent();
			eEl.remove(this.elemPointer);
		} else {
			this.elemPointer.setText(sVal);
		}

		// The cursor goes back to the base, so the next node() call is resolved from the base.
		// From <req>, node("a").setValue("1") then node("b").setValue("2") gives sibling a and b
		// under req.
		this.elemPointer = this.parentPointer;
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("设置节点值后," + this.rootNodeName + ":" + this.parentPointer.asXML());
		}
	}
	
	/**
	 * 获取当前节点的内容
	 * 
	 * @return String
	 */
	public String getValue(){
		try{
			// Both a missing cursor and any failure come back as "", so callers cannot tell them
			// apart from empty text.
			if(this.elemPointer == null){
				return "";
			}
			return this.elemPointer.getText();
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * 为节点设定CDATA内容
	 * 
	 * @param sValue
	 */
	public void setValueForCDATA(String sValue) {
		String sVal = sValue;
		if (sVal == null)
			sVal = "";
		if (DEF_SELECT_ALL_FLAG.equals(sVal.trim()) || "".equals(sVal.trim())) {
			Element eEl = this.elemPointer.getParent();
			eEl.remove(this.elemPointer);
		} else {
			// addCDATA appends a CDATA section rather than replacing content, so writing the same
			// element twice leaves two sections.
			this.elemPointer.addCDATA(sVal);
		}

		this.elemPointer = this.parentPointer;
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("设置节点值后," + this.rootNodeName + ":" + this.parentPointer.asXML());
		}
	}

	/**
	 * 用于将一个节点设定为空
	 */
	public void setNull() {
		setNull("");
	}
	
	/**
	 * 用于将一个节点设定为空，sValue非空时设定该值
	 */
	public void setNull(String sValue) {
		// Unlike setValue, a blank value here keeps the element, leaving it empty in the output.
		if(null != sValue && !"".equals(sValue.trim())){
			this.setValue(sValue);			
		}
		this.elemPointer = this.parentPointer;
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("设置节点值后," + this.rootNodeName + ":" + this.parentPointer.asXML());
		}
	}

	/**
	 * 为节点设定属性
	 * 
	 * @param sAttrib
	 * @param sValue
	 */
	public void setAttribute(String sAttrib, String sValue) {
		String sVal = sValue;
		if (sValue == null)
			sVal = "";
		// The cursor is not moved, so several attributes can be set before the value is written.
		this.elemPointer.setAttributeValue(sAttrib, sVal);
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("设置节点属性值后," + this.rootNodeName + ":" + this.parentPointer.asXML());
		}
	}
	
	/**
	 * 获得当前指针指向节点的属性值
	 * 
	 * @param sAttrib
	 * @return String
	 */
	public String getAttribute(String sAttrib)
	{
	    String ret = "";
	    ret = this.elemPointer.attributeValue(sAttrib);
	    // dom4j returns null for an absent attribute; it is mapped to "".
	    if(null == ret)
	        ret = "";
	    return ret;
	}

	/**
	 * 将元素(element)的副本添加到当前节点上
	 * 
	 * @param element  被复制节点
	 */
	public void addNode(Element element) {
		 // A deep copy is added, so the source element stays in its own tree, and the cursor stays
		 // where it was.
		 elemPointer.add( element.createCopy() );
        //tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + this.rootNodeName + ":" + this.rootElement.asXML());
		}
	}
	
	public void addNode(Element element,String renName) {
		// With differing names a new element named renName is built. A leaf source contributes its
		// trimmed text, and otherwise copies of its child elements; the source's attributes are
		// not carried over. The source name is trimmed for the comparison but renName is not.
		if( !element.getName().trim().equals(renName) ){
			Element el = null;
			el = elemPointer.addElement( renName );
			List list = element.elements();
			if( list.size() == 0 ){
				//整个节点用一行表示
				el.setText( element.getTextTrim() );
			}else{
				//用多行表示的节点数据 
				for (int i = 0; i < list.size(); i++) {
					el.add( ((Element) list.get(i)).createCopy() );
				}
			}			
		}else{
			addNode(element);
		}
        //tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + this.rootNodeName + ":" + this.rootElement.asXML());
		}
	}

	/**
	 * 增加一个元素节点
	 * 
	 * @param elName
	 * @param sValue
	 */
	public void addNode(String elName, String sValue) {
		// Appends a child with text without moving the cursor or lowercasing the name.
		elemPointer.addElement(elName).setText(sValue);
		 //tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + this.rootNodeName + ":" + this.rootElement.asXML());
		}
	}
	
	/**
	 * 将列表（list）中的元素添加到新建节点上
	 * 
	 * @param elName 父节点名称
	 * @param list  集合
	 */
	public void addNode(String elName, List list) {
		Element el = null;
		//先建立父节点
		el = elemPointer.addElement( elName );
		//将子节点项写入
		for (int i = 0; i < list.size(); i++) {
			// The list items are added themselves, not copies; dom4j refuses an element that
			// already has a parent, and non-Element items fail the cast.
			el.add( (Element) list.get(i) );
		}
		//tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + this.rootNodeName + ":" + this.rootElement.asXML());
		}
	}

	/**
	 * 增加一个子节点并将当前指针后移
	 * 
	 * @param sNode
	 */
	private void addNode(String sNode) {
		if (bFlag) {
			sNode = sNode.toLowerCase();
		}
		// Apart from NodeCopySelf, this is the path that moves the cursor down onto a newly
		// created child.
		this.elemPointer = this.elemPointer.addElement(sNode);
		//tools.debug
		if (BossSysConf.getToolsDebug()) {
			mLogger.debug("添加节点后," + this.rootNodeName + ":" + this.rootElement.asXML());
		}
	}

	/**
	 * 返回当前文件中的根节点
	 * 
	 * @return
	 */
	public Element getElement() {
		// Returns the root element, not the node under the cursor.
		return this.rootElement;
	}

	/**
	 * 返回当前文档
	 * 
	 * @return
	 */
	public Document getDocument() {
		return this.document;
	}

	/**
	 * @param bFlag
	 *            The bFlag to set.
	 */
	public void setbFlag(boolean bFlag) {
		// Affects only node() calls made afterwards; names already created are left as they are.
		this.bFlag = bFlag;
	}


}
