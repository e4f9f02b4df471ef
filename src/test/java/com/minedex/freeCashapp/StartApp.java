package com.minedex.freeCashapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.minedex.freeCashapp.Home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric, its host here (not part of the plain test run):
 * mvn test -Dtest=StartApp
 * AppTest does the phone's part; this starts the manifest's launcher, follows it to Home, prints
 * the texts that Home shows and saves the screen to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException, InterruptedException {
        HomeActivity home = startHome();
        // Picasso loads the profile picture on its own threads and hands it over after a
        // batch delay of the host's clock.
        Thread.sleep(300);
        idleFor(250);
        Thread.sleep(300);
        idleFor(250);

        View screen = home.getWindow().getDecorView();
        for (String text : texts(screen)) {
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
