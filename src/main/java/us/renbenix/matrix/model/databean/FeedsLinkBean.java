package us.renbenix.matrix.model.databean;

/**
 * detail / download / downloadNum of a feed: a text with an optional link
 */
public class FeedsLinkBean {
    public String text;
    public String clickUrl;
    public int forceInner;
}
