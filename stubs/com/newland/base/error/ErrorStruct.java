// Stand-in for the framework's ErrorStruct (com.newland.base is not available): one registered error.
package com.newland.base.error;

public class ErrorStruct {
    public int iRetType = 0;
    public String sRetCode = "";
    public String sRetUserInfo = "";
    public String sRetDetailInfo = "";
    public String sRetDealInfo = "";

    public ErrorStruct(int iRetType, String sRetCode, String sRetUserInfo, String sRetDetailInfo, String sRetDealInfo) {
        this.iRetType = iRetType;
        this.sRetCode = sRetCode;
        this.sRetUserInfo = sRetUserInfo;
        this.sRetDetailInfo = sRetDetailInfo;
        this.sRetDealInfo = sRetDealInfo;
    }

    /** The error as one line of text: user text, detail and advice separated by "|". */
    public String getConvertErrorStruct() {
        return nvl(sRetUserInfo) + "|" + nvl(sRetDetailInfo) + "|" + nvl(sRetDealInfo);
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
