// Stand-in for the company's backend: serves Backend's endpoints as JSON over HTTP on a local port.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The local stand-in for the company's backend that the app is pointed at with -Dstub.host.
 * Start: {@code mvn -q compile exec:java -Dexec.mainClass=stub.BackendStub -Dstub.port=8080} (the port
 * may also be the first argument), or {@link #start(int)} in-process (port 0 picks a free one). A request (a POST, or a GET of the map's web API) has its path
 * looked up in {@link Backend#routes}, its fields from the form or JSON body or else the query; the reply is the app's
 * BaseData: {code, msg, data}, or for a {@link Backend.Raw} result (the map's web API) that JSON as it is.
 * HTTP/1.1 is spoken over a plain socket because the JDK's HttpServer capitalises header names and
 * the app matches x-jiu-token and x-user-* in lower case.
 */
public final class BackendStub {
    private static final Gson GSON = new Gson();
    public static Backend backend;
    private static ServerSocket server;
    /** Requests taken and not yet answered, so a caller can wait until the app's replies are in. */
    public static final AtomicInteger busy = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        int port = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080")));
        System.out.println("[backend stub] http://127.0.0.1:" + port + "/ (run the app with -Dstub.host=http://127.0.0.1:" + port + "/)");
        new CountDownLatch(1).await();
    }

    /** Starts the server once per JVM on 127.0.0.1 and returns the bound port; the data file is -Dstub.data or stubs/data/backend.json. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getLocalPort();
        backend = new Backend(Path.of(System.getProperty("stub.data", "stubs/data/backend.json")));
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ExecutorService workers = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        ServerSocket listening = server;
        workers.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    busy.incrementAndGet();
                    workers.execute(() -> {
                        try {
                            serve(socket);
                        } finally {
                            busy.decrementAndGet();
                        }
                    });
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return server.getLocalPort();
    }

    private static void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String path = requestLine[1].replaceFirst("^/+", "").replaceFirst("[?#].*", "");
            String query = requestLine[1].replaceFirst("#.*", "").replaceFirst("^[^?]*\\??", "");
            Backend.Call call = new Backend.Call(path, headers, body.length == 0 && !query.isEmpty()
                    ? params("application/x-www-form-urlencoded", query) : params(headers.get("content-type"), new String(body, StandardCharsets.UTF_8)));
            // One call at a time: the handlers share the users, codes and orders, and a reply is written from them.
            synchronized (backend) {
                backend.lastToken = headers.get("x-jiu-token");
                Backend.Handler handler = backend.routes.get(path);
                JsonObject reply = new JsonObject();
                int status = 200;
                if (handler == null) {
                    status = 404;
                    reply.addProperty("code", "404");
                    reply.addProperty("msg", "no such endpoint: " + path);
                } else {
                    try {
                        Object result = handler.handle(call);
                        if (result instanceof Backend.FileBody) {
                            Backend.FileBody file = (Backend.FileBody) result;
                            write(socket.getOutputStream(), status, Map.of("Content-Type", file.type), file.bytes);
                            return;
                        }
                        if (result instanceof Backend.Raw) {
                            write(socket.getOutputStream(), status, call.replyHeaders, GSON.toJson(((Backend.Raw) result).json));
                            return;
                        }
                        JsonElement data = GSON.toJsonTree(result);
                        reply.addProperty("code", Backend.OK);
                        reply.addProperty("msg", "success");
                        reply.add("data", data);
                    } catch (Backend.Fail fail) {
                        reply.addProperty("code", fail.code);
                        reply.addProperty("msg", fail.getMessage());
                    } catch (NumberFormatException malformed) {
                        // A number field that Call.number does not read: still answered, never a dropped connection.
                        reply.addProperty("code", Backend.BAD_REQUEST);
                        reply.addProperty("msg", "参数格式不正确");
                    }
                }
                write(socket.getOutputStream(), status, call.replyHeaders, GSON.toJson(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JsonObject params(String contentType, String body) {
        JsonObject params = new JsonObject();
        if (body.isBlank()) return params;
        if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded")) {
            return JsonParser.parseString(body).getAsJsonObject();
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            params.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void write(OutputStream out, int status, Map<String, String> headers, String json) throws IOException {
        Map<String, String> withType = new LinkedHashMap<>(headers);
        withType.putIfAbsent("Content-Type", "application/json; charset=utf-8");
        write(out, status, withType, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(OutputStream out, int status, Map<String, String> headers, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Connection: close\r\n");
        headers.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
