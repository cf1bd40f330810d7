// Stand-in for the framework's ConfObj (com.newland.base is not available): a configuration object holding
// ConfItem rows, looked up by group, parameter and first value. The title constructor registers the new
// object with ManageConf, which loads it through reloadConf.
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;

import java.util.ArrayList;
import java.util.List;

public class ConfObj {
    protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(ConfObj.class);

    protected ConfItem[] aGroupItem = new ConfItem[0];

    private String sTitle = "";

    public ConfObj() {
    }

    public ConfObj(String sTitle) {
        this.sTitle = sTitle;
        ManageConf.regToConfMana(this);
    }

    public ReturnInfo reloadConf() {
        return new ReturnInfo(true, "0", "succ", "succ");
    }

    public String getModuleName() {
        return sTitle;
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    private synchronized ConfItem[] find(String group, String param, String value1, boolean bUseValue1) {
        List<ConfItem> list = new ArrayList<>();
        for (ConfItem item : aGroupItem) {
            if (item != null && (group == null || same(item.sGROUP_CODE, group)) && same(item.sPARAM_CODE, param)
                    && (!bUseValue1 || same(item.sPARAM_VALUE1, value1))) {
                list.add(item);
            }
        }
        return list.isEmpty() ? null : list.toArray(new ConfItem[0]);
    }

    /** Every item of the group and parameter; null when there is none. */
    public ConfItem[] getGroupKeys(String group, String param) {
        return find(group, param, null, false);
    }

    /** Every item of the group and parameter whose first value is value1; null when there is none. */
    public ConfItem[] getGroupKeys(String group, String param, String value1) {
        return find(group, param, value1, true);
    }

    public ConfItem getKeyValue(String group, String param, String value1) {
        ConfItem[] items = find(group, param, value1, true);
        return items == null ? null : items[0];
    }

    public ConfItem getParamValue(String group, String param) {
        ConfItem[] items = find(group, param, null, false);
        return items == null ? null : items[0];
    }

    public ConfItem getParamValue(String param) {
        return getParamValue(null, param);
    }

    public synchronized void addGroupItem(ConfItem[] items) {
        ConfItem[] all = new ConfItem[aGroupItem.length + items.length];
        System.arraycopy(aGroupItem, 0, all, 0, aGroupItem.length);
        System.arraycopy(items, 0, all, aGroupItem.length, items.length);
        aGroupItem = all;
    }
}
