/*
 * Builds an outgoing request by mapping the request document through an NLX protocol template read
 * from configuration. ConvertProtocol loads the template for the request's SendNlxID into
 * sData.nlxDoc, then calls callNLXProto. That method creates a root named by the template's
 * rootname attribute in the shared doc field, passes the chosen source element through
 * TranNlxProto.DocToDoc and appends the mapped children under that root. Failures at either stage
 * are logged and surface as SendDataException.
 */
package com.newland.business.db.sendprotocol;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.business.config.BossSysConf;
import com.newland.business.db.Factory.SendDataException;
import com.newland.business.db.Factory.SendDataOperatType;
import com.newland.business.db.Factory.TranNlxProto;
import com.newland.business.db.SendData;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 业务协议生成
 */
public class NlxXMLProto extends SendDataOperatType {
    /**
     * Output document shared by both methods: callNLXProto fills and returns it, and
     * ConvertProtocol serializes it and then clears the field.
     */
    private Document doc = DocumentHelper.createDocument();

    public NlxXMLProto() {
        super();
    }

    public String ConvertProtocol(SendData sData) throws SendDataException {
        String ret = "";
        try {
            ConfObj confObj = ManageConf.getConfObj("BossNlxConf");
            ConfItem confItem = confObj.getParamValue("SEND", sData.SendNlxID);
            // The template is the parameter under the SEND key for this request's NLX id in
            // BossNlxConf; a missing entry or malformed XML falls into the catch below.
            sData.nlxDoc = DocumentHelper.parseText(confItem.sPARAM_VALUE);
            sData.nlxDoc.setXMLEncoding(BossSysConf.getEncoding());
            mLogger.debug("sData.nlxDoc:" + sData.nlxDoc.asXML());
        } catch (Exception ex) {
            mLogger.error("读取发送NLX协议失败!请查看配置文件是否有该协议，NLX_ID:" + sData.SendNlxID + "详细信息:" +
                ex.toString());
            throw new SendDataException("读取发送NLX协议失败!请查看配置文件是否有该协议，NLX_ID:" + sData.SendNlxID + "详细信息:" +
                                        ex.toString());
        }
        try {
            // A mapping failure in callNLXProto reaches this catch, so no partial request is sent.
            ret = callNLXProto(sData, sData.nlxDoc).asXML();
        } catch (Exception ex) {
            mLogger.error("Nlx协议转化失败，详细信息:" + ex.toString());
            throw new SendDataException("Nlx协议转化失败，详细信息:" + ex.toString());
        }
        doc = null;
        return ret;
    }

    public Document callNLXProto(SendData sData, Document nlxDoc) {
        Document xDoc = sData.getDoc();
        Element SrcElem = null,
         docEl = null;
        String rootName = "";
        Document desDoc = null;
        try {

            doc.setXMLEncoding(BossSysConf.getEncoding());
            Element nlxEl = nlxDoc.getRootElement();
            // The template root's type attribute picks the source: "0" maps a content child, and
            // any other value maps the whole request root; a missing type throws here and is
            // rethrown as a RuntimeException.
            String type = nlxEl.attributeValue("type");
            rootName = nlxEl.attributeValue("rootname");
            docEl = doc.addElement(rootName);

            // Type "0" maps only the "content" child, and every other child is copied unchanged.
            // If several "content" children exist, the last one wins. If there is none, SrcElem
            // stays null and the copy below fails the conversion.
            if (type.equals("0")) {
                List list = xDoc.getRootElement().elements();
                for (int i = 0; i < list.size(); i++) {

                    if (((Element)list.get(i)).getName().equals("content")) {
                        SrcElem = (Element)list.get(i);
                    } else {
                        docEl.add(((Element)list.get(i)).createCopy());
                    }
                }
            } else {
                SrcElem = xDoc.getRootElement();
            }

            Document srcDoc = DocumentHelper.createDocument();
            srcDoc.setXMLEncoding(BossSysConf.getEncoding());
            // The copy sits in a fresh document, so the mapping works on a detached tree rather
            // than on the request's own elements.
            srcDoc.add(SrcElem.createCopy());

            TranNlxProto tp = new TranNlxProto();
            desDoc = tp.DocToDoc(srcDoc, nlxDoc, rootName);

            List lt = null;
            Element dealEl = null;

            if (type.equals("0")) {
                dealEl = docEl;
            } else {
                dealEl = doc.getRootElement();
            }

            // Only the children of the mapped root are copied, so the output keeps the single root
            // made from rootname; with type "0" they follow the copied non-content children.
            lt = desDoc.getRootElement().elements();
            for (int i = 0; i < lt.size(); i++) {
                dealEl.add(((Element)lt.get(i)).createCopy());

            }
            SrcElem = null;
            srcDoc = null;
            desDoc = null;
            tp = null;
            nlxEl=null;
        } catch (Exception ex) {
            mLogger.error("nlx转化出错!详细:" + ex.getMessage() + ";nlx配置文件为:" + nlxDoc.asXML() +
                          ";xDoc" + xDoc.asXML());
            // ConvertProtocol catches this and rethrows it as a SendDataException.
            throw new RuntimeException("nlx转化出错!详细:" + ex.getMessage());
        }
        return doc;
    }
}
