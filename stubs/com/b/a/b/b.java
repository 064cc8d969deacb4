// Stand-in for the HTTP library's exception (com.b.a.b.b): why a request failed.
package com.b.a.b;

public class b extends Exception {

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
