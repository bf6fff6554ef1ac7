/*
 * Logs in the number given by -Dlogin when it is set, launches SplashActivity through follow and
 * prints the class of the activity it lands on, the backend base URL and the texts of that screen.
 * It then draws the decor view into a bitmap and saves it as target/screenshots/start.png. The
 * config fixes a 360x640dp xhdpi screen, and native graphics mode makes the drawing produce real
 * pixels.
 */
package com.solvano.xqzxapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvano.xqzxapp.activity.SplashActivity;
import com.solvano.xqzxapp.utils.SettingSPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the app against the stub backend as its launcher does,
 * prints the screen that it lands on and saves a screenshot of it. -Dlogin=MOBILE starts logged in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The property defaults to empty, which skips the guide flag and loginAs, so the app
        // starts logged out.
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            SettingSPUtils.getInstance().setIsShowGuide(false);
            loginAs(login);
        }
        Activity activity = follow(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitUntil(() -> true);
        Thread.sleep(1500);
        waitUntil(() -> true);
        System.out.println("Landed on " + activity.getClass().getName() + " (backend " + BACKEND.baseUrl() + ")");
        for (String text : texts(activity.getWindow().getDecorView(), true)) {
            System.out.println("  " + text);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which for a full-screen decor at xhdpi
        // (2x) is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // mkdirs creates the folder on the first run, because FileOutputStream does not create
        // missing parent directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
