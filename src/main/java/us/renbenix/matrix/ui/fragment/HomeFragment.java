/*
 * Builds a vertically scrolling home screen whose rows are one banner cell, one function cell and
 * one cell per feed item. Banner and function entries come from AdvConfigManager slots, with
 * built-in defaults when none are available. Feed items come from a paged POST request, and the
 * first page is also saved through SPUtils so it can be shown from that cache before the network
 * answers. mListData is the adapter's backing list and is rebuilt from mListBanner, mListFunction
 * and mListFeeds. Pull-to-refresh, pull-up load-more and scrolling to the end all fetch through
 * getFeedsData, which lets only one request run at a time.
 */
package us.renbenix.matrix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.databean.FeedsItemBean;
import us.renbenix.matrix.model.databean.HomeFeedsBean;
import us.renbenix.matrix.model.network.VolleyCallback;
import us.renbenix.matrix.model.network.VolleyHelpler;
import us.renbenix.matrix.model.utils.storage.SPUtils;
import us.renbenix.matrix.ui.cellview.HomeBannerCell;
import us.renbenix.matrix.ui.cellview.HomeFeedsCell;
import us.renbenix.matrix.ui.cellview.HomeFunctionCell;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyRecycleAdapter;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built on this same list object, so changes made here appear on screen once
     * notifyDataSetChanged is called.
     */
    private List<IRecycleCell> mListData;
    private List<AdvItem> mListFunction;
    private List<FeedsItemBean> mListFeeds;
    private List<AdvItem> mListBanner;
    private MyRecycleAdapter myAdapter;
    private View mRootView;
    /**
     * Paging cursor taken from the "sp" field of the last successful response and sent back as
     * "sp" on load-more requests.
     */
    private String mCurIndex;
    /**
     * hasMore from the last response. It starts at 0, so scrolling to the end loads nothing until
     * a response reports more pages.
     */
    private int mHasMore ;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Set when a feed request is sent and cleared only in its callbacks; while it is set,
     * getFeedsData returns without sending.
     */
    private AtomicBoolean mRequesting;

    public static Fragment InstanceFragment() {
        HomeFragment homeFragment = new HomeFragment();
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_fragment, container, false);
        mListData = new ArrayList<>();
        mListFunction = new ArrayList<>();
        mListFeeds = new ArrayList<>();
        mListBanner = new ArrayList<>();
        mRequesting = new AtomicBoolean(false);

        // Order matters: banner and function lists must be filled before RefreshListData builds
        // cells; initRecyclerView assigns mRecyclerView before setRecyclerViewAdapter uses it; and
        // cached feeds are shown only once the adapter exists to be notified.
        getBannerData();
        getFunctionData();
        // mListFeeds is still empty and myAdapter still null here, so this yields only the banner
        // and function cells, with no notify.
        RefreshListData();
        initRecyclerView();
        setRecyclerViewAdapter();
        showCacheData();
        // Fetches the first page fresh; on success it replaces any cached feeds and rewrites the
        // cache.
        getFeedsData(true);

        return mRootView;
    }

    private void setRecyclerViewAdapter() {
        myAdapter = new MyRecycleAdapter(getActivity(), mListData);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.home_fragment_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        materialRefreshLayout = (MaterialRefreshLayout) mRootView.findViewById(R.id.refresh);
        // Pull-down and pull-up gestures on the refresh layout are routed to
        // myMaterialRefreshListener.
        materialRefreshLayout.setMaterialRefreshListener(myMaterialRefreshListener);

        addRecyclerScrollListener(mLayoutManager);
    }

    private void addRecyclerScrollListener(final LinearLayoutManager mLayoutManager) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // findFirstCompletelyVisibleItemPosition returns -1 when nothing is fully shown,
                // which keeps an empty or unlaid list from triggering a load. For example, with 12
                // rows the last index is 11, so loading starts when row 11 is fully visible.
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list has come to rest at its last item
                if(mLayoutManager.findFirstCompletelyVisibleItemPosition() > -1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLayoutManager.findLastCompletelyVisibleItemPosition() >= (mLayoutManager.getItemCount() - 1)
                        && mHasMore != 0)
                    getFeedsData(false);
            }
        });
    }

    /**
     * Both gestures wait 1000 ms before requesting. Refresh passes true, which resets paging,
     * replaces feeds and rewrites the cache; load-more passes false, which appends. The indicator
     * is closed by finishRequest when the response arrives.
     */
    private MaterialRefreshListener myMaterialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            materialRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFeedsData(true);
                }
            }, 1000);
        }

        @Override
        public void onfinish() {
        }

        @Override
        public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
            materialRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFeedsData(false);
                }
            }, 1000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads banner and function entries from the ad config and swaps in new top
        // cells, so images downloaded since the last load are picked up.
        getBannerData();
        getFunctionData();
        UpdateBannerAndFuncion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    private void showCacheData(){
        // Same key the refresh path of addFeedDataToRecyclerList writes, so this holds the most
        // recent first page that had items.
        String cache = SPUtils.readObject(getContext(), "home_feeds_bean");
        if (!TextUtils.isEmpty(cache)) {
            Gson gson = new Gson();
            // A parse error is caught and ignored, leaving the list as RefreshListData built it.
            try {
                HomeFeedsBean cacheData = gson.fromJson(cache, HomeFeedsBean.class);
                // Passes true so the cached feeds replace mListFeeds; the cache is rewritten with
                // the same data.
                if(cacheData != null && cacheData.feeds.size() != 0)
                    addFeedDataToRecyclerList(true, cacheData);
            } catch (Exception e) {
            }
        }
    }

    private void getFeedsData(final boolean bRefresh) {

        if(mRequesting.get()) return;
        mRequesting.set(true);

        // Body has page "index" and a page size of 10. The sp cursor is added only for load-more
        // once one is known, so refreshes and the first load ask for the first page.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("page", "index");
        mMap.put("limit", String.valueOf(10));
        if(!bRefresh && !TextUtils.isEmpty(mCurIndex))
            mMap.put("sp", mCurIndex);

        VolleyHelpler.GetVolleyInstance().sendRequestPost(
                "http://feeds.example/promotion/feeds",
                mMap,
                new VolleyCallback<HomeFeedsBean>(HomeFeedsBean.class) {
                    @Override
                    public void onSuccess(HomeFeedsBean data) {
                        mRequesting.set(false);
                        // Cursor and hasMore are stored before rows are added, on refresh too, so
                        // the next load-more continues after this page.
                        mCurIndex = data.sp;
                        mHasMore = data.hasMore;
                        addFeedDataToRecyclerList(bRefresh, data);
                        finishRequest(bRefresh);
                    }

                    @Override
                    public void onFailed(int erron, String errMsg) {
                        // On failure the cursor, hasMore and both lists stay as they were; only
                        // the flag is cleared and the indicator closed.
                        mRequesting.set(false);
                        finishRequest(bRefresh);
                    }
                }
        );
    }

    /**
     * Closes the indicator matching the kind of request that finished.
     */
    private void finishRequest(boolean bRefresh) {
        if (bRefresh)
            materialRefreshLayout.finishRefresh();
        else
            materialRefreshLayout.finishRefreshLoadMore();
    }

    /**
     * A null or empty feed list changes nothing, so a refresh that returns no items keeps the old
     * feed and cache. Refresh replaces mListFeeds and rebuilds every row; load-more appends both
     * to mListFeeds and directly to mListData, leaving the two top cells in place. Example: 2 top
     * cells plus 10 feeds make 12 rows, and one load-more of 10 makes 22.
     */
    private void addFeedDataToRecyclerList(boolean bRefresh, HomeFeedsBean data){
        if(data != null && data.feeds != null && data.feeds.size() != 0) {
            if (bRefresh) {
                SPUtils.saveObject(getContext(), "home_feeds_bean", data);
                mListFeeds.clear();
            }

            if(bRefresh) {
                for (int i = 0; i < data.feeds.size(); i++)
                    mListFeeds.add(data.feeds.get(i));
                RefreshListData();
            }else{
                for (int i = 0; i < data.feeds.size(); i++) {
                    mListFeeds.add(data.feeds.get(i));
                    HomeFeedsCell feedsView = new HomeFeedsCell(getActivity(),data.feeds.get(i));
                    mListData.add(feedsView);
                    if(myAdapter != null)
                        myAdapter.notifyDataSetChanged();
                }
            }

            if(myAdapter != null)
                myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps only slot items for which loadDownloadedImage returns non-null. When none qualify, the
     * five defaults are used, so the list is never empty afterwards.
     */
    private List<AdvItem> getBannerData() {
        mListBanner.clear();
        List<AdvItem> list = AdvConfigManager.getInstance().getItems("10b0f4d61c771f6c7611782883e3e12d");
        for(AdvItem item:list){
            AdvItem advItem = AdvConfigManager.getInstance().loadDownloadedImage(item);
            if(advItem != null)
                mListBanner.add(advItem);
        }

        if(mListBanner.size() == 0)
            mListBanner.addAll(getDefaultBanner());

        return mListBanner;
    }

    private void UpdateBannerAndFuncion() {
        // Acts only when there are at least two rows. The banner is removed by index first, which
        // shifts the function cell to index 0, so that cell is removed by reference instead. Fresh
        // cells are then inserted at 0 and 1.
        if (mListData != null && mListData.size() > 1) {
            IRecycleCell bannerCell = mListData.get(0);
            IRecycleCell funcitonCell = mListData.get(1);

            if (bannerCell instanceof HomeBannerCell) {
                mListData.remove(0);
            }

            if (funcitonCell instanceof HomeFunctionCell) {
                mListData.remove(funcitonCell);
            }

            HomeBannerCell bannerView = new HomeBannerCell(getActivity(),mListBanner);
            mListData.add(0, bannerView);
            HomeFunctionCell funcitonView = new HomeFunctionCell(getActivity(),mListFunction);
            mListData.add(1, funcitonView);

            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The result always holds exactly two entries: a camera entry (guidType 1) at index 0 and an
     * editor entry (guidType 2) at index 1. Later items of either type and any other guidType are
     * skipped.
     */
    private void getFunctionData() {
        mListFunction.clear();
        List<AdvItem> list = AdvConfigManager.getInstance().getItems("3ea68f3774c4a33359569eb03a065599");
        boolean bCamaera = false;
        boolean bPic = false;
        // keep at most one camera entry and one editor entry, falling back to defaults
        for (AdvItem item : list) {
            AdvItem advItem = AdvConfigManager.getInstance().loadDownloadedImage(item);

            if(advItem != null){
                if(advItem.guidType == 1 && bCamaera == false){
                    bCamaera = true;
                    mListFunction.add(0, advItem);
                }else if(advItem.guidType == 2 && bPic == false){
                    bPic = true;
                    mListFunction.add(advItem);
                }
            }
        }

        // The editor default is appended before the camera default is inserted at 0, so the camera
        // entry stays first. Example: with no items, [] becomes [editor], then [camera, editor].
        if(bPic == false)
            mListFunction.add(getDefaultFunction(false));

        if(bCamaera == false)
            mListFunction.add(0, getDefaultFunction(true));
    }

    /**
     * Builds a local fallback from a drawable and a string resource. The advId values "default1"
     * and "default2" also appear in getDefaultBanner.
     */
    private AdvItem getDefaultFunction(boolean bCamera) {
        AdvItem advItem1 ;
        if(bCamera){
            advItem1 = new AdvItem();
            advItem1.imgDefault = R.drawable.home_camera_icon;
            advItem1.content = getResources().getString(R.string.pg_home_sky_camera);
            advItem1.advId = "default1";
        }else {
            advItem1 = new AdvItem();
            advItem1.imgDefault = R.drawable.home_editor_icon;
            advItem1.content = getResources().getString(R.string.pg_home_editor);
            advItem1.advId = "default2";
        }
        return advItem1;
    }

    /**
     * Five fixed local banners, in order, each with a distinct advId.
     */
    private List<AdvItem> getDefaultBanner() {
        List<AdvItem> advItems = new ArrayList<>();
        AdvItem advItem1 = new AdvItem();
        advItem1.imgDefault = R.drawable.default_banner1;
        advItem1.advId = "default1";
        advItems.add(advItem1);
        AdvItem advItem2 = new AdvItem();
        advItem2.imgDefault = R.drawable.default_banner2;
        advItem2.advId = "default2";
        advItems.add(advItem2);
        AdvItem advItem3 = new AdvItem();
        advItem3.imgDefault = R.drawable.default_banner3;
        advItem3.advId = "default3";
        advItems.add(advItem3);
        AdvItem advItem4 = new AdvItem();
        advItem4.imgDefault = R.drawable.default_banner4;
        advItem4.advId = "default4";
        advItems.add(advItem4);
        AdvItem advItem5 = new AdvItem();
        advItem5.imgDefault = R.drawable.default_banner5;
        advItem5.advId = "default5";
        advItems.add(advItem5);
        return advItems;
    }

    /**
     * Builds rows as banner, function, then feeds. Since getBannerData and getFunctionData never
     * leave their lists empty, both top cells are present in practice, which
     * UpdateBannerAndFuncion's two-row check depends on. Notifies only once the adapter exists.
     */
    private void RefreshListData() {
        mListData.clear();
        if(mListBanner.size() > 0){
            HomeBannerCell bannerView = new HomeBannerCell(getActivity(),mListBanner);
            mListData.add(bannerView);
        }

        if(mListFunction.size() > 0){
            HomeFunctionCell functionView = new HomeFunctionCell(getActivity(),mListFunction);
            mListData.add(functionView);
        }
        for(int i = 0;i < mListFeeds.size(); i++){
            HomeFeedsCell feedsView = new HomeFeedsCell(getActivity(),mListFeeds.get(i));
            mListData.add(feedsView);
        }

        if(myAdapter != null)
            myAdapter.notifyDataSetChanged();
    }
}
