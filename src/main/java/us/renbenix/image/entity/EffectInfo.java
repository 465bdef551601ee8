/*
 * Describes one selectable effect by an icon file path, a title, its effect JSON and a package
 * key, and is Serializable so it can be passed whole. Two instances are equal only when this one's
 * json is non-empty and equal to the other's json; title, icon and pkgKey play no part.
 */
package us.renbenix.image.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 效果信息。
 *
 */
public class EffectInfo implements Serializable {
    public String icon;
    public String title;
    public String json;
    public String pkgKey;

    public EffectInfo(String icon, String title, String json, String pkgKey) {
        this.icon = icon;
        this.title = title;
        this.json = json;
        this.pkgKey = pkgKey;
    }

    public String getIconUri() {
        return "file://" + icon;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if ((null != o) && (o.getClass() == getClass())) {
            EffectInfo effectInfo = (EffectInfo) o;
            if (!TextUtils.isEmpty(json) && (json.equals(effectInfo.json))) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are appended with no separator between them, e.g. title=Aicon=/p.png.
        sb.append("title=").append(this.title)
                .append("icon=").append(this.icon)
                .append("json=").append(this.json)
                .append("pkgKey=").append(this.pkgKey);
        return sb.toString();
    }
}
