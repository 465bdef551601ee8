package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * An installed lighting effect (a texture laid over the photo), found by its effect key; its
 * parameters, such as Opacity and textureAngle, come from the pack.
 */
public class PGLightingEffect extends PGAbsEffect {

    @Override
    public PGEft buildRenderEft() {
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        return PGFilterEffect.copyInstalled(mEffectKey);
    }

    @Override
    public String buildParamJson() {
        return "{}";
    }

    @Override
    public void parseParamJson(String json) {
    }
}
