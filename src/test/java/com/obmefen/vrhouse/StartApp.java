/*
 * Unlike the tests on ApiTestBase it starts no server of its own, so VrHouseApi must already be
 * running with the http.proxy settings pointing at it. It waits for the first row's picture as
 * well as the rows, so the saved screen shows a loaded image, and NATIVE graphics mode makes
 * drawing the decor view give real pixels.
 */
package com.obmefen.vrhouse;

import static com.obmefen.vrhouse.ApiTestBase.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obmefen.vrhouse.activity.MainActivity;
import com.obmefen.vrhouse.been.HouseBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part: starts the app at MainActivity against the running stand-in
 * (java stubs/VrHouseApi.java), prints the featured rows and writes the screen to
 * target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        // Any number of rows will do, as it prints whatever the first page holds.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        idleUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_video_pic)).getDrawable() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            HouseBeen video = (HouseBeen) list.getAdapter().getItem(i);
            System.out.println((i + 1) + ". " + video.title + " | " + video.intro + " | " + video.picUrl);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
