/*
 * Boots the app in a Robolectric test through its launcher intent, waits for loading to settle and
 * captures the screen it lands on. If the launcher activity finishes at once, the activity it
 * started is launched instead. The settled screen is laid out at 720 by 1280 pixels. Its visible
 * texts are printed in tree order, and a PNG of it is written under target.
 */
package com.dk.mp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app (mvn test -Pstart): with the backend stand-in up, the
 * manifest's application starts the LAUNCHER activity; the screen it lands on is printed and
 * saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        if (screen.isFinishing()) {
            screen = launch(nextStarted());
        }
        // Waits until the latest dialog, if any, is no longer showing, so a loading dialog does
        // not end up in the capture.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500);
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out at 720 by 1280 matches the bitmap size, so the draw below has
        // real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + screen.getClass().getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Hidden branches are skipped whole, so texts under a GONE or INVISIBLE parent are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
