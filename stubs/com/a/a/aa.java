// Stand-in for the JSON library's parser (com.a.a.aa): parses JSON text, handing on to Gson's JsonParser.
package com.a.a;

import com.google.gson.JsonParser;

public class aa {

    public v a(String json) {
        return new v(JsonParser.parseString(json));
    }
}
