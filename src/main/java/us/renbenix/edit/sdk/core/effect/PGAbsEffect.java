package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.effect.face.PGFaceEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * An effect the user set up: it builds the SDK commands for render (screen) and make (file), and
 * saves or restores its values as JSON. Effects are applied in the order of their priority.
 */
public abstract class PGAbsEffect implements Comparable<PGAbsEffect> {

    /** Effect types in the order they are applied; an effect of no listed type goes with the filters. */
    private static final Class<?>[][] ORDER = {
            {PGCircleTiltShiftEffect.class, PGLineTiltShiftEffect.class, PGTiltShiftEffect.class},
            {PGPortraitEffect.class, PGFaceEffect.class},
            {PGEnhanceEffect.class},
            {PGFastSharpenEffect.class},
            {PGFilterEffect.class},
            {PGAdvanceEffect.class},
            {PGAdvanceHSLHighlightShadowEffect.class},
            {PGVignetteEffect.class},
            {PGLightingEffect.class},
            {},
            {PGWatermarkEffect.class, PGSelfieWatermarkEffect.class},
    };
    private static final int FILTER_PRIORITY = 4;

    protected String mEffectKey;

    private int mPrecision = 2;

    public abstract PGEft buildRenderEft();

    public abstract PGEft buildMakeEft();

    public abstract String buildParamJson();

    public abstract void parseParamJson(String json);

    public void setParamValue(String key, float value) {
    }

    public String getEffectKey() {
        return mEffectKey;
    }

    public void setEffectKey(String effectKey) {
        mEffectKey = effectKey;
    }

    public int getPriority() {
        for (int priority = 0; priority < ORDER.length; priority++) {
            for (Class<?> type : ORDER[priority]) {
                if (type.isInstance(this)) {
                    return priority;
                }
            }
        }
        return FILTER_PRIORITY;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public void setPrecision(int precision) {
        mPrecision = precision;
    }

    @Override
    public int compareTo(PGAbsEffect other) {
        return Integer.compare(getPriority(), other.getPriority());
    }
}
