// Stand-in for the JSON library's binder (com.a.a.j): binds a parsed JSON value to a class, handing on to Gson.
package com.a.a;

import com.google.gson.Gson;

public class j {

    private final Gson gson = new Gson();

    public <T> T a(v element, Class<T> clazz) {
        return gson.fromJson(element.element, clazz);
    }
}
