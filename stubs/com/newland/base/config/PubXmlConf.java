// Stand-in for the framework's PubXmlConf (com.newland.base is not available): the settings read from the
// classpath file PubXmlConf.xml (ITEM rows of GROUP_CODE, PARAM_CODE, PARAM_VALUE, STATUS). load2Memo loads
// them and registers, in order, the configuration classes listed in group CONF_CLASS.
package com.newland.base.config;

import com.newland.base.util.XmlParse;

import java.util.ArrayList;
import java.util.List;

public class PubXmlConf extends ConfObj {
    private static final String S_CONFIG_NAME = "PubXmlConf.xml";

    public PubXmlConf() {
    }

    public ReturnInfo reloadConf() {
        XmlParse xml = new XmlParse();
        if (!xml.bGetXML(Thread.currentThread().getContextClassLoader().getResourceAsStream(S_CONFIG_NAME))) {
            return new ReturnInfo(false, "-1", "文件不存在!", S_CONFIG_NAME + "文件不存在!");
        }
        List<ConfItem> items = new ArrayList<>();
        for (int i = 0; i < xml.GetNameNum("ITEM"); i++) {
            ConfItem item = new ConfItem();
            item.sGROUP_CODE = xml.sGetValueByName("GROUP_CODE", i);
            item.sPARAM_CODE = xml.sGetValueByName("PARAM_CODE", i);
            item.sPARAM_VALUE = xml.sGetValueByName("PARAM_VALUE", i);
            // the status is kept in the first value
            item.sPARAM_VALUE1 = xml.sGetValueByName("STATUS", i);
            items.add(item);
        }
        aGroupItem = items.toArray(new ConfItem[0]);
        return new ReturnInfo(true, "0", "succ", "succ");
    }

    /** The setting in the given status, or an item holding sDefault; never null. */
    public ConfItem getParamValue(String group, String param, String sDefault, String status) {
        ConfItem item = getKeyValue(group, param, status);
        if (item == null) {
            item = new ConfItem();
            item.sGROUP_CODE = group;
            item.sPARAM_CODE = param;
            item.sPARAM_VALUE = sDefault;
        }
        return item;
    }

    /** Loads the settings (once; a registered PubXmlConf is kept) and registers the listed classes. */
    public static void load2Memo() {
        PubXmlConf conf = (PubXmlConf) ManageConf.getConfObj(PubXmlConf.class.getName());
        for (ConfItem item : conf.aGroupItem) {
            if ("CONF_CLASS".equals(item.sGROUP_CODE) && "INUSE".equals(item.sPARAM_VALUE1)) {
                ManageConf.getConfObj(item.sPARAM_VALUE);
            }
        }
    }
}
