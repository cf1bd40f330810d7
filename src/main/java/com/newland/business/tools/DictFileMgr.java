/*
 * Reads a key=value configuration file from the working directory into static tables of dictionary
 * jobs and FTP hosts, then, if the configuration is complete, starts one task per dictionary row
 * on an EasyTaskMgr. The constructor must run readConfig before doProcess, because doProcess and
 * every DictWorkerImpl read the static isInit, httpcgi, dictcfgs, hostcfgs and isdebug fields that
 * it fills. The logging helpers print to the console and, only when DEBUG=1, also append to a
 * per-day file under log/.
 */
package com.newland.business.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成数据字典文件并通过FTP上传的工具
 * 
 */
public class DictFileMgr {

	/**
	 * Replaced by the one-argument constructor for the rest of the process, and resolved relative
	 * to getRealPath.
	 */
	private static String CFG_FILE_NAME = "dictmgr.cfg";

	// 参数变量设置开始
	private static final String CFG_STR_HTTPCGI = "HTTPCGISERVER";
	private static final String CFG_STR_DICT = "DICTCFG";
	private static final String CFG_STR_FTPHOST = "FTPHOST";
	private static final String CFG_STR_DEBUG = "DEBUG";

	private static final String LOG_FILE = "dict.log";
	private static final String LOG_PATH = "log/";

	private static final String DIV = "=";
	public static final String TMP_NAME = ".tmp";
	public static final String TMP_PATH = "tmp";
	
	public static boolean isdebug = false;

	// 配置变量
	public static String httpcgi = "";
	public static boolean isInit = false;

	/**
	 * Rows of four columns; DictWorkerImpl reads column 0 as the file name, 2 as sysfunc id and 3
	 * as process code.
	 */
	public static String[][] dictcfgs = null;
	/**
	 * Rows of five columns: host, port text, and three further values passed to the FtpMgr
	 * constructor.
	 */
	public static String[][] hostcfgs = null;

	// 参数变量设置结束

	public static String getDay() {
		return getDayTime("yyyyMMdd");
	}

	public static String getDayTime(String pat) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pat);
			return format.format(new Date());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Opens, appends one timestamped line and closes on every call, under a file name such as
	 * 20240101_dict.log.
	 */
	public static void writelog(String msg) {
		PrintStream pr = null;
		try {
			pr = new PrintStream(new FileOutputStream(getLogPath()+getDay()+"_"+LOG_FILE, true));
			pr.println(getDayTime("yyyy-MM-dd HH:mm:ss ") + "" + msg);
			pr.close();
		} catch (Exception e) {
			try {
				pr.close();
			} catch (Exception ex) {
			}
		}
	}

	public DictFileMgr() {
		isInit = false;
		readConfig();
	}

	public DictFileMgr(String cfg) {
		CFG_FILE_NAME = cfg;
		isInit = false;
		readConfig();
	}

	private static String getLogPath() {
		String path = getRealPath() + LOG_PATH;
		File f = new File(path);
		if(!f.exists())
		{
			f.mkdirs();
		}
		return path;
	}

	public static String getTempPath() {
		String tempath = getRealPath() + TMP_PATH + "/";
		File f = new File(tempath);
		if(!f.exists())
		{
			f.mkdirs();
		}
		return tempath;
	}

	/**
	 * Working directory with forward slashes and a trailing slash, e.g. C:\app becomes C:/app/.
	 */
	public static String getRealPath() {
		File file = new File("");
		String path = file.getAbsolutePath();
		path += "/";
		path = replaceAll(path, "\\", "/");
		path = replaceAll(path, "//", "/");
		return path;
	}

	/**
	 * 读取配置文件
	 * 
	 */
	public void readConfig() {
		FileReader in = null;
		try {
			log("载入FTP程序配置文件：" + getRealPath() + CFG_FILE_NAME);
			in = new FileReader(getRealPath() + CFG_FILE_NAME);
			LineNumberReader reader = new LineNumberReader(in);
			String line = "";
			int max = 500;
			// At most 500 non-comment lines are kept; the loop stops reading after that.
			String[] lines = new String[max];
			int ci = 0;
			int di = 0;
			int hi = 0;
			log("读取配置文件行列信息");
			while (((line = reader.readLine()) != null) && (ci < max)) {
				line = line.trim();
				if (!(line.startsWith("#") || line.equalsIgnoreCase(""))) {
					line = replaceAll(line, "\t", " ");
					// replaceAll repeats until no double space remains, so any run of spaces or
					// tabs collapses to one space, which getParamValue relies on when splitting.
					line = replaceAll(line, "  ", " ");
					lines[ci++] = line;
					if ((line.startsWith(CFG_STR_DICT))) {
						di++;
					} else if (line.startsWith(CFG_STR_FTPHOST)) {
						hi++;
					}
				}
			}

			// The counting pass fixes the table sizes first, with every cell set to "", so short
			// lines leave their missing columns empty.
			dictcfgs = getEmptyArray(di, 4);
			hostcfgs = getEmptyArray(hi, 5);

			log("加载配置文件行列信息到内存");
			int j = 0;
			int k = 0;
			for (int i = 0; i < ci; i++) {
				line = lines[i];
				String[] strs = getParamValue(line);

				if (line.startsWith(CFG_STR_HTTPCGI)) {
					httpcgi = getParam(line);
				} else if (line.startsWith(CFG_STR_DEBUG)) {
					String val = getParam(line);
					if(val.equalsIgnoreCase("1"))
					{
						isdebug = true;
					}
				}
				
				// A value with a single token gives null here, so that row was still counted but
				// stays all "".
				if (strs == null) {
					continue;
				}
				int len = strs.length;
				if (line.startsWith(CFG_STR_DICT)) {
					// Extra tokens beyond the column count are dropped.
					if (len > 4) {
						len = 4;
					}
					System.arraycopy(strs, 0, dictcfgs[j++], 0, len);
				} else if (line.startsWith(CFG_STR_FTPHOST)) {
					if (len > 5) {
						len = 5;
					}
					System.arraycopy(strs, 0, hostcfgs[k++], 0, len);
				}
			}
			log("加载完成,字典配置数:" + di + ",主机配置数:" + hi);
			// Needs at least one dictionary row, one host row and a non-empty HTTPCGISERVER before
			// any work runs.
			if ((di > 0) && (hi > 0) && !isNVL(httpcgi)) {
				isInit = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean isNVL(String str) {
		return ((str == null) || (str.equalsIgnoreCase("")));
	}

	private static String[][] getEmptyArray(int row, int col) {
		String[][] ary = new String[row][col];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				ary[i][j] = "";
			}
		}
		return ary;
	}

	/**
	 * Returns the trimmed text between the first and second "=", e.g. "FTPHOST = a 21 u p /d"
	 * gives "a 21 u p /d"; with no "=" it returns "".
	 */
	private static String getParam(String line) {
		String[] sp = line.split(DIV);
		if ((sp == null) || (sp.length == 1)) {
			return "";
		}
		return sp[1].trim();
	}

	private static String[] getParamValue(String line) {
		String l = getParam(line);
		String[] sp = l.split(" ");
		if ((sp == null) || (sp.length == 1)) {
			return null;
		}
		return sp;
	}

	public void doProcess() {
		if (!isInit) {
			log("配置文件未初始化");
			return;
		}
		EasyTaskMgr easytask = new EasyTaskMgr("数据字典加载管理");
		easytask.start();

		for (int i = 0; i < dictcfgs.length; i++) {
			DictWorkerImpl worker = new DictWorkerImpl(i);
			easytask.addWork(worker);
		}
	}

	public static void main(String[] arg) {
		if (arg.length > 0) {
			DictFileMgr mgr = new DictFileMgr(arg[0]);
			mgr.doProcess();
		} else {
			DictFileMgr mgr = new DictFileMgr();
			mgr.doProcess();
		}
	}

	public static void log(String msg) {
		System.out.println(msg);
		if (isdebug) {
			writelog(msg);
		}
	}

	/**
	 * Literal, non-regex replacement that rescans from the start after each change; the equals
	 * check keeps identical patterns from looping.
	 */
	public static String replaceAll(String src, String reg, String rep) {
		if ((src == null) || (reg == null) || (rep == null) || (reg.equals(rep))) {
			return src;
		}
		int d = 0;
		while ((d = src.indexOf(reg)) != -1) {
			src = src.substring(0, d) + rep + src.substring(d + reg.length());
		}
		return src;
	}

}
