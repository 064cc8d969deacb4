// Stand-in for the HTTP library's request handle (com.b.a.c.c): runs one multipart/form-data upload on its own
// thread, posts every callback to the main thread, and a() cancels it.
package com.b.a.c;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class c<T> {

    private static final int CHUNK_SIZE = 4096;

    private final com.b.a.c.b.d method;
    private final String url;
    private final f params;
    private final com.b.a.c.a.d<T> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    // Starts sending params to url on a new thread.
    public c(com.b.a.c.b.d method, String url, f params, com.b.a.c.a.d<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, "upload").start();
    }

    // Cancels the request: no callback comes after this, and the upload stops.
    public void a() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    private void send() {
        post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
        HttpURLConnection conn = null;
        try {
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            List<byte[]> heads = new ArrayList<byte[]>();
            long total = 0;
            for (f.FilePart part : params.files) {
                byte[] head = ("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + part.name
                        + "\"; filename=\"" + part.file.getName() + "\"\r\n"
                        + "Content-Type: " + part.mimeType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                heads.add(head);
                total += head.length + part.file.length() + 2;
            }
            byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            total += tail.length;

            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            if (cancelled) {
                return;
            }
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = conn.getOutputStream();
            long sent = 0;
            byte[] buffer = new byte[CHUNK_SIZE];
            for (int i = 0; i < params.files.size(); i++) {
                out.write(heads.get(i));
                sent += heads.get(i).length;
                postProgress(total, sent);
                InputStream in = new FileInputStream(params.files.get(i).file);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        sent += n;
                        postProgress(total, sent);
                    }
                } finally {
                    in.close();
                }
                out.write('\r');
                out.write('\n');
                sent += 2;
            }
            out.write(tail);
            sent += tail.length;
            postProgress(total, sent);
            out.close();

            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                @SuppressWarnings("unchecked")
                final h<T> response = new h<T>((T) readText(conn.getInputStream()));
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(response);
                    }
                });
            } else {
                String status = conn.getHeaderField(0);
                if (status == null) {
                    status = code + " " + conn.getResponseMessage();
                }
                InputStream error = conn.getErrorStream();
                if (error != null) {
                    error.close();
                }
                postFailure(new com.b.a.b.b(status, null), status);
            }
        } catch (IOException e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            postFailure(new com.b.a.b.b(message, e), message);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private void postProgress(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(total, current, true);
            }
        });
    }

    private void postFailure(final com.b.a.b.b error, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(error, message);
            }
        });
    }

    // Runs r on the main thread unless the request has been cancelled by then.
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}
