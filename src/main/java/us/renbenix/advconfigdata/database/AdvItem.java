/*
 * A plain mutable record of one ad, with public fields and no behaviour. Several numeric fields
 * start from defaults other than zero.
 */
package us.renbenix.advconfigdata.database;

/**
 * One ad of an area (guid), filled by AdvDataKeeper from the ad configuration;
 * downloadedFilePath/downloadedIconPath are filled by AdvConfigManager.loadDownloadedImage.
 */
public class AdvItem {
    public String guid;
    public String advId;
    public String name;
    public String advType;
    public String taskConfig;
    public String copyright;
    public String desc;
    public String btnText;
    public String fontColor;
    public String btnColor;
    public String bgColor;
    public String interactionUri;
    public String content;
    public String recommendPackageName;
    public String recommendSoftwareName;
    public String recommendDownUrl;
    public String inSpireDesc;
    public String inSpireClickText;
    public String popTitle;
    public String popContent;
    public String popBtnText;
    public String popPosition;
    public String admId;
    public String fbId;
    public String mvId;
    public String headclickUri;
    public String btnclickUri;
    public String headUrl;
    public String publisher;
    public String at;
    /**
     * AdvDataUpdater preloads only imageUrl, yet loadDownloadedImage still returns null for an
     * item whose non-empty iconUrl has no local file.
     */
    public String imageUrl;
    public String iconUrl;
    public String additionInfo;
    public String sdkPlan;
    public String sdkPlacementId;
    /**
     * Each path is null or names a file that existed when loadDownloadedImage ran.
     */
    public String downloadedFilePath;
    public String downloadedIconPath;

    public long activeTime;
    public long expireTime;
    public long metaInterval;

    /**
     * Unlike the other ints, guidType, index and displayCount start at -1 and opacity starts at
     * 100.
     */
    public int guidType = -1;
    public int logoColor;
    public int opacity = 100;
    public int index = -1;
    public int recommendType;
    public int displayCount = -1;
    public int inSpireIndex;
    public int usePop;
    public int imageWidth;
    public int imageHeight;
    public int imgDefault;

    public double priority;
    /**
     * duration starts at 5 rather than 0.
     */
    public double duration = 5;

    public boolean forceInnerBrowser;
    public boolean forceSingle;
    public boolean showSingle;
    public boolean nonWifiPicPreload;
}
