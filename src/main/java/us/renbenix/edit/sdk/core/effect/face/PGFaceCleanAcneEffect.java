/*
 * Stands for one acne removal. Its built PGEft carries only the effect key, with no commands or
 * parameters, and nothing is saved as JSON; the point to clean is held in the nested immutable
 * PGFaceAcnePoint. It extends PGAbsEffect and not PGFaceEffect, so getPriority finds no listed
 * type and sorts it with the filters.
 */
package us.renbenix.edit.sdk.core.effect.face;

import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Acne removal at one point of a face; the face beauty call reads the point.
 */
public class PGFaceCleanAcneEffect extends PGAbsEffect {

    public static class PGFaceAcnePoint {
        private final int mX;
        private final int mY;
        private final int mRadius;

        public PGFaceAcnePoint(int x, int y, int radius) {
            mX = x;
            mY = y;
            mRadius = radius;
        }

        public int getX() {
            return mX;
        }

        public int getY() {
            return mY;
        }

        public int getRadius() {
            return mRadius;
        }
    }

    @Override
    public PGEft buildRenderEft() {
        return buildMakeEft();
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        // No constructor sets mEffectKey, so eft_key is null unless setEffectKey ran first.
        eft.eft_key = mEffectKey;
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
