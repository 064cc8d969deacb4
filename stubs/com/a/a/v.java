// Stand-in for the JSON library's element (com.a.a.v): one parsed JSON value, wrapping Gson's JsonElement.
package com.a.a;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class v {

    final JsonElement element;

    v(JsonElement element) {
        this.element = element;
    }

    // The elements of this JSON array, in order; throws IllegalStateException when it is not an array.
    public List<v> l() {
        List<v> items = new ArrayList<v>();
        for (JsonElement item : element.getAsJsonArray()) {
            items.add(new v(item));
        }
        return items;
    }
}
