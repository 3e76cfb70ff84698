/*
 * Pages through the featured video list from the server and appends each page to a list shared
 * with JingXuanFragmentAdapter. initView sets up the list, adapter and swipe layout and asks for
 * page startIndex. Pull-down clears the rows first and pull-up keeps them, and both reach getData
 * through dataOption with a page number. getData appends that number to the URL and sends the
 * request only when NetworkUtils reports a connection. The callback parses the body with
 * readVideoList and redraws.
 */
package com.obmefen.vrhouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.adapter.JingXuanFragmentAdapter;
import com.obmefen.vrhouse.been.HouseBeen;
import com.obmefen.vrhouse.utils.LogUtils;
import com.obmefen.vrhouse.utils.NetworkUtils;
import com.obmefen.vrhouse.utils.VolleyUtils;
import com.obmefen.vrhouse.view.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JingxuanFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout swipyRefreshlayout;
    private ListView listView;
    private ArrayList<HouseBeen> listBeens;
    private JingXuanFragmentAdapter adapter;
    private String jingxuanurl = "http://vrhouseapi.example/api/videomnt/hotvideo/search?apikey=YOUR_API_KEY&page=";
    /**
     * This page is requested by the first load and is also given to the swipe layout as its first
     * index.
     */
    private int startIndex = 1;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jingxuan, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        swipyRefreshlayout = view.findViewById(R.id.swipyRefreshLayout);
        listView = view.findViewById(R.id.listView_jingxuan);

        listBeens = new ArrayList<>();
        adapter = new JingXuanFragmentAdapter(getActivity(), listBeens);
        listView.setAdapter(adapter);
        swipyRefreshlayout.setFirstIndex(startIndex);
        swipyRefreshlayout.setOnRefreshListener(this);

        createListData();
    }


    private void createListData() {
        getData(startIndex);

    }

    private void addListData(List<HouseBeen> list, int index) {
        // Only the index is used. Rows come from the answer's parser, not from the list argument.
        getData(index);
    }

    private final int TOP_REFRESH = 1;//第1个下拉刷新
    private final int BOTTOM_REFRESH = 2;//第2个上拉加载
    private Boolean hasRefreshed = false;

    private void dataOption(int option, int startIndex) {
        switch (option) {
            case TOP_REFRESH://第1个下拉刷新
                // Clearing before the fetch makes the next page's rows start the list instead of
                // following the old ones.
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

        // Until a pull-down refresh has happened, the page is one ahead of the index. Index 1
        // requests page=2 before any refresh and page=1 after one.
        dataOption(BOTTOM_REFRESH, hasRefreshed ? index : index + 1);
    }

    private void getData(final int index) {
        if (NetworkUtils.checkNetWork(getActivity())) {
            // The page is appended as text, so index 3 gives a URL ending in page=3. index is
            // final so the callback can log the same URL.
            VolleyUtils.getData(true, jingxuanurl + index, null, getActivity(), true, new VolleyUtils.ResponsedResult() {
                @Override
                public void getResult(String result) {
                    LogUtils.e("videourl: ", jingxuanurl + index);
                    handlerResult(result);
                }
            });
        }
    }

    private void handlerResult(String result) {
        // Rows are redrawn only when at least one video was read. An empty page, a non-200 status
        // or a parse error skips the redraw, even though a parse error may already have added some
        // items to the list.
        if (readVideoList(getActivity(), result, listBeens)) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the videos of a page to listBeens and tells whether any were read. CategoryActivity
     * reads its answer the same way.
     */
    public static boolean readVideoList(Context context, String result, List<HouseBeen> listBeens) {
        Log.e("handlerResult", result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                String status = obj.getString("status");
                if ("200".equals(status)) {
                    // Unlike the category answer, the videos sit one level deeper, under
                    // data.dataList.
                    JSONObject jsonObject = obj.getJSONObject("data");
                    JSONArray array = jsonObject.getJSONArray("dataList");
                    int length = array.length();
                    if (length <= 0) {
                        Toast.makeText(context, "没有更多视频了", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Each item is appended, so earlier pages are never replaced. Every listed key
                    // must be present, or getString throws. The catch then returns false, and
                    // items added before the failing one stay in the list.
                    for (int i = 0; i < length; i++) {
                        JSONObject videoJsonObject = array.getJSONObject(i);
                        HouseBeen houseBeen = new HouseBeen();
                        houseBeen.videoUuid = videoJsonObject.getString("videoUuid");
                        houseBeen.title = videoJsonObject.getString("title");
                        houseBeen.intro = videoJsonObject.getString("intro");
                        houseBeen.picUrl = videoJsonObject.getString("picUrl");
                        houseBeen.updateTime = videoJsonObject.getString("updateTime");
                        houseBeen.fhd_url = videoJsonObject.getString("fhd_url");
                        houseBeen.hd_url = videoJsonObject.getString("hd_url");
                        houseBeen.sd_url = videoJsonObject.getString("sd_url");
                        houseBeen.ld_url = videoJsonObject.getString("ld_url");
                        listBeens.add(houseBeen);
                    }
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
