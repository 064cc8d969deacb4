// Stand-in for the HTTP library's request params (com.b.a.c.f): the files sent as multipart/form-data parts.
package com.b.a.c;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class f {

    final List<FilePart> files = new ArrayList<FilePart>();

    // Adds a file part named name, sent with the given content type.
    public void a(String name, File file, String mimeType) {
        files.add(new FilePart(name, file, mimeType));
    }

    static final class FilePart {
        final String name;
        final File file;
        final String mimeType;

        FilePart(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
