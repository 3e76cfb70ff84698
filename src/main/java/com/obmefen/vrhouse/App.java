package com.obmefen.vrhouse;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the one Volley queue that VolleyUtils sends through, and sets up Universal Image Loader
 * for the adapters.
 */
public class App extends Application {
    private static RequestQueue httpQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        httpQueue = Volley.newRequestQueue(getApplicationContext());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

    public static RequestQueue getHttpQueue() {
        return httpQueue;
    }
}
