/*
 * Holds the title, description, link, image URL and channel of a URL share, filled by PGShareUrl;
 * toString lists all five.
 */
package us.renbenix.webview.js.busi;

import us.renbenix.webview.js.IReq;

/**
 * JS解析分享URL 请求
 *
 */
public class ReqShareUrl implements IReq {
    /**
     * All five default to empty strings so a field the argument omits reads as empty, not null.
     */
    String title = "";
    String desc = "";
    String link = "";
    String imgUrl = "";
    String channel = "";

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "ReqShareUrl{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", link='" + link + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
