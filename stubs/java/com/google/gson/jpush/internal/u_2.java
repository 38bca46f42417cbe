/*
 * Stand-in for the JSON library part that b_2 extends (not served): one step on a reader.
 */
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a_2;

public abstract class u_2 {

    public abstract void a(a_2 reader);
}
