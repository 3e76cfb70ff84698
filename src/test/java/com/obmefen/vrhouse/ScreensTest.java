/*
 * Follows the two ways out of the lists: a tap on a featured row's picture starts
 * VideoDetailActivity and a tap on a category row starts CategoryActivity; each started screen is
 * then built from the recorded intent and checked.
 */
package com.obmefen.vrhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obmefen.vrhouse.activity.CategoryActivity;
import com.obmefen.vrhouse.activity.MainActivity;
import com.obmefen.vrhouse.activity.VideoDetailActivity;
import com.obmefen.vrhouse.been.HouseBeen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends ApiTestBase {

    @Test
    public void tappingAFeaturedPictureOpensAndPlaysTheVideo() throws Exception {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listView_jingxuan);
        // Child 1 is the second row, since the list is still at its top after startMain.
        list.getChildAt(1).findViewById(R.id.iv_video_pic).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The video is handed over twice, its uuid as a string and the whole HouseBeen serialized.
        assertEquals("v02", intent.getStringExtra("video_uuid"));
        assertEquals("江景公寓", ((HouseBeen) intent.getSerializableExtra("videoBeen")).title);

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("江景公寓", ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("两室一厅，落地窗看江", ((TextView) detail.findViewById(R.id.tv_video_intro)).getText().toString());
        VideoView videoView = detail.findViewById(R.id.vv_video);
        // The player gets the hd_url that VrHouseApi builds from the video uuid.
        assertEquals("http://vrhouseapi.example/video/v02_hd.mp4", shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void tappingACategoryListsItsVideos() throws Exception {
        MainActivity activity = startMain();
        ListView list = openCategories(activity);
        // Position 1 with id 1 is the second category, cat02.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cat02", intent.getStringExtra("categoryUUid"));

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // The title extra becomes the activity title.
        assertEquals("公寓", category.getTitle().toString());
        ListView videos = category.findViewById(R.id.listView_category);
        idleUntil(() -> videos.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < videos.getAdapter().getCount(); i++) {
            titles.add(((HouseBeen) videos.getAdapter().getItem(i)).title);
        }
        // All five cat02 videos in VrHouseApi's file order; the category search is not paged.
        assertEquals(List.of("江景公寓", "地铁公寓", "学区公寓", "单身公寓", "复式公寓"), titles);
    }
}
