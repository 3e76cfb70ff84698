package com.obmefen.vrhouse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.obmefen.vrhouse.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.VrHouseApi;

/**
 * Runs the API stand-in on the port that http.proxyPort names, and idles the main looper until
 * the app's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    protected VrHouseApi api;

    @Before
    public void startApi() throws Exception {
        api = new VrHouseApi(Integer.getInteger("http.proxyPort"));
    }

    @After
    public void stopApi() {
        api.stop();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void idleUntilRows(ListView listView, int rows) throws InterruptedException {
        idleUntil(() -> listView.getAdapter().getCount() == rows);
    }

    /** Starts the app and waits for the featured list's first page. */
    static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idleUntilRows(activity.findViewById(R.id.listView_jingxuan), 5);
        return activity;
    }

    /** Presses the 分类 tab and waits for the 3 categories. */
    static ListView openCategories(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        idleUntilRows(list, 3);
        return list;
    }
}
