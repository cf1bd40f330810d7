// Stand-in for the framework's ManageConf (com.newland.base is not available): the registry of loaded
// configuration objects, filed under their short and full class names.
package com.newland.base.config;

import com.newland.base.logger.SimpleLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManageConf {
    private static SimpleLogger mLogger = SimpleLogger.getInitLogger(ManageConf.class);

    private static final Map<String, ConfObj> confs = new ConcurrentHashMap<>();

    /** Loads the object with reloadConf and files it; a failed load is logged and the object is filed all the same. */
    public static void regToConfMana(ConfObj obj) {
        ReturnInfo ri = obj.reloadConf();
        if (ri == null || !ri.bRetSts) {
            mLogger.error("配置加载失败:" + obj.getClass().getName() + (ri == null ? "" : "," + ri.sRetDetailInfo));
        }
        confs.put(obj.getClass().getSimpleName(), obj);
        confs.put(obj.getClass().getName(), obj);
    }

    /** The filed object; a full class name not yet filed is loaded and registered first. */
    public static ConfObj getConfObj(String sName) {
        ConfObj obj = confs.get(sName);
        if (obj == null && sName.indexOf('.') > 0) {
            try {
                Class<?> cls = Class.forName(sName, true, ManageConf.class.getClassLoader());
                obj = confs.get(sName);
                if (obj == null) {
                    obj = (ConfObj) cls.getDeclaredConstructor().newInstance();
                    regToConfMana(obj);
                }
            } catch (Exception ex) {
                mLogger.error("配置类加载失败:" + sName + "," + ex);
            }
        }
        return obj;
    }
}
