package us.renbenix.matrix.model.databean;

import java.util.List;

public class HomeFeedsBean {
    /** cursor of the next page, sent back as "sp" */
    public String sp;
    /** 0 = last page */
    public int hasMore;
    public List<FeedsItemBean> feeds;
}
