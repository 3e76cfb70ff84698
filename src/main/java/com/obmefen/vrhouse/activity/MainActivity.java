/*
 * Puts one fragment at a time into fl_content by replace, picked by the two tab buttons; every
 * press, even on the tab already showing, builds and commits a new fragment.
 */
package com.obmefen.vrhouse.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.fragment.CategoryFragment;
import com.obmefen.vrhouse.fragment.JingxuanFragment;

/**
 * Two tabs, 精选 and 分类, over one container; it opens on 精选.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_jingxuan).setOnClickListener(this);
        findViewById(R.id.btn_category).setOnClickListener(this);
        // After recreation the fragment manager brings back the fragment that was showing;
        // replacing it here would drop the user back on 精选.
        if (savedInstanceState == null) {
            showFragment(new JingxuanFragment());
        }
    }

    @Override
    public void onClick(View v) {
        showFragment(v.getId() == R.id.btn_category ? new CategoryFragment() : new JingxuanFragment());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
