package com.dratemex.bettingtips.footballprediction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in site, launches MainActivity as a user does,
 * prints the title and the rows of the first screen, and writes target/ekran.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UygulamaBaslat {

    @Test
    public void baslat() throws Exception {
        Yardimci.hazirla(false);
        MainActivity activity = Yardimci.baslat();
        Yardimci.dinlen(1500);
        System.out.println("title: " + activity.getTitle());
        for (String mac : Yardimci.maclar(activity)) System.out.println("  " + mac);

        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/ekran.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/ekran.png");
    }
}
