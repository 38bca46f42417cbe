package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h_2;
import com.google.gson.jpush.internal.u_2;

final class b_2 extends u_2 {

    private static final String[] z;

    // The message parts are stored XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = { "", "", "", "" };
        z = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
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
            z[n] = new String(chars).intern();
        }
    }

    @Override
    public final void a(a_2 tl) {
        if (tl instanceof h_2) {
            ((h_2) tl).o();
        } else {
            int i = tl.i;
            // 0 means no token state has been computed yet
            if (i == 0) {
                i = a_2.access$5800(tl);
            }

            if (i == 13) {
                tl.i = 9;
            } else if (i == 12) {
                tl.i = 8;
            } else {
                if (i != 14) {
                    throw new IllegalStateException(
                        z[2] + tl.f() + z[0] + a_2.access$6600(tl) + z[1] + tl.u() + z[3]
                            + tl.q());
                }
                tl.i = 10;
            }
        }
    }

}
