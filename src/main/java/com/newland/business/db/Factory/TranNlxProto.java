/*
 * Builds a new dom4j document from a source document by following the rules in an NLX document.
 * DocToDoc creates a NodeData rooted at rootName and hands it to WalkNlx, which visits each child
 * of the NLX root, selects source nodes with the rule's from path, checks its restriction, moves
 * the NodeData cursor along the rule's to path and writes values there. setPartNode and setAllNode
 * copy the children of one matched element, filtered by isExistArray and renamed by
 * getRenElementName, then add fixed name/value pairs.
 */
package com.newland.business.db.Factory;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.ExtString;
import com.newland.business.db.NodeData;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class TranNlxProto{
	protected static SimpleLogger mLogger = SimpleLogger
	.getInitLogger(TranNlxProto.class);
	/**
	 * Errors from WalkNlx are rethrown as a RuntimeException holding only the message, so the
	 * original stack trace is dropped.
	 */
	public Document DocToDoc(Document srcDoc, Document nlxDoc ,String rootName) throws Exception {
		Document rtDoc = null;
		NodeData nd = new NodeData(rootName);
		nd.setbFlag(false);
		try {
			WalkNlx(nlxDoc.getRootElement(), nd, srcDoc);
			mLogger.debug("转换后："+nd.getDocument().asXML());
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		// WalkNlx reassigns only its own nd parameter while walking, so this reference still
		// points at the NodeData created above.
		rtDoc = nd.getDocument();
		return rtDoc;

	}

	/**
	 * Applies each direct child of the NLX root in document order; a rule whose restriction passes
	 * but whose tag matches no branch below is silently skipped.
	 */
	@SuppressWarnings("unchecked")
	private void WalkNlx(Element element, NodeData nd, Document srcDoc)
			throws Exception {
		int i, j; //计数器,无含义
		String nodeName, elRestriction, elFrom, elTo; //nlx标准的属性
		String[] aElTo=null;
		boolean bElRest;

		try {
			List list = element.elements();
			for (i = 0; i < list.size(); i++) {
				Element node = (Element) list.get(i);
				nodeName = node.getName().trim();
				// restriction and to must be present, since trim on a missing attribute throws
				// NullPointerException; from is used below without a null check too.
				elRestriction = node.attributeValue("restriction").trim();
				elFrom = node.attributeValue("from");
				elTo = node.attributeValue("to").trim();

				// replaceFirst reads "in." as a regex, so the leading "in" plus any one character
				// becomes //; ExtString.replace then handles the remaining dots.
				elFrom = elFrom.replaceFirst("in.", "//");	
				elFrom = ExtString.replace(elFrom, ".","/");
				// Later target walks call FirstNode and then step through segments from index 2,
				// so the first two segments of to are never visited.
				aElTo = ExtString.split(elTo, ".");

				bElRest = false;

				List elList=null;
				// nlx_fixvalue needs no source lookup, so elList stays null for it; its branch
				// below never reads elList.
				if (!nodeName.equals("nlx_fixvalue")) 
				{
					try {
						elList = srcDoc.selectNodes(elFrom);						
						// Restrictions ? and * pass an empty match list with bElRest false, which
						// skips the rule; + and 1 both only demand at least one match.
						if (elRestriction.equals("?")||elRestriction.equals("*")) 
						{
							if (elList.size() != 0)
								bElRest = true;
						} 
						else if (elRestriction.equals("+")||elRestriction.equals("1")) 
						{
							if (elList.size() == 0)
								throw new RuntimeException("源数据约束错误!!,节点:" + elFrom+ ",至少有一项" + ",当前节点From值:" + elFrom);
							else
								bElRest = true;
						} 
						else
						{
							throw new RuntimeException("nlx约束错误,当前nlx约束值为:" + elRestriction+ ",当前节点From值:" + elFrom);
						}

					} catch (Exception ex) {
						// A RuntimeException from the checks above leaves elList non-null and
						// keeps its own message; only a failing selectNodes leaves elList null.
						bElRest = false;
						// A failed lookup gets the generic message; the restriction checks keep their own.
						throw new RuntimeException(elList == null ? "nlx约束错误,当前nlx约束值为:" + elRestriction+ ",当前节点From值:" + elFrom : ex.getMessage());
					}
				}
				else
				{
					bElRest=true;
				}
				if (bElRest) {

					if (nodeName.equals("nlx_element")) {
						List lt = elList;
						// type, include, exclude, rename and fixvalue are all required here;
						// rename and fixvalue use name:value pairs joined by semicolons, such as
						// "id:code;kind:A".
						String elType = node.attributeValue("type").trim();
						String[] elInclude = ExtString.split(node.attributeValue("include").trim(), ";");
						String[] elExclude = ExtString.split(node.attributeValue("exclude").trim(), ";");
						String[] elRename = ExtString.split(node.attributeValue("rename").trim(), ";");
						String[][] aaRename = new String[elRename.length][];
						for (j = 0; j < elRename.length; j++) {
							aaRename[j] = ExtString.split(elRename[j], ":");
						}
						String[] elFixValue = ExtString.split(node.attributeValue("fixvalue").trim(), ";");
						String[][] aaFixValue = new String[elFixValue.length][];
						for (j = 0; j < elFixValue.length; j++) {
							aaFixValue[j] = ExtString.split(elFixValue[j], ":");
						}

						// Type 0 copies each selected child's trimmed text under its possibly
						// renamed name, while type 1 hands the child element itself to NodeData.
						if (elType.equals("0")) {
							nd.FirstNode();
							for (j = 2; j < aElTo.length; j++) {
								nd = nd.node(aElTo[j]);
							}
							for (j = 0; j < lt.size(); j++) {
								setPartNode(nd, lt, elInclude, elExclude, aaRename, aaFixValue, j);
								// NodeCopySelf runs after every match but the last, so three
								// matches give two calls; an empty lt runs neither.
								if (j != lt.size() - 1) {
									nd.NodeCopySelf();
								}
							}

						} else if (elType.equals("1")) {
							nd.FirstNode();
							for (j = 2; j < aElTo.length; j++) {
								nd = nd.node(aElTo[j]);
							}
							for (j = 0; j < lt.size(); j++) {
									setAllNode(nd, lt, elInclude, elExclude, aaRename, aaFixValue, j);
								if (j != lt.size() - 1) {
									nd.NodeCopySelf();
								}
							}
						} else {
							throw new RuntimeException("type值错误！type当前值：" + elType+ ",当前节点From值:" + elFrom);
						}
						aaFixValue = null;
						aaRename = null;

					}

					if (nodeName.equals("nlx_value")) {
						nd.FirstNode();
						for (j = 2; j < aElTo.length; j++) {
							nd = nd.node(aElTo[j]);
						}
						// Only the first match's trimmed text is written; further matches are
						// ignored.
						nd.setValue(((Element) elList.get(0)).getTextTrim());
					}

					if (nodeName.equals("nlx_attribute")) {
						String elAttributename = node.attributeValue("attributename").trim();
						nd.FirstNode();
						for (j = 2; j < aElTo.length; j++) {
							nd = nd.node(aElTo[j]);
						}
						// A missing attribute on the first match gives null, which is passed to
						// setValue as is.
						nd.setValue(((Element) elList.get(0))
								.attributeValue(elAttributename));
					}

					if(nodeName.equals("nlx_fixvalue")){
						String elFixevalue= node.attributeValue("fixvalue").trim();
						nd.FirstNode();
						for (j = 2; j < aElTo.length; j++) {
							nd = nd.node(aElTo[j]);
						}
						nd.setValue(elFixevalue);

					}

					if(nodeName.equals("nlx_element_set"))
					{
						ExtString.split(node.attributeValue("include").trim(), ";");
						ExtString.split(node.attributeValue("exclude").trim(), ";");
						String[] elRename = ExtString.split(node.attributeValue("rename").trim(), ";");
						String[][] aaRename = new String[elRename.length][];
						for (j = 0; j < elRename.length; j++) {
							aaRename[j] = ExtString.split(elRename[j], ":");
						}
						String[] elFixValue = ExtString.split(node.attributeValue("fixvalue").trim(), ";");
						String[][] aaFixValue = new String[elFixValue.length][];
						for (j = 0; j < elFixValue.length; j++) {
							aaFixValue[j] = ExtString.split(elFixValue[j], ":");
						}
						aaFixValue = null;
						aaRename = null;
					}
				}
			}
		} catch (Exception ex) {
			// Each failure is logged once here and rethrown with its message only.
			mLogger.error(ex.getMessage());
			throw new RuntimeException(ex.getMessage());
		}

	}

	/**
	 * Adds the children of match j that pass the include and exclude filters as whole elements,
	 * then every fixed pair; a fixvalue entry without a colon has no index 1 and throws.
	 */
	private void setAllNode(NodeData nd, List lt, String[] elInclude,
			String[] elExclude, String[][] aaRename, String[][] aaFixValue, int j) {
		int l;
		List tmpList = ((Element) lt.get(j)).elements();
		for (l = 0; l < tmpList.size(); l++) {
			
			if (isExistArray(((Element) tmpList.get(l)).getName(),elInclude, true)
					&& !isExistArray(((Element) tmpList.get(l)).getName(),elExclude, false)) {
			    nd.addNode(((Element) tmpList.get(l)),getRenElementName(((Element) tmpList.get(l)).getName(),aaRename));	
			}
		}
		for (l = 0; l < aaFixValue.length; l++) {
			nd.addNode(aaFixValue[l][0], aaFixValue[l][1]);
		}

	}

	/**
	 * Like setAllNode, but only each child's trimmed text is copied, so attributes and nested
	 * elements of the source child are lost.
	 */
	private void setPartNode(NodeData nd, List lt, String[] elInclude,
			String[] elExclude, String[][] aaRename, String[][] aaFixValue,
			int j) {
		String elName;
		String elValue;
		int l;
		List tmpList = ((Element) lt.get(j)).elements();
		for (l = 0; l < tmpList.size(); l++) {
			elName = ((Element) tmpList.get(l)).getName();
			elValue = ((Element) tmpList.get(l)).getTextTrim();
			if (isExistArray(elName, elInclude, true)
					&& !isExistArray(elName, elExclude, false)) {
				nd.addNode(getRenElementName(elName, aaRename), elValue);
			}
		}
		for (l = 0; l < aaFixValue.length; l++) {		
		    nd.addNode(aaFixValue[l][0],aaFixValue[l][1]);
		}
	}

	/**
	 * Returns true only when a trimmed entry equals the trimmed sIn. An empty array gives bFlag,
	 * so an empty include list lets every name through.
	 */
	private boolean isExistArray(String sIn, String[] aSearch,boolean bFlag) {
		String ret;
		int i=0;
		ret=bFlag?"true":"false";
		for(i=0;i<aSearch.length;i++){
			if (sIn.trim().equals(aSearch[i].trim())) {ret="true";break;}
		}
		// With bFlag true and no match, ret becomes false unless the array is empty; for example
		// include {"a"} and name "b" gives false.
		if ((i==aSearch.length)&&bFlag){ret=(aSearch.length==0)?"true":"false";}		
		return ret.equals("true");
	}

	/**
	 * Returns the new name of the first pair whose old name equals the trimmed sIn, otherwise sIn
	 * unchanged; rename "id:code" turns id into code, while a pair's old name is compared
	 * untrimmed.
	 */
	private String getRenElementName(String sIn, String[][] aRename) {
		int i;
		String ret = sIn;
		for (i = 0; i < aRename.length; i++) {
			if (sIn.trim().equals(aRename[i][0])) {
				ret = aRename[i][1];
				break;
			}
		}
		return ret;
	}
	
}
