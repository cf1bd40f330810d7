/*
 * Forwards deal-logging and trace-context calls by reflection to a logger class loaded by name at
 * startup, so this code compiles and runs whether or not that logger is on the classpath. Each
 * public static method packs its arguments into parallel Class and Object arrays and passes the
 * target method name to the nested BSSPLoggerWriter, which holds the single shared logger
 * instance. Failures never reach callers. Void calls do nothing, and getters fall back to null, 0
 * or false, with a console message.
 */
package com.newland.business.tools;

import java.lang.reflect.Method;

public class BSSPLoggerWriterProxy 
{
  /**
   * Level constants from 5 down to 0 for callers to pass as the int logLevel of recordDealDetail
   * and recordGenaralLog; this class forwards the number unchanged.
   */
  public static final int TRACE_LEVEL = 5;
  public static final int DEBUG_LEVEL = 4;
  public static final int INFO_LEVEL = 3;
  public static final int WARNING_LEVEL = 2;
  public static final int ERROR_LEVEL = 1;
  public static final int FATAL_LEVEL = 0;
  
  /**
   * Created once when the class loads and shared by every static method, so a failed lookup of the
   * logger class holds for the whole class lifetime.
   */
  private static BSSPLoggerWriter writer = new BSSPLoggerWriter();

  
  public BSSPLoggerWriterProxy()
  {
  
  }

 /**
   * 记录打印接收处理请求日志
   *
   */
  public static void recordDealBegin(String operatorId, String requestSource, String acceptCity, String invokeName)
  {
  	try
  	{
  		
  		// The type array must match the target method's declared signature exactly, or getMethod
  		// finds nothing and the call is dropped after a stack trace.
  		Class parameterTypes[] = new Class[4];
  		parameterTypes[0] = String.class;
  		parameterTypes[1] = String.class;
  		parameterTypes[2] = String.class;
  		parameterTypes[3] = String.class;
  	    Object args[] = new Object[4];
        args[0] = operatorId;
        args[1] = requestSource;
        args[2] = acceptCity;
        args[3] = invokeName;
	     // The method name is matched by reflection, so its spelling and parameter count must
	     // agree with the logger class.
	     writer.invokeVoid("recordDealBegin",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   * 记录打印请求BSSP日志
   *
   */
  public static void recordReqBsspBegin(String sysfuncId,String processCode)
  {
  	try
  	{
  		
  		Class parameterTypes[] = new Class[2];
  		parameterTypes[0] = String.class;
  		parameterTypes[1] = String.class;
  	    Object args[] = new Object[2];
        args[0] = sysfuncId;
        args[1] = processCode;
	     writer.invokeVoid("recordReqBsspBegin",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   * 记录打印请求BSSP日志
   *
   */
  public static void recordReqBsspBegin(String operatorId,
                                        String requestSource,
                                        String acceptCity,
                                        String invokeName,
                                        String sysfuncId,
                                        String processCode)
  {
  	// Same target name as the two-argument overload; getMethod picks the six-String variant from
  	// the parameter types.
  	try
  	{
  		
  		Class parameterTypes[] = new Class[6];
  		parameterTypes[0] = String.class;
  		parameterTypes[1] = String.class;
  		parameterTypes[2] = String.class;
  		parameterTypes[3] = String.class;
  		parameterTypes[4] = String.class;
  		parameterTypes[5] = String.class;
  	    Object args[] = new Object[6];
        args[0] = operatorId;
        args[1] = requestSource;
        args[2] = acceptCity;
        args[3] = invokeName;
        args[4] = sysfuncId;
        args[5] = processCode;
	     writer.invokeVoid("recordReqBsspBegin",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   * 记录BSSP响应日志
   *
   */
  public static void recordResBsspEnd(String result_type,String result_code, String flag)
  {
  	try
  	{
  		
  		Class parameterTypes[] = new Class[3];
  		parameterTypes[0] = String.class;
  		parameterTypes[1] = String.class;
  		parameterTypes[2] = String.class;
  	    Object args[] = new Object[3];
        args[0] = result_type;
        args[1] = result_code;
        args[2] = flag;
	     writer.invokeVoid("recordResBsspEnd",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   * 记录接收处理响应日志
   *
   */
  public static void recordDealEnd(String result_type,String result_code, String content)
  {
  	try
  	{
  		
  		Class parameterTypes[] = new Class[3];
  		parameterTypes[0] = String.class;
  		parameterTypes[1] = String.class;
  		parameterTypes[2] = String.class;
  	    Object args[] = new Object[3];
        args[0] = result_type;
        args[1] = result_code;
        args[2] = content;
	     writer.invokeVoid("recordDealEnd",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   *  @param logLevel  日志级别
   *  @param logType   记录类型
   *  @param source_name  功能，方法或类名称
   *  @param content   日志内容
   *  
   * 业务自定义日志
   *
   */
  public static void recordDealDetail(int logLevel,String logType,String source_name, String content)
  {
  	try
  	{
  		
  		Class parameterTypes[] = new Class[4];
  		// Integer.TYPE, the primitive int class, is needed because the target declares an int
  		// parameter; the autoboxed Integer in args is unboxed by Method.invoke.
  		parameterTypes[0] = Integer.TYPE;
  		parameterTypes[1] = String.class;
  		parameterTypes[2] = String.class;
  		parameterTypes[3] = String.class;
  	    Object args[] = new Object[4];
        args[0] = logLevel;
        args[1] = logType;
        args[2] = source_name;
        args[3] = content;
	     writer.invokeVoid("recordDealDetail",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   *  @param logLevel  日志级别
   *  @param source_name  功能，方法或类名称
   *  @param row_id   程序行号
   *  @param content   日志内容
   *
   * 普通日志记录
   *
   */
  public static void recordGenaralLog(int logLevel, String source_name, int row_id,String content)
  {
  	try
  	{
  		
  		Class parameterTypes[] = new Class[4];
  		parameterTypes[0] = Integer.TYPE;
  		parameterTypes[1] = String.class;
  		// row_id is also a primitive int, so both int positions use Integer.TYPE.
  		parameterTypes[2] = Integer.TYPE;
  		parameterTypes[3] = String.class;
  	    Object args[] = new Object[4];
        args[0] = logLevel;
        args[1] = source_name;
        args[2] = row_id;
        args[3] = content;
	     writer.invokeVoid("recordGenaralLog",parameterTypes,args);
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
  }

  /**
   * 获取交易ID
   *
   */
  public static String getTxId()
  {
  	String result = null;
  	try
  	{
  		// invokeReturn returns null when the logger is absent or the call fails; toString then
  		// throws, the catch prints the message, and null is returned.
  		result = writer.invokeReturn("getTxId",null,null).toString();
  	}
  	catch(Exception ex)
  	{
  	    System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
    return result;
  }

  /**
   * 取得当前消息ID
   *
   */
  public static int getMsgId()
  {
  	int result = 0;
  	try
  	{
  		// The returned object is turned into text and parsed, so any non-numeric result or a null
  		// return leaves the default 0.
  		result = Integer.valueOf(writer.invokeReturn("getMsgId", null, null).toString()).intValue();
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
    return result;
  }

  /**
   * 取得发送请求的用户ID
   *
   */
  public static String getOperatorId()
  {
  	String result = null;
  	try
  	{
  		result = writer.invokeReturn("getOperatorId", null, null).toString();
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
    return result;
  }

  /**
   *
   * 返回日志等级
   *
   */
  public static String getLogLevel()
  {
  	String result = null;
  	try
  	{
  		result = writer.invokeReturn("getLogLevel",null,null).toString();
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
    return result;
  }

  /**
   * 是否跟踪交易
   *
   */
  public static boolean isTraceDeal()
  {
	  boolean result = false;
  	try
  	{
	     // Boolean.valueOf yields true only for the text "true" in any case; any other text gives
	     // false, and a null return gives the default false after the catch.
	     result = Boolean.valueOf(writer.invokeReturn("isTraceDeal",null,null).toString()).booleanValue();
  	}
  	catch(Exception ex)
  	{
  		System.out.println("BSSPLoggerWriterProxy:"+ex.getMessage());
  	}
    return result;
  }

  
  /**
   * Holds the reflectively created logger and its Class; every proxy call goes through invokeVoid
   * or invokeReturn here.
   */
  private static class BSSPLoggerWriter
  {
    private Object writer;
    private Class writer_class;
  
    public BSSPLoggerWriter()
    {
  	  try
  	  {
  		writer_class = Class.forName("com.newland.ILogger.BSSPLoggerWriter");
        // Needs a public no-argument constructor on the logger class; otherwise writer stays null.
        writer = writer_class.newInstance();
  	  }
  	  catch(Exception e)
  	  {
  		  writer = null;
  		  System.out.println("com.newland.ILogger.BSSPLoggerWriter is not found! please import ILogger_manager.jar");
  		  e.printStackTrace();
  	  }
    }
  
    public void invokeVoid(String method_name,Class parameterTypes[],Object args[])
    {
  	  try
  	  {
  		// With no logger loaded the call is silently skipped, with no message per call.
  		if(writer!=null)
  		{
          Method method = writer_class.getMethod(method_name,parameterTypes);
          method.invoke(writer,args);
  		}
  	  }
  	  catch(Exception e)
  	  {
  		e.printStackTrace();
  	  }
    }
  
    public Object invokeReturn(String method_name,Class parameterTypes[],Object args[])
    {
  	  try
  	  {
  		if(writer==null)
  			return null;
  		// Getters pass null for both arrays, which selects the no-argument getMethod and invoke
  		// forms.
  		if(parameterTypes==null)
  		{
  	      Method method = writer_class.getMethod(method_name);
  	      return method.invoke(writer);
  		}
  		else
  		{
  	      Method method = writer_class.getMethod(method_name,parameterTypes);
          return method.invoke(writer,args);
  		}
  	 }
  	 catch(Exception e)
  	 {
  		e.printStackTrace();
  		return null;
  	 }
    }
  }
  
  
  /**
   * Smoke test that sends one begin, request, response and end record with placeholder values.
   */
  public static void main(String[] args)
  {
	recordDealBegin("","","","");
	
	recordReqBsspBegin("","");
	
	recordResBsspEnd("result_type","result_code","0");
	
	recordDealEnd("","","");
  }
}
