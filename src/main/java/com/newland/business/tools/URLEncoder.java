/*
 * Converts strings to and from uppercase hex of their platform-charset bytes, two characters per
 * byte, and to and from MIME Base64. encode and encode1 give the same output for the same input,
 * the first by String concatenation and the second with a StringBuilder. decode reverses them
 * through hexValue. Exceptions in the hex methods are caught and the input is returned unchanged.
 */
package com.newland.business.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

/**
 *
 * <p>Title: URL编码与解码</p>
 * <p>Description: URL参数中有中文需要编码，以防乱码</p>
 */
public class URLEncoder {

    /**
     * Maps a nibble value 0 to 15 to its uppercase hex digit.
     */
    private static char[] tab = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                                '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 编码程序,即加密程序,原字符串参数
     * 产生一个新字符组，原来字符的两倍长度
     * @param s 原来字符
     * @return 加密后
     */
    public static String encode (String s) {
        try {
            if(s == null || s.equals(""))
                return "";
            String tmpStr = "";
            byte[] tmpByte = s.getBytes();
            for(int i=0;i<tmpByte.length;i++) {
                // The byte is promoted to int before masking, so negative bytes still give indexes
                // 0 to 15: 0xD6 gives (0xD0 >> 4) = 13, 'D', and 6, '6', so "D6".
                tmpStr += "" + tab[(tmpByte[i]&0xf0) >> 4] + tab[(tmpByte[i]&0x0f)];
            }
            return tmpStr;
        } catch(Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * 解码程序,原字符参数,
     * 产生一个新字符组,原来字符的一半
     * @param s 原来的字符
     * @return 解析后
     */
    public static String decode (String s) {
        try {
            if(s == null || s.equals(""))
                return "";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Upper-casing lets lowercase hex decode too. An odd trailing character is ignored
            // because the loop runs length/2 times.
            byte[] tmpByte = s.toUpperCase().getBytes();
            for(int i=0; i<(tmpByte.length/2); i++) {
                tmpByte[i*2] = hexValue(tmpByte[i*2]);
                tmpByte[i*2+1] = hexValue(tmpByte[i*2+1]);
                // For example "4A" gives (4 << 4) | 10 = 74. Characters that are not hex digits
                // are not rejected; they just produce other values.
                bytes.write((tmpByte[i*2]<<4)|tmpByte[i*2+1]);
            }
            bytes.flush();
            return new String(bytes.toByteArray());
        } catch(Exception e) {
            return s;
        }
    }

    /**
     * Digits above '9' (0x39) lose 0x37, so 'A' (0x41) becomes 10. Others lose 0x30, so '0'
     * becomes 0.
     */
    private static byte hexValue(byte b) {
        byte rb = 0;
        if(b > 0x39) {
            rb = (byte)(b-0x37);
        } else {
            rb = (byte)(b-0x30);
        }
        return rb;
    }
    public static String encode1(String s) {
        try {
            if(s == null || s.equals(""))
                return "";
            StringBuilder tmpStr = new StringBuilder();
            byte[] tmpByte = s.getBytes();
            for(int i=0;i<tmpByte.length;i++) {
                tmpStr.append(tab[(tmpByte[i] & 0xf0)>> 4])
                      .append(tab[tmpByte[i] & 0x0f]);
            }
            return tmpStr.toString();
        } catch(Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Uses the platform charset. The MIME encoder breaks its output into lines of 76 chars.
     */
    public static String encodeBase64(String str) {
        byte[] b = str.getBytes();
        return Base64.getMimeEncoder().encodeToString(b);
    }

    public static String decodeBase64(String fileContent) throws IOException {
        //首先要做解密处理
        byte[] b = Base64.getMimeDecoder().decode(fileContent);
        return new String(b);
    }

    public static void main(String args[]) throws IOException {
        String s = encode1("../test/bop.jsp?menuid=2020100007&menu="+"中国");
        String ss = encode("url=XX中文//、中文测试ttt../test/bop.jsp?menuid=2020100007&menu="+"中国"+"&amp;");
        System.out.println(s);
        System.out.println(ss);
        if(ss.equals(s)){
            System.out.println("true");
        }
        System.out.println(decode("75726C3D5858D6D0CEC42F2FA1A2D6D0CEC4B2E2CAD47474742E2E2F746573742F626F702E6A73703F6D656E7569643D32303230313030303037266D656E753DD6D0B9FA26616D703B"));
        s="张三";
        ss=encodeBase64(s);
        System.out.println("base64: before:"+s+" after:"+ss);
        System.out.println("decode base64:"+decodeBase64(ss));
    }
}
