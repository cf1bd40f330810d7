/*
 * Reads the BossHttpConf.xml classpath resource into the inherited aGroupItem array, one ConfItem
 * per ITEM element. setFileName parses the resource into a static XmlParse shared by every
 * instance. reloadConf then walks that parsed document, so parsing must come first, and concurrent
 * reloads share the same parser state.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ReturnInfo;
import com.newland.base.config.wholeconfig.ConfigSuper;
import com.newland.base.util.XmlParse;

import java.io.InputStream;
import java.io.Serializable;

/**
 * class Name:HttpCgiConfig
 * class description: BOSS信息配置文件
 * Package:com.newland.business.config
 */

public class HttpCgiConfig extends ConfObj implements ConfigSuper, Cloneable, Serializable
{
	private static String sConfigName = "BossHttpConf.xml"; //缺省的配置文件
	private ReturnInfo retInfo = null;
	private static XmlParse xml     = new XmlParse ();

	static
	{
		// 类加载时创建一个配置实例
		new HttpCgiConfig (sConfigName + "配置文件");
	}

	public HttpCgiConfig ()
	{
	}

	public HttpCgiConfig (String sTitle)
	{
		super (sTitle);
	}

	public void loadConfig ()
	{

	}

	/**
	 * 描述 : 从XML配置文件中读取ITEM配置项
	 * 
	 */
	public ReturnInfo reloadConf ()
	{
		int iItemNum = 0;

		// A false parse result gives a failure ReturnInfo with code "-1" and leaves aGroupItem
		// unchanged.
		if (setFileName (this.sConfigName) == false)
		{
			retInfo = new ReturnInfo (false, "-1", "文件不存在!", "文件不存在!");
			mLogger.error ("Cann't find the file:" + this.sConfigName);

		}
		else
		{

			try
			{
				iItemNum = xml.GetNameNum ("ITEM");

				// With zero ITEM elements no array is allocated, so aGroupItem keeps whatever it
				// held before, and the result still reports success.
				if (iItemNum > 0)
				{
					aGroupItem = new ConfItem[iItemNum];
				}
				mLogger.debug ("The total items in " + this.sConfigName + " are " + Integer.toString (iItemNum));

				for (int i = 0; i < iItemNum; i++ )
				{
					try
					{
						// A failure while reading one item is logged and the loop continues,
						// leaving that entry partly filled while the reload still reports success.
						aGroupItem[i] = new ConfItem ();
						aGroupItem[i].sGROUP_CODE = xml.sGetValueByName ("GROUP_CODE", i);
						aGroupItem[i].sPARAM_CODE = xml.sGetValueByName ("PARAM_CODE", i);
						aGroupItem[i].sPARAM_VALUE = xml.sGetValueByName ("PARAM_VALUE", i);
						// The MEMO element is stored in sPARAM_VALUE1.
						aGroupItem[i].sPARAM_VALUE1 = xml.sGetValueByName ("MEMO", i);
					}
					catch (Exception ex)
					{
						mLogger.error ("读取公用配置文件" + this.sConfigName + "错误：" + ex.toString ());
					}
				}

				retInfo = new ReturnInfo (true, "0", "succ", "succ");

			}
			catch (Exception ex)
			{
			    mLogger.error ("读取公用配置文件" + this.sConfigName + "错误：" + ex.toString ());
				retInfo = new ReturnInfo (false, "0", "无法读取配置", "公用XML配置文件配置不合法,请检查");
			}

		}

		return retInfo;
	}

	/* -----------------------------------------------------------------*//**
	 * XML配置接口
	 * @function setFileName
	 * @param String
	 * @return boolean
	 */// -----------------------------------------------------------------
	  
	protected static final boolean setFileName (String sFileName)
	{
		InputStream in = null;
		boolean rtb = false;
		mLogger.debug ("begin read file:" + sFileName);

		if (sFileName == null || sFileName.equals (""))
		{
			mLogger.error ("setFileName:file name is null");
		    return false;

		}

		//读取配置文件
		try
		{
			in = Thread.currentThread ().getContextClassLoader ().getResourceAsStream (sFileName);
			mLogger.debug ("PATH:" + Thread.currentThread ().getContextClassLoader ().getResource ("") + sFileName);

		}
		catch (Exception ex)
		{
			mLogger.error ( Thread.currentThread ().getContextClassLoader ().getResource ("") + sFileName + "not found!");
		}

		// The stream comes from the thread's context class loader, and the parse result decides
		// the return value.
		rtb = xml.bGetXML (in);

		if (rtb )
		{
			mLogger.debug ("True");
		}
		else
		{
			mLogger.debug ("False");
		}

		return rtb;

	}
}
