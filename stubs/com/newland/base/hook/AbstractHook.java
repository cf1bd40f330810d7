// Stand-in for the framework's AbstractHook (com.newland.base is not available): hooks are off unless the
// setting HOOK/HookClass in PubXmlConf names an IHook class, whose one instance then gets every row.
package com.newland.base.hook;

import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;

public abstract class AbstractHook implements IHook {
    private static String sHookClass = "";
    private static IHook hook = null;

    private static String getHookClass() {
        PubXmlConf conf = (PubXmlConf) ManageConf.getConfObj(PubXmlConf.class.getName());
        return conf == null ? "" : conf.getParamValue("HOOK", "HookClass", "", "INUSE").sPARAM_VALUE.trim();
    }

    public static boolean doHook() {
        return !getHookClass().equals("");
    }

    public static String getServiceName(String sName, int iKind) {
        return sName + ":" + iKind;
    }

    /** The configured hook, or null when it is off or its class cannot be made. */
    public static synchronized IHook getHook(String sServiceName) {
        String sClass = getHookClass();
        if (!sClass.equals(sHookClass)) {
            sHookClass = sClass;
            try {
                hook = sClass.equals("") ? null : (IHook) Class.forName(sClass).getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                hook = null;
            }
        }
        return hook;
    }
}
