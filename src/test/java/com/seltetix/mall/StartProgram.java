package com.seltetix.mall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, with Robolectric as Android: starts the API stand-in, points the app at it,
 * launches the launcher and lets the main looper run for start.seconds (default 15) of the app's
 * clock. Prints each screen that comes up and saves a picture of it in target/screens. It presses
 * nothing. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("API stand-in: " + host.server.baseUrl());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity shown = null;
        int count = 0;
        host.launch();
        for (int ms = 0; ms < Integer.getInteger("start.seconds", 15) * 1000; ms += 500) {
            Activity top = host.current();
            if (top != null && top != shown) {
                shown = top;
                host.run(1000); // lets its pictures load before it is drawn
                ms += 1000;
                File png = new File(dir, ++count + "-" + top.getClass().getSimpleName() + ".png");
                save(top.getWindow().getDecorView(), png);
                System.out.println("screen: " + top.getClass().getName() + " -> " + png);
            }
            host.run(500);
        }
        host.stop();
    }

    private static void save(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
