/*
 * Checks requests around the network: the loading dialog while the first page loads, no request
 * and no dialog without a network, and a slow-network toast with the rows kept when the server
 * stops answering.
 */
package com.obmefen.vrhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.obmefen.vrhouse.activity.CategoryActivity;
import com.obmefen.vrhouse.activity.MainActivity;
import com.obmefen.vrhouse.view.CircleProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RequestTest extends ApiTestBase {

    @Test
    public void dialogShowsWhileTheFirstPageLoads() throws Exception {
        // Stopping after start, before resume, catches the dialog while the first request is still
        // out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.progressWithArrow) instanceof CircleProgressBar);
        controller.resume().visible();
        idleUntilRows(controller.get().findViewById(R.id.listView_jingxuan), 5);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkUtils.checkNetWork return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Gives any request that had been sent time to answer, so an empty list means nothing was
        // sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView_jingxuan)).getAdapter().getCount());
        assertEquals(0, ShadowToast.shownToastCount());
        // No dialog was built for the featured request at all.
        assertNull(ShadowDialog.getLatestDialog());

        Intent intent = new Intent(app, CategoryActivity.class).putExtra("categoryUUid", "cat01").putExtra("title", "别墅");
        Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        // Unlike the featured list, the category screen reports the missing network in a toast,
        // still without a dialog.
        assertEquals("网络走丢了！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverGoneShowsSlowToastAndKeepsRows() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        // With the server stopped the next request finds nothing listening on the proxy port.
        api.stop();
        RefreshTest.pullUp(activity, list);
        idleUntil(() -> "网络加载缓慢…".equals(ShadowToast.getTextOfLatestToast()));
        // The first page's rows stay, and the dialog is closed again.
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
