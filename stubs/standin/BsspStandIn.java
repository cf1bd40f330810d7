// Stand-in for the back-end service platform (BSSP), which can't be had here: an HTTP server on 127.0.0.1
// that reads the posted operation_in (or name=value pairs), picks the data table stubs/data/<process_code>.xml,
// keeps the rows that match the request's content fields named in the table's "keys" (a key ending in "~"
// matches a column that contains the value), and answers operation_out. A verify_code that is not in
// stubs/data/Session.xml gets the session time-out 1/2005.
// Its main also starts a real FTP server (Apache FtpServer) for the dictionary tool.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * Serves every path with one handler that reads the whole body as UTF-8 and, whenever an
 * operation_out is built, replies with status 200 even when resp_result is 1, so failures show
 * only in resp_code and resp_desc. Each request re-reads its table file from disk and detaches
 * mismatched rows from that fresh copy. A missing or empty verify_code skips the session check.
 * accept_id comes from one static counter, starting at 1, shared by every server in the process. A
 * body that fails to parse is printed and the exchange is closed without a reply.
 */
public class BsspStandIn {
    public static final int BSSP_PORT = 18300;
    public static final int FTP_PORT = 2121;

    private static final AtomicLong acceptId = new AtomicLong(1);

    private final File dataDir;

    private BsspStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the service-platform stand-in on 127.0.0.1:port, reading its tables from dataDir. */
    public static HttpServer start(int port, File dataDir) throws Exception {
        BsspStandIn standIn = new BsspStandIn(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    /** Starts an FTP server on 127.0.0.1:port with one user whose folder is home. */
    public static FtpServer startFtp(int port, String user, String password, File home) throws Exception {
        home.mkdirs();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        BaseUser ftpUser = new BaseUser();
        ftpUser.setName(user);
        ftpUser.setPassword(password);
        ftpUser.setHomeDirectory(home.getAbsolutePath());
        ftpUser.setAuthorities(List.of(new WritePermission()));
        serverFactory.getUserManager().save(ftpUser);
        FtpServer server = serverFactory.createServer();
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = answer(body).asXML().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private Document answer(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        String processCode;
        String verifyCode = "";
        if (body.trim().startsWith("<")) {
            Element in = DocumentHelper.parseText(body.trim()).getRootElement();
            processCode = in.elementTextTrim("process_code");
            verifyCode = in.elementTextTrim("verify_code");
            Element content = in.element("content");
            for (Object o : content == null ? List.of() : content.elements()) {
                fields.put(((Element) o).getName().toLowerCase(), ((Element) o).getTextTrim());
            }
        } else {
            for (String pair : body.trim().split("&")) {
                String[] nv = pair.split("=", 2);
                fields.put(nv[0].trim().toLowerCase(), nv.length > 1 ? URLDecoder.decode(nv[1].trim(), "UTF-8") : "");
            }
            processCode = fields.remove("process_code");
            verifyCode = fields.remove("verify_code");
        }
        File table = new File(dataDir, processCode + ".xml");
        if (processCode == null || !table.isFile()) {
            return reply("1", "1001", "服务不存在:" + processCode, null);
        }
        if (verifyCode != null && !verifyCode.equals("")
                && select(new File(dataDir, "Session.xml"), Map.of("verify_code", verifyCode)).selectNodes("//row").isEmpty()) {
            return reply("1", "2005", "会话已超时,请重新登录", null);
        }
        return reply("0", "0000", "成功", select(table, fields));
    }

    /** The table's content with the rows that differ from the request in a key field removed. */
    private static Element select(File table, Map<String, String> fields) throws Exception {
        Element root = new SAXReader().read(table).getRootElement();
        String[] keys = root.attributeValue("keys", "").split(",");
        for (Node node : root.selectNodes("//row")) {
            Element row = (Element) node;
            for (String key : keys) {
                boolean bLike = key.trim().endsWith("~");
                String name = key.trim().replace("~", "");
                String value = fields.get(name.toLowerCase());
                String col = column(row, name);
                if (value != null && !value.equals("") && !(bLike ? col != null && col.contains(value) : value.equals(col))) {
                    row.detach();
                    break;
                }
            }
        }
        return root;
    }

    private static String column(Element row, String name) {
        for (Object o : row.elements()) {
            if (((Element) o).getName().equalsIgnoreCase(name)) {
                return ((Element) o).getTextTrim();
            }
        }
        return null;
    }

    private static Document reply(String result, String code, String desc, Element table) {
        Document doc = DocumentHelper.createDocument();
        Element out = doc.addElement("operation_out");
        out.addElement("accept_id").setText(String.valueOf(acceptId.getAndIncrement()));
        out.addElement("response_time").setText(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        Element response = out.addElement("response");
        response.addElement("resp_result").setText(result);
        response.addElement("resp_code").setText(code);
        response.addElement("resp_desc").setText(desc);
        Element content = out.addElement("content");
        if (table != null) {
            for (Object o : table.elements()) {
                content.add(((Element) o).createCopy());
            }
        }
        return doc;
    }

    /** Starts the stand-in on 127.0.0.1:18300 and the FTP server of dictmgr.cfg (user dict, folder ftp/) on 2121. */
    public static void main(String[] args) throws Exception {
        start(BSSP_PORT, new File("stubs/data"));
        startFtp(FTP_PORT, "dict", "dict", new File("ftp"));
        System.out.println("BSSP stand-in on http://127.0.0.1:" + BSSP_PORT + "/bssp, FTP on 127.0.0.1:" + FTP_PORT);
        Thread.currentThread().join();
    }
}
