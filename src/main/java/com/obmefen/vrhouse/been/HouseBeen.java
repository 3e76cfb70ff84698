/*
 * Serializable record for one category or one video. The category parser fills only uuid, title
 * and picUrl, and the video parser fills videoUuid, title, intro, picUrl, updateTime and the four
 * stream URLs, so the other fields stay null.
 */
package com.obmefen.vrhouse.been;

import java.io.Serializable;

public class HouseBeen implements Serializable {

    public String uuid;//分类UUID
    public String videoUuid;//视频uuid

    public String title;//标题
    public String updateTime;//更新时间
    public String playCount;//播放次数
    public String shareCount;//分享次数
    public String status;//状态
    public String zanCount;
    public String intro;//简介
    public String picUrl;//图片地址
    public Integer orderNum;

    public String fhd_url;
    public String hd_url;
    public String sd_url;
    public String ld_url;
}
