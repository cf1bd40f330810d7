// Stand-in for the framework's configuration item (com.newland.base is not available): the fields the project reads.
package com.newland.base.config;

public class ConfItem {
    public String sGROUP_CODE = "";
    public String sGROUP_NAME = "";
    public String sPARAM_CODE = "";
    public String sPARAM_NAME = "";
    public String sPARAM_VALUE = "";
    public String sPARAM_VALUE1 = "";
    public String sPARAM_VALUE2 = "";
    public Object aObj = null;
}
