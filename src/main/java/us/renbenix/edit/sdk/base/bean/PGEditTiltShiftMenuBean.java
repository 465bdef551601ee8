package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

/**
 * A tilt-shift item (none, round or line). Its effect value, split on "&", gives the preview
 * command and effect key, the full command and effect key, and the region key(s) ("p1;p2" for
 * line). The full render runs the blur at a small size first, then the fast pass over the photo.
 * Round geometry comes from the personal string "x,y,inside,outside"; line geometry from the
 * point (items 3, 4) and degree, width and outside rate (items 5, 7, 9) of its personal string.
 */
public class PGEditTiltShiftMenuBean extends PGEditMenuBean {
    /** Strength steps of the seek bar and their labels. */
    public static float[] Values = new float[]{0.25f, 0.5f, 0.75f, 1.0f};
    public static String[] Tags = new String[]{"1", "2", "3", "4"};

    private static final int FIRST_MAX_SIZE = 500;

    private String mPreGpuCmd = "Normal";
    private String mPreEffectKey;
    private String mGpuCmd;
    private String mEffectKey;
    private String mKey;
    private String mParam1Key;
    private String mParam2Key;
    private String mStrongValue;
    private String mStrongTag;
    private float[] mCircle = new float[4];
    private float[] mLine = new float[5];

    public PGEditTiltShiftMenuBean(Context context, secondMenu menu) {
        super(context);
        setEffect(menu);
        setIcon(menu.getDrawableId());
        setName(menu.getStringId());
        if (menu.getEffectValue() != null) {
            String[] effect = menu.getEffectValue().split("&");
            mPreGpuCmd = effect[0];
            mPreEffectKey = effect[1];
            mGpuCmd = effect[2];
            mEffectKey = effect[3];
            mKey = effect[4];
            String[] keys = mKey.split(";");
            mParam1Key = keys[0];
            mParam2Key = keys.length > 1 ? keys[1] : null;
        }
        if (menu.getPersonalString() != null) {
            String[] personal = menu.getPersonalString().split(",");
            float[] v = new float[personal.length];
            for (int i = 0; i < v.length; i++) {
                v[i] = Float.parseFloat(personal[i]);
            }
            if (menu == secondMenu.round) {
                setCircleValue(v[0], v[1], v[2], v[3]);
            } else if (menu == secondMenu.line) {
                setLineValue(v[3], v[4], v[5], v[7], v[9]);
            }
        }
    }

    public String getPreGpuCmd() {
        return mPreGpuCmd;
    }

    public String getPreEffectKey() {
        return mPreEffectKey;
    }

    public String getGpuCmd() {
        return mGpuCmd;
    }

    public String getEffectKey() {
        return mEffectKey;
    }

    public String getKey() {
        return mKey;
    }

    public String getParam1Key() {
        return mParam1Key;
    }

    public String getParam2Key() {
        return mParam2Key;
    }

    public String getFirstGpuCmd() {
        return mGpuCmd;
    }

    public String getFirstEffectKey() {
        return mEffectKey;
    }

    public String getFastGpuCmd() {
        return getEffect() == secondMenu.line ? "TiltShiftLine_Fast" : "TiltShiftCircle_Fast";
    }

    public String getStrongKey() {
        return "Strong";
    }

    public int getFirstMaxSize() {
        return FIRST_MAX_SIZE;
    }

    public String getStrongValue() {
        return mStrongValue;
    }

    public void setStrongValue(String value) {
        mStrongValue = value;
    }

    public String getStrongTag() {
        return mStrongTag;
    }

    public void setStrongTag(String tag) {
        mStrongTag = tag;
    }

    public void setCircleValue(float centerX, float centerY, float insideR, float outsideR) {
        mCircle = new float[]{centerX, centerY, insideR, outsideR};
    }

    public float getCenterX() {
        return mCircle[0];
    }

    public float getCenterY() {
        return mCircle[1];
    }

    public float getInsideCircleR() {
        return mCircle[2];
    }

    public float getOutsideCircleR() {
        return mCircle[3];
    }

    public void setLineValue(float x, float y, float degree, float width, float progress) {
        mLine = new float[]{x, y, degree, width, progress};
    }

    public float getParam1X() {
        return mLine[0];
    }

    public float getParam1Y() {
        return mLine[1];
    }

    public float getParam2Degree() {
        return mLine[2];
    }

    public float getParam2Width() {
        return mLine[3];
    }

    public float getParam2Progress() {
        return mLine[4];
    }
}
