package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import java.util.List;

import us.renbenix.edit.sdk.base.PGEditTools;

/**
 * A menu entry: its firstMenu or secondMenu constant, the resource names of its icon and label,
 * and its child entries.
 */
public class PGEditMenuBean {
    protected Context mContext;
    private Enum mEffect;
    private String mIcon;
    private String mName;
    private List<PGEditMenuBean> mChildList;

    public PGEditMenuBean(Context context) {
        mContext = context;
    }

    public Enum getEffect() {
        return mEffect;
    }

    public void setEffect(Enum effect) {
        mEffect = effect;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The label in the current language ("" when the entry has none).
     */
    public String getName() {
        return PGEditTools.getStringByName(mContext, mName);
    }

    public List<PGEditMenuBean> getChildList() {
        return mChildList;
    }

    public void setChildList(List<PGEditMenuBean> childList) {
        mChildList = childList;
    }
}
