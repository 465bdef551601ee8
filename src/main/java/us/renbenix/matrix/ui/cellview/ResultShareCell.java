/*
 * Builds the edit-result share row with Facebook and Instagram buttons and sends the image at the
 * constructor's path to whichever site is tapped. InitView tags each button with its ShareSite,
 * and onClick sends both ids to doWorkAboutShare. That method reads the tag back, builds a
 * PGShareInfo from the path through getShareInfo, adds text for a few sites, and hands everything
 * to PGShareManager together with the activity. The share callbacks are received but do nothing.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;
import us.renbenix.share.ShareTagUtils;
import us.renbenix.share.core.PGShareInfo;
import us.renbenix.share.core.PGShareListener;
import us.renbenix.share.core.PGShareManager;
import us.renbenix.share.core.ShareSite;

/**
 *
 * 大图分享
 *
 */

public class ResultShareCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener {

    private Activity mContext;

    private String mPath;

    public ResultShareCell(Activity context, String imgpath) {
        mContext = context;
        mPath = imgpath;
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_EDIT_RESULT_SHARE;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the root's XML layout attributes are not applied.
        View cell = inflater.inflate(R.layout.pg_edit_result_item_share, null);
        InitView(cell);
        return new MyViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(MyViewHolder itemHolder) {

    }

    private void InitView(View view) {
        RelativeLayout mShareFacebook = (RelativeLayout) view.findViewById(R.id.edit_result_share_facebook);
        RelativeLayout mShareIns = (RelativeLayout) view.findViewById(R.id.edit_result_share_ins);
        mShareFacebook.setOnClickListener(this);
        mShareIns.setOnClickListener(this);

        // The tag is the only link from a clicked view to its site. doWorkAboutShare casts it back
        // to ShareSite, so it must be set before any click can arrive.
        mShareFacebook.setTag(ShareSite.FACEBOOK);
        mShareIns.setTag(ShareSite.INSTAGRAM);
    }

    @Override
    public void onClick(View v) {
        // Both buttons take the same path, because the site comes from the tag rather than from
        // the id.
        switch (v.getId()) {
            case R.id.edit_result_share_facebook:
            case R.id.edit_result_share_ins:
                doWorkAboutShare(v);
                break;
            default:
                break;
        }
    }

    private void doWorkAboutShare(final View view) {
        Object obj = view.getTag();
        // A view with no tag is ignored and nothing is shared.
        if (obj != null) {
            ShareSite shareSite = (ShareSite) obj;
            PGShareInfo shareInfo = getShareInfo();
            // Only three sites get text: QZONE gets the default message string, while Sina Weibo
            // and Twitter get tag text from ShareTagUtils. The five sites in the next branch share
            // the image alone.
            if (ShareSite.QZONE.equals(shareSite)) {
                shareInfo.setText(view.getContext().getString(R.string.share_default_message));
            } else if (ShareSite.SINAWEIBO.equals(shareSite)) {
                shareInfo.setText(ShareTagUtils.getWeiboTag(view.getContext()));
            } else if (ShareSite.TWITTER.equals(shareSite)) {
                shareInfo.setText(ShareTagUtils.getTwitterTag(view.getContext()));
            } else if (ShareSite.FACEBOOK.equals(shareSite) ||
                    ShareSite.INSTAGRAM.equals(shareSite) ||
                    ShareSite.QQ.equals(shareSite) ||
                    ShareSite.WECHAT_FRIENDS.equals(shareSite) ||
                    ShareSite.WECHAT_MOMENTS.equals(shareSite)) {
                // no share text for these sites

            } else {
                // Any site not named above returns here without sharing. A new ShareSite therefore
                // needs its own branch before its button does anything.
                return;

            }
            // Shares through the stored activity, not the view's context. All three callbacks are
            // empty, so completion, error and cancel give the user no feedback from this cell.
            PGShareManager.getInstance().siteShare(mContext, shareSite, shareInfo, new PGShareListener() {
                @Override
                public void onShareComplete(ShareSite shareSite, boolean b) {

                }

                @Override
                public void onShareError(ShareSite shareSite, Throwable throwable) {

                }

                @Override
                public void onShareCancel(ShareSite shareSite) {

                }
            });
        }
    }

    private PGShareInfo getShareInfo() {
        PGShareInfo shareInfo = new PGShareInfo();
        // Each share gets a new PGShareInfo that carries only the image path. The caller adds any
        // per-site text afterwards.
        shareInfo.setImageUri(mPath);
        return shareInfo;
    }

}
