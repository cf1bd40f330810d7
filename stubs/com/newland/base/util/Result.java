// Stand-in for the framework's Result (com.newland.base is not available): the outcome of an outside call.
package com.newland.base.util;

public class Result {
    public int result_code = 0;
    public String result_codeitem = "";
    public String result_desc = "";
    public String result_detail = "";
    public String result_dealinfo = "";
    public Object[] aObject = null;
}
