// Stand-in for the framework's ExternService.CallService (com.newland.base is not available): posts the body
// to the address over HTTP and hands back the reply bytes in aObject[0].
package com.newland.base.ExternService;

import com.newland.base.util.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CallService {
    public Result callExternService(String sUrl, String sBody) {
        Result rs = new Result();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(sBody.getBytes());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(bytes);
            }
            rs.aObject = new Object[] {bytes.toByteArray()};
        } catch (Exception ex) {
            rs.result_code = -1;
            rs.result_codeitem = "0000";
            rs.result_desc = "网络连接失败";
            rs.result_detail = ex.toString();
        }
        return rs;
    }
}
