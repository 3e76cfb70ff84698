/*
 * Starts the app, checks the first and fifth rows of the featured first page against VrHouseApi's
 * data, then presses the 分类 tab and checks the second category row.
 */
package com.obmefen.vrhouse;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.obmefen.vrhouse.activity.MainActivity;
import com.obmefen.vrhouse.been.HouseBeen;

import org.junit.Test;

public class MainActivityTest extends ApiTestBase {

    @Test
    public void opensOnFeaturedAndTabShowsCategories() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        assertEquals("湖畔别墅", ((HouseBeen) list.getAdapter().getItem(0)).title);
        assertEquals("地铁公寓", ((HouseBeen) list.getAdapter().getItem(4)).title);

        // The category fragment's list is also looked up under the id listView_jingxuan.
        ListView categories = openCategories(activity);
        assertEquals("公寓", ((HouseBeen) categories.getAdapter().getItem(1)).title);
    }
}
