/*
 * One cell of the share grid: viewType selects which bean field is used, and neither is set for
 * title or empty cells.
 */
package us.renbenix.pgshare.commons.dialog;

class ShareAdapterBean {
    public static final int VIEW_TYPE_SHARE_INTENT = 0;
    public static final int VIEW_TYPE_SHARE_SITE = 1;
    public static final int VIEW_TYPE_SEND_TITLE = 2;
    public static final int VIEW_TYPE_EMPTY = 3;

    public ShareSiteBean shareSiteBean;
    public ShareIntentBean shareIntentBean;
    public int viewType;
}
