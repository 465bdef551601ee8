/*
 * Builds one slider entry from a secondMenu. Its range and index come from the personal string,
 * and its command and key pairs from the effect value. It keeps the current value, which starts at
 * the default. It also writes a value into a MakePhotoBean under every key pair and can remove
 * those pairs again.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

/**
 * An "Advance" slider: personal string "min,max,def,step,slot", effect value
 * "gpuCmd,key1;key2,effectKey1;effectKey2" (the nth key belongs to the nth effect key).
 */
public class PGEditLightzoneMenuBean extends PGEditMenuBean {
    private float mMin;
    private float mMax;
    private float mDef;
    private float mStep;
    /**
     * The fifth personal item, parsed as an integer; the other four are floats.
     */
    private int mIndex;
    private float mValue;
    private String mGpuCmd;
    private String[] mKeys;
    private String[] mEffectKeys;

    public PGEditLightzoneMenuBean(Context context, secondMenu menu) {
        super(context);
        setEffect(menu);
        setIcon(menu.getDrawableId());
        setName(menu.getStringId());
        // For example, "-100,100,0,1,2" gives min -100, max 100, def 0, step 1 and index 2.
        String[] personal = menu.getPersonalString().split(",");
        mMin = Float.parseFloat(personal[0]);
        mMax = Float.parseFloat(personal[1]);
        mDef = Float.parseFloat(personal[2]);
        mStep = Float.parseFloat(personal[3]);
        mIndex = Integer.parseInt(personal[4]);
        mValue = mDef;
        String[] effect = menu.getEffectValue().split(",");
        mGpuCmd = effect[0];
        // The loops below run over mKeys and read mEffectKeys at the same index, so the effect-key
        // list needs at least as many entries as the key list.
        mKeys = effect[1].split(";");
        mEffectKeys = effect[2].split(";");
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public float getDef() {
        return mDef;
    }

    public float getStep() {
        return mStep;
    }

    public int getIndex() {
        return mIndex;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }

    public String getGpuCmd() {
        return mGpuCmd;
    }

    public void setParams(MakePhotoBean bean, float value) {
        for (int i = 0; i < mKeys.length; i++) {
            // Every pair gets the same value as text. Value 0.5 with keys "a;b" and effect keys
            // "E;F" sets the entries "Ea" and "Fb" to "0.5".
            bean.setParams(mEffectKeys[i], mKeys[i], String.valueOf(value));
        }
    }

    public void clearParams(MakePhotoBean bean) {
        for (int i = 0; i < mKeys.length; i++) {
            // Removes each entry by the same joined key that setParams builds, so other effects'
            // parameters stay in the map.
            bean.getParamsMap().remove(mEffectKeys[i] + mKeys[i]);
        }
    }
}
