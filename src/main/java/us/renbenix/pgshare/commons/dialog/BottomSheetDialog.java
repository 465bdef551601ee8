/*
 * Shows a grid of share targets in a BottomSheetLayout found in the anchor view's window and
 * reports the chosen item to a listener. create looks up the layout, builds a SheetContentView,
 * and fills it with one list of adapter beans: configured share sites first, then, when the
 * options hold a MIME type, blank padding cells, a title row and the installed activities that
 * accept ACTION_SEND. show and dismiss only act after create has run. A tap arrives as a list
 * position, which is read back from that same list to tell a site from an intent.
 */
package us.renbenix.pgshare.commons.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.pgshare.commons.OnShareItemClickListener;
import us.renbenix.pgshare.commons.PGShareDialog;
import us.renbenix.pgshare.commons.R;
import us.renbenix.pgshare.commons.ShareDialogOptions;
import us.renbenix.share.core.ShareSite;

public class BottomSheetDialog implements PGShareDialog {
    private BottomSheetLayout mBottomSheetLayout;
    private SheetContentView mSheetView;
    /**
     * Supplies the share sites, the MIME type and the activity filter; read again each time create
     * builds the data.
     */
    private ShareDialogOptions mOptions;
    private OnShareItemClickListener mListener;
    /**
     * Holds the very list handed to the sheet view, so click positions index it directly.
     */
    private List<ShareAdapterBean> mShareAdapterData;

    public BottomSheetDialog() {
        mOptions = ShareDialogOptions.Builder.createDefaultOptions();
    }

    public BottomSheetDialog(ShareDialogOptions options) {
        mOptions = options;
    }

    public void setOnShareSiteItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Throws NullPointerException when the anchor is null or no BottomSheetLayout with
     * id_share_bottom_sheet is in its root view; each call replaces the sheet view and its data.
     */
    public void create(View anchorView) {
        if (anchorView == null) {
            throw new NullPointerException("anchorView can not be null");
        }

        initShareUI(anchorView);

        mSheetView.setOnShareSiteItemClickListener(new SheetContentView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (mListener != null) {
                    ShareAdapterBean adapterBean = mShareAdapterData.get(position);
                    int type = adapterBean.viewType;

                    // Title and empty cells also call back here but match neither branch, so taps
                    // on them are ignored.
                    if (type == ShareAdapterBean.VIEW_TYPE_SHARE_SITE) {
                        ShareSiteBean siteBean = adapterBean.shareSiteBean;
                        mListener.onShareSiteItemClick(BottomSheetDialog.this, siteBean.site);
                    } else if (type == ShareAdapterBean.VIEW_TYPE_SHARE_INTENT) {
                        ShareIntentBean intentBean = adapterBean.shareIntentBean;
                        mListener.onShareIntentItemClick(BottomSheetDialog.this,
                                intentBean.resolveInfo);
                    }
                }
            }
        });

        mShareAdapterData = initAdapterData(anchorView.getContext());
        mSheetView.setAdapterData(mShareAdapterData);
    }

    @Override
    public void show() {
        // Does nothing until create has found the layout and built the sheet view.
        if (mBottomSheetLayout != null && mSheetView != null) {
            mBottomSheetLayout.showWithSheetView(mSheetView);
        }
    }

    @Override
    public void dismiss() {
        if (mBottomSheetLayout != null) {
            mBottomSheetLayout.dismissSheet();
        }
    }

    private boolean initShareUI(View anchorView) {
        // Searches from the root view, so the layout can sit anywhere in the anchor's window, not
        // only among its ancestors.
        mBottomSheetLayout = (BottomSheetLayout) anchorView.getRootView().findViewById(R.id.id_share_bottom_sheet);

        if (mBottomSheetLayout == null) {
            throw new NullPointerException("Can not find BottomSheetLayout, make sure it was added to your layout and " +
                    "id was " + "id_share_bottom_sheet");
        }

        mSheetView = new SheetContentView(anchorView.getContext());

        return true;
    }

    private List<ShareAdapterBean> initAdapterData(Context context) {
        List<ShareAdapterBean> datas = new ArrayList<>();

        List<ShareSiteBean> sites = getShareSites();

        for (ShareSiteBean site : sites) {
            ShareAdapterBean adapterBean = new ShareAdapterBean();
            adapterBean.viewType = ShareAdapterBean.VIEW_TYPE_SHARE_SITE;
            adapterBean.shareSiteBean = site;
            datas.add(adapterBean);
        }

        // Without a MIME type only the share sites are listed; no padding, title or activities are
        // added.
        if (!TextUtils.isEmpty(mOptions.getMimeType())) {
            int count = sites.size();

            // Pads the sites out to whole three-column rows, e.g. 4 sites give 4 % 3 = 1 and so 2
            // blank cells, filling the last site row before the title row.
            if (count % 3 != 0) {
                int mod = count % 3;
                for (int i = 0; i < 3 - mod; i++) {
                    ShareAdapterBean adapterBean = new ShareAdapterBean();
                    adapterBean.viewType = ShareAdapterBean.VIEW_TYPE_EMPTY;
                    datas.add(adapterBean);
                }
            }

            List<ShareIntentBean> activities = getIntentBeans(context);
            // The title row is added only when at least one activity survives the filter.
            if (activities != null && activities.size() > 0) {
                ShareAdapterBean sendTo = new ShareAdapterBean();
                sendTo.viewType = ShareAdapterBean.VIEW_TYPE_SEND_TITLE;
                datas.add(sendTo);

                for (ShareIntentBean activityBean : activities) {
                    ShareAdapterBean adapterBean = new ShareAdapterBean();
                    adapterBean.viewType = ShareAdapterBean.VIEW_TYPE_SHARE_INTENT;
                    adapterBean.shareIntentBean = activityBean;
                    datas.add(adapterBean);
                }
            }
        }

        return datas;
    }

    private List<ShareIntentBean> getIntentBeans(Context context) {
        List<ShareIntentBean> intentList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType(mOptions.getMimeType());
        // Lists activities accepting ACTION_SEND for the MIME type, in the order the package
        // manager returns them; entries the action filter flags are skipped.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(i, 0);
        for (ResolveInfo info : infos) {
            if (mOptions.getActionFilter().filterOut(info)) {
                continue;
            }
            ComponentName componentName = new ComponentName(
                    info.activityInfo.packageName, info.activityInfo.name);
            ShareIntentBean activityInfo = new ShareIntentBean(info, info.loadLabel(packageManager), componentName);
            intentList.add(activityInfo);
        }
        return intentList;
    }

    private List<ShareSiteBean> getShareSites() {
        List<ShareSiteBean> siteList = new ArrayList<>();

        // Keeps the order of the configured sites.
        for (ShareSite site : mOptions.getShareSites()) {
            siteList.add(new ShareSiteBean(site));
        }

        return siteList;
    }
}
