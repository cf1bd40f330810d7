/*
 * Runs one dictionary job. It takes the row of DictFileMgr.dictcfgs at its index, posts a fixed
 * XML request to the configured HTTP CGI service, writes the converted reply to a local temporary
 * file and swaps it in for the dictionary file. Only when that swap succeeds does it push the file
 * to every configured FTP host, uploading under a temporary name, deleting the old remote file and
 * renaming. The configuration must already be loaded: doWork reads DictFileMgr's static fields and
 * returns at once if isInit is false or the index is out of range.
 */
package com.newland.business.tools;

import com.newland.business.db.Factory.RecDataFactory;
import com.newland.business.db.Factory.RecDefOperation;
import com.newland.business.db.ResultXML;
import com.newland.business.http.CallHttpCgi;

import java.io.File;
import java.io.FileWriter;

public class DictWorkerImpl implements TaskWorker {
  /**
   * Index into DictFileMgr.dictcfgs; also used as the log prefix.
   */
  private int id = 0;
  private String name = "字典配置FTP加载管理";

  public DictWorkerImpl(int dictid) {
    id = dictid;
  }

  public void log(String msg) {
	  System.out.println("[DICT_ID_"+id+"] "+msg);
      if(DictFileMgr.isdebug)
      {
    	  DictFileMgr.writelog(" [DICT_ID_"+id+"] "+msg);
      }
  }

  public void doWork() {
    if (!DictFileMgr.isInit) {
      return;
    }

    if (DictFileMgr.dictcfgs.length <= id) {
      return;
    }
    long st = System.currentTimeMillis();
    log("任务处理开始");
    String[] dicts = DictFileMgr.dictcfgs[id];
    // Column 1 of the row is not read here.
    String filename =  dicts[0];
    String sysfuncid = dicts[2];
    String processcode = dicts[3];
    
    // Uploads only when a new local file was written and renamed into place. On a service failure
    // the previous local file and the remote files are left as they were.
    if(createDictFile(filename,sysfuncid,processcode))
    { 
      ftpDictFile(filename);//将本地文件上传至FTP
    }
    long et = System.currentTimeMillis();
    log("任务处理结束，处理时间："+(et-st));
  }

  
  private boolean ftpDictFile(String filename) 
  {
    String[][] hostcfgs = DictFileMgr.hostcfgs;
    for(int i=0;i<hostcfgs.length;i++)
    {
      // A missing or non-numeric port becomes 0 through toInt.
      FtpMgr ftpmgr = new FtpMgr(hostcfgs[i][0],toInt(hostcfgs[i][1]),hostcfgs[i][2],hostcfgs[i][3],hostcfgs[i][4]);
      //上传本地文件至FTP
      boolean isok = ftpmgr.putFile(DictFileMgr.getTempPath()+filename,ftpmgr.getFilePath(), DictFileMgr.TMP_NAME);
      log("IP:"+hostcfgs[i][0]+",上传文件:"+DictFileMgr.getTempPath()+filename+",上传状态："+isok+",错误信息:"+ftpmgr.getError());
      // A failed upload leaves the host's current file in place.
      if (!isok) continue;
      //删除FTP文件
      isok = ftpmgr.deleteFile(ftpmgr.getFilePath()+filename);
      log("IP:"+hostcfgs[i][0]+",删除FTP文件:"+ftpmgr.getFilePath()+filename+",删除状态："+isok+",错误信息:"+ftpmgr.getError());
      //FTP文件重命名
      isok = ftpmgr.renameFtpFile(filename+DictFileMgr.TMP_NAME, filename);
      log("IP:"+hostcfgs[i][0]+",重命名FTP文件:"+ftpmgr.getFilePath()+filename+",重命名FTP状态："+isok+",错误信息:"+ftpmgr.getError());
    }
    // Returns true whatever the per-host results; those appear only in the log.
    return true;
  }
  
  private int toInt(String str)
  {
    try{
      return Integer.parseInt(str);
    }catch(Exception e)
    {
      return 0;
    }
  }
  
  /**
   * 连接渠道接口服务请求URL，获取数据字典本地文件，失败取原文件
   * */
  private boolean createDictFile(String filename, String sysfuncid, String processcode) 
  {
    try 
    {
      String sendContent = getSendContent(sysfuncid,processcode);
      log("HTTPFCGI："+DictFileMgr.httpcgi+"，请求内容："+sendContent);
      CallHttpCgi callCgi = new CallHttpCgi(DictFileMgr.httpcgi, sendContent); 
      ResultXML rx = callCgi.CallService();
      log("调用返回CallHttpCgi：code=" + rx.result_code+",desc="+rx.result_desc);
      // Converts the raw service reply with the DefaultXML protocol handler; result_code 0 here
      // decides whether a file is written.
      rx = RecDataFactory.Factory(String.valueOf(RecDefOperation.DefaultXML)).ConvertProtocol(rx);
      log("解释报文：code=" + rx.result_code+",desc="+rx.result_desc);
   
      FileWriter fw = null;
      boolean iscrt = false;
      try
      {
        if (rx.result_code == 0) 
        {
          // Writing to a temporary name and renaming keeps the previous complete file in place
          // until the new content is fully written.
          File f = new File(DictFileMgr.getTempPath() + filename+DictFileMgr.TMP_NAME);
          File fdest = new File(DictFileMgr.getTempPath() + filename);
          f.createNewFile();
          fw = new FileWriter(f); //新建临时文件内容
          fw.write(rx.xmldata.getDocXML());
          fw.close(); //关闭文件流
          //删除原文件
          boolean isok = fdest.delete();
          log("删除本地文件:"+DictFileMgr.getTempPath() + filename+",删除状态："+isok);
          //重命名临时文件为需加载文件
          isok = f.renameTo(fdest);
          log("重命名本地文件:"+DictFileMgr.getTempPath() + filename+DictFileMgr.TMP_NAME+",重命名状态："+isok);
          
          f = null;
          fdest = null;
          iscrt = isok;
        }
      } 
      catch (Exception e1) {
        log(e1.toString());
        e1.printStackTrace();
      }
      finally
      {
        try{
          fw.close();
          fw = null;
        }catch(Exception e2)
        {
        }
      }
      rx = null;
      callCgi = null;
      sendContent = null;
      return iscrt;
    } catch (Exception e) {
      log(e.toString());
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Builds the request with an empty verify_code and content, fixed accept info and request
   * source, and the current time as yyyyMMddHHmmss; sysfuncid and processcode are inserted without
   * XML escaping.
   */
  public static String getSendContent(String sysfuncid,String processcode)
  {
    StringBuffer sbstr = new StringBuffer();
    sbstr.append("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
    sbstr.append("<operation_in>");
    sbstr.append("<verify_code></verify_code>");
    sbstr.append("<sysfunc_id>"+sysfuncid+"</sysfunc_id>");
    sbstr.append("<process_code>"+processcode+"</process_code>");
    sbstr.append("<accept_info>");
    sbstr.append("<accept_city>591</accept_city>");
    sbstr.append("<accept_org_id>1000000</accept_org_id>");
    sbstr.append("<accept_province>5910</accept_province>");
    sbstr.append("</accept_info>");
    sbstr.append("<request_source>201028</request_source>");
    sbstr.append("<request_time>"+DictFileMgr.getDayTime("yyyyMMddHHmmss")+"</request_time>");
    sbstr.append("<content>");
    sbstr.append("</content>");
    sbstr.append("</operation_in>");
    
    return sbstr.toString();
  }
  /**
   * return worker name
   * */
  public String getName(){
    return this.name;
  }
}
