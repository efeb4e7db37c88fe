/*
 * Holds the goods details reply as read-only strings, including the flags and counts. Markers such
 * as "0" are therefore compared as text, not as numbers.
 */
package com.bribeza.cars.GoddDetails;

/**
 * 商品详情（SHOPMSG）。imgs 是逗号分隔的相对图片路径；ping_hp 为 "0" 表示暂无评价；
 * tel 为 "0" 表示没有电话；scshop 为 "0" 表示未收藏；url 是详情网页。
 */
public class GoodDetailsBean {
    private String id;
    private String title;
    /**
     * One string holds several paths. For example, "a.jpg,b.jpg" gives two images after splitting
     * on commas.
     */
    private String imgs;
    private String smoney;
    private String ymoney;
    private String posts;
    private String ynum;
    /**
     * The three review fields stay strings. Only ping_hp has a documented "0" case, so the other
     * two are read as plain text.
     */
    private String ping_hp;
    private String ping_start;
    private String ping_num;
    private String url;
    private String tel;
    private String scshop;
    /**
     * shareurl is a separate field from url, so the shared link and the page shown in the details
     * view can differ.
     */
    private String shareurl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgs() {
        return imgs;
    }

    public String getSmoney() {
        return smoney;
    }

    public String getYmoney() {
        return ymoney;
    }

    public String getPosts() {
        return posts;
    }

    public String getYnum() {
        return ynum;
    }

    public String getPing_hp() {
        return ping_hp;
    }

    public String getPing_start() {
        return ping_start;
    }

    public String getPing_num() {
        return ping_num;
    }

    public String getUrl() {
        return url;
    }

    public String getTel() {
        return tel;
    }

    public String getScshop() {
        return scshop;
    }

    public String getShareurl() {
        return shareurl;
    }
}
