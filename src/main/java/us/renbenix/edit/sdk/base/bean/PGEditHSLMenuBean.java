/*
 * Builds one HSL colour entry from a secondMenu. The background colour comes from the drawable id,
 * the three slider ranges from the personal string, and the render command and keys from the
 * effect value. The current hue, saturation and lightness start at each range's default, and only
 * the setters change them. The min, max, default and step getters read the parsed ranges directly.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;
import android.graphics.Color;

import us.renbenix.edit.sdk.base.config.secondMenu;

/**
 * A colour of the HSL menu: its drawable name is the colour itself, the personal string holds
 * "min,max,def,step" for hue, saturation and lightness joined by "&", and the effect value is
 * "gpuCmd&key&effectKey".
 */
public class PGEditHSLMenuBean extends PGEditMenuBean {
    /**
     * Rows 0, 1 and 2 are hue, saturation and lightness. Each row holds min, max, def and step in
     * that order. A row is as long as its text, so a row with fewer than four numbers makes the
     * step getter throw.
     */
    private final float[][] mRanges = new float[3][];
    private final float[] mValues = new float[3];
    private final int mBackgroundColor;
    private final String mGpuCmd;
    private final String mKey;
    private final String mEffectKey;

    public PGEditHSLMenuBean(Context context, secondMenu menu) {
        super(context);
        setEffect(menu);
        setName(menu.getStringId());
        // Color.parseColor accepts forms like "#RRGGBB" or a colour name it knows, and throws
        // IllegalArgumentException otherwise.
        mBackgroundColor = Color.parseColor(menu.getDrawableId());
        // Only the first three parts are read. With fewer than three, the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] personal = menu.getPersonalString().split("&");
        for (int i = 0; i < 3; i++) {
            String[] range = personal[i].split(",");
            mRanges[i] = new float[range.length];
            for (int j = 0; j < range.length; j++) {
                mRanges[i][j] = Float.parseFloat(range[j]);
            }
            // Index 2 is the default, so each value starts there. For example, "-100,100,0,1"
            // starts the hue at 0.
            mValues[i] = mRanges[i][2];
        }
        // Needs at least three parts, in the order command, key, effect key. Any further parts are
        // ignored.
        String[] effect = menu.getEffectValue().split("&");
        mGpuCmd = effect[0];
        mKey = effect[1];
        mEffectKey = effect[2];
    }

    public String getGpuCmd() {
        return mGpuCmd;
    }

    public String getKey() {
        return mKey;
    }

    public String getEffectKey() {
        return mEffectKey;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public float getValueHue() {
        return mValues[0];
    }

    public void setValueHue(float value) {
        mValues[0] = value;
    }

    public float getValueSat() {
        return mValues[1];
    }

    public void setValueSat(float value) {
        mValues[1] = value;
    }

    public float getValueLight() {
        return mValues[2];
    }

    public void setValueLight(float value) {
        mValues[2] = value;
    }

    public float getMinHue() {
        return mRanges[0][0];
    }

    public float getMaxHue() {
        return mRanges[0][1];
    }

    public float getDefHue() {
        return mRanges[0][2];
    }

    public float getStepHue() {
        return mRanges[0][3];
    }

    public float getMinSat() {
        return mRanges[1][0];
    }

    public float getMaxSat() {
        return mRanges[1][1];
    }

    public float getDefSat() {
        return mRanges[1][2];
    }

    public float getStepSat() {
        return mRanges[1][3];
    }

    public float getMinLight() {
        return mRanges[2][0];
    }

    public float getMaxLight() {
        return mRanges[2][1];
    }

    public float getDefLight() {
        return mRanges[2][2];
    }

    public float getStepLight() {
        return mRanges[2][3];
    }
}
