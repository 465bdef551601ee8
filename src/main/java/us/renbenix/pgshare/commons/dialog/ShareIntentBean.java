/*
 * Describes one share target: its ResolveInfo, display label and component name. It also holds the
 * icon Drawable and the AsyncTask that loads it, which the constructor leaves null for later
 * filling.
 */
package us.renbenix.pgshare.commons.dialog;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * 可接收ACTION_SEND的应用项，图标在绑定时异步加载
 */
class ShareIntentBean {
    public ResolveInfo resolveInfo;
    public CharSequence label;
    public ComponentName componentName;
    public Drawable icon;
    public AsyncTask<Void, Void, Drawable> iconLoadTask;

    public ShareIntentBean(ResolveInfo resolveInfo, CharSequence label, ComponentName componentName) {
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.componentName = componentName;
    }
}
