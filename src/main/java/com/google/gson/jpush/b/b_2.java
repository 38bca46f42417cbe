/*
 * A u_2 subclass whose method a advances a reader's state. For an h_2 reader it delegates to o().
 * For any other reader it takes the cached code i, computing it first if it is 0, and rewrites it
 * by a fixed mapping: 13 to 9, 12 to 8 and 14 to 10. Any other code throws IllegalStateException
 * with a message built from the z parts and the reader's values.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h_2;
import com.google.gson.jpush.internal.u_2;

final class b_2 extends u_2 {

    /**
     * Four message parts filled by the static block and used in the order 2, 0, 1, 3 in the
     * exception text.
     */
    private static final String[] z;

    // The message parts are stored XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = { "", "", "", "" };
        z = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                // The mask cycles through five values by character index k % 5. Applying the same
                // XOR twice restores a character.
                switch (k % 5) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[k] = (char) (mask ^ chars[k]);
            }
            // Interning makes equal strings share one instance.
            z[n] = new String(chars).intern();
        }
    }

    @Override
    public final void a(a_2 reader) {
        // h_2 readers are handled entirely by their own o(), and i is not touched here.
        if (reader instanceof h_2) {
            ((h_2) reader).o();
        } else {
            int peeked = reader.i;
            // 0 means no token state has been computed yet
            if (peeked == 0) {
                peeked = a_2.access$5800(reader);
            }

            if (peeked == 13) {
                reader.i = 9;
            } else if (peeked == 12) {
                reader.i = 8;
            } else {
                // For any unmapped code, i is left unchanged and the exception is thrown.
                if (peeked != 14) {
                    // The message interleaves the z parts with the reader's f(), access$6600, u()
                    // and q() values.
                    throw new IllegalStateException(
                        z[2] + reader.f() + z[0] + a_2.access$6600(reader) + z[1] + reader.u()
                            + z[3] + reader.q());
                }
                reader.i = 10;
            }
        }
    }

}
