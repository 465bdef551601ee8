/*
 * Data holder for one feed entry: title texts, a download address, three link parts and its
 * photos.
 */
package us.renbenix.matrix.model.databean;

import java.util.List;

public class FeedsItemBean {
    public String title;
    public String subtitle;
    public String downloadUrl;
    public FeedsLinkBean detail;
    public FeedsLinkBean download;
    public FeedsLinkBean downloadNum;
    public List<PhotoItemBean> photos;
}
