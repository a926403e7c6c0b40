/*
 * Plain data for one icon ad: its texts, a target url that defaults to empty, an end time, display
 * limits and a group.
 */
package com.appsflyer.ad.newbyear.icon;

public class AdInfo {

    public String id;
    public String title;
    public String subtitle;
    public String type;
    public String url = "";
    public String description;
    public long endTime;
    public long intervalSeconds; // 展示间隔(秒) -1表示无限制
    public int maxCount; // 总最大允许展示次数 -1表示无限制

    public String group;
}
