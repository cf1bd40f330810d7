/*
 * Reads rec.xml from the classpath, re-encodes it as GBK bytes and keeps them in the static
 * testRs. main only constructs an instance, so init must be called before testRs is filled.
 */
package com.newland.business.test;

import com.newland.base.logger.SimpleLogger;
import com.newland.base.util.Result;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class teststress {

	protected static SimpleLogger mLogger = SimpleLogger.
									  getInitLogger(teststress.class);

	public static Result testRs = null;

	public static void main(String [] args){
		teststress ts = new teststress();

	}

	public static void init(){
		testRs = setFileName("rec.xml");
	}

	/**
	 * On success result_code is 0 and aObject[0] holds the bytes. On any exception result_code is
	 * -1, result_desc holds the message and aObject is null, so result_code must be checked before
	 * aObject[0] is read.
	 */
	private static Result setFileName(String sFileName) {
		//流
		InputStream in = null;
		//返回参数
		Result ret = new Result();
		ret.aObject = new Object[1];
		//doc初始化
		Document xDoc = null;
		//sax
		SAXReader sr = new SAXReader();

		try {
			//得到流
			in = Thread.currentThread().getContextClassLoader().
				   getResourceAsStream(sFileName);
			//流转变为文档
			xDoc = sr.read(in);
			xDoc.setXMLEncoding("GBK");
			// setXMLEncoding changes only the declared encoding, so the bytes are encoded in GBK too.
			byte[] bRet = xDoc.asXML().getBytes("GBK");

			//初始化返回信息
			ret.result_code = 0;
			ret.aObject[0] = bRet;
		}
		catch (Exception ex) {
			mLogger.error("设置XML配置文件名称出错:" +   ex.toString());
			ret.result_code = -1;
			ret.result_desc = ex.toString();
			ret.aObject = null;
		}
		finally {
			// The stream is closed whether or not parsing succeeded, and a failure to close is
			// ignored so it cannot replace the result.
			try {
				if (in != null) in.close();
			} catch (Exception ex2) {}
		}
		return ret;
	}


}
