// Stand-in for the HTTP library's request methods (com.b.a.c.b.d).
package com.b.a.c.b;

public enum d {
    POST
}
