/*
 * Keeps at most one image-editing effect per category in a fixed-order slot array, runs those
 * effects through a PGEditCoreAPI engine, and converts them to and from a JSON parameter string.
 * Effects mainly enter through setEffect or parseParamJson, which route each one to its category
 * slot. preview, render and make then reset the engine, push every non-null slot in ordinal order
 * and start the engine job, falling back to a PGNormalEffect when nothing is set. buildJson walks
 * the same slots to produce an effectList of typed entries of the kind parseParamJson reads.
 * Tilt-shift effects are dropped in both directions, and a watermark travels as a separate Water
 * entry.
 */
package us.renbenix.image.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceHSLHighlightShadowEffect;
import us.renbenix.edit.sdk.core.effect.PGCircleTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGEnhanceEffect;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.effect.PGLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGNormalEffect;
import us.renbenix.edit.sdk.core.effect.PGPortraitEffect;
import us.renbenix.edit.sdk.core.effect.PGTestEffect;
import us.renbenix.edit.sdk.core.effect.PGVignetteEffect;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.watermark.WaterMark;

/**
 * The slot array has one entry per Type constant, indexed by ordinal, and a null entry means that
 * category is off. Nothing here synchronizes access to the slots.
 */
public class CompositeEffectManager {

    /**
     * 叠光类型
     */
    public enum Type {
        /**
         * Constant order matters because each ordinal is a slot index and the engine receives
         * effects in this order. Moving a constant changes the processing order, which slots
         * getPreAbsEffect and getPostAbsEffect return, and the order of entries in buildJson.
         * Lighting and Frame have slots, but setEffect has no branch that fills them.
         */
        TiltShift, // 移轴
        EnhanceSkin, // 皮肤优化
        EnhanceHdr,
        Sharpen, // 锐化
        Filter, // 滤镜
        AdvanceBase, // 基础
        AdvanceHSL,
        AdvanceVignette,
        Lighting,
        Frame,
        WaterMark // 水印
    }

    /**
     * 保存各个叠光效果
     */
    private PGAbsEffect[] mAbsEffectArray = new PGAbsEffect[Type.values().length];

    /**
     * Returns the live array, not a copy. Writes through it change what preview, render, make and
     * buildJson use, and they bypass the class-to-slot routing of setEffect.
     */
    public PGAbsEffect[] getAbsEffectArray() {
        return mAbsEffectArray;
    }

    /**
     * 是否有叠光效果
     */
    public boolean hasEffect() {
        // Scans the slots in order and stops at the first non-null one; with every slot null it
        // returns false. Tilt-shift effects count here, even though buildJson does not write them.
        boolean result = false;
        for (PGAbsEffect absEffect : mAbsEffectArray) {
            if (absEffect != null) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Chooses the slot by runtime class and overwrites whatever was there, so a second filter
     * replaces the first. The checks run top to bottom and stop at the first match, so an object
     * that is an instance of several of these classes goes to the earliest listed slot. Null, or
     * any class not listed here, matches no branch and leaves the array unchanged; parseParamJson
     * relies on this for entries it does not restore. Both tilt-shift shapes share one slot, so
     * setting a line tilt-shift removes a circle one.
     */
    public void setEffect(PGAbsEffect effect) {
        if (effect instanceof PGFilterEffect) {
            mAbsEffectArray[Type.Filter.ordinal()] = effect;
        } else if (effect instanceof PGVignetteEffect) {
            mAbsEffectArray[Type.AdvanceVignette.ordinal()] = effect;
        } else if (effect instanceof PGAdvanceHSLHighlightShadowEffect) {
            mAbsEffectArray[Type.AdvanceHSL.ordinal()] = effect;
        } else if (effect instanceof PGAdvanceEffect) {
            mAbsEffectArray[Type.AdvanceBase.ordinal()] = effect;
        } else if (effect instanceof PGEnhanceEffect) {
            mAbsEffectArray[Type.EnhanceHdr.ordinal()] = effect;
        } else if (effect instanceof PGPortraitEffect) {
            mAbsEffectArray[Type.EnhanceSkin.ordinal()] = effect;
        } else if (effect instanceof PGFastSharpenEffect) {
            mAbsEffectArray[Type.Sharpen.ordinal()] = effect;
        } else if (effect instanceof PGCircleTiltShiftEffect || effect instanceof PGLineTiltShiftEffect) {
            mAbsEffectArray[Type.TiltShift.ordinal()] = effect;
        } else if (effect instanceof PGWatermarkEffect) {
            mAbsEffectArray[Type.WaterMark.ordinal()] = effect;
        }
    }

    /**
     * 清除所有叠光
     */
    public void clearAllEffects() {
        // Nulls every slot in place rather than allocating a new array, so any array already
        // handed out by getAbsEffectArray sees the reset.
        for (int i = 0; i < mAbsEffectArray.length; i++) {
            mAbsEffectArray[i] = null;
        }
    }

    /**
     * 清除指定叠光
     *
     * @param type
     */
    public void clearEffect(int type) {
        // The argument is a raw index, normally a Type ordinal. A value below 0, or equal to or
        // above the number of Type constants, throws ArrayIndexOutOfBoundsException.
        mAbsEffectArray[type] = null;
    }

    /**
     * 获取滤镜效果，没有时返回新的滤镜效果
     */
    public PGFilterEffect getFilterEffect() {
        // When the Filter slot is empty, the returned effect is fresh and not stored, so changes
        // to it do not reach rendering until it is passed to setEffect.
        return mAbsEffectArray[Type.Filter.ordinal()] == null ? new PGFilterEffect() : (PGFilterEffect) mAbsEffectArray[Type.Filter.ordinal()];
    }

    /**
     * 获取当前效果前面的效果
     *
     * @param type
     * @return 没有任何效果时返回 null
     */
    public PGAbsEffect[] getPreAbsEffect(final Type type) {
        // Copies only the slots whose ordinal is below the given type's, keeping them at their
        // original indices in a full-length array; the type's own slot and all later slots stay
        // null. For example, with Filter (ordinal 4), slots 0 to 3 (TiltShift, EnhanceSkin,
        // EnhanceHdr, Sharpen) are copied.
        PGAbsEffect[] tmpAbsEffects = new PGAbsEffect[Type.values().length];
        int num = 0;
        for (int i = 0; i < type.ordinal(); i++) {
            if (mAbsEffectArray[i] != null) {
                num++;
            }
            tmpAbsEffects[i] = mAbsEffectArray[i];
        }
        // num counts only the inspected slots, so later non-null slots never prevent a null
        // return. Callers must therefore handle null rather than an all-null array.
        return num == 0 ? null : tmpAbsEffects;
    }

    /**
     * Copies every slot except those holding a line or circle tilt-shift effect, at their original
     * indices. Returns null when no other effect is set.
     */
    public PGAbsEffect[] getTiltShiftPreAbsEffect() {
        PGAbsEffect[] tmpAbsEffects = new PGAbsEffect[Type.values().length];
        int num = 0;
        for (int i = 0; i < Type.values().length; i++) {
            if (mAbsEffectArray[i] != null && !(mAbsEffectArray[i] instanceof PGLineTiltShiftEffect)
                    && !(mAbsEffectArray[i] instanceof PGCircleTiltShiftEffect)) {
                num++;
                tmpAbsEffects[i] = mAbsEffectArray[i];
            }
        }
        return num == 0 ? null : tmpAbsEffects;
    }

    /**
     * Copies the given type's own slot and every later one, unlike getPreAbsEffect, which stops
     * before the type's slot. Earlier indices stay null, and the result is never null, even when
     * every copied slot is empty. For AdvanceVignette (ordinal 7) it copies slots 7 to 10.
     */
    public PGAbsEffect[] getPostAbsEffect(final Type type) {
        PGAbsEffect[] tmpAbsEffects = new PGAbsEffect[Type.values().length];
        for (int i = type.ordinal(); i < Type.values().length; i++) {
            tmpAbsEffects[i] = mAbsEffectArray[i];
        }
        return tmpAbsEffects;
    }

    /**
     * Indexes the live array directly, so a position outside the Type ordinal range throws.
     */
    public PGAbsEffect getAbsEffect(int position) {
        return mAbsEffectArray[position];
    }

    /**
     * Convenience overload without a completion callback; the null callback goes straight through
     * to the engine.
     */
    public void render(final PGEditCoreAPI editCoreAPI, Bitmap srcBmp, Rect krop) {
        render(editCoreAPI, srcBmp, krop, null);
    }

    /**
     * Renders the current live slots through the shared private render.
     */
    public void render(final PGEditCoreAPI editCoreAPI, Bitmap srcBmp, Rect krop, IPGEditCallback callback) {
        PGAbsEffect[] absEffectArray = getAbsEffectArray();
        render(editCoreAPI, absEffectArray, srcBmp, krop, callback);
    }

    /**
     * Loads effects the same way render does, then asks the engine for a preview with a fixed
     * second argument of 0. Clearing the engine first keeps effects from an earlier call from
     * stacking on this one. Any exception from the engine is printed and swallowed, so this method
     * never reports a failure to its caller.
     */
    public void preview(final PGEditCoreAPI editCoreAPI, Bitmap srcBmp, IPGEditCallback callback) {
        editCoreAPI.clearEffect();
        int index = 0;
        PGAbsEffect[] absEffectArray = getAbsEffectArray();
        for (PGAbsEffect absEffect : absEffectArray) {
            if (absEffect != null) {
                editCoreAPI.addEffect(absEffect);
                index++;
            }
        }
        if (index == 0) {
            editCoreAPI.addEffect(new PGNormalEffect());
        }

        try {
            editCoreAPI.preview(srcBmp, 0, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the work for both public render overloads. The engine's effect list is cleared, then
     * each non-null entry is added in array order, which is Type ordinal order, so an EnhanceSkin
     * effect is added before a Filter. The counter only detects an empty array: with no effects, a
     * PGNormalEffect is added so the engine is never left with an empty list. The crop rectangle
     * and callback pass through unchanged, and exceptions are printed and swallowed.
     */
    private void render(final PGEditCoreAPI editCoreAPI, PGAbsEffect[] absEffectArray, Bitmap srcBmp, Rect krop,
            IPGEditCallback callback) {
        editCoreAPI.clearEffect();
        int index = 0;
        for (PGAbsEffect absEffect : absEffectArray) {
            if (absEffect != null) {
                editCoreAPI.addEffect(absEffect);
                index++;
            }
        }
        if (index == 0) {
            editCoreAPI.addEffect(new PGNormalEffect());
        }

        try {
            editCoreAPI.render(srcBmp, krop, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes the file at srcPath into dstPath with the current effects, loaded as in render,
     * and forwards direction and callback unchanged to the engine.
     */
    public void make(final PGEditCoreAPI editCoreAPI, String srcPath, String dstPath, int direction,
            IPGEditCallback callback) {
        editCoreAPI.clearEffect();
        int index = 0;
        PGAbsEffect[] absEffectArray = getAbsEffectArray();
        for (PGAbsEffect absEffect : absEffectArray) {
            if (absEffect != null) {
                editCoreAPI.addEffect(absEffect);
                index++;
            }
        }
        if (index == 0) {
            editCoreAPI.addEffect(new PGNormalEffect());
        }

        try {
            editCoreAPI.make(srcPath, dstPath, direction, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the four-argument make, but also forwards maxlen. The engine call lists direction
     * before maxlen, the reverse of this method's parameter order.
     */
    public void make(final PGEditCoreAPI editCoreAPI, String srcPath, String dstPath, int maxlen, int direction,
            IPGEditCallback callback) {
        editCoreAPI.clearEffect();
        int index = 0;
        PGAbsEffect[] absEffectArray = getAbsEffectArray();
        for (PGAbsEffect absEffect : absEffectArray) {
            if (absEffect != null) {
                editCoreAPI.addEffect(absEffect);
                index++;
            }
        }
        if (index == 0) {
            editCoreAPI.addEffect(new PGNormalEffect());
        }

        try {
            editCoreAPI.make(srcPath, dstPath, direction, maxlen, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a direction of 0 in the engine call; otherwise identical to the overload that takes
     * direction.
     */
    public void make(final PGEditCoreAPI editCoreAPI, String srcPath, String dstPath, IPGEditCallback callback) {
        editCoreAPI.clearEffect();
        int index = 0;
        PGAbsEffect[] absEffectArray = getAbsEffectArray();
        for (PGAbsEffect absEffect : absEffectArray) {
            if (absEffect != null) {
                editCoreAPI.addEffect(absEffect);
                index++;
            }
        }
        if (index == 0) {
            editCoreAPI.addEffect(new PGNormalEffect());
        }
        try {
            editCoreAPI.make(srcPath, dstPath, 0, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析参数并设置叠光效果，返回其中的水印
     *
     * @param paramJson
     * @return 水印，没有时为 null
     */
    public WaterMark parseParamJson(String paramJson, int coverWidth, int coverHeight) {
        // Slots are not cleared first. Only entries that produce a matching effect overwrite their
        // slot, and every other slot keeps its earlier value. Any parse error, such as a missing
        // required key or malformed JSON, ends in the catch below. Effects set by earlier entries
        // then stay set, and the method returns whatever watermark was found so far.
        WaterMark waterMark = null;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(paramJson);
            // A payload that contains a single key is treated as one filter chosen by its key
            // field; the value stored under single is never read.
            if (jsonObject.has("single")) {
                String key = jsonObject.getString("key");
                // This one key builds a PGNormalEffect instead of a filter. It is handed to
                // setEffect, which stores it only if its class matches one of that method's
                // checks.
                if ("C360_Fd_000".equals(key)) {
                    PGNormalEffect effect = new PGNormalEffect();
                    setEffect(effect);
                    waterMark = null;
                } else {
                    // Any other key becomes a PGFilterEffect with no opacity read from the
                    // payload, and it replaces whatever the Filter slot held.
                    PGFilterEffect effect = new PGFilterEffect();
                    effect.setEffectKey(jsonObject.getString("key"));
                    setEffect(effect);
                }
            } else {
                // Otherwise the payload must carry an effectList array; if it is absent, the
                // exception skips all parsing. The array is taken from a fresh parse of the same
                // string.
                String jsonString = new JSONObject(paramJson).getJSONArray("effectList").toString();
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // Each entry's type string selects the effect class to build. An unknown type
                    // leaves absEffect null, and setEffect ignores null.
                    String key = jsonObject2.getString("type");
                    PGAbsEffect absEffect = null;
                    if (key.equals("EnhanceSkin")) {
                        // EnhanceSkin, like most branches below, requires param.items.floatItems
                        // and throws without it. Only a float item whose key and effectKey both
                        // match is applied, a later duplicate overwrites an earlier one, and JSON
                        // doubles are narrowed to float.
                        JSONArray jsonArray2 = jsonObject2.getJSONObject("param").getJSONObject("items")
                                .getJSONArray("floatItems");
                        PGPortraitEffect portraitEffect = new PGPortraitEffect();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            if ("Strong".equals(jsonObject3.getString("key"))
                                    && "Portrait_Skin_Full".equals(jsonObject3.getString("effectKey"))) {
                                portraitEffect.setStrong((float) jsonObject3.getDouble("value"));
                            }
                        }
                        absEffect = portraitEffect;
                    } else if (key.equals("Filter")) {
                        String name = jsonObject2.getString("key");
                        // These four filter names bypass PGFilterEffect and become a PGTestEffect
                        // carrying a fixed command string, used unchanged as both the GPU and the
                        // preview command. Which slot it lands in depends on setEffect's class
                        // checks.
                        if (name.equals("C360_Skin_Red")) {
                            String cmd = "Portrait_AutoLevel|Effect=Portrait_Smooth;Level=0.3|Effect=Portrait_Skin_Full;Curve0=<A>127=145</A>;Strong=0.5|Effect=SkinPlus_Nature;Level=0.2|Effect=SkinPlus_RedClear";
                            PGTestEffect pgEftParamBean = new PGTestEffect();
                            pgEftParamBean.setGpuCmd(cmd);
                            pgEftParamBean.setPreviewCmd(cmd);
                            absEffect = pgEftParamBean;
                        } else if (name.equals("C360_BW_01")) {
                            String cmd = "C360_BW_Normal";
                            PGTestEffect pgEftParamBean = new PGTestEffect();
                            pgEftParamBean.setGpuCmd(cmd);
                            pgEftParamBean.setPreviewCmd(cmd);
                            absEffect = pgEftParamBean;
                        } else if (name.equals("C360_FilmFlex_002")) {
                            String cmd = "Film_011";
                            PGTestEffect pgEftParamBean = new PGTestEffect();
                            pgEftParamBean.setGpuCmd(cmd);
                            pgEftParamBean.setPreviewCmd(cmd);
                            absEffect = pgEftParamBean;
                        } else if (name.equals("C360_Loft_006")) {
                            String cmd = "Ph_Cnty";
                            PGTestEffect pgEftParamBean = new PGTestEffect();
                            pgEftParamBean.setGpuCmd(cmd);
                            pgEftParamBean.setPreviewCmd(cmd);

                            absEffect = pgEftParamBean;
                        } else {
                            // Other filter names become a PGFilterEffect keyed by name.
                            // param.items must exist, but noEffectItems is optional. EffectOpacity
                            // is read as an int, which is how the opacity written by buildJson
                            // comes back.
                            PGFilterEffect effect = new PGFilterEffect();
                            effect.setEffectKey(name);
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("param").getJSONObject("items");
                            if (jsonObject3 != null && jsonObject3.has("noEffectItems")) {
                                JSONArray jsonArray2 = jsonObject3.getJSONArray("noEffectItems");
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject4 = jsonArray2.getJSONObject(j);
                                    if ("EffectOpacity".equals(jsonObject4.getString("key"))) {
                                        effect.setOpacity(jsonObject4.getInt("value"));
                                    }
                                }
                            }
                            absEffect = effect;
                        }
                    } else if (key.equals("AdvanceHSL")) {
                        // Shadow and Highlight are restored only when their effectKey is
                        // LightZ_HSL; entries with any other key are skipped.
                        PGAdvanceHSLHighlightShadowEffect effect = new PGAdvanceHSLHighlightShadowEffect();
                        JSONArray jsonArray2 = jsonObject2.getJSONObject("param").getJSONObject("items")
                                .getJSONArray("floatItems");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            if ("Shadow".equals(jsonObject3.getString("key"))
                                    && "LightZ_HSL".equals(jsonObject3.getString("effectKey"))) {
                                effect.setShadow((float) jsonObject3.getDouble("value"));
                            } else if ("Highlight".equals(jsonObject3.getString("key"))
                                    && "LightZ_HSL".equals(jsonObject3.getString("effectKey"))) {
                                effect.setHighLight((float) jsonObject3.getDouble("value"));
                            }
                        }
                        absEffect = effect;
                    } else if (key.equals("AdvanceVignette")) {
                        // Restores range, vignette strength and center strength, each only when it
                        // carries the LightZ_Vignette effectKey.
                        PGVignetteEffect effect = new PGVignetteEffect();
                        JSONArray jsonArray2 = jsonObject2.getJSONObject("param").getJSONObject("items")
                                .getJSONArray("floatItems");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            if ("vignetteRange".equals(jsonObject3.getString("key"))
                                    && "LightZ_Vignette".equals(jsonObject3.getString("effectKey"))) {
                                effect.setRange((float) jsonObject3.getDouble("value"));
                            } else if ("vignetteStrong".equals(jsonObject3.getString("key"))
                                    && "LightZ_Vignette".equals(jsonObject3.getString("effectKey"))) {
                                effect.setVignetteStrong((float) jsonObject3.getDouble("value"));
                            } else if ("centerStrong".equals(jsonObject3.getString("key"))
                                    && "LightZ_Vignette".equals(jsonObject3.getString("effectKey"))) {
                                effect.setCenterStrong((float) jsonObject3.getDouble("value"));
                            }
                        }
                        absEffect = effect;
                    } else if (key.equals("AdvanceBase")) {
                        PGAdvanceEffect effect = new PGAdvanceEffect();
                        // Unlike the other float branches, AdvanceBase tolerates a missing
                        // floatItems array. In that case it still stores an effect, with no values
                        // read from the payload.
                        JSONObject jsonObject3 = jsonObject2.getJSONObject("param").getJSONObject("items");
                        if (jsonObject3 != null && jsonObject3.has("floatItems")) {
                            JSONArray jsonArray2 = jsonObject3.getJSONArray("floatItems");
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject4 = jsonArray2.getJSONObject(j);
                                if ("Saturation".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setSaturation((float) jsonObject4.getDouble("value"));
                                } else if ("Vibrance".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setVibrance((float) jsonObject4.getDouble("value"));
                                } else if ("Exposure".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setExposure((float) jsonObject4.getDouble("value"));
                                } else if ("Temperature".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setTemperature((float) jsonObject4.getDouble("value"));
                                } else if ("Hue".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setHue((float) jsonObject4.getDouble("value"));
                                } else if ("Contrast".equals(jsonObject4.getString("key"))
                                        && "LightZ_Base".equals(jsonObject4.getString("effectKey"))) {
                                    effect.setContrast((float) jsonObject4.getDouble("value"));
                                }
                            }
                        }
                        absEffect = effect;
                    } else if (key.equals("NewTiltShift") || key.equals("TiltShift")) {
                        // 移轴效果不从参数恢复
                    } else if (key.equals("EnhanceHdr")) {
                        // Highlight and Shadow must carry HDR_Light_L, but Level must carry
                        // Enhance_AutoLevel, matching the effect keys buildJson writes for this
                        // effect.
                        JSONArray jsonArray2 = jsonObject2.getJSONObject("param").getJSONObject("items")
                                .getJSONArray("floatItems");
                        PGEnhanceEffect effect = new PGEnhanceEffect();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            if ("Highlight".equals(jsonObject3.getString("key"))
                                    && "HDR_Light_L".equals(jsonObject3.getString("effectKey"))) {
                                effect.setHighlight((float) jsonObject3.getDouble("value"));
                            } else if ("Shadow".equals(jsonObject3.getString("key"))
                                    && "HDR_Light_L".equals(jsonObject3.getString("effectKey"))) {
                                effect.setShadow((float) jsonObject3.getDouble("value"));
                            } else if ("Level".equals(jsonObject3.getString("key"))
                                    && "Enhance_AutoLevel".equals(jsonObject3.getString("effectKey"))) {
                                effect.setLevel((float) jsonObject3.getDouble("value"));
                            }
                        }
                        absEffect = effect;
                    } else if (key.equals("Sharpen")) {
                        // Only the lower-case sharpness key paired with FastSharpen_AutoFit is
                        // applied.
                        JSONArray jsonArray2 = jsonObject2.getJSONObject("param").getJSONObject("items")
                                .getJSONArray("floatItems");
                        PGFastSharpenEffect effect = new PGFastSharpenEffect();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            if ("sharpness".equals(jsonObject3.getString("key"))
                                    && "FastSharpen_AutoFit".equals(jsonObject3.getString("effectKey"))) {
                                effect.setSharpness((float) jsonObject3.getDouble("value"));
                            }
                        }
                        absEffect = effect;
                    } else if (key.equals("Water")) {
                        // The watermark is built from the cover size, the entry's key (optString
                        // tolerates its absence) and the waterItems array re-serialized to a
                        // string. It is returned to the caller rather than stored in a slot, since
                        // absEffect stays null; with several Water entries, the last one wins.
                        String name = jsonObject2.optString("key");
                        waterMark = PGWatermarkEffect.newFromMarkItems(coverWidth, coverHeight, name,
                                jsonObject2.getJSONObject("param").getJSONObject("items").getJSONArray("waterItems")
                                        .toString());
                    }
                    // Runs for every entry, including entries that built nothing.
                    setEffect(absEffect);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller cannot tell a failed parse from a payload that
            // had no watermark.
            e.printStackTrace();
        }

        return waterMark;
    }

    /**
     * Serializes the set slots, in Type ordinal order, into a CompositeEffect. Each effect becomes
     * one typed entry whose items carry min, max, step, default, no-effect and current values.
     * Returns null when no slot is set. Tilt-shift effects and any class not handled below are
     * skipped, yet they still count for hasEffect, so a manager holding only a tilt-shift effect
     * yields JSON with nothing added to effectList.
     */
    public String buildJson() {
        // Only fields marked with Gson's Expose annotation are written, so a model field without
        // that annotation is silently left out of the JSON.
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String compositeEffectJson = null;
        CompositeEffect compositeEffect = new CompositeEffect();
        PGWatermarkEffect waterMarkEffect = null;
        for (PGAbsEffect absEffect : mAbsEffectArray) {
            if (absEffect != null) {
                if (absEffect instanceof PGPortraitEffect) {
                    PGPortraitEffect portraitEffect = (PGPortraitEffect) absEffect;
                    EffectItem item = new EffectItem();
                    // Each entry's type is the Type constant's name, which is exactly the string
                    // parseParamJson compares against. Renaming a constant therefore stops saved
                    // JSON from being read back.
                    item.type = Type.EnhanceSkin.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();
                    ParamFloatItem floatItem = new ParamFloatItem();
                    floatItem.defaultValue = portraitEffect.getNoEffectStrong();
                    floatItem.effectKey = "Portrait_Skin_Full";
                    floatItem.key = "Strong";
                    floatItem.max = portraitEffect.getMaxStrong();
                    floatItem.min = portraitEffect.getMinStrong();
                    floatItem.noEffectValue = portraitEffect.getNoEffectStrong();
                    floatItem.step = portraitEffect.getStepStrong();
                    floatItem.type = "FloatItem";
                    floatItem.value = portraitEffect.getStrong();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGEnhanceEffect) {
                    PGEnhanceEffect enhanceEffect = (PGEnhanceEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.EnhanceHdr.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();
                    ParamFloatItem floatItem = new ParamFloatItem();
                    floatItem.defaultValue = enhanceEffect.getNoEffectHighlight();
                    floatItem.effectKey = "HDR_Light_L";
                    floatItem.key = "Highlight";
                    floatItem.max = enhanceEffect.getMaxHighlight();
                    floatItem.min = enhanceEffect.getMinHighlight();
                    floatItem.noEffectValue = enhanceEffect.getNoEffectHighlight();
                    floatItem.step = enhanceEffect.getStepHighlight();
                    floatItem.type = "FloatItem";
                    floatItem.value = enhanceEffect.getHighlight();
                    paramItems.add(floatItem);
                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = enhanceEffect.getNoEffectShadow();
                    floatItem.effectKey = "HDR_Light_L";
                    floatItem.key = "Shadow";
                    floatItem.max = enhanceEffect.getMaxShadow();
                    floatItem.min = enhanceEffect.getMinShadow();
                    floatItem.noEffectValue = enhanceEffect.getNoEffectShadow();
                    floatItem.step = enhanceEffect.getStepShadow();
                    floatItem.type = "FloatItem";
                    floatItem.value = enhanceEffect.getShadow();
                    paramItems.add(floatItem);
                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = enhanceEffect.getNoEffectLevel();
                    floatItem.effectKey = "Enhance_AutoLevel";
                    floatItem.key = "Level";
                    floatItem.max = enhanceEffect.getMaxLevel();
                    floatItem.min = enhanceEffect.getMinLevel();
                    floatItem.noEffectValue = enhanceEffect.getNoEffectLevel();
                    floatItem.step = enhanceEffect.getStepLevel();
                    floatItem.type = "FloatItem";
                    floatItem.value = enhanceEffect.getLevel();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGFastSharpenEffect) { // 锐化
                    PGFastSharpenEffect fastSharpenEffect = (PGFastSharpenEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.Sharpen.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();
                    ParamFloatItem floatItem = new ParamFloatItem();
                    floatItem.defaultValue = fastSharpenEffect.getNoEffectSharpness();
                    floatItem.effectKey = "FastSharpen_AutoFit";
                    floatItem.key = "sharpness";
                    floatItem.max = fastSharpenEffect.getMaxSharpness();
                    floatItem.min = fastSharpenEffect.getMinSharpness();
                    floatItem.noEffectValue = fastSharpenEffect.getNoEffectSharpness();
                    floatItem.step = fastSharpenEffect.getStepSharpness();
                    floatItem.type = "FloatItem";
                    floatItem.value = fastSharpenEffect.getSharpness();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGFilterEffect) { // 滤镜
                    PGFilterEffect filterEffect = (PGFilterEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.Filter.name();
                    item.key = filterEffect.getEffectKey();
                    // Display names come only from the first filter package the engine reports. If
                    // the key is not in that package, or no package exists, item.name stays unset.
                    List<PGEftPkgDispInfo> pkgList = PGEditCoreAPI.loadFilterPkgs();
                    if (pkgList.size() > 0) {
                        List<PGEftDispInfo> spilist = PGEditCoreAPI.loadEffects(pkgList.get(0).eft_pkg_key);
                        for (PGEftDispInfo info : spilist) {
                            // A match turns item.name into a JSON object string with one entry per
                            // language key of that effect, each mapped to its display name; a
                            // later match would overwrite an earlier one.
                            if (info.eft_key.equals(filterEffect.getEffectKey())) {
                                Iterator<String> iterator = info.language.keySet().iterator();

                                JSONObject filterNameJson = new JSONObject();
                                String lang = null;
                                String filterName = null;
                                while (iterator.hasNext()) {
                                    lang = iterator.next();
                                    filterName = info.language.get(lang).name;
                                    try {
                                        filterNameJson.put(lang, filterName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                item.name = filterNameJson.toString();
                            }
                        }
                    }
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();
                    ParamNoEffectItem noEffectItem = new ParamNoEffectItem();
                    // Opacity is described on a fixed scale of 0 to 100 in steps of 1, with 100 as
                    // the default, 0 as no effect and an empty effectKey. parseParamJson reads it
                    // back by its key alone.
                    noEffectItem.defaultValue = 100;
                    noEffectItem.effectKey = "";
                    noEffectItem.key = "EffectOpacity";
                    noEffectItem.max = 100;
                    noEffectItem.min = 0;
                    noEffectItem.noEffectValue = 0;
                    noEffectItem.step = 1;
                    noEffectItem.type = "NoEffectItem";
                    noEffectItem.value = filterEffect.getOpacity();
                    paramItems.add(noEffectItem);
                    item.param.items.put("noEffectItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGAdvanceEffect) { // 基础
                    PGAdvanceEffect advanceEffect = (PGAdvanceEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.AdvanceBase.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();
                    ParamFloatItem floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectSaturation();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Saturation";
                    floatItem.max = advanceEffect.getMaxSaturation();
                    floatItem.min = advanceEffect.getMinSaturation();
                    floatItem.noEffectValue = advanceEffect.getNoEffectSaturation();
                    floatItem.step = advanceEffect.getStepSaturation();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getSaturation();
                    paramItems.add(floatItem);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectVibrance();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Vibrance";
                    floatItem.max = advanceEffect.getMaxVibrance();
                    floatItem.min = advanceEffect.getMinVibrance();
                    floatItem.noEffectValue = advanceEffect.getNoEffectVibrance();
                    floatItem.step = advanceEffect.getStepVibrance();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getVibrance();
                    paramItems.add(floatItem);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectExposure();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Exposure";
                    floatItem.max = advanceEffect.getMaxExposure();
                    floatItem.min = advanceEffect.getMinExposure();
                    floatItem.noEffectValue = advanceEffect.getNoEffectExposure();
                    floatItem.step = advanceEffect.getStepExposure();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getExposure();
                    paramItems.add(floatItem);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectTemperature();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Temperature";
                    floatItem.max = advanceEffect.getMaxTemperature();
                    floatItem.min = advanceEffect.getMinTemperature();
                    floatItem.noEffectValue = advanceEffect.getNoEffectTemperature();
                    floatItem.step = advanceEffect.getStepTemperature();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getTemperature();
                    paramItems.add(floatItem);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectHue();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Hue";
                    floatItem.max = advanceEffect.getMaxHue();
                    floatItem.min = advanceEffect.getMinHue();
                    floatItem.noEffectValue = advanceEffect.getNoEffectHue();
                    floatItem.step = advanceEffect.getStepHue();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getHue();
                    paramItems.add(floatItem);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = advanceEffect.getNoEffectContrast();
                    floatItem.effectKey = "LightZ_Base";
                    floatItem.key = "Contrast";
                    floatItem.max = advanceEffect.getMaxContrast();
                    floatItem.min = advanceEffect.getMinContrast();
                    floatItem.noEffectValue = advanceEffect.getNoEffectContrast();
                    floatItem.step = advanceEffect.getStepContrast();
                    floatItem.type = "FloatItem";
                    floatItem.value = advanceEffect.getContrast();
                    paramItems.add(floatItem);

                    item.param.items.put("floatItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGAdvanceHSLHighlightShadowEffect) {
                    PGAdvanceHSLHighlightShadowEffect highshadEffect = (PGAdvanceHSLHighlightShadowEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.AdvanceHSL.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();

                    ParamFloatItem floatItem = new ParamFloatItem();
                    floatItem.defaultValue = highshadEffect.getNoEffectShadow();
                    floatItem.effectKey = "LightZ_HSL";
                    floatItem.key = "Shadow";
                    floatItem.max = highshadEffect.getMaxShadow();
                    floatItem.min = highshadEffect.getMinShadow();
                    floatItem.noEffectValue = highshadEffect.getNoEffectShadow();
                    floatItem.step = highshadEffect.getStepShadow();
                    floatItem.type = "FloatItem";
                    floatItem.value = highshadEffect.getShadow();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = highshadEffect.getNoEffectHighLight();
                    floatItem.effectKey = "LightZ_HSL";
                    floatItem.key = "Highlight";
                    floatItem.max = highshadEffect.getMaxHighLight();
                    floatItem.min = highshadEffect.getMinHighLight();
                    floatItem.noEffectValue = highshadEffect.getNoEffectHighLight();
                    floatItem.step = highshadEffect.getStepHighLight();
                    floatItem.type = "FloatItem";
                    floatItem.value = highshadEffect.getHighLight();
                    paramItems.add(floatItem);

                    item.param.items.put("floatItems", paramItems);
                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGVignetteEffect) { // 暗角
                    PGVignetteEffect vignetteEffect = (PGVignetteEffect) absEffect;
                    EffectItem item = new EffectItem();
                    item.type = Type.AdvanceVignette.name();
                    item.param = new Param();
                    List<ParamItem> paramItems = new ArrayList<ParamItem>();

                    ParamFloatItem floatItem = new ParamFloatItem();
                    // The range item uses literal bounds of 0 to 1, a step of 0.01 and a default
                    // of 0.9, instead of effect getters like the other two vignette items.
                    floatItem.defaultValue = 0.9f;
                    floatItem.effectKey = "LightZ_Vignette";
                    floatItem.key = "vignetteRange";
                    floatItem.max = 1.0f;
                    floatItem.min = 0.0f;
                    floatItem.noEffectValue = 0;
                    floatItem.step = 0.01f;
                    floatItem.type = "FloatItem";
                    floatItem.value = vignetteEffect.getRange();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = vignetteEffect.getNoEffectVignetteStrong();
                    floatItem.effectKey = "LightZ_Vignette";
                    floatItem.key = "vignetteStrong";
                    floatItem.max = vignetteEffect.getMaxVignetteStrong();
                    floatItem.min = vignetteEffect.getMinVignetteStrong();
                    floatItem.noEffectValue = vignetteEffect.getNoEffectVignetteStrong();
                    floatItem.step = vignetteEffect.getStepVignetteStrong();
                    floatItem.type = "FloatItem";
                    floatItem.value = vignetteEffect.getVignetteStrong();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);

                    floatItem = new ParamFloatItem();
                    floatItem.defaultValue = vignetteEffect.getNoEffectCenterStrong();
                    floatItem.effectKey = "LightZ_Vignette";
                    floatItem.key = "centerStrong";
                    floatItem.max = vignetteEffect.getMaxCenterStrong();
                    floatItem.min = vignetteEffect.getMinCenterStrong();
                    floatItem.noEffectValue = vignetteEffect.getNoEffectCenterStrong();
                    floatItem.step = vignetteEffect.getStepCenterStrong();
                    floatItem.type = "FloatItem";
                    floatItem.value = vignetteEffect.getCenterStrong();
                    paramItems.add(floatItem);
                    item.param.items.put("floatItems", paramItems);

                    compositeEffect.effectList.add(item);
                } else if (absEffect instanceof PGWatermarkEffect) {
                    // The watermark is not serialized by Gson. It is kept aside and appended as a
                    // Water entry after the loop, and setEffect routes every watermark to the same
                    // single slot.
                    waterMarkEffect = (PGWatermarkEffect) absEffect;
                }
            }
        }
        // With a watermark, the Gson output is parsed again so that a Water entry with name, key
        // and param.items.waterItems can be appended to effectList. The whole object is then
        // nested under filters_info. Without a watermark the result is the bare object, so callers
        // receive two different top-level shapes.
        if (waterMarkEffect != null) {
            compositeEffectJson = gson.toJson(compositeEffect);
            JSONObject filtersInfoJson;
            try {
                filtersInfoJson = new JSONObject(compositeEffectJson);
                JSONObject waterItemJson = new JSONObject();
                waterItemJson.put("type", "Water");

                JSONObject items = new JSONObject();
                // getWaterItemsJson must return a JSON array string; anything else raises a
                // JSONException and takes the catch path.
                JSONArray waterItemsJson = new JSONArray(waterMarkEffect.getWaterItemsJson());
                items.put("waterItems", waterItemsJson);
                String name = waterMarkEffect.getWaterMarkName();
                String key = waterMarkEffect.getWaterMarkKey();

                waterItemJson.put("name", name).put("key", key);
                JSONObject itemsParent = new JSONObject();
                itemsParent.put("items", items);
                waterItemJson.put("param", itemsParent);

                JSONArray effectListJson = filtersInfoJson.getJSONArray("effectList");
                effectListJson.put(waterItemJson);

                JSONObject filters_infoJson = new JSONObject();
                filters_infoJson.put("filters_info", filtersInfoJson);

                compositeEffectJson = filters_infoJson.toString();
            } catch (JSONException e) {
                // On any JSON failure, compositeEffectJson still holds the plain Gson string set
                // above, with neither the Water entry nor the filters_info wrapper.
                e.printStackTrace();
            }
        } else if (hasEffect()) {
            // Reached only without a watermark; when every slot is null, this is skipped and the
            // method returns null.
            compositeEffectJson = gson.toJson(compositeEffect);
        }

        return compositeEffectJson;
    }
}
