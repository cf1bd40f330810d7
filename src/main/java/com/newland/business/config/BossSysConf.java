/*
 * Loads system settings from a PubXmlConf once, on first use, and serves them from static fields.
 * The static initializer fetches the shared PubXmlConf through ManageConf, or creates a new one if
 * that fails, so getSysConf has an object to query. Most getters check initFlag and call the
 * synchronized initConfig the first time. initConfig reads the request-source table, the
 * dictionary directory, and the base, pool and FTP settings, in that order. The request-source
 * string becomes an array of ClassItem entries, which getReqSource, getReqEventSource and
 * addSourceEvent search by source code. getDictDir and getBackSessionTimeOutCode never trigger
 * loading, so dictDir stays null until another getter has run initConfig.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ManageConf;
import com.newland.base.config.PubXmlConf;
import com.newland.base.util.ExtString;
import com.newland.business.event.EventNotify;

public class BossSysConf {
    /**
     * Every getSysConf call reads from this object; after the static block below it is no longer
     * null.
     */
    private static PubXmlConf pubXmlConf = null;
    
    /**
     * Passed as the last argument of every getParamValue lookup made by getSysConf.
     */
    private static String S_INUSE = "INUSE";
    
    static {
        try {
        	// Any exception from ManageConf is swallowed here; the null check that follows
        	// supplies the fallback instance.
        	pubXmlConf = (PubXmlConf) ManageConf.getConfObj("com.newland.base.config.PubXmlConf");
        } catch (Exception ex) {
        }
        if (pubXmlConf == null) pubXmlConf = new PubXmlConf();
    }

    private static boolean bCharstate = true;   
    private static String sEncoding = "GBK";
    private static boolean bToolsDebug = false;
    /**
     * Volatile because the getters read it without holding the lock; this lets them see the true
     * value written at the end of initConfig.
     */
    private static volatile boolean initFlag = false;
    /**
     * Holds "0" only until initConfig runs. After that it holds the configured value, with a
     * default of "1000", unless an earlier step in initConfig threw.
     */
    private static String PageSize = "0";
    private static String ModelPageSize = "20";
    /**
     * Empty until initConfig reaches the ParsePool step; after that it always has exactly two
     * elements.
     */
    private static String[] aConfig = new String[0];
    private static long lXMLSizePool = 0;
    /**
     * Fixed table that is never loaded from configuration; getBackSessionTimeOutCode returns this
     * same array.
     */
    private static String[][] aBackSessionCode = {
        {"1", "2005"}
    };
    private static String sLongFtpHost = "";
    private static String sLongFtpUser = "";
    private static String sLongFtpPassWord = "";
    private static String sLongFtpRemoteDir = "";
    private static String dictDir;
    /**
     * Slot i holds the ClassItem built from the i-th ";"-separated part of the source string. A
     * part with fewer than two fields leaves its slot null, and the lookups skip null slots.
     */
    private static Object[] srcObj;
    private boolean BToolsDebug;
    
    /**
     * One request source: src is the code that lookups match, obj is an instance of clsname, and
     * subobj is an instance of subclsname.
     */
    private static class ClassItem {
        public String clsname;
        public String subclsname;
        public Object subobj;
        public Object obj;
        public String src;
    }
    
    /**
     * Uses the public no-argument constructor. On any failure it prints a line to stdout and
     * returns null, so a bad class name leaves a null obj or subobj instead of stopping
     * initialization.
     */
    private static Object newInstance(String classname) {
        Object obj = null;
        try {
            obj = Class.forName(classname).newInstance();
        } catch (Exception e) {
            System.out.println("load " + classname + " class error!");
        }
        return obj;
    }
    
    /**
     * Parses "src:notifyClass[:eventClass]" parts separated by ";". Example: "1:a.N;2:a.N:a.E"
     * gives item 0 with obj and subobj both a.N, and item 1 with obj a.N and subobj a.E. Any field
     * count other than three, including four or more, uses the notify class for both objects.
     */
    private static void initReqSource(String source) {
        // An empty string leaves srcObj null, so every lookup returns null.
        if (source.equalsIgnoreCase("")) return;
        String strs[] = source.split(";");
        if (strs == null) return;
        srcObj = new Object[strs.length];
        for(int i = 0; i < strs.length; i++) {
            String params[] = strs[i].split(":");
            if (params == null || params.length < 2) continue;
            ClassItem item = new ClassItem();
            item.src = params[0];
            item.clsname = params[1];
            item.obj = newInstance(item.clsname);
            if (params.length == 3) {
                item.subclsname = params[2];
                item.subobj = newInstance(item.subclsname);
            } else {
                item.subclsname = params[1];
                // Creates a second, separate instance, so obj and subobj are never the same object
                // even when they share a class.
                item.subobj = newInstance(item.clsname);
            }
            srcObj[i] = item;
            System.out.println("Init Source " + item.src + ",Notify " + item.clsname + ",Event " + item.subclsname);
        }
    }
    
    /**
     * Linear scan with a case-insensitive match; the first match wins when a source code appears
     * twice. Returns null for a null reqsource, an empty table or no match.
     */
    public static Object getReqSource(String reqsource) {
        if (!initFlag) initConfig();
        for(int i = 0; (reqsource != null && srcObj != null && i < srcObj.length); i++) {
            ClassItem item = (ClassItem)srcObj[i];
            if (item != null && item.src.equalsIgnoreCase(reqsource)) return item.obj;
        }
        return null;
    }

    /**
     * Same scan as getReqSource, but returns the event object instead of the notify object.
     */
    public static Object getReqEventSource(String reqsource) {
        if (!initFlag) initConfig();
        for(int i = 0; (reqsource != null && srcObj != null && i < srcObj.length); i++) {
            ClassItem item = (ClassItem)srcObj[i];
            if (item != null && item.src.equalsIgnoreCase(reqsource)) return item.subobj;
        }
        return null;
    }
    
    public static void addSourceEvent(String source, String verifycode, String menuid) {
        // The cast throws ClassCastException if the configured event class does not implement
        // EventNotify; an unknown source is ignored.
        EventNotify event = (EventNotify)getReqEventSource(source);
        if (event != null) event.doAdd(source, verifycode, menuid);
    }
    
    /**
     * initFlag is set in finally even if a step throws, so initConfig is not retried. Fields after
     * the failing step keep their earlier values; a non-numeric XMLSizeForPool, for example,
     * leaves the FTP fields empty. Concurrent first callers wait, and only one of them loads.
     */
    private static synchronized void initConfig() {
        // Checked again under the lock so that a thread that waited for another thread's load
        // returns without loading a second time.
        if (initFlag) return;
        try {
            //系统请求源与事件处理类
            String source = getSysConf("REQUESE_SOURCE_CONF", "SourceConf", "");
            initReqSource(source);
            
            //数据字典配置文件目录配置
            dictDir = getSysConf("BOSS_DICT_CONF", "DictDir", "/bossapp1/bossdat1/databuffer/");
            // Normalizes the path. For example, "D:\dict" becomes "D:/dict", and the next line
            // appends a slash, giving "D:/dict/".
            dictDir = replaceAll(dictDir, "\\", "/");
            if (!dictDir.endsWith("/")) dictDir += "/";
            System.out.println("数据字典配置文件目录：" + dictDir);
            
            //系统基础配置
            sEncoding = getSysConf("BASE_CONFIG", "Encoding", "GBK");
            String sTmp = getSysConf("BASE_CONFIG", "ToolsDebug", "false");
            // Only the exact lowercase text "true" turns this on; "TRUE" or "yes" count as false.
            if (sTmp.equals("true")) {
                bToolsDebug = true;
            } else {
                bToolsDebug = false;
            }
            sTmp = getSysConf("BASE_CONFIG", "CharState", "true");
            // Any value other than exactly "true" turns character state off.
            if (sTmp.equals("true")) {
                bCharstate = true;
            } else {
                bCharstate = false;
            }
            PageSize = getSysConf("BASE_CONFIG", "PageSize", "1000");
            ModelPageSize = getSysConf("BASE_CONFIG", "ModelPageSize", "20");
            String sConfig = getSysConf("POOL_CONFIG", "ParsePool", "5:5000");
            aConfig = ExtString.split(sConfig, ":");
            // Falls back whenever the value does not split into exactly two parts. Both "5" and
            // "5:5000:1" become ["5","5000"].
            if (aConfig.length != 2) aConfig = ExtString.split("5:5000", ":");
            //XML数据解码对象池长度配置
            sTmp = getSysConf("POOL_CONFIG", "XMLSizeForPool", "0");
            lXMLSizePool = Long.parseLong(sTmp);
            //长连接FTP代理配置
            sLongFtpHost = getSysConf("LONG_FTP", "FtpHost", "127.0.0.1");
            sLongFtpUser = getSysConf("LONG_FTP", "FtpUser", "guest");
            sLongFtpPassWord = getSysConf("LONG_FTP", "FtpPassWord", "guest");
            sLongFtpRemoteDir = getSysConf("LONG_FTP", "FtpRemoteDir", "/");
        } finally {
            initFlag = true;
        }
    }
    
    public static String getModelPageSize() {
        String ret = ModelPageSize;
        if (!initFlag) {
            initConfig();
            // Reads the field again after loading, because the value read before the check was the
            // default that existed before initialization.
            ret = ModelPageSize;
        }
        return ret;
    }
    
    public static String getPageSize() {
        String ret = PageSize;
        if (!initFlag) {
            initConfig();
            ret = PageSize;
        }
        return ret;
    }
	
    public static String getEncoding() {
        String ret = sEncoding;
        if (!initFlag) {
            initConfig();
            ret = sEncoding;
        }
        return ret;
    }
    
    public static boolean getbCharstate() {
        boolean ret = bCharstate;
        if (!initFlag)
        {
            initConfig();
            ret = bCharstate;
        }
        return ret;
    }
	
    public static String getDictDir() {
        return dictDir;
    }

    public static boolean getToolsDebug() {
        boolean ret = bToolsDebug;
        if (!initFlag) {
            initConfig();
            ret = bToolsDebug;
        }
        return ret;
    }

    public static String getSysConf(String sGroupCode, String sParaCode, String sDefault) {
        // Returns only the sPARAM_VALUE of the item that PubXmlConf returns; the default and the
        // INUSE status are passed through to it.
        ConfItem cf = pubXmlConf.getParamValue(sGroupCode, sParaCode, sDefault, S_INUSE);
        return cf.sPARAM_VALUE;
    }
    
    public static String[] getParsePool() {
        if (!initFlag) {
            initConfig();
        }
        // Returns the cached array itself, so a caller that changes its elements changes what
        // later callers see.
        return aConfig;
    }
    
    public static long getXMLSizeForPool() {
        if (!initFlag) {
            initConfig();
        }
        return lXMLSizePool;
    }
    
    public static String[][] getBackSessionTimeOutCode() {
        return aBackSessionCode;
    }
    
    public static String getLongFtpHost() {
        if (!initFlag) {
            initConfig();
        }
        return sLongFtpHost;
    }
    
    public static String getLongFtpUser() {
        if (!initFlag) {
            initConfig();
        }
        return sLongFtpUser;
    }
    
    public static String getLongFtpPassWord() {
        if (!initFlag) {
            initConfig();
        }
        return sLongFtpPassWord;
    }
    
    public static String getLongRemoteDir() {
        if (!initFlag) {
            initConfig();
        }
        return sLongFtpRemoteDir;
    }
    
    /**
     * Literal (non-regex) replacement of every occurrence, e.g. ("a\b\c", "\", "/") gives "a/b/c".
     * src is returned unchanged when any argument is null, reg is empty or reg equals rep. The search
     * goes on after each replacement, so rep may contain reg.
     */
    public static String replaceAll(String src, String reg, String rep) {
        if (src == null || reg == null || rep == null || reg.equals("") || reg.equals(rep)) return src;
        int d = 0;
        while((d = src.indexOf(reg, d)) != -1) {
            src = src.substring(0, d) + rep + src.substring(d + reg.length());
            // Skips past the inserted text so the search does not loop on it. Example:
            // ("aa","a","ab") gives "aba" and d=2, then "abab" and d=4, then stops.
            d += rep.length();
        }
        return src;
    }
}
