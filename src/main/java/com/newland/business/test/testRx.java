/*
 * Renders a print description held in a ResultXML as JSP page source, and prints and returns that
 * text. Every print_item value of every page goes into its own absolutely positioned div. main
 * parses a two-page sample into XMLData, attaches it to a fresh ResultXML and passes that to
 * printString. countRealPos is a separate helper that scales a row number and adds an offset.
 */
package com.newland.business.test;

import com.newland.business.db.ResultXML;
import com.newland.business.db.XMLData;

public class testRx {

	/**
	 * Offsets written into every div, with xPos as the CSS top value and yPos as left; this class
	 * never reassigns them, so printString writes 0 for both.
	 */
	private int xPos = 0;
	private int yPos = 0;
	private int pageLenth = 0;



	public testRx() {
	}

	/**
	 * Walks pages in document order and, inside each page, print_item nodes by index, appending
	 * one div per item. The text starts with a JSP page directive, so it is JSP source rather than
	 * plain HTML. With no page nodes the loop never runs, and the text ends as the directive
	 * followed by <html><head><title></body></html>, with no title text or body opening.
	 */
	public String printString(ResultXML rx) {
		StringBuffer sb = new StringBuffer();
		sb.append("<%@ page contentType=\"text/html; charset=GBK\" %>");
		sb.append("<html>");
		sb.append("<head><title>");
		//获取页数
		rx.resetParent();
		int countPage = rx.getNodeCurrCount("page");
		for (int i = 0; i < countPage; i++) {
			// Each pass resets to the root and makes page i the parent, so the print_item count
			// and lookups below are relative to that page only.
			rx.resetParent().node("page", i).setParentPointer();
			// The title and the closing of the head are written once, from the first page.
			if (i == 0)	{
				sb.append(rx.getAttribute("title"));
				sb.append("</title></head><body>");
			}
			//获取打印内容
			int countPrint = rx.getNodeCurrCount("print_item");
			// For the two-page sample in main, each page holds six print_item nodes, so this loop
			// runs six times per page and twelve divs are written.
			for (int j = 0; j < countPrint; j++) {
				sb.append("<div style=\"position:absolute;top:");
				sb.append(xPos);
				sb.append("px;left:");
				sb.append(yPos);
				sb.append("px;size:12px;\">");
				//后期需要做坐标修正
				sb.append(rx.node("print_item", j).getValue());
				sb.append("</div>");

			}
		}

		sb.append("</body>");
		sb.append("</html>");
		System.out.println(sb.toString());
		return sb.toString();
	}

	//计算真实位置
	public int countRealPos(int initPos, String row, double multiple) {
		return (int)(Integer.parseInt(row) * multiple) + initPos;
	}

	public static void main(String[] args) {

		String strFirst="<?xml version=\"1.0\" encoding=\"GBK\"?><print><page title=\"打印免填受理单\"><print_item row=\"14\" col=\"18\"/>"+
			"<print_item row=\"14\" col=\"19\">新神州行</print_item><print_item row=\"14\" col=\"27\"/>"+
			"<print_item row=\"14\" col=\"86\"/><print_item row=\"14\" col=\"87\">18</print_item>"+
			"<print_item row=\"14\" col=\"89\"/></page></print>";


		String strSecond="<?xml version=\"1.0\" encoding=\"GBK\"?><print><page title=\"打印免填受理单\"><print_item row=\"14\" col=\"18\"/>"+
			"<print_item row=\"14\" col=\"19\">新神州行</print_item><print_item row=\"14\" col=\"27\"/>"+
			"<print_item row=\"14\" col=\"86\"/><print_item row=\"14\" col=\"87\">18</print_item>"+
			"<print_item row=\"14\" col=\"89\"/><print_item row=\"14\" col=\"28\"/><print_item row=\"14\" col=\"29\">13800000000</print_item>"+
			"<print_item row=\"14\" col=\"40\"/><print_item row=\"18\" col=\"28\"/><print_item row=\"18\" col=\"29\">垃圾</print_item>"+
			"<print_item row=\"18\" col=\"33\"/><print_item row=\"21\" col=\"12\">客户名称:</print_item><print_item row=\"21\" col=\"22\">垃圾</print_item>"+
			"<print_item row=\"21\" col=\"26\"/><print_item row=\"22\" col=\"12\">证件号码:</print_item><print_item row=\"22\" col=\"22\">350000000000000</print_item>"+
			"<print_item row=\"22\" col=\"37\"/><print_item row=\"23\" col=\"12\">凭证号:</print_item><print_item row=\"23\" col=\"20\">1002356</print_item>"+
			"<print_item row=\"23\" col=\"27\"/><print_item row=\"24\" col=\"12\">通信地址:</print_item><print_item row=\"24\" col=\"22\">福州鼓楼</print_item>"+
			"<print_item row=\"24\" col=\"30\"/><print_item row=\"25\" col=\"12\">邮政编码:</print_item><print_item row=\"25\" col=\"22\">350001</print_item>"+
			"<print_item row=\"25\" col=\"28\"/><print_item row=\"26\" col=\"12\">联  系 人:</print_item><print_item row=\"26\" col=\"23\">tester</print_item>"+
			"<print_item row=\"26\" col=\"28\"/><print_item row=\"27\" col=\"12\">联系电话:</print_item><print_item row=\"27\" col=\"22\">5550100</print_item>"+
			"<print_item row=\"27\" col=\"29\"/><print_item row=\"28\" col=\"12\">附加功能:</print_item><print_item row=\"28\" col=\"22\">呼叫等待,呼叫转移,短    信,数据通信,MO  上网</print_item>"+
			"<print_item row=\"28\" col=\"66\"/><print_item row=\"29\" col=\"12\">ICCID号:</print_item><print_item row=\"29\" col=\"21\">8986007013001314453 </print_item>"+
			"<print_item row=\"29\" col=\"41\"/><print_item row=\"30\" col=\"12\">产品名称:</print_item><print_item row=\"30\" col=\"22\">神州行本地通</print_item>"+
			"<print_item row=\"30\" col=\"34\"/><print_item row=\"31\" col=\"12\">基本资费套餐:</print_item><print_item row=\"31\" col=\"26\">新神州行本地通1档</print_item>"+
			"<print_item row=\"31\" col=\"43\"/><print_item row=\"32\" col=\"12\">套餐说明:</print_item><print_item row=\"32\" col=\"22\">套餐月租费10元,每日摊分。本地服务区内：被叫免费,主叫移动网内</print_item>"+
			"<print_item row=\"33\" col=\"22\">电话基本通话费为0.2元/首3分钟＋0.1元/分钟,主叫移动网外电话基</print_item><print_item row=\"34\" col=\"22\">本通话费为0.2元/分钟,拨打所有IP卡类电话的本地基本接入费为0.2</print_item>"+
			"<print_item row=\"35\" col=\"22\">元/分钟。本地服务区外：主、被叫基本通话费(含拨打所有IP卡类电</print_item><print_item row=\"36\" col=\"22\">话的本地基本接入费)均为0.4元/分钟。本地拨打国内长途电话(含17</print_item>"+
			"<print_item row=\"37\" col=\"22\">951IP直拨)为0.3元/分钟。点对点短信(含梦网上行短信)：发送移动</print_item><print_item row=\"38\" col=\"22\">网内0.15元/条,移动网外0.20元/条,接收免费。(本业务品牌不提供漫</print_item>"+
			"<print_item row=\"39\" col=\"22\">游功能)</print_item><print_item row=\"39\" col=\"450\"/><print_item row=\"40\" col=\"12\">服务区:</print_item>"+
			"<print_item row=\"40\" col=\"20\">漳湾服务区</print_item><print_item row=\"40\" col=\"30\"/><print_item row=\"41\" col=\"12\">生效时间:</print_item>"+
			"<print_item row=\"41\" col=\"22\">2005.10.18</print_item><print_item row=\"41\" col=\"32\"/><print_item row=\"42\" col=\"12\">优号预存金额:</print_item>"+
			"<print_item row=\"42\" col=\"26\">20元</print_item><print_item row=\"42\" col=\"30\"/><print_item row=\"43\" col=\"12\">备注:</print_item>"+
			"<print_item row=\"43\" col=\"18\">优号预存金额恕不退还，不转帐，不参加积分</print_item><print_item row=\"43\" col=\"58\"/><print_item row=\"58\" col=\"80\">[</print_item>"+
			"<print_item row=\"58\" col=\"82\">3010056</print_item><print_item row=\"58\" col=\"89\">]</print_item></page></print>";

		String strThird="<?xml version=\"1.0\" encoding=\"GBK\"?><print><page title=\"打印免填受理单\"><print_item row=\"14\" col=\"18\"/>"+
			"<print_item row=\"14\" col=\"19\">新神州行</print_item><print_item row=\"14\" col=\"27\"/>"+
			"<print_item row=\"14\" col=\"86\"/><print_item row=\"14\" col=\"87\">18</print_item>"+
			"<print_item row=\"14\" col=\"89\"/></page><page title=\"打印免填受理单\"><print_item row=\"14\" col=\"18\"/>"+
			"<print_item row=\"14\" col=\"19\">新神州行</print_item><print_item row=\"14\" col=\"27\"/>"+
			"<print_item row=\"14\" col=\"86\"/><print_item row=\"14\" col=\"87\">18</print_item>"+
			"<print_item row=\"14\" col=\"89\"/></page></print>";

		// Of the three sample documents, only strThird, with two identical pages, is parsed here.
		XMLData xd = new XMLData(strThird);
		ResultXML rx = new ResultXML();
		// printString reads everything through rx, so the parsed sample is attached and the flags
		// are set by hand before the call.
		rx.rtFlag = true;
		rx.bXmldata = true;
		rx.xmldata = xd;
		System.out.println("main begin......");
		testRx tr = new testRx();
		tr.printString(rx);
		System.out.println("main end......");
	}
}
