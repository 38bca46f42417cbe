/*
 * Stand-in for the Bmob cloud SDK (not served): a local replacement whose tables are JSON array
 * files in the app's files folder, bmob/<class name>.json. initialize has nothing to set up.
 */
package cn.bmob.v3;

import android.content.Context;

import java.io.File;

public class Bmob {

    public static void initialize(Context ctx, String appId) {
    }

    /** The file that holds the rows of the table named after the class. */
    public static File tableFile(Context ctx, String table) {
        return new File(new File(ctx.getFilesDir(), "bmob"), table + ".json");
    }
}
