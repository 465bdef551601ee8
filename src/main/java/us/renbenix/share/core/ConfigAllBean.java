/*
 * Holds one parsed configuration: a single app key plus developer settings for each ShareSite,
 * keyed by site.
 */
package us.renbenix.share.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于解析配置文件的bean类
 */
final class ConfigAllBean {
    private String ShareAppKey;
    /**
     * Starts as an empty HashMap, so getDevInfor returns a usable map unless setDevInfor replaced
     * it with null.
     */
    private Map<ShareSite, ConfigSiteBean> DevInfor = new HashMap<ShareSite, ConfigSiteBean>();

    public String getShareAppKey() {
        return ShareAppKey;
    }

    public void setShareAppKey(String shareAppKey) {
        ShareAppKey = shareAppKey;
    }

    public Map<ShareSite, ConfigSiteBean> getDevInfor() {
        return DevInfor;
    }

    public void setDevInfor(Map<ShareSite, ConfigSiteBean> devInfor) {
        DevInfor = devInfor;
    }
}
