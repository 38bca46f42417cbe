/*
 * Stand-in for the JSON library's tree reader (not served): o() turns the current name into a
 * value, which it records.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.a_2;

public class h_2 extends a_2 {

    public boolean nameAsValue;

    public h_2(String in) {
        super(in);
    }

    public void o() {
        nameAsValue = true;
    }
}
