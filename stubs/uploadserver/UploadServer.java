// Stand-in for the app's upload server (https://api.example/professional/api/file/0/uploadVideo): takes a
// multipart/form-data POST on any path, stores the bytes of the part named filedata in a temp directory under
// their hex SHA-1, and answers {"fileId": "<sha1>"}.
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class UploadServer {

    private static final String FILE_PART = "filedata";

    private final HttpServer server;
    private final Path storeDir;

    private UploadServer(HttpServer server, Path storeDir) {
        this.server = server;
        this.storeDir = storeDir;
    }

    // Starts the server on 127.0.0.1 at port (0: any free port).
    public static UploadServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final UploadServer upload = new UploadServer(server, Files.createTempDirectory("uploadserver"));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                upload.handle(exchange);
            }
        });
        server.start();
        return upload;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        UploadServer upload = start(port);
        System.out.println("http://127.0.0.1:" + upload.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"error\": \"only POST is accepted\"}");
                return;
            }
            String boundary = boundaryOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (boundary == null) {
                answer(exchange, 400, "{\"error\": \"expected multipart/form-data with a boundary\"}");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            byte[] data = findPart(body, boundary, FILE_PART);
            if (data == null) {
                answer(exchange, 400, "{\"error\": \"no filedata part\"}");
                return;
            }
            String id = sha1Hex(data);
            Files.write(storeDir.resolve(id), data);
            answer(exchange, 200, "{\"fileId\": \"" + id + "\"}");
        } finally {
            exchange.close();
        }
    }

    // The boundary parameter of a multipart/form-data content type, or null.
    private static String boundaryOf(String contentType) {
        if (contentType == null
                || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String value = p.substring("boundary=".length());
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value.isEmpty() ? null : value;
            }
        }
        return null;
    }

    // The content of the first part named name in a multipart body, or null.
    private static byte[] findPart(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int after = pos + delimiter.length;
            // "--" right after a delimiter closes the body.
            if (after + 2 > body.length || (body[after] == '-' && body[after + 1] == '-')) {
                return null;
            }
            int headersStart = after + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (name.equals(partName(headers))) {
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                return content;
            }
            pos = contentEnd + 2;
        }
        return null;
    }

    // The name parameter of a part's Content-Disposition header, or null.
    private static String partName(String headers) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String param : line.substring(line.indexOf(':') + 1).split(";")) {
                String p = param.trim();
                if (p.startsWith("name=")) {
                    String value = p.substring("name=".length());
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static String sha1Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
