// Stand-in for the image loader's failure reason (com.c.a.b.a.b): the app only receives it, and reads nothing from it.
package com.c.a.b.a;

public class b {
}
