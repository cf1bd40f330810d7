/*
 * Parses a reply string, reshapes it with an NLX mapping read from configuration, and fills the
 * ResultXML from the reshaped tree. ConvertProtocol loads the mapping for rx.recNlxID from the
 * BossNlxConf settings into rx.nlxDoc. It then parses the reply into the instance field xDoc
 * through ConvertToXML, and calls callNLXProto, which reads xDoc and passes a detached copy to
 * TranNlxProto.DocToDoc. Header, messages, fragment flag and content are then read from the
 * rebuilt tree. Errors at any stage set rtFlag false and fill the result code fields instead of
 * propagating.
 */
package com.newland.business.db.recprotocol;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.config.ReturnInfo;
import com.newland.base.error.ErrorStruct;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.Factory.RecDataException;
import com.newland.business.db.Factory.RecDataOperatType;
import com.newland.business.db.Factory.TranNlxProto;
import com.newland.business.db.ResultXML;
import com.newland.business.db.XMLData;
import com.newland.business.error.BusinessErrorInfo;
import com.newland.business.pool.ParsePool;

import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class NlxXMLProto extends RecDataOperatType{

	/**
	 * Parsed reply from the latest ConvertToXML call, read by callNLXProto; null before parsing,
	 * after a parse failure and once ConvertProtocol returns.
	 */
	private Document xDoc = null;
	
	public NlxXMLProto(){
		super();
	}
	
	/**
	 * Returns rx unchanged when rtFlag is false on entry. The mapping is loaded before the reply
	 * is parsed, so a failure while loading it or parsing its text reaches the catch below with
	 * code MSSAGEERROR_CODE_0006, and the reply is never parsed.
	 */
	@Override
	public ResultXML ConvertProtocol(ResultXML rx) throws RecDataException {
		ErrorStruct es = null;
		
		if(rx.rtFlag){
			try {
				//读取NLX转换配置
		        ConfObj confObj = ManageConf.getConfObj("BossNlxConf");
		        ConfItem confItem = confObj.getParamValue("REC", rx.recNlxID);
		        // The mapping tree is kept on rx and passed explicitly to callNLXProto.
		        rx.nlxDoc = DocumentHelper.parseText(confItem.sPARAM_VALUE);
		        rx.nlxDoc.setXMLEncoding(BossSysConf.getEncoding());
		        mLogger.debug("rx.nlxDoc:"+rx.nlxDoc.asXML());
				
				//1、解析XML      
		        long lTime = System.currentTimeMillis();
		        ReturnInfo ri = ConvertToXML(rx.rtData,rx.bParsePool);
		    	// On false, the ReturnInfo error fields are copied across and the mapping step is
		    	// skipped; rtXmlCreate and rtXmlParse hold millisecond differences, e.g. 1000 to
		    	// 1042 gives "42".
		    	if(ri.bRetSts){
		    		rx.rtXmlCreate=String.valueOf(System.currentTimeMillis() - lTime);
		    		
		    		lTime = System.currentTimeMillis();
		    		rx = this.callNLXProto(rx,rx.nlxDoc);
		    		rx.rtXmlParse=String.valueOf(System.currentTimeMillis() - lTime);
		    	}else{
		    		//xml文件生成不成功
		    		rx.rtFlag = ri.bRetSts;
		    		rx.result_code = ri.iRetCode;
		    		rx.result_itemcode = ri.sRetCodeItem;
		    		rx.result_desc = ri.sRetSimpleInfo;
		    		rx.result_detail = ri.sRetDetailInfo;
		    		rx.result_dealinfo = ri.sRetDealInfo;
		    	}
		    } catch (Exception e) {
		    	//xml解析异常
		    	rx.rtFlag = false;
				es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,BusinessErrorInfo.MSSAGEERROR_CODE_0006);
				rx.result_code = es.iRetType;
	    		rx.result_itemcode = es.sRetCode;
	    		rx.result_desc = es.sRetUserInfo;
	    		rx.result_detail = es.sRetDetailInfo+";详细信息"+e.getMessage();
	    		rx.result_dealinfo = es.sRetDealInfo;
	    		mLogger.error(rx.result_detail);
	        }
	        // The raw reply is dropped only on success, so a failed result still carries the text
	        // that could not be handled.
	        if(rx.rtFlag){
		        //解析完成以后，以及时释放掉了XML。但xDoc会在类的生命周期中一直存在，所以要及时释放掉
	        	rx.rtData = null;
	        }
	        // Cleared on every path so the instance holds no document between calls.
	        xDoc = null;
        }
        return rx;
	}

	/**
	 * 返回报文转换为XML
	 * @param sXmlStr --BOSS返回报文字符串(XML)
	 * @param bParsePool --是否使用ParsePool
	 * @return ReturnInfo
	 */
	private ReturnInfo ConvertToXML(String sXmlStr,boolean bParsePool) {
		// When bParsePool is true, a ParsePool object is borrowed around the same one-argument
		// parse and returned in finally if one was obtained. A borrow failure gives bRetSts false
		// with code MSSAGEERROR_CODE_0008, and an error on return is only logged.
		ReturnInfo ri = new ReturnInfo();
		if(!bParsePool){
			ri = ConvertToXML(sXmlStr);
		}else{
			//获取连接池对象
			Object obj = null;
			try{
				obj = ParsePool.borrowObject();
				ri = ConvertToXML(sXmlStr);
			}catch (Exception ex) {
				ri.bRetSts = false;
				ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,BusinessErrorInfo.MSSAGEERROR_CODE_0008);
				ri.iRetCode = es.iRetType;
				ri.sRetCodeItem = es.sRetCode;
				ri.sRetSimpleInfo = es.sRetUserInfo;
				ri.sRetDetailInfo = es.sRetDetailInfo+";详细信息"+ex.getMessage();
				ri.sRetDealInfo = es.sRetDealInfo;
				mLogger.error(ri.sRetDetailInfo);
			}finally{
				//释放掉连接池对象资源
				try{
					if(null!=obj){
						ParsePool.returnObject(obj);
					}
				}catch(Exception ex){
					mLogger.error("释放ParsePool资源异常，详细信息："+ ex.toString());
				}
			}
		}
		
		return ri;
	}
	/**
	 * 返回报文转换为XML
	 * @param sXmlStr --BOSS返回报文字符串(XML)
	 * @return ReturnInfo
	 */
	private ReturnInfo ConvertToXML(String sXmlStr) {
		// A fresh SAXReader per call, with external general entities, external parameter entities
		// and external DTD loading switched off. Any exception gives bRetSts false with code
		// MSSAGEERROR_CODE_0009 and resets xDoc to null.
		ReturnInfo ri = new ReturnInfo();
		try {
			long lTime = System.currentTimeMillis();
			//不解析外部实体和外部DTD
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			xDoc = reader.read(new StringReader(sXmlStr));
			xDoc.setXMLEncoding(BossSysConf.getEncoding());
			// Logs seconds, so 1250 ms prints as 1.25s.
			mLogger.warn("Parse XML Time:"+String.valueOf((System.currentTimeMillis() - lTime)/1000.000d)+"s");
			ri.bRetSts = true;
			return ri;
		}catch (Exception ex) {
			//xml文件生成不成功
			ri.bRetSts = false;
			ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,BusinessErrorInfo.MSSAGEERROR_CODE_0009);
			ri.iRetCode = es.iRetType;
			ri.sRetCodeItem = es.sRetCode;
			ri.sRetSimpleInfo = es.sRetUserInfo;
			ri.sRetDetailInfo = es.sRetDetailInfo+";详细信息"+ex.getMessage();
			ri.sRetDealInfo = es.sRetDealInfo;
			mLogger.error(ri.sRetDetailInfo);
			xDoc = null;
			return ri;
		}
	}
	
	/**
	 * 取得标签的值 
	 * @param et
	 * @return String
	 */
	private String GetElementValue(Element et) {
		// A null element or null text both give "", never null.
		String ret = "";
		if (et != null) {
			ret = et.getText();
		}
		if(ret==null){
			ret="";
		}
		return ret;
	}
	
	/**
	 * 返回节点对象Element 
	 * @param elName
	 * @param el
	 * @return Element
	 */
	private Element GetElement(String elName,Element el) {
		// Direct-child lookup by trimmed name, returning null when absent; a null el or elName
		// throws.
		if (el.element(elName.trim()) == null) {
			return null;
		} else {
			return el.element(elName.trim());
		}
	}
	
	/**
	 * 按NLX配置转换返回报文并填充结果对象
	 */
	public ResultXML callNLXProto(ResultXML rx,Document nlxDoc) {
		// The mapping root's type attribute picks the layout. With type "0", every top-level reply
		// child except content is copied straight under the new root, and only content goes
		// through the mapping, whose output lands beside those copies. With any other type, the
		// whole reply root is mapped and its output becomes the new root's only children. A
		// missing type attribute throws into the outer catch.
		Document doc = DocumentHelper.createDocument();
		Element docEl= null;
		Element SrcElem = null;
		String rootName = "";
		String rowName = "";
		try{
			doc.setXMLEncoding(BossSysConf.getEncoding());
			
			Element nlxEl = nlxDoc.getRootElement();
			String type = nlxEl.attributeValue("type");
			rootName = nlxEl.attributeValue("rootname");
			rowName = nlxEl.attributeValue("rowname");
			docEl= doc.addElement(rootName);
			if(type.equals("0")){
				List list = this.xDoc.getRootElement().elements();
				for(int i=0;i<list.size();i++){
					if(((Element)list.get(i)).getName().equals("content")){
						// With several content children the last one is used; with none, SrcElem
						// stays null and createCopy below throws.
						SrcElem = ((Element)list.get(i));
					}else{
						docEl.add(((Element)list.get(i)).createCopy());
					}
				}
			}else{
				SrcElem= this.xDoc.getRootElement();	
			}
			Document srcDoc = DocumentHelper.createDocument();
			srcDoc.setXMLEncoding(BossSysConf.getEncoding());
			// The mapped source is a copy in its own document, so DocToDoc works apart from xDoc.
			srcDoc.add(SrcElem.createCopy());
			
			TranNlxProto tp = new TranNlxProto();
			Document desDoc = tp.DocToDoc(srcDoc, nlxDoc,rootName);
			List lt = null;
			Element dealEl = null;
			// docEl was added as doc's root, so both branches select the same element.
			if(type.equals("0")){
				dealEl = docEl;
			}else{
				dealEl = doc.getRootElement();
			}
			mLogger.debug("doc:"+doc.asXML());
			lt = desDoc.getRootElement().elements();
			for(int i=0;i<lt.size();i++){
				// Children of desDoc's root are copied, not moved, under the new root.
				dealEl.add(((Element)lt.get(i)).createCopy());
			}
			mLogger.debug("desDoc:"+desDoc.asXML());
			mLogger.debug("doc:"+doc.asXML());
			
			Element elDoc = doc.getRootElement();
			//第一部分：<Header>
			rx.accept_id = elDoc.element("accept_id").getTextTrim();
			rx.response_time = elDoc.element("response_time").getTextTrim();
			rx.result_code = Integer.parseInt(elDoc.element("response").element("resp_result").getTextTrim());
			try{
				// resp_code is optional; when it is absent, result_itemcode keeps its earlier
				// value.
				rx.result_itemcode = elDoc.element("response").element("resp_code").getTextTrim();   
			}catch(Exception ex){
			}
			try{
				// A missing resp_desc leaves result_detail and result_desc at their earlier
				// values.
				rx.result_detail =elDoc.element("response").element("resp_desc").getTextTrim();
				rx.result_desc = rx.result_detail;
			} catch (Exception ex) {
			}
			//一致性校验信息
			try{
				rx.rtCheck_result = elDoc.element("response").element("check_result").getTextTrim();   
			}catch(Exception ex){
				rx.rtCheck_result = "";
			}
			//信息和警告
			try{
				// Each resp_mesg child becomes a two-slot array of msg_flag text then message
				// text; if any entry lacks either child, oMessage becomes a new empty Vector and
				// bShowMessage false.
				List list = elDoc.element("response").elements("resp_mesg");
				if(null!=list){
					for(int i=0;i<list.size();i++){
						String[] aMessage = new String[2];
						aMessage[0]=((Element)list.get(i)).element("msg_flag").getTextTrim();
						aMessage[1]=((Element)list.get(i)).element("message").getTextTrim();
						rx.oMessage.add(aMessage);
					}
					if(rx.oMessage.size()>0){
						rx.bShowMessage = true;
					}
				}
			}catch(Exception ex){
				mLogger.error("读取警告和确认信息异常，详细信息："+ex.toString());
				rx.bShowMessage = false;
				rx.oMessage = new Vector<>();
			}
			//大数据量文件生成标志
			try {
				Element el = elDoc.element("fragment"); 
				if(el!=null){
					// Any fragment text other than "0" marks a large-data reply and records that
					// text plus fragment_file; an exception resets bRetfragment to false.
					if (!el.getTextTrim().equals("0")) {
						rx.bRetfragment = true;
						rx.sRetfragment_code = el.getTextTrim();
						rx.sRetfragment_file = elDoc.element("fragment_file").getTextTrim();
					} else {
						rx.bRetfragment = false;
					}
				}else{
					rx.bRetfragment = false;
				}
			} catch (Exception ex) {
				mLogger.error("读取大数据量文件生成标志信息异常，详细信息："+ex.toString());
				rx.bRetfragment = false;
			}
			//业务返回数据部分
			try {
				Element el = elDoc.element("content");
				// An empty content element is added when the rebuilt tree has none, so XMLData is
				// still built.
				if(el==null){
					el = elDoc.addElement("content");
				}
				rx.xmldata = new XMLData(el);
				// A blank or missing rowname attribute leaves the row flag unset; otherwise the
				// trimmed value is passed to setRowFlagInfo. Any exception in this block is
				// ignored, leaving bXmldata unchanged.
				if(rowName==null||rowName.trim().equals("")){
					
				}else{
					rx.xmldata.setRowFlagInfo(rowName.trim());
				}
				rx.bXmldata = true;
			}catch (Exception ex) {
				//异常时不进行处理
			}
			//清理数据
			doc = null;
			docEl = null;
			SrcElem = null;
			srcDoc = null;
			desDoc = null;
			elDoc = null;
			tp = null;
		}catch(Exception ex){
			// Uses code MSSAGEERROR_CODE_0002 and appends the exception message to the detail
			// text.
			rx.rtFlag = false;
			ErrorStruct es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,BusinessErrorInfo.MSSAGEERROR_CODE_0002);
			rx.result_code = es.iRetType;
			rx.result_itemcode = es.sRetCode;
			rx.result_desc = es.sRetUserInfo;
			rx.result_detail = es.sRetDetailInfo+";详细信息"+ex.getMessage();
			rx.result_dealinfo = es.sRetDealInfo;
			mLogger.error(rx.result_detail);
		}
		return rx;
	}
	
}
