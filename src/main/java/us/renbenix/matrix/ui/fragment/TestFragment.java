/*
 * Shows a RecyclerView from the home_fragment layout, with an adapter over mListRecycle. On every
 * resume it posts a request for the "index" feed page, then stores the parsed HomeFeedsBean both
 * in mHomeFeedsBean and in SPUtils under "home_feeds_bean", the key HomeFragment reads its cached
 * feeds from.
 */
package us.renbenix.matrix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.databean.HomeFeedsBean;
import us.renbenix.matrix.model.network.VolleyCallback;
import us.renbenix.matrix.model.network.VolleyHelpler;
import us.renbenix.matrix.model.utils.storage.SPUtils;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyRecycleAdapter;

public class TestFragment extends Fragment {

    private static final String TAG = TestFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    //添加数据源 和 RecycleAdapter
    private HomeFeedsBean mHomeFeedsBean;
    private List<IRecycleCell> mListRecycle;
    private List<AdvItem> mListBanner;
    private MyRecycleAdapter myAdapter;

    private View mRootView;

    /**
     * Creates a fragment with no arguments bundle.
     */
    public static Fragment InstanceFragment() {
        TestFragment homeFragment  = new TestFragment();
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_fragment,container,false);
        mListRecycle = new ArrayList<>();
        InitData();
        // Must run before setRecyclerViewAdapter, which uses the mRecyclerView assigned here.
        initRecyclerView();
        setRecyclerViewAdapter();
        return mRootView;
    }

    private void setRecyclerViewAdapter() {
        myAdapter = new MyRecycleAdapter(getActivity(), mListRecycle);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each pass builds a local list holding one new AdvItem; the loop runs once.
     */
    public void InitData(){
        for(int i = 0;i<1;i++){
            List<AdvItem> listitem = new ArrayList<>();
            AdvItem item = new AdvItem();
            listitem.add(item);

        }
    }


    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.home_fragment_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is sent every time the fragment resumes, so each return to it refreshes the
        // stored feed.
        requestDataFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends only the page parameter, with no limit or sp cursor, and without HomeFragment's
     * in-flight flag.
     */
    private void requestDataFromNet(){
        Map<String,String> mMap = new HashMap<>();
        mMap.put("page","index");
        VolleyHelpler.GetVolleyInstance().sendRequestPost(
                "http://feeds.example/promotion/feeds",
                mMap,
                new VolleyCallback<HomeFeedsBean>(HomeFeedsBean.class) {
                    @Override
                    public void onSuccess(HomeFeedsBean data) {
                        mHomeFeedsBean = data;
                        // Saves whatever comes back, even an empty feed list, overwriting the
                        // cache that HomeFragment.showCacheData reads when it is next created.
                        SPUtils.saveObject(getContext(),"home_feeds_bean",mHomeFeedsBean);
                    }

                    // On failure, mHomeFeedsBean and the cache keep their previous values.
                    @Override
                    public void onFailed(int erron, String errMsg) {
                    }
                }
        );
    }

}
