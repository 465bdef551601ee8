/*
 * Builds and holds the rows of the effect list: an Original row, then the effects of the first
 * filter package the editing SDK reports, then any downloaded adverts. Rows take the click
 * listeners that are set on the provider when they are built, so setEffectClickListener and
 * setAdvClickListener must be called before initData. The provider also tracks the last selected
 * row and hands out item ids from a counter shared by all instances.
 */
package us.renbenix.image.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.Statictis.StatisticFunction;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.edit.sdk.adv.PgEditSdkListenerCenter;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.utils.SystemUtils;
import us.renbenix.image.entity.EffectInfo;
import us.renbenix.image.entity.IEffectItem;
import us.renbenix.image.entity.item.AbsPickViewItem;
import us.renbenix.image.entity.item.AdvertItem;
import us.renbenix.image.entity.item.EffectItem;
import us.renbenix.image.view.EffectPickView;

/**
 * effectpick数据提供者
 */

public class EffectPickDataProvider extends AbsDataProvider {

    /**
     * Effect and advert rows in display order; the adapter reads positions straight from this
     * list.
     */
    private List<AbsPickViewItem> mDataList = new ArrayList<>();

    /**
     * Static, so every provider draws from one counter; it starts at 1, which leaves 0 to the
     * Original row.
     */
    private static long mUniqueItemId = 1;

    /**
     * Null when nothing is selected; cleared whenever the list is replaced or emptied.
     */
    private AbsPickViewItem mLastSelectedItem;

    private Context mContext;

    private EffectPickView mEffectPickView;

    private EffectItem.EffectClickListener mEffectClickListener;

    private AdvertItem.AdvClickListener mAdvClickListener;

    public EffectPickDataProvider(Context context, EffectPickView effectPickView) {
        this.mContext = context;
        this.mEffectPickView = effectPickView;
    }

    public void setEffectClickListener(EffectItem.EffectClickListener effectClickListener) {
        this.mEffectClickListener = effectClickListener;
    }

    public void setAdvClickListener(AdvertItem.AdvClickListener advClickListener) {
        this.mAdvClickListener = advClickListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IEffectItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public List<AbsPickViewItem> getDataList() {
        return mDataList;
    }

    @Override
    public void initData() {
        // Clearing first means a second call rebuilds the rows instead of duplicating them. Ids
        // are not reset, so without resetUniqueItemID a second load of three effects numbers them
        // 4, 5 and 6 after 1, 2 and 3.
        clearData();
        List<PGEftPkgDispInfo> eftPkgDispInfo = PGEditCoreAPI.loadFilterPkgs();
        // With no filter packages, neither the Original nor any effect rows are added, but adverts
        // are still appended below.
        if (eftPkgDispInfo != null && eftPkgDispInfo.size() != 0) {
            EffectInfo effectOriginInfo = new EffectInfo("", "Original", "{\"single\":\"1\", \"key\":\"C360_Fd_000\"}", "C360_Fd");
            EffectItem originItem = new EffectItem(0, mEffectPickView);
            originItem.setEffectInfo(effectOriginInfo);
            originItem.setContext(mContext);
            originItem.setOnClickListener(mEffectClickListener);
            mDataList.add(0, originItem);
            // Only the first package is listed; any further packages are ignored.
            PGEftPkgDispInfo pgEftDispInfo = eftPkgDispInfo.get(0);
            List<PGEftDispInfo> list = PGEditCoreAPI.loadEffects(pgEftDispInfo.eft_pkg_key);

            for (int i = 0; i < list.size(); i++) {
                PGEftDispInfo info = list.get(i);
                // The display name is looked up by the locale string with hyphens turned into
                // underscores, and the effect key is wrapped in the same JSON shape the Original
                // row uses.
                EffectInfo effectInfo = new EffectInfo(info.icon, info.getName(SystemUtils.getLocationInfo().replace("-", "_")), "{\"single\":\"1\", \"key\":\"" + info.eft_key + "\"}", pgEftDispInfo.eft_pkg_key);
                EffectItem item = new EffectItem(getUniqueItemID(), mEffectPickView);
                item.setEffectInfo(effectInfo);
                item.setContext(mContext);
                item.setOnClickListener(mEffectClickListener);
                mDataList.add(item);
            }
        }

        setAdvData();
    }

    /**
     * 设置广告数据
     */
    private void setAdvData() {
        // A null or empty advert list leaves the rows as they are.
        List<AdvItem> listItems = insertAdvData();
        if (listItems == null || listItems.size() == 0) {
            return;
        }

        for (int i = 0; i < listItems.size(); i++) {
            AdvItem fileItem = listItems.get(i);
            // Adverts whose downloaded image cannot be loaded are skipped and are not logged as
            // shown.
            fileItem = AdvConfigManager.getInstance().loadDownloadedImage(fileItem);
            if (fileItem == null) {
                continue;
            }
            PGEftDispInfo pgEftDispInfo = new PGEftDispInfo();
            pgEftDispInfo.icon = fileItem.downloadedIconPath;
            AdvertItem item = new AdvertItem(getUniqueItemID(), mEffectPickView);
            item.setContext(mContext);
            // A recommendType of 2 marks the advert as new.
            item.setNew(fileItem.recommendType == 2);
            item.setIconUrl(fileItem.downloadedIconPath);
            item.setForceInnerBrowser(fileItem.forceInnerBrowser);
            item.setClickUrl(fileItem.interactionUri);
            item.setTitle(fileItem.content);
            item.setItemClickListener(mAdvClickListener);
            mDataList.add(item);
            // One show event is logged for each advert row added.
            StatisticFunction.GetInstace(mContext).editResultAdvShow();
        }
    }

    @Override
    public int indexOf(IEffectItem iEffectItem) {
        return mDataList.indexOf(iEffectItem);
    }

    @Override public void setData(List dataList) {
        mDataList.clear();
        mLastSelectedItem = null;
        mDataList = dataList;
    }

    @Override
    public void clearData() {
        mDataList.clear();
        mLastSelectedItem = null;
    }

    public int getLastSelectedPosition() {
        // Gives -1 when nothing is selected or the selected row is no longer in the list.
        return indexOf((IEffectItem) mLastSelectedItem);
    }

    public AbsPickViewItem getLastSelectedItem() {
        return mLastSelectedItem;
    }

    public void setLastSelectedItem(AbsPickViewItem lastSelectedItem) {
        this.mLastSelectedItem = lastSelectedItem;
    }

    @Override
    public long getUniqueItemID() {
        return mUniqueItemId++;
    }

    @Override
    public void resetUniqueItemID(){
        // Restarts numbering at 1 for every provider, since the counter is static.
        mUniqueItemId = 1;
    }

    private List<AdvItem> insertAdvData() {
        List<AdvItem> listItems = AdvConfigManager.getInstance().getItems(PgEditSdkListenerCenter.GetInstance().getAdvGuid());
        return listItems;
    }
}
