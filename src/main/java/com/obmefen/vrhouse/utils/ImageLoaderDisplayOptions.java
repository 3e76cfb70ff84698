/*
 * Builds the display options on the first call and returns that same object on every later call,
 * so all callers share one instance.
 */
package com.obmefen.vrhouse.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderDisplayOptions {
    private static DisplayImageOptions options;

    /**
     * 内存和磁盘都缓存的显示选项
     */
    public static DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return options;
    }
}
