/*
 * Looks up BOSS data-dictionary and business-relation entries from the "BossDataDictConf" and
 * "BossBusiRelationConf" configuration objects that ManageConf returns. Per-module wrappers pass
 * one of the S_BOSS_* type codes as the first group key to the core readers. One reader returns a
 * code/name table for a class, one returns a single entry's name, and one filters the table by a
 * numeric floor. The relation readers return each matching item's aObj array as a row. Every
 * reader logs and swallows exceptions, and answers with an empty array or an empty string rather
 * than null.
 */
package com.newland.business.config;

import com.newland.base.config.ConfItem;
import com.newland.base.config.ConfObj;
import com.newland.base.config.ManageConf;
import com.newland.base.logger.SimpleLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * class Name:DataDict1
 * class description: BOSS数据字典
 */

public class DataDict1
{

	/**
	 * Shared by all the static readers, which log the exception text before returning their empty
	 * result.
	 */
	protected static SimpleLogger mLogger = SimpleLogger.getInitLogger(DataDict1.class);

	/**
	 * Column indexes into each row of a dictionary table; the readers here fill only column 0
	 * (code) and column 1 (name), in rows two wide.
	 */
	public static int    I_ENTRY_CODE       = 0;
	public static int    I_ENTRY_NAME       = 1;
	public static int    I_ENTRY_LAYER      = 2;
	public static int    I_ENTRY_CLASS      = 3;
	public static int    I_ENTRY_DICTTYPE   = 4;

	/**
	 * Dictionary type codes, used as the first group key in both configuration objects;
	 * S_BOSS_PUBLIC is also the type getBossBusiRela uses when no type is given.
	 */
	public static String S_BOSS_BSSP        = "1230";    //BSSP服务
	public static String S_BOSS_BM        = "1100";    //帐户管理
	public static String S_BOSS_IA        = "1110";    //远程认证
	public static String S_BOSS_IB        = "1120";    //工信部
	public static String S_BOSS_CS        = "1130";    //用户鉴权
	public static String S_BOSS_AS        = "1140";    //帐户服务
	public static String S_BOSS_CM        = "1150";    //客户管理
	public static String S_BOSS_RM        = "1160";    //资源管理
	public static String S_BOSS_PM        = "1170";    //产品管理
	public static String S_BOSS_SM        = "1180";    //服务管理
	public static String S_BOSS_IM        = "1190";    //集团产品管理
	public static String S_BOSS_MR        = "1200";    //MOLR定位服务
	public static String S_BOSS_AF        = "1210";    //批量开户
	
	public static String S_BOSS_PUBLIC = "2100"; //公共代码类
	
	
	/**
	 * Each single-entry wrapper fixes the dictionary type and returns the entry name from the
	 * three-argument getBossDict, or "" when the entry, the class or the configuration is absent.
	 */
	public static String getBossDict_BSSP(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_BSSP, Class, EntryID);
	}
	
	public static String getBossDict_BM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_BM, Class, EntryID);
	}
	
	public static String getBossDict_IA(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_IA, Class, EntryID);
	}
	public static String getBossDict_IB(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_IB, Class, EntryID);
	}
	public static String getBossDict_CS(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_CS, Class, EntryID);
	}
	public static String getBossDict_AS(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_AS, Class, EntryID);
	}
	public static String getBossDict_CM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_CM, Class, EntryID);
	}
	public static String getBossDict_RM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_RM, Class, EntryID);
	}
	public static String getBossDict_PM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_PM, Class, EntryID);
	}
	public static String getBossDict_SM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_SM, Class, EntryID);
	}
	public static String getBossDict_IM(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_IM, Class, EntryID);
	}
	public static String getBossDict_MR(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_MR, Class, EntryID);
	}
	public static String getBossDict_AF(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_AF, Class, EntryID);
	}
	public static String getBossDict_Public(String Class, String EntryID)
	{
		return getBossDict (S_BOSS_PUBLIC, Class, EntryID);
	}
	
	/**
	 * Each table wrapper fixes the dictionary type and returns the code/name table from the
	 * two-argument getBossDict; an unknown class gives a 0x0 array, not null.
	 */
	public static String[][] getBossDict_BSSP(String Class)
	{
		return getBossDict (S_BOSS_BSSP, Class);
	}
	 
	public static String[][] getBossDict_BM(String Class)
	{
		return getBossDict (S_BOSS_BM, Class);
	}
	
	public static String[][] getBossDict_IA(String Class)
	{
		return getBossDict (S_BOSS_IA, Class);
	}
	public static String[][] getBossDict_IB(String Class)
	{
		return getBossDict (S_BOSS_IB, Class);
	}
	public static String[][] getBossDict_CS(String Class)
	{
		return getBossDict (S_BOSS_CS, Class);
	}
	public static String[][] getBossDict_AS(String Class)
	{
		return getBossDict (S_BOSS_AS, Class); 
	}
	public static String[][] getBossDict_CM(String Class)
	{
		return getBossDict (S_BOSS_CM, Class);
	}
	public static String[][] getBossDict_RM(String Class)
	{
		return getBossDict (S_BOSS_RM, Class);
	}
	public static String[][] getBossDict_PM(String Class)
	{
		return getBossDict (S_BOSS_PM, Class);
	}
	public static String[][] getBossDict_SM(String Class)
	{
		return getBossDict (S_BOSS_SM, Class);
	}
	public static String[][] getBossDict_IM(String Class)
	{
		return getBossDict (S_BOSS_IM, Class);
	}
	public static String[][] getBossDict_MR(String Class)
	{
		return getBossDict (S_BOSS_MR, Class);
	}
	public static String[][] getBossDict_AF(String Class)
	{
		return getBossDict (S_BOSS_AF, Class);
	}
	
	public static String[][] getBossDict_Public(String Class)
	{
		return getBossDict (S_BOSS_PUBLIC, Class);
	}
	
	/*
	 * 名称:	getBossDict
	 * 功能:	读取字典,字典在BossDataDictConf中
	 * 输入:	字典类型,数据字典类别
	 * 输出:	最外部二维标识记录,里部二维表示数据,1表示树编码,2树名称
	 * 
	 */
	public static String[][] getBossDict ( String Dict_Type,String Class)
	{
		// Because this starts as a 0x0 array, every early return and the catch hand back an empty
		// table that is not null.
		String aDict [][]= new String [0][0];
				
		ConfItem  ConfIt[] ;
		ConfObj confObj;
		
		try
		{
			confObj = ManageConf.getConfObj ( "BossDataDictConf" );
			if (confObj==null)
			{
				return aDict;
			}
			// Items are grouped by dictionary type, then class; a null result means no such group
			// and is answered with the empty table.
			ConfIt=confObj.getGroupKeys ( Dict_Type,Class );
				
			if (ConfIt== null)
			{
				return aDict ;
			}
			
			
			// Rows keep the order that getGroupKeys returns. For example, three items yield a 3x2
			// table {{code1,name1},{code2,name2},{code3,name3}}, with the code taken from
			// sPARAM_VALUE1 and the name from sPARAM_VALUE2.
			aDict = new String[ConfIt.length ][2 ];
					
			for ( int i=0;i<ConfIt.length;i++)
			{
			
				aDict[i][I_ENTRY_CODE]= ConfIt[i].sPARAM_VALUE1;
				aDict[i][I_ENTRY_NAME]= ConfIt[i].sPARAM_VALUE2;
			}
		}
		
		catch (Exception ex)
		{
			mLogger.error ("读取数据字典失败，详细信息:" + ex.toString ());
			aDict = new String[0 ][0 ];
		}
		
		return aDict;
	}
	
	/*
	 * 名称:	getBossDictFlag
	 * 功能:	读取字典,字典在BossDataDictConf中,只保留编码不小于sFlag的字典项
	 * 输入:	字典类型,数据字典类别,过滤标志
	 * 输出:	最外部二维标识记录,里部二维表示数据,1表示树编码,2树名称
	 * 
	 */
	public static String[][] getBossDictFlag ( String Dict_Type,String Class,int sFlag)
	{
		String aDict [][]= new String [0][0];
				
		ConfItem  ConfIt[] ;
		ConfObj confObj;
		// Kept rows are collected here first, because the final table size is known only after
		// filtering.
		List list=new ArrayList();
		
		
		try
		{
			confObj = ManageConf.getConfObj ( "BossDataDictConf" );
			if (confObj==null)
			{
				return aDict;
			}
			ConfIt=confObj.getGroupKeys ( Dict_Type,Class );
				
			if (ConfIt== null)
			{
				return aDict ;
			}
			
			
			for ( int i=0;i<ConfIt.length;i++)
			{
				// A difference above -1 means the parsed code is at least sFlag. With sFlag 3,
				// code "5" gives 2 and is kept, while code "2" gives -1 and is dropped. A code
				// that is not a decimal integer throws, and then the whole result becomes empty,
				// not just that entry.
				if((Integer.parseInt(ConfIt[i].sPARAM_VALUE1)-sFlag)>-1){
					String[] aDictTmp = new String[2];
					aDictTmp[I_ENTRY_CODE]= ConfIt[i].sPARAM_VALUE1;
					aDictTmp[I_ENTRY_NAME]= ConfIt[i].sPARAM_VALUE2;
					list.add(aDictTmp);	
				}
				
			}
			// Copies the kept two-element rows in their original order.
			aDict = new String [list.size() ][2 ];
			for(int i=0;i<list.size();i++){
				aDict[i] = (String[])list.get(i);
			}
		}
		catch (Exception ex)
		{
			mLogger.error ("读取数据字典失败，详细信息:" + ex.toString ());
			aDict = new String[0 ][0 ];
		}
		list=null;
		return aDict;
	}
	
	
	/*
	 * 名称:	getBossDict
	 * 功能:	读BOSS数据字典,字典在BossDataDictConf中
	 * 输入:	字典类型,数据字典类别
				EntryID:字典项ID
	 * 输出:	字典名称
	 * 
	 */
	public static String getBossDict (String Dict_Type, String Class, String EntryID)
	{
		String sDict = "";
		ConfItem ConfIt;
		ConfObj confObj;
		
		try
		{
			confObj = ManageConf.getConfObj ( "BossDataDictConf" );
			if (confObj==null)
			{
				return sDict;
			}
			// Looks up one item by type, class and entry ID and returns only its sPARAM_VALUE2,
			// the name, so a missing entry and a read failure both give "".
			ConfIt=confObj.getKeyValue ( Dict_Type,Class,EntryID );

			if (ConfIt== null)
			{
				return sDict ;
			}

			sDict =  ConfIt.sPARAM_VALUE2;
					
		}
		
		catch (Exception ex)
		{
			mLogger.error ("读取数据字典失败，详细信息:" + ex.toString ());
			sDict = "";
		}
		
		return sDict;
	}
	
 	/* 
 	 * 名称:getBossBusiRela 
 	 * 功能:读BOSS各类数据与业务关系,关系在BossBusiRelationConf中
 	 * 输入:类型,类别,关系ID  
 	 * 输出:二维表,包括:aobj1-aobj5   
 	 */
	public static String[][] getBossBusiRela(String Class,String  Relation_ID)
	{
		// Uses the public code class S_BOSS_PUBLIC as the relation type.
		return getBossBusiRela(S_BOSS_PUBLIC,Class,Relation_ID);
	}
	
	public static String[][] getBossBusiRela(String Type,String Class,String  Relation_ID)
	{

		String aDict [][]= new String [0][0];
		
		ConfItem  ConfIt[] ;
		ConfObj confObj;
		
		try
		{
			confObj = ManageConf.getConfObj ( "BossBusiRelationConf" );
			if (confObj==null)
			{
				return aDict;
			}
			// Relations are grouped by three keys, in this order: type, class, relation ID.
			ConfIt=confObj.getGroupKeys ( Type,Class,Relation_ID );
				
			if (ConfIt== null)
			{
				return aDict ;
			}
			
			
			aDict = new String[ConfIt.length ][5 ];
					
			for ( int i=0;i<ConfIt.length;i++)
			{
			
				// Each preallocated row is replaced by the item's aObj array, so the row length
				// follows that array rather than the five columns allocated above. An aObj that is
				// not a String[] throws ClassCastException, and then the whole result becomes 0x0.
				aDict[i]= (String[])ConfIt[i].aObj;
			}
		}
		
		catch (Exception ex)
		{
			mLogger.error ("读取Boss关联信息数据失败，详细信息：" + ex.toString ());
			aDict = new String[0 ][0 ];
		}
		
		return aDict;
	}
	
			
	public static void main (String[] args )
	{

		new DataDict1 ();	
	}
}
