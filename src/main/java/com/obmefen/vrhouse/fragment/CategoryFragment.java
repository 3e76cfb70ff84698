/*
 * Loads the category list from the server into a list shared with CategoryFragmentAdapter and
 * redraws the rows after each parsed answer. onCreateView runs initView, which wires the list,
 * adapter and swipe layout and then starts the first fetch. Pull-down and pull-up gestures both go
 * through dataOption to getData. getData sends a request only when NetworkUtils reports a
 * connection, and its callback hands the body to handlerResult. Row taps read listBeens by
 * position, so that list must match what the adapter shows.
 */
package com.obmefen.vrhouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.activity.CategoryActivity;
import com.obmefen.vrhouse.adapter.CategoryFragmentAdapter;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.utils.LogUtils;
import com.obmefen.vrhouse.utils.NetworkUtils;
import com.obmefen.vrhouse.utils.VolleyUtils;
import com.obmefen.vrhouse.view.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the category list. Tapping a row opens CategoryActivity with that category's uuid and
 * title. The request URL has no page parameter, so every load asks for the same list, and each
 * answer replaces the rows.
 */
public class CategoryFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout swipyRefreshlayout;
    private ListView listView;
    private ArrayList<HouseBeen> listBeens;
    private CategoryFragmentAdapter adapter;
    private String categoryurl = "http://vrhouseapi.example/api/videomnt/category/list?apikey=YOUR_API_KEY";
    /**
     * This is the first index given to the swipe layout. This fragment's request never uses it.
     */
    private int startIndex = 1;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category1, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        swipyRefreshlayout = view.findViewById(R.id.swipyRefreshLayout);
        listView = view.findViewById(R.id.listView_jingxuan);

        listBeens = new ArrayList<>();
        adapter = new CategoryFragmentAdapter(getActivity(), listBeens);
        listView.setAdapter(adapter);
        swipyRefreshlayout.setFirstIndex(startIndex);
        // Pull gestures reach onRefresh and onLoad only once this listener is registered, which
        // happens after initView has run.
        swipyRefreshlayout.setOnRefreshListener(this);

        initListener();
        createListData();
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CategoryActivity.class);
                // The receiving screen has to read these exact keys, including the mixed-case
                // categoryUUid.
                intent.putExtra("categoryUUid", listBeens.get(position).uuid);
                intent.putExtra("title",listBeens.get(position).title);
                startActivity(intent);
            }
        });
    }


    private void createListData() {
        getData();
    }

    private void addListData(List<HouseBeen> list, int index) {
        // The list and index arguments are not used, and only the answer decides the rows.
        getData();
    }

    private final int TOP_REFRESH = 1;//第1个下拉刷新
    private final int BOTTOM_REFRESH = 2;//第2个上拉加载
    /**
     * The first pull-down refresh sets this flag and nothing clears it. onLoad uses it to choose
     * the index it passes on.
     */
    private Boolean hasRefreshed = false;

    /**
     * TOP_REFRESH empties the list before fetching. BOTTOM_REFRESH keeps the existing rows until
     * the answer replaces them.
     */
    private void dataOption(int option, int startIndex) {
        switch (option) {
            case TOP_REFRESH://第1个下拉刷新
                listBeens.clear();
                break;
            case BOTTOM_REFRESH://第2个上拉加载
                break;
        }
        //添加数据
        addListData(listBeens, startIndex);

        adapter.notifyDataSetChanged();

        //加载完数据设置为不刷新状态，将下拉进度收起来
        swipyRefreshlayout.setRefreshing(false);
    }

    @Override
    public void onRefresh(int index) {
        hasRefreshed = true;//是第一个下拉刷新
        dataOption(TOP_REFRESH, index);

    }

    @Override
    public void onLoad(int index) {
        // Before any pull-down refresh the index is raised by one. With index 1 this passes 2, and
        // after a refresh it passes 1. Either value stops at addListData.
        dataOption(BOTTOM_REFRESH, hasRefreshed ? index : index + 1);

    }


    private void getData() {
        if (NetworkUtils.checkNetWork(getActivity())) {
            // With no connection nothing is sent and the rows stay as they are.
            VolleyUtils.getData(true, categoryurl, null, getActivity(), true, new VolleyUtils.ResponsedResult() {
                @Override
                public void getResult(String result) {
                    LogUtils.e("videourl: ", categoryurl);
                    handlerResult(result);
                }
            });
        }
    }

    private void handlerResult(String result) {
        Log.e("handlerResult", result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                String status = obj.getString("status");
                // org.json's getString also turns a numeric 200 into "200", so either form passes.
                // Any other status leaves the rows unchanged.
                if ("200".equals(status)) {
                    JSONArray array = obj.getJSONArray("data");
                    int length = array.length();
                    // An empty data array only shows a toast and keeps the current rows.
                    if (length <= 0) {
                        Toast.makeText(getActivity(), "没有更多视频了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If an element lacks uuid, title or picUrl, getString throws after this
                    // clear. Only the rows parsed before it remain, and the catch skips the
                    // redraw.
                    listBeens.clear();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        HouseBeen houseBeen = new HouseBeen();
                        houseBeen.uuid = jsonObject.getString("uuid");
                        houseBeen.title = jsonObject.getString("title");
                        houseBeen.picUrl = jsonObject.getString("picUrl");
                        listBeens.add(houseBeen);
                    }
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
