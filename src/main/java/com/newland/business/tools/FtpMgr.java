/*
 * Uploads, downloads, lists, renames and deletes files on one FTP server through Apache Commons
 * Net, using the host, port, login and base path held in the fields. Each public remote operation
 * builds its own FTPClient, usually applies timeouts with setTimeOut, logs in through connect,
 * does its work and disconnects in a finally block, so no connection is shared between calls. The
 * error field is the shared state: setTimeOut clears it, and failures store a message there for
 * callers to read through getError after a false or null result. Names and paths are re-encoded
 * into the control encoding before being sent, and isTxt chooses ASCII or binary transfer from the
 * file suffix.
 */
package com.newland.business.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 *
 * <p>
 * Description: 连接ftp工具类
 * </p>
 */
public class FtpMgr {
    /**
     * Each entry is "*" plus a suffix plus a trailing space, so isTxt matches whole suffixes only:
     * "*.h " does not match inside "*.htm ". Matching is case-sensitive, so "A.TXT" counts as
     * binary.
     */
    private static String txt="*.txt *.htm *.html *.pas *.c *.cpp *.h *.bas *.tex *.vcd ";
    private String server = "";
    private int port = FTP.DEFAULT_PORT;
    private String user = "";
    private String pass = "";
    private String filePath = "";
    private String reportPath = "report/";
    /**
     * Message of the last failure, or empty. Read it after a false or null return; the next
     * operation clears it.
     */
    private String error = "";
    /**
     * Both values are in milliseconds (10 s). This one becomes the client's default socket timeout
     * and connTimeOut its data-connection timeout.
     */
    private static final int timeOut = 10000;
    private static final int connTimeOut = 10000;

    /**
     * Builds "*" + suffix + " " from the text after the last dot and looks for it in txt, e.g.
     * "a.txt" gives "*.txt ", which is found, while "a.tar.gz" gives "*.gz ", which is not. A name
     * with no dot, or whose only dot is its first character such as ".txt", is not text because d
     * must be above 0.
     */
    public boolean isTxt(String filename){
        if(filename==null)
            return false;
        int d = filename.lastIndexOf(".");
        if (d > 0) {
            String suffix = "*" + filename.substring(d) + " ";
            return txt.indexOf(suffix) > -1;
        }
        return false;
    }

    public String getError() {
        return error;
    }

    /**
     * Applies the same rule that putFile and getFile apply inline: ASCII mode for suffixes listed
     * in txt, binary mode for everything else.
     */
    private void setFileType(FTPClient ftp,String filename) throws Exception{
       if (!isTxt(filename)) { //数据文件
           ftp.setFileType(FTP.BINARY_FILE_TYPE);
       }
       else {
           ftp.setFileType(FTP.ASCII_FILE_TYPE);
       }
    }

    /**
     * FTP服务器使用
     * @param server 地址
     * @param port 端口
     * @param user 用户名
     * @param pass 密码
     * @param filePath 服务器文件路径
     */
    public FtpMgr(String server,int port,String user,String pass,String filePath)
    {
        this.server = server;
        this.port = port;
        this.user = user;
        this.pass = pass;
        this.filePath = filePath;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
    /**
     * Walks remotePath one segment at a time, growing a prefix, e.g. "/a/b" gives "/", "/a/",
     * "/a/b/". If the client cannot change into a prefix, it creates that segment in the current
     * directory and retries. It returns true even when a directory could not be made; false means
     * only that an exception was thrown.
     */
    public boolean changeFtpPath(FTPClient ftp,String remotePath) {
        try {
            String tmp=remotePath;
            // With a single-byte control encoding, this reinterpretation makes the bytes sent
            // equal the platform-charset bytes of the original path.
            remotePath = new String(remotePath.getBytes(),ftp.getControlEncoding());
            String[] dirArray=remotePath.split("/");
            String tmpdir="";
            for(int i=0;dirArray!=null&&i<dirArray.length;i++){
                if(dirArray[i]==null)
                    continue;
                tmpdir+=dirArray[i]+"/";
                if(!ftp.changeWorkingDirectory(tmpdir)){
                    ftp.makeDirectory(dirArray[i]);
                    ftp.changeWorkingDirectory(tmpdir);
               }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * from and to are relative to the configured base path, which is entered (and created if
     * missing) before the rename. The result is the server's answer to the rename.
     */
    public boolean renameFtpFile(String from,String to){
        //当前目录修改from为to
        FTPClient ftp = new FTPClient();
        try{
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                               return false;
            //用来转换 当前目录为二进制格式
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
            // getFilePath may open a second short connection of its own when filePath starts with
            // ".", to learn the login directory.
            changeFtpPath(ftp,getFilePath());
            from = new String(from.getBytes(), ftp.getControlEncoding());
            to = new String(to.getBytes(), ftp.getControlEncoding());
            return ftp.rename(from,to);
        }
        catch(Exception e){
            error="删除服务器文件错误";
            e.printStackTrace();
            return false;
        }
        finally {
           if(ftp!=null && ftp.isConnected()){
               try{
                   ftp.disconnect();
               }
               catch(Exception e){

               }
           }
        }
    }
    /**
     * 本地文件改名,目标文件与源文件在同一目录下
     * @param filepath String 源文件路径
     * @param destname String 新文件名
     * @return boolean
     */
    public static boolean renameFile(String filepath, String destname){
        boolean result = false;
        File f = new File(filepath);
        String fileParent = f.getParent();
        File f1 = new File(fileParent + "/" + destname);

        System.out.println(f1.getAbsoluteFile());
        //如果文件名存在则删除
        if (f1.exists()) f1.delete();
        File rf = new File(fileParent + "/" + destname);
        if (f.renameTo(rf)) result = true;
        f = new File(filepath);
        //如果源文件名存在也将其删除
        if (f.exists()) f.delete();
        f = null;
        rf = null;
        return result;

    }
    /*
     * 远程文件到本地文件
     * filename 不含路径的文件名
     * filePath 远程文件路径
     */
    public boolean getFile(String fileName,String filePath,String localPath) {
        FTPClient ftp = new FTPClient();
        try {
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                               return false;
            ftp.getReplyCode();
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
            filePath = new String(filePath.getBytes(),ftp.getControlEncoding());
            ftp.changeWorkingDirectory(filePath);
            String temp_name = new String(fileName.getBytes(),ftp.getControlEncoding());
            InputStream fis = ftp.retrieveFileStream(temp_name);
            byte[] buf = new byte[1024];
            FileOutputStream os = new FileOutputStream(localPath+fileName, false);
            try {
                int d=0;
                while ( (d=fis.read(buf,0,1024)) != -1) {
                    os.write(buf, 0, d);
                }
            } finally {
                os.close();
            }
            fis.close();
            return true;
        }
        catch (Exception e) {
            error = "下载文件异常";
            e.printStackTrace();
            return false;
        }
        finally {
            if(ftp!=null && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
        }
    }
    /**
     * 本地文件到服务器
     * @param localFilePath
     * @param remotePath
     * @return
     */
    public boolean putFile(String localFilePath, String remotePath) {
        // An empty suffix stores the file under its own name.
        return putFile(localFilePath, remotePath, "");
    }

    /**
     * Exceptions from connect are swallowed on purpose. A failed connect is detected through the
     * reply code instead, which stays outside the 2xx range for the fresh client each caller
     * passes. true means both the connection and the login succeeded.
     */
    private boolean connect(FTPClient ftp,String myserver,int myport){
        try {
            try{
               ftp.connect(myserver, myport);
            }
            catch(Exception e){
            }
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                error = "连接失败:" + server+",端口:" + myport;
                return false;
            }
            else {
             if (ftp.login(user, pass)) {
                 return true;
             }
             else {
                 error = "登陆失败:" +server+",用户名:"+user;
                 return false;
             }
            }
        }
        catch (Exception f) {
            return false;
        }
    }

    /**
     * 本地文件到服务器
     * @param localFilePath 本地文件路径
     * @param remotePath 上传到远程的地址
     * @return 成功否
     */
    public boolean putFile(String localFilePath, String remotePath,String tempname) {
        error = "";
        FTPClient ftp = new FTPClient();
        try {
            debug("putfile localFilePath="+localFilePath+",remotePath="+remotePath);
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                return false;
            ftp.enterLocalPassiveMode();

            // Keeps the caller's path for log lines after remotePath is re-encoded.
            String tmp=remotePath;
            remotePath = new String(remotePath.getBytes(),ftp.getControlEncoding());
            String[] dirArray=remotePath.split("/");
            //目录没有则创建
            String tmpdir="";
            for(int i=0;dirArray!=null&&i<dirArray.length;i++){
                if(dirArray[i]==null)
                    continue;
                tmpdir+=dirArray[i]+"/";
                if(!ftp.changeWorkingDirectory(tmpdir)){
                    ftp.makeDirectory(dirArray[i]);
                    ftp.changeWorkingDirectory(tmpdir);
               }
            }
            File file = new File(localFilePath);
            InputStream input = null;
            if (file.isDirectory()) {
                // True only when every file of the directory was stored.
                boolean isAllOk = true;
                // listFiles returns null for an unreadable directory. The loop then throws, and
                // the outer catch returns false with error set.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Subdirectories are skipped, and one failed file does not stop the others; it
                    // only makes the result false.
                    if (files[i].isFile()) {
                        input = new FileInputStream(files[i]);
                        try {
                            String filename = files[i].getName();
                            if (!isTxt(filename)) { //数据文件
                                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                            }
                            else {
                                ftp.setFileType(FTP.ASCII_FILE_TYPE);
                            }
                            debug("store file = " + filename + ",length = " +
                                  input.available());
                            String tmpname=new String((filename+tempname).getBytes(),ftp.getControlEncoding());
                            boolean flg = ftp.storeFile(tmpname, input);
                            debug("to = " + tmp + ",store status = " + flg);
                            if (!flg) isAllOk = false;
                        }
                        catch (Exception e) {
                            isAllOk = false;
                            e.printStackTrace();
                        }
                        finally {
                            try {
                                input.close();
                            }
                            catch (Exception e) {
                            }
                        }
                    }
                }
                return isAllOk;
            }
            else {
                // Only "/" is treated as a separator here, so a path written with backslashes
                // keeps them in the stored name.
                String[] tmp1 = localFilePath.split("/");
                try {
                    input = new FileInputStream(localFilePath);
                    String filename = tmp1[tmp1.length - 1];
                    debug("store file = " + filename + ",length = " +
                          input.available());
                    if (!isTxt(filename)) { //数据文件
                        ftp.setFileType(FTP.BINARY_FILE_TYPE);
                    }
                    else {
                        ftp.setFileType(FTP.ASCII_FILE_TYPE);
                    }
                    String tmpname=new String((filename+tempname).getBytes(),ftp.getControlEncoding());
                    boolean flg = ftp.storeFile(tmpname, input);
                    debug("storeFile to = "+tmp+",store status = " + flg);
                    return flg;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                finally {
                    try {
                        // input is still null if opening the local file failed. The resulting
                        // exception is swallowed so the original false return stands.
                        input.close();
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
        catch (Exception e) {
            error = "上传文件异常";
            e.printStackTrace();
            return false;
        }
        finally {
            if(ftp!=null && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
        }
    }

    /**
     * 上传文件~目录下
     * 保持原来的文件名
     * @param fileName
     * @return
     */
    public boolean upload(String fileName) {
        String localFilePath = fileName;
        // The same directory on the server; putFile stores the file there under its own name.
        String remoteFilePath = fileName.substring(0, fileName.lastIndexOf("/") + 1);
        return putFile(localFilePath, remoteFilePath);
    }

    /**
     * Any fileType other than "isDirectory" selects regular files, so this lists plain files only.
     */
    public String[] fileList(String remotePath) {
        return fileList(remotePath,"");
    }

    /**
     * Lists remotePath directly without changing into it, returning names as an Object array of
     * Strings. "isDirectory" (any case) selects directories, any other value selects regular
     * files. Returns null on a login failure or any exception, including a null fileType.
     */
    public Object[] fileObjList(String remotePath,String fileType) {
        FTPClient ftp = new FTPClient();
        try {
          setTimeOut(ftp);
          if (!connect(ftp, server, port))
              return null;
          ftp.setFileType(FTPClient.BINARY_FILE_TYPE); //二进制文件类型
          ftp.enterLocalPassiveMode(); //数据传输模式
          debug("remotePath = " + remotePath);
          remotePath = new String(remotePath.getBytes(),ftp.getControlEncoding());
          List fileList=new Vector();
          FTPFile[] files = ftp.listFiles(remotePath);
          if(fileType.equalsIgnoreCase("isDirectory")){
            for(int i=0;i<files.length;i++){
                if(!files[i].isDirectory()){
                    continue;
                }
                String fileName = files[i].getName();
                // Decoded back into the platform charset that the names are sent in.
                fileName = new String(fileName.getBytes(ftp.getControlEncoding()));
                fileList.add(fileName);
            }
          }
          else{
            for(int i=0;i<files.length;i++){
                if(!files[i].isFile()){
                    continue;
                }
                String fileName = files[i].getName();
                fileName = new String(fileName.getBytes(ftp.getControlEncoding()));
                fileList.add(fileName);
            }
          }
          return fileList.toArray();
        }
        catch (Exception e) {
          e.printStackTrace();
          return null;
        }
        finally {
            if(ftp!=null && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
        }
    }

    /**
     * Changes into remotePath first, failing with an error message if it does not exist. The names
     * are then re-decoded as GB2312, unlike fileObjList, which uses the platform charset. Returns
     * an empty array when nothing matches and null on any failure.
     */
    public String[] fileList(String remotePath,String fileType) {
        FTPClient ftp = new FTPClient();
        try {
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                return null;
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE); //二进制文件类型
            ftp.enterLocalPassiveMode(); //数据传输模式
            debug("remoteFilePath = " + remotePath);
            remotePath = new String(remotePath.getBytes(),ftp.getControlEncoding());
            if (!ftp.changeWorkingDirectory(remotePath)) {
              error = "服务器所对应目录不存在" + server + ":" + remotePath;
              return null;
            }
            ArrayList fileList=new ArrayList();
            FTPFile[] files = ftp.listFiles();
            if(fileType.equalsIgnoreCase("isDirectory")){
                for(int i=0;i<files.length;i++){
                    if(!files[i].isDirectory()){
                        continue;
                    }
                    String fileName = files[i].getName();
                    fileName = new String(fileName.getBytes(ftp.getControlEncoding()),"GB2312");
                    fileList.add(fileName);

                    debug("fileName="+fileName);
                }
            }
            else{
                for(int i=0;i<files.length;i++){
                    if(!files[i].isFile()){
                        continue;
                    }
                    String fileName = files[i].getName();
                    fileName = new String(fileName.getBytes(ftp.getControlEncoding()),"GB2312");
                    fileList.add(fileName);
                }
            }
            String[] fileNames = new String[fileList.size()];
            fileList.toArray(fileNames);
            return fileNames;
        }
        catch (Exception e) {
            error = "取文件列表异常";
            e.printStackTrace();
            return null;
        }
        finally {
            if(ftp!=null && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
        }
    }

    public static void debug(String msg) {
        System.out.println(msg);
    }

    /**
     * Prints the last server reply re-decoded as GB2312; any failure is ignored.
     */
    public static void debugReply(FTPClient ftp){
       String tmp;
       try{
         tmp=ftp.getReplyString();
         tmp = new String(tmp.getBytes(ftp.getControlEncoding()),"gb2312");
         System.out.print(tmp);
       }catch(Exception f){

       }
     }

    /**
     * The path is sent as given, without changing directory, so a relative path is resolved from
     * the login directory.
     */
    public boolean deleteFile(String filePath){
        FTPClient ftp = new FTPClient();
        try{
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                               return false;
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
            String temp_name = new String(filePath.getBytes(),ftp.getControlEncoding());
            return ftp.deleteFile(temp_name);
        }
        catch(Exception e){
            error="删除服务器文件错误";
            e.printStackTrace();
            return false;
        }
                   finally {
            if(ftp!=null  && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
        }
                }

    /** 返回某远程目录下所有文件名字 远程目录决定本地文件目录
     *
     * @param localPath 本地路径
     * @param remotePath 远程路径
     * @return 成功
     */
    public boolean getFileList(String localPath,String remotePath){
              try{
                File path=new File(localPath);
                              if(!path.exists())
                                  path.mkdirs();
                  String[] str=fileList(remotePath);
                  // A null list counts as failure only when error holds a message. With an empty
                  // message the loop is skipped and the method returns true.
                  if(str==null&&!error.equalsIgnoreCase(""))
                                  return false;
                              boolean isok = true;
                              for(int i=0;str!=null&&i<str.length;i++){
                                  // Names containing a separator, and "." or "..", are skipped, so
                                  // no listed name can lead outside localPath.
                                  if(!isPlainFileName(str[i]))
                                      continue;
                                  if(!getFile(localPath+str[i],remotePath))
                                      isok = false;
                              }
                              return isok;
                         }
                         catch(Exception e){
                             error="取文件列表异常";
                             return false;
                         }
                      }
    /**
     * True only for a non-empty name with no "/" or "\" that is not "." or "..".
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !name.equals(".") && !name.equals("..");
    }

    /**
     * 取FTP服务器当前工作路径
     * @return String 出错时返回空串
     */
    public String getWorkDir() {
            FTPClient ftp = new FTPClient();
            try {
                if (!connect(ftp, server, port))
                                   return "";
                return ftp.printWorkingDirectory();
            }
            catch (Exception e) {
                error = "取当前工作路径异常";
                e.printStackTrace();
                return "";
            }
            finally {
                if(ftp!=null && ftp.isConnected()){
                    try{
                        ftp.disconnect();
                    }
                    catch(Exception f){
                    }
                }
            }
            }
    /**
     * Besides setting timeouts, this clears error, which is why callers call it before connecting.
     */
    public void setTimeOut(FTPClient ftp) throws SocketException {
        error="";
        ftp.setDefaultTimeout(timeOut);
        ftp.setDataTimeout(connTimeOut);
    }
    /**
     * 下载远程目录下的文件到本地
     * @param fileName String 本地完整文件名
     * @param remotePath String 远程目录
     * @return boolean
     */
    public boolean getFile(String fileName, String remotePath) {
         error="";
        //filename fullfilename e:\ip\1.dbf
        debug("getFile filename " + fileName + ",remotePath="+remotePath);
        FTPClient ftp = new FTPClient();
        InputStream fis = null;
        FileOutputStream os = null;
        try {
            setTimeOut(ftp);
            if (!connect(ftp, server, port))
                return false;
            String tmp_path = new String(remotePath.getBytes(),ftp.getControlEncoding());
            if (!ftp.changeWorkingDirectory(tmp_path)) {
                error = "服务器所对应目录不存在:" + server + ":" + remotePath;
                return false;
            }
            File file = new File(fileName);
            File path=new File(file.getParent());
            if(!path.exists())
               path.mkdirs();
            if(!file.exists())
                file.createNewFile();
            String tmpname = new String(file.getName().getBytes(),ftp.getControlEncoding());
            if (!isTxt(file.getName())) { //数据文件
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
            }
            else {
                ftp.setFileType(FTP.ASCII_FILE_TYPE);
            }
            fis = ftp.retrieveFileStream(tmpname);
            byte[] buf = new byte[1024];
            // A null stream means the server did not open the file for retrieval, for example
            // because it does not exist.
            if (fis == null) {
                error = "服务器对应文件不存在:" + server + ":" + remotePath + file.getName();
                return false;
            }
            os = new FileOutputStream(file, false);
            int d = 0;
            while ( (d = fis.read(buf)) != -1) {
                os.write(buf, 0, d);
            }
            os.close();
            fis.close();
            debug("getFile filename " + fileName + " ok!");
            return true;
        }
        catch (Exception e) {
            error = "取FTP文件异常";
            e.printStackTrace();
            return false;
        }
        finally {
            if(ftp!=null && ftp.isConnected()){
                try{
                    ftp.disconnect();
                }
                catch(Exception f){
                }
            }
            // Repeating close after the normal path is harmless. When a stream was never opened,
            // the close throws on null and is ignored.
            try{
                os.close();
            }
            catch(Exception fs){
            }
            try{
                fis.close();
            }
            catch(Exception fs){
            }
        }
    }

    /**
     * Replaces literal text, not a regex, and restarts the search from the beginning after each
     * replacement, so new matches are also replaced: "a///b" with "//" to "/" becomes "a//b" and
     * then "a/b". The equality check matters because with reg equal to rep the loop would never
     * end.
     */
    public static String replaceAll(String src, String reg, String rep) {
        int d = 0;
        if(src==null||reg==null||rep==null||reg.equals(rep))
           return src;
        while( (d = src.indexOf(reg)) != -1) {
            src = src.substring(0, d) + rep + src.substring(d + reg.length());
        }
        return src;
    }

    /**
     * Appends "/", resolves a leading "." against the server login directory, turns backslashes
     * into "/" and collapses doubled slashes. Example: "./data" becomes "./data/", then "/data/",
     * then login dir "/home/u" + "/" + "/data/" = "/home/u//data/", then "/home/u/data/".
     */
    public String getFilePath() {
        String realpath=filePath+"/";
        if(filePath.startsWith(".")){
            realpath=realpath.substring(1);
            realpath=getWorkDir()+"/"+realpath;
        }
        realpath=replaceAll(realpath,"\\","/");
        realpath=replaceAll(realpath,"//","/");
        return realpath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    /**
     * Shows upload under a ".tmp" name, removal of any old target, and a rename to the final name,
     * so the final name appears only once the transfer is complete.
     */
    public static void main(String[] args) {
        debug("start");
        FtpMgr ftp=new FtpMgr("10.1.1.105",22,"ftpuser","changeit","/bossapp1/bossdat1/databuffer/");
        ftp.putFile("d:/1.GIF", ftp.getFilePath(),".tmp");
        debug("error:"+ftp.getError());
        ftp.deleteFile(ftp.getFilePath()+"1.GIF");
        ftp.renameFtpFile("1.GIF.tmp","1.GIF");
        debug("error:"+ftp.getError());
        debug("end");
    }
}
