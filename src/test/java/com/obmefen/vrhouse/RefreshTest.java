/*
 * Drives SwipyRefreshLayout with touch events and checks the paging behind it: featured pull-ups
 * append pages until an empty one brings a toast, a pull-down empties the list and starts again
 * from page one, the category list reloads whole, and a bare layout obeys its direction attribute.
 */
package com.obmefen.vrhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obmefen.vrhouse.activity.MainActivity;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.view.SwipyRefreshLayout;
import com.obmefen.vrhouse.view.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RefreshTest extends ApiTestBase {

    /** Drags over the layout from one height to another, as a finger would. */
    static void drag(View layout, float fromY, float toY) {
        // The three events share one down time, 50 ms apart; the 350-pixel move must pass the
        // layout's touch slop to be intercepted on MOVE and its trigger distance to fire on UP.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Scrolls the list to its last row, then pulls up. */
    static void pullUp(MainActivity activity, ListView list) {
        // A pull-up counts only when the list cannot scroll further down, so it is moved to its
        // last row and laid out first.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(activity.findViewById(R.id.swipyRefreshLayout), 400, 50);
    }

    @Test
    public void featuredPullUpAppendsPagesAndPullDownStartsAgain() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        pullUp(activity, list);
        idleUntilRows(list, 10);
        pullUp(activity, list);
        // The third page holds only two videos, and the fourth, asked for next, none.
        idleUntilRows(list, 12);
        assertEquals("复式公寓", ((HouseBeen) list.getAdapter().getItem(11)).title);
        pullUp(activity, list);
        idleUntil(() -> "没有更多视频了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(activity.findViewById(R.id.swipyRefreshLayout), 50, 400);
        // Checked before idling: the pull-down empties the list at once, before the new first page
        // arrives.
        assertEquals(0, list.getAdapter().getCount());
        idleUntilRows(list, 5);
        pullUp(activity, list);
        idleUntilRows(list, 10);
        // 海景别墅 tenth shows that the pull-up after the pull-down asked for page two again.
        assertEquals("海景别墅", ((HouseBeen) list.getAdapter().getItem(9)).title);
    }

    @Test
    public void categoryPullUpKeepsOneCopyAndPullDownLoadsTheListAgain() throws Exception {
        MainActivity activity = startMain();
        ListView list = openCategories(activity);
        pullUp(activity, list);
        // Waits until the latest loading dialog is closed, then checks that the three category
        // rows were not added a second time.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("商铺", ((HouseBeen) list.getAdapter().getItem(2)).title);

        // No scroll back to the first row: with three rows the list is at its top as well as its
        // end.
        drag(activity.findViewById(R.id.swipyRefreshLayout), 50, 400);
        assertEquals(0, list.getAdapter().getCount());
        idleUntilRows(list, 3);
    }

    @Test
    public void directionComesFromTheLayoutAttribute() {
        assertEquals(SwipyRefreshLayoutDirection.TOP, SwipyRefreshLayoutDirection.getFromInt(0));
        assertEquals(SwipyRefreshLayoutDirection.BOTTOM, SwipyRefreshLayoutDirection.getFromInt(1));
        assertEquals(SwipyRefreshLayoutDirection.BOTH, SwipyRefreshLayoutDirection.getFromInt(2));
        assertEquals(SwipyRefreshLayoutDirection.BOTH, SwipyRefreshLayoutDirection.getFromInt(5));

        // A bare layout with direction top and an empty ListView: nothing can scroll, so only the
        // attribute decides which pulls count.
        SwipyRefreshLayout layout = new SwipyRefreshLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.direction, "top").build());
        layout.addView(new ListView(RuntimeEnvironment.getApplication()));
        List<String> calls = new ArrayList<>();
        layout.setFirstIndex(1);
        layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                calls.add("refresh " + index);
            }

            @Override
            public void onLoad(int index) {
                calls.add("load " + index);
            }
        });
        drag(layout, 400, 50);
        drag(layout, 50, 400);
        // The drag up is refused, and the pull-down passes firstIndex, 1, to onRefresh.
        assertEquals(List.of("refresh 1"), calls);
    }
}
