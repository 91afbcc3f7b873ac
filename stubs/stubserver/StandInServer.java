/*
 * Stand-in for the app's outside web services, which can't be had here: the records service
 * (search_num.php, an HTML table), the social service (search_social.php, JSON) and the register
 * service (Register.php). It answers from the made-up people in people.csv beside it, serves
 * picture.png for those with a picture, and keeps registered users in memory. The app's URLs
 * stay as written: set http.proxyHost/http.proxyPort to this server and their requests come here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private static final String[] CELLS = {"firstname", "name", "cnic", "address", "number"};

    private final List<Map<String, String>> people = new ArrayList<>();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final byte[] picture;
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("people.csv"), StandardCharsets.UTF_8))) {
            String[] columns = reader.readLine().split(",");
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] values = line.split(",");
                Map<String, String> person = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    person.put(columns[i], values[i]);
                }
                people.add(person);
            }
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("picture.png")) {
            picture = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port, or on a free one for 0. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the register service was sent for the user name, or null. */
    public Map<String, String> registered(String username) {
        synchronized (users) {
            return users.get(username);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = "text/html; charset=utf-8";
        byte[] body;
        if (path.endsWith("/search_num.php")) {
            StringBuilder rows = new StringBuilder();
            for (Map<String, String> person : matching(query.get("num"))) {
                rows.append("<tr>");
                for (String cell : CELLS) {
                    rows.append("<td id=\"").append(cell).append("\">").append(person.get(cell)).append("</td>");
                }
                rows.append("</tr>");
            }
            body = ("<html><head><title>Search</title></head><body><table>" + rows + "</table></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/search_social.php")) {
            StringBuilder data = new StringBuilder();
            for (Map<String, String> person : matching(query.get("num"))) {
                data.append(data.length() == 0 ? "" : ",").append("{\"name\":\"").append(person.get("name")).append('"');
                if ("yes".equals(person.get("picture"))) {
                    data.append(",\"image\":\"http://").append(exchange.getRequestHeaders().getFirst("Host"))
                            .append("/pictures/").append(person.get("number")).append(".png\"");
                }
                data.append(",\"phones\":[{\"e164Format\":\"+92").append(person.get("number")).append("\"}]}");
            }
            type = "application/json";
            body = ("{\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/Register.php")) {
            Map<String, String> user = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean added;
            synchronized (users) {
                added = users.putIfAbsent(user.get("username"), user) == null;
            }
            type = "text/plain";
            body = (added ? "done" : "taken").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".png")) {
            type = "image/png";
            body = picture;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The people whose number or CNIC is the one asked for. */
    private List<Map<String, String>> matching(String num) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> person : people) {
            if (person.get("number").equals(num) || person.get("cnic").equals(num)) {
                found.add(person);
            }
        }
        return found;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
