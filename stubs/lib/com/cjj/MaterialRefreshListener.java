// Stand-in for com.cjj:MaterialRefreshLayout's listener (library not served by Maven Central).
package com.cjj;

public abstract class MaterialRefreshListener {

    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
