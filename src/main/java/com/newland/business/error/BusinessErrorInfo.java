/*
 * Registers the messages for network connection errors once, when the class is first loaded. A
 * static block builds one error-type key from ERROR_CODE_CONNECT and sub-type "11". It then
 * registers each code from "0000" to "0010" under that key with a summary, a cause and advice for
 * the user.
 */
package com.newland.business.error;

import com.newland.base.error.IErrorInfo;

public class BusinessErrorInfo extends IErrorInfo {
  /**
   * Joined with ERROR_CODE_CONNECT to form the key that every code below is registered under.
   */
  public static String ERROR_CODE_CONNECT_SUB_TYPE="11";
  //Client网络访问错误
  public static String MSSAGEERROR_CODE_0000 = "0000";
  public static String MSSAGEERROR_CODE_0001 = "0001";
  public static String MSSAGEERROR_CODE_0002 = "0002";
  public static String MSSAGEERROR_CODE_0003 = "0003";
  public static String MSSAGEERROR_CODE_0004 = "0004";
  public static String MSSAGEERROR_CODE_0005 = "0005";
  public static String MSSAGEERROR_CODE_0006 = "0006";
  public static String MSSAGEERROR_CODE_0007 = "0007";
  public static String MSSAGEERROR_CODE_0008 = "0008";
  public static String MSSAGEERROR_CODE_0009 = "0009";
  public static String MSSAGEERROR_CODE_0010 = "0010";



    public BusinessErrorInfo()
  {
    super();
  }

  static
  {

  // An exception during registration is only printed, so the class still loads even if
  // registration stops partway.
  try
  {
    //注册HTTP通讯错误信息
    String sKey = regErrorType(ERROR_CODE_CONNECT, ERROR_CODE_CONNECT_SUB_TYPE);
    // Every entry shares the summary "网络连接失败" (network connection failed); the second text names
    // the cause and the third tells the user what to do.
    regErrorInfo(sKey, MSSAGEERROR_CODE_0000, "网络连接失败", "其他错误!", "请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0001, "网络连接失败", "接收XML报文不完整!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0002, "网络连接失败", "接收XML报文结构不正确!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0003, "网络连接失败", "NLX协议转化失败!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0004, "网络连接失败", "XML Parse超时!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0005, "网络连接失败", "发送包格式转化失败!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0006, "网络连接失败", "接收包格式转化失败!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0007, "网络连接失败", "httpAddress 参数为空!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0008, "网络连接失败", "取ParsePool资源异常!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0009, "网络连接失败", "Input XML String Err!", "请重试,如果问题仍然存在,请和系统管理员联系!");
    regErrorInfo(sKey, MSSAGEERROR_CODE_0010, "网络连接失败", "接收数据包为空!", "请重试,如果问题仍然存在,请和系统管理员联系!");

  }
  catch (Exception ex)
  {
    ex.printStackTrace();
  }
}


}
