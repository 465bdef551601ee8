/*
 * Builds a Normal command with no parameters that passes the image through, for both screen and
 * file. The live render uses it when no effects are given, and it has nothing to save.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * No effect: the image passes through.
 */
public class PGNormalEffect extends PGAbsEffect {

    private static final String CMD = "Normal";

    public PGNormalEffect() {
        mEffectKey = CMD;
    }

    @Override
    public PGEft buildRenderEft() {
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = CMD;
        eft.preview_cmd = CMD;
        return eft;
    }

    @Override
    public String buildParamJson() {
        return "{}";
    }

    @Override
    public void parseParamJson(String json) {
    }
}
