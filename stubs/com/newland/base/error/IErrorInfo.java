// Stand-in for the framework's IErrorInfo (com.newland.base is not available): the catalogue of error types
// and codes that subclasses register.
package com.newland.base.error;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IErrorInfo {
    /** Type of the connection errors; CallService turns it into the reply's result_code. */
    public static String ERROR_CODE_CONNECT = "-1";

    private static final Map<String, ErrorStruct> errors = new ConcurrentHashMap<>();

    public IErrorInfo() {
    }

    public static String regErrorType(String sType, String sSubType) {
        return sType + ":" + sSubType;
    }

    public static void regErrorInfo(String sKey, String sCode, String sUserInfo, String sDetailInfo, String sDealInfo) {
        int iType = Integer.parseInt(sKey.substring(0, sKey.indexOf(':')));
        errors.put(sKey + ":" + sCode, new ErrorStruct(iType, sCode, sUserInfo, sDetailInfo, sDealInfo));
    }

    /** The registered error, or an "unknown error" of that type and code. */
    public static ErrorStruct getErrorObj(String sType, String sSubType, String sCode) {
        ErrorStruct es = errors.get(regErrorType(sType, sSubType) + ":" + sCode);
        return es != null ? es : new ErrorStruct(Integer.parseInt(sType), sCode, "未知错误", "未注册的错误:" + sCode, "");
    }
}
