// Stand-in for the HTTP library's response (com.b.a.c.h): the body of a successful answer.
package com.b.a.c;

public class h<T> {

    public T a;

    h(T body) {
        this.a = body;
    }
}
