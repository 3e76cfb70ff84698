/*
 * Opens one category's video list: the screen title and the category uuid come from the starting
 * intent, and one GET for that uuid fills the ListView. listBeens goes to the adapter empty and
 * stays its data, so the response callback only has JingxuanFragment.readVideoList add rows to it
 * before telling the adapter.
 */
package com.obmefen.vrhouse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.adapter.JingXuanFragmentAdapter;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.fragment.JingxuanFragment;
import com.obmefen.vrhouse.utils.VolleyUtils;

import java.util.ArrayList;

/**
 * Lists the videos of the category given by the extras categoryUUid and title.
 */
public class CategoryActivity extends Activity {
    private ListView listView;
    private ArrayList<HouseBeen> listBeens;
    private JingXuanFragmentAdapter adapter;
    /**
     * Ends with "categoryUuid=" so getData can append the category's uuid directly.
     */
    private String categoryurl = "http://vrhouseapi.example/api/videomnt/video/search?apikey=YOUR_API_KEY&categoryUuid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitle(getIntent().getStringExtra("title"));
        listView = findViewById(R.id.listView_category);

        listBeens = new ArrayList<>();
        adapter = new JingXuanFragmentAdapter(this, listBeens);
        listView.setAdapter(adapter);

        // A missing categoryUUid extra is null, which the string concatenation in getData turns
        // into the text null at the end of the URL.
        getData(getIntent().getStringExtra("categoryUUid"));
    }

    private void getData(String categoryUUid) {
        VolleyUtils.getData(true, categoryurl + categoryUUid, null, this, true, new VolleyUtils.ResponsedResult() {
            @Override
            public void getResult(String result) {
                // Rows are redrawn only when readVideoList returns true.
                if (JingxuanFragment.readVideoList(CategoryActivity.this, result, listBeens)) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
