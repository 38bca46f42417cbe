/*
 * Checks b_2's step on readers: on the text reader a pending name of any quoting must become the
 * value state of that quoting (12, 13, 14 to 8, 9, 10), and any other token must throw
 * IllegalStateException; on the tree reader it must call o() and leave i at 0.
 */
package com.google.gson.jpush.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.jpush.internal.a.h_2;

import org.junit.Test;

public class B2Test {

    private static int promote(String json) {
        a_2 reader = new a_2(json);
        new b_2().a(reader);
        return reader.i;
    }

    @Test
    public void namesBecomeValuesOfTheSameQuoting() {
        assertEquals(9, promote("  \"id\": 1"));
        assertEquals(8, promote("'id': 1"));
        assertEquals(10, promote("id: 1"));
    }

    @Test(expected = IllegalStateException.class)
    public void anythingButANameIsRefused() {
        promote("{");
    }

    @Test
    public void treeReaderPromotesItself() {
        h_2 reader = new h_2("{");
        new b_2().a(reader);
        assertTrue(reader.nameAsValue);
        assertEquals(0, reader.i);
    }
}
