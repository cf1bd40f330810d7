// Stand-in for the framework's ReturnInfo (com.newland.base is not available): the outcome of a load or parse.
package com.newland.base.config;

public class ReturnInfo {
    public boolean bRetSts = false;
    public int iRetCode = 0;
    public String sRetCodeItem = "";
    public String sRetSimpleInfo = "";
    public String sRetDetailInfo = "";
    public String sRetDealInfo = "";

    public ReturnInfo() {
    }

    public ReturnInfo(boolean bRetSts, String sRetCodeItem, String sRetSimpleInfo, String sRetDetailInfo) {
        this.bRetSts = bRetSts;
        this.sRetCodeItem = sRetCodeItem;
        this.sRetSimpleInfo = sRetSimpleInfo;
        this.sRetDetailInfo = sRetDetailInfo;
    }
}
