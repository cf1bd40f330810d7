/*
 * Parses a reply string into a dom4j tree and copies its header, messages, fragment flag and
 * content into the ResultXML it was given. ConvertProtocol first calls ConvertToXML, pooled or
 * not, which stores the parsed tree in the instance field xDoc. It then calls ParseXMLPackage,
 * which reads that field, so the two steps must run in this order on the same instance. Failures
 * at either step set rtFlag false and fill the result code fields from BusinessErrorInfo instead
 * of throwing.
 */
package com.newland.business.db.recprotocol;

import com.newland.base.config.ReturnInfo;
import com.newland.base.error.ErrorStruct;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.Factory.RecDataException;
import com.newland.business.db.Factory.RecDataOperatType;
import com.newland.business.db.ResultXML;
import com.newland.business.db.XMLData;
import com.newland.business.error.BusinessErrorInfo;
import com.newland.business.pool.ParsePool;

import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DefaultXMLProto extends RecDataOperatType{

	/**
	 * Tree from the latest ConvertToXML call, read by ParseXMLPackage; null before parsing, after
	 * a parse failure and once ConvertProtocol returns.
	 */
	private Document xDoc = null;
	
	public DefaultXMLProto(){
		super();
	}
	
	/**
	 * Returns rx unchanged when rtFlag is already false on entry. Otherwise rtXmlCreate and
	 * rtXmlParse receive the milliseconds spent parsing and filling, as currentTimeMillis
	 * differences: a start of 1000 and an end of 1042 gives "42".
	 */
	@Override
	public ResultXML ConvertProtocol(ResultXML rx) throws RecDataException {
        ErrorStruct es = null;
        
        if(rx.rtFlag){
			try {
				//1、解析XML       
		        long lTime = System.currentTimeMillis();
		        ReturnInfo ri = ConvertToXML(rx.rtData,rx.bParsePool);
		    	// bRetSts is true only when the string parsed into xDoc; on false the ReturnInfo
		    	// error fields are copied across and ParseXMLPackage is skipped.
		    	if(ri.bRetSts){
		    		rx.rtXmlCreate=String.valueOf(System.currentTimeMillis() - lTime);
		    		
		    		lTime = System.currentTimeMillis();
		    		// ParseXMLPackage fills and returns the same object, and may itself set rtFlag
		    		// false when the header is malformed.
		    		rx = ParseXMLPackage(rx);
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
				// Exceptions not caught inside the helpers land here and are reported with code
				// MSSAGEERROR_CODE_0006, with the exception message appended to the detail text.
				es = BusinessErrorInfo.getErrorObj(BusinessErrorInfo.ERROR_CODE_CONNECT,BusinessErrorInfo.ERROR_CODE_CONNECT_SUB_TYPE,BusinessErrorInfo.MSSAGEERROR_CODE_0006);
				rx.result_code = es.iRetType;
	    		rx.result_itemcode = es.sRetCode;
	    		rx.result_desc = es.sRetUserInfo;
	    		rx.result_detail = es.sRetDetailInfo+";详细信息"+e.getMessage();
	    		rx.result_dealinfo = es.sRetDealInfo;
	    		mLogger.error(rx.result_detail);
	        }
	        // The raw reply string is dropped only on success, so a failed result still carries
	        // the text that could not be handled.
	        if(rx.rtFlag){
		        //解析完成以后，以及时释放掉了XML。但xDoc会在类的生命周期中一直存在，所以要及时释放掉
	        	rx.rtData = null;
	        }
	        // Cleared on every path, success or failure, so the instance keeps no document between
	        // calls.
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
		// When bParsePool is true, a ParsePool object is borrowed around the parse and handed back
		// in the finally block whenever one was obtained. The parse itself is the same
		// one-argument ConvertToXML either way. A borrow failure yields bRetSts false with code
		// MSSAGEERROR_CODE_0008, and an error while returning the object is only logged.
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
				//需要释放连接池对象资源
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
		// Builds a fresh SAXReader per call with external general entities, external parameter
		// entities and external DTD loading switched off, reads the whole string and sets the
		// configured encoding on the tree. Any exception, such as malformed XML, gives bRetSts
		// false with code MSSAGEERROR_CODE_0009 and resets xDoc to null.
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
		// Callers never get null: a null element or null text both give "".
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
		// Looks up the direct child by the trimmed name and returns null when there is none; a
		// null el or elName throws.
		if (el.element(elName.trim()) == null) {
			return null;
		} else {
			return el.element(elName.trim());
		}
	}
	/**
	 * 解析返回报文并填充结果对象
	 */
	public ResultXML ParseXMLPackage(ResultXML rx) {
		try {
			// xDoc must already hold a parsed tree. accept_id, response_time and
			// response/resp_result are required: a missing one, or a resp_result that is not an
			// integer, throws to the outer catch, which uses code MSSAGEERROR_CODE_0002 and sets
			// rtFlag false.
			Element elxDoc = xDoc.getRootElement();
			//第一部分：<Header>
			rx.accept_id = elxDoc.element("accept_id").getTextTrim();
			rx.response_time = elxDoc.element("response_time").getTextTrim();
			rx.result_code = Integer.parseInt(elxDoc.element("response").element("resp_result").getTextTrim());
			try{
				// resp_code is optional; when it is absent, result_itemcode keeps its earlier
				// value.
				rx.result_itemcode = elxDoc.element("response").element("resp_code").getTextTrim();   
			}catch(Exception ex){
			}
			try{
				rx.result_detail =elxDoc.element("response").element("resp_desc").getTextTrim();
				rx.result_desc = rx.result_detail;
			} catch (Exception ex) {
				// A missing resp_desc makes both description fields "".
				rx.result_detail = "";
				rx.result_desc = rx.result_detail;
			}
			//一致性校验信息
			try{
				rx.rtCheck_result = elxDoc.element("response").element("check_result").getTextTrim();   
			}catch(Exception ex){
				rx.rtCheck_result = "";
			}
			//信息和警告
			try{
				// Each resp_mesg child becomes a two-slot array, msg_flag text then message text,
				// appended to oMessage. If any entry lacks either child, the whole list is
				// replaced by a new empty Vector and bShowMessage is false.
				List list = elxDoc.element("response").elements("resp_mesg");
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
				Element el = elxDoc.element("fragment"); 
				if(el!=null){
					// Any fragment text other than "0" marks a large-data reply and records that
					// text along with fragment_file; a missing fragment element gives false.
					if (!el.getTextTrim().equals("0")) {
						rx.bRetfragment = true;
						rx.sRetfragment_code = el.getTextTrim();
						rx.sRetfragment_file = elxDoc.element("fragment_file").getTextTrim();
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
				// A reply with no content gets an empty content element added to the tree, so
				// XMLData is still built and bXmldata set true.
				Element el = elxDoc.element("content");
				if(el==null){
					el = elxDoc.addElement("content");
				}
				rx.xmldata = new XMLData(el);
				rx.bXmldata = true;
			}catch (Exception ex) {
				mLogger.error(ex.toString());
			}
		} catch (Exception ex) {
			//xml解析异常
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
