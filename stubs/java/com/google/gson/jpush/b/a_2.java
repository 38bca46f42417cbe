/*
 * Stand-in for the JSON library's text reader (not served), with the members b_2 uses: i is the
 * state of the next token (0 until computed; 12, 13, 14 a single-quoted, double-quoted or bare
 * name; 8, 9, 10 the same as a value; 1 anything else; 17 the end), access$5800 computes it,
 * f() names it, access$6600, u() and q() give line, column and path.
 */
package com.google.gson.jpush.b;

public class a_2 {

    public int i;
    private final String in;
    private int pos;

    public a_2(String in) {
        this.in = in;
    }

    static int access$5800(a_2 r) {
        while (r.pos < r.in.length() && Character.isWhitespace(r.in.charAt(r.pos))) r.pos++;
        char c = r.pos < r.in.length() ? r.in.charAt(r.pos) : 0;
        r.i = c == '"' ? 13 : c == '\'' ? 12 : Character.isLetter(c) ? 14 : c == 0 ? 17 : 1;
        return r.i;
    }

    static int access$6600(a_2 r) {
        return 1;
    }

    public String f() {
        return i >= 12 && i <= 14 ? "NAME" : i >= 8 && i <= 10 ? "STRING" : i == 17 ? "END_DOCUMENT" : "OTHER";
    }

    public int u() {
        return pos + 1;
    }

    public String q() {
        return "$";
    }
}
