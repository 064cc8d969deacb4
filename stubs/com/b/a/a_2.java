// Stand-in for the HTTP library's client (com.b.a.a_2): sends a request; the system property upload.origin,
// when set, replaces the scheme, host and port of the request URL.
package com.b.a;

import java.net.URI;

public class a_2 {

    private static final String ORIGIN_PROPERTY = "upload.origin";

    // Sends params to url on a new thread; the callback hears back on the main thread.
    public <T> com.b.a.c.c<T> a(com.b.a.c.b.d method, String url, com.b.a.c.f params,
            com.b.a.c.a.d<T> callback) {
        return new com.b.a.c.c<T>(method, resolve(url), params, callback);
    }

    private static String resolve(String url) {
        String origin = System.getProperty(ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String target = origin.replaceAll("/+$", "");
        if (uri.getRawPath() != null) {
            target += uri.getRawPath();
        }
        if (uri.getRawQuery() != null) {
            target += "?" + uri.getRawQuery();
        }
        return target;
    }
}
