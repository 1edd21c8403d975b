/*
 * Stand-in for the company's clock server (a closed service that can't be had): keeps the
 * timestamps uploaded to it in memory and answers the app's REST calls over plain HTTP on
 * 127.0.0.1.
 */
package clockserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /timestamps/clockwork and POST /timestamps take the form field "timestamps" (a JSON list)
 * and need the X-Api-Key header; GET /timestamps/last?clientId=..&serial=.. needs the
 * Authorization header.
 */
public class ClockServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final List<RawClockTimestampDTO> kept = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private long nextOid = 1;

    private ClockServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/timestamps", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static ClockServer start(int port) throws IOException {
        return new ClockServer(port);
    }

    public static void main(String[] args) throws IOException {
        ClockServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Clock server on http://127.0.0.1:" + s.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request seen, as "path secret apiKey" (the X-Secret and X-Api-Key headers). */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String apiKey = ex.getRequestHeaders().getFirst("X-Api-Key");
        requests.add(path + " " + ex.getRequestHeaders().getFirst("X-Secret") + " " + apiKey);
        if (path.equals("/timestamps/last") && ex.getRequestMethod().equals("GET")) {
            if (ex.getRequestHeaders().getFirst("Authorization") == null) {
                reply(ex, 401, null);
                return;
            }
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            RawClockTimestampDTO last = null;
            synchronized (kept) {
                for (RawClockTimestampDTO ts : kept) {
                    if (q.get("clientId").equals(ts.getCompanyCode()) && q.get("serial").equals(ts.getReaderAcronym())
                            && (last == null || !ts.getClockStampTs().before(last.getClockStampTs()))) {
                        last = ts;
                    }
                }
            }
            reply(ex, last == null ? 404 : 200, last);
        } else if ((path.equals("/timestamps") || path.equals("/timestamps/clockwork"))
                && ex.getRequestMethod().equals("POST")) {
            if (apiKey == null || apiKey.isEmpty()) {
                reply(ex, 401, null);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<RawClockTimestampDTO> list = mapper.readValue(params(body).get("timestamps"),
                    new TypeReference<List<RawClockTimestampDTO>>() { });
            synchronized (kept) {
                for (RawClockTimestampDTO ts : list) {
                    ts.setOid(nextOid++);
                    kept.add(ts);
                }
            }
            reply(ex, 200, list);
        } else {
            reply(ex, 404, null);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private void reply(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : mapper.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
