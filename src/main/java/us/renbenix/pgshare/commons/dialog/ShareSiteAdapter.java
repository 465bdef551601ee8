/*
 * Binds the share grid's bean list to RecyclerView rows, inflating a full title layout for the
 * send title and a shared icon-and-label layout for every other type. Site cells show their
 * resource title and icon; blank cells clear both; activity cells show their label and load the
 * icon off the main thread, caching it on the bean. Every row forwards taps to the listener with
 * its bound position.
 */
package us.renbenix.pgshare.commons.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.renbenix.pgshare.commons.R;

class ShareSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShareAdapterBean> mDatas;
    private SheetContentView.OnItemClickListener mListener;

    public ShareSiteAdapter(List<ShareAdapterBean> datas, SheetContentView.OnItemClickListener listener) {
        this.mDatas = datas;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;

        // Empty, site and intent cells all get a SiteViewHolder, which the casts in
        // onBindViewHolder rely on.
        if (viewType == ShareAdapterBean.VIEW_TYPE_SEND_TITLE) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.vw_share_send_to_title, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
            };
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adapter_share_site_item, parent, false);
            holder = new SiteViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShareAdapterBean adapterBean = mDatas.get(position);

        if (adapterBean.viewType == ShareAdapterBean.VIEW_TYPE_SHARE_SITE) {
            final SiteViewHolder viewHolder = (SiteViewHolder) holder;
            ShareSiteBean siteInfo = adapterBean.shareSiteBean;

            viewHolder.siteTitle.setText(siteInfo.siteTitleRes);
            viewHolder.siteIcon.setImageResource(siteInfo.siteIconRes);

        } else if (adapterBean.viewType == ShareAdapterBean.VIEW_TYPE_EMPTY) {
            SiteViewHolder viewHolder = (SiteViewHolder)holder;
            viewHolder.siteTitle.setText("");
            viewHolder.siteIcon.setImageBitmap(null);
            // Sets a fully transparent background on the padding cell.
            holder.itemView.setBackgroundColor(0);

        } else if (adapterBean.viewType == ShareAdapterBean.VIEW_TYPE_SHARE_INTENT) {
            final SiteViewHolder viewHolder = (SiteViewHolder) holder;
            final ShareIntentBean activityBean = adapterBean.shareIntentBean;
            viewHolder.siteTitle.setText(activityBean.label);
            // Tags the icon view with the bean it now shows, so a late icon load for a recycled
            // row can tell it no longer belongs.
            viewHolder.siteIcon.setTag(activityBean);

            // Cancels a load still pending for this bean before starting a new one, so rebinding
            // does not stack tasks.
            if (activityBean.iconLoadTask != null) {
                activityBean.iconLoadTask.cancel(true);
                activityBean.iconLoadTask = null;
            }

            if (activityBean.icon != null) {
                viewHolder.siteIcon.setImageDrawable(activityBean.icon);
            } else {
                final Resources resources = viewHolder.itemView.getResources();
                final PackageManager packageManager = viewHolder.itemView.getContext().getPackageManager();

                // Shows a placeholder drawable until the icon arrives.
                viewHolder.siteIcon.setImageDrawable(resources.getDrawable(R.color.divider_gray));
                activityBean.iconLoadTask = new AsyncTask<Void, Void, Drawable>() {
                    @Override
                    protected Drawable doInBackground(@NonNull Void... params) {
                        // Runs on the thread pool, keeping the package manager lookup off the main
                        // thread.
                        return activityBean.resolveInfo.loadIcon(packageManager);
                    }

                    @Override
                    protected void onPostExecute(@NonNull Drawable drawable) {
                        // Caches the icon on the bean so later binds of this item set it directly
                        // without a new task.
                        activityBean.icon = drawable;
                        activityBean.iconLoadTask = null;
                        // Only applies the drawable if the view was not rebound to another bean
                        // meanwhile.
                        if (viewHolder.siteIcon.getTag() == activityBean) {
                            viewHolder.siteIcon.setImageDrawable(drawable);
                        }
                    }
                };

                activityBean.iconLoadTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time, which the caller uses to index
                    // its own list.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ShareAdapterBean adapterBean = mDatas.get(position);
        return adapterBean.viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns true when every row is a share site, including for an empty list; the grid's
     * measuring uses this to choose uniform-row sizing.
     */
    public boolean onlyHasSiteType() {
        boolean b = true;

        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) != ShareAdapterBean.VIEW_TYPE_SHARE_SITE) {
                b = false;
                break;
            }
        }

        return b;
    }

    private static class SiteViewHolder extends RecyclerView.ViewHolder {
        public ImageView siteIcon;
        public TextView siteTitle;

        public SiteViewHolder(View itemView) {
            super(itemView);
            siteIcon = (ImageView) itemView.findViewById(R.id.share_site_icon);
            siteTitle = (TextView) itemView.findViewById(R.id.share_site_title);
        }
    }
}
