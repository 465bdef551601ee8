/*
 * Enumerates the second-level editing menu items. Each item carries a lookup key, icon and label
 * resource names, optional third-level items, an item-specific personal string and an effect
 * string. Items fall into groups: light adjustments, per-hue colour, crop, rotate, portrait,
 * tilt-shift and tint. The format of the strings differs from group to group. Callers resolve an
 * item from its key with getSecondMenuForAnotherName against an array they choose, then read the
 * strings through the getters. The enum stores and returns these strings as written and never
 * parses them.
 */
package us.renbenix.edit.sdk.base.config;

/**
 * anotherName  菜单项标识
 * drawableId   二级菜单资源id
 * stringId     二级菜单文字资源id
 * child        三级菜单
 * personal     私有类型
 * effect       执行渲染类型
 */
public enum secondMenu {

    //Delight
    enhance(
            "enhance",
            "pg_sdk_edit_lightzone_enhance",
            "pg_sdk_edit_lightzone_enhance",
            null,
            "-1,1,0,0.01,1",
            "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0;Highlight=0|Effect=HSV2RGB,Shadow;Highlight;Level,HDR_Light_L;HDR_Light_L;Enhance_AutoLevel"
    ),
    /**
     * In the light items, the personal string holds five comma-separated numbers. The effect
     * string has three comma-separated parts: the effect with its parameter defaults, a key taken
     * from that first part, and the effect name again. Here the key is sharpness inside
     * FastSharpen_AutoFit. enhance, above, extends this pattern: its first part chains several
     * effects with '|', and its key and name parts each list several entries joined by ';'.
     */
    sharpen(
            "sharpen",
            "pg_sdk_edit_lightzone_sharpen",
            "pg_sdk_edit_lightzone_sharpen",
            null,
            "0,1,0,0.01,2",
            "FastSharpen_AutoFit;sharpness=0,sharpness,FastSharpen_AutoFit"
    ),
    /**
     * temperature, exposure, contrast, saturation, hue and vibrance all use the same LightZ_Base
     * definition with six zeroed parameters. They differ only in the middle key and in the first
     * two personal numbers, which are -5,5 for exposure instead of -100,100.
     */
    temperature(
            "temperature",
            "pg_sdk_edit_lightzone_temperature",
            "pg_sdk_edit_lightzone_temperature",
            null,
            "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Temperature,LightZ_Base"
    ),
    exposure(
            "exposure",
            "pg_sdk_edit_lightzone_exposure",
            "pg_sdk_edit_lightzone_exposure",
            null,
            "-5,5,0,0.05,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Exposure,LightZ_Base"
    ),
    contrast(
            "contrast",
            "pg_sdk_edit_lightzone_contrast",
            "pg_sdk_edit_lightzone_contrast",
            null,
            "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Contrast,LightZ_Base"
    ),
    saturation(
            "saturation",
            "pg_sdk_edit_lightzone_saturation",
            "pg_sdk_edit_lightzone_saturation",
            null,
            "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Saturation,LightZ_Base"
    ),
    /**
     * highlight and shadow share one LightZ_HSL definition with both values zeroed and pick
     * different keys from it, the same way the LightZ_Base items do.
     */
    highlight(
            "highlight",
            "pg_sdk_edit_lightzone_highlight",
            "pg_sdk_edit_lightzone_highlight",
            null,
            "-100,100,0,1,4",
            "LightZ_HSL;Highlight=0;Shadow=0,Highlight,LightZ_HSL"
    ),
    shadow(
            "shadow",
            "pg_sdk_edit_lightzone_shadow",
            "pg_sdk_edit_lightzone_shadow",
            null,
            "-100,100,0,1,4",
            "LightZ_HSL;Highlight=0;Shadow=0,Shadow,LightZ_HSL"
    ),
    /**
     * vignetteStrong and centerStrong share a LightZ_Vignette definition whose vignetteRange is
     * fixed at 0.9 in both. Each selects only its own key.
     */
    vignetteStrong(
            "vignetteStrong",
            "pg_sdk_edit_lightzone_vignette_strong",
            "pg_sdk_edit_lightzone_vignette_strong",
            null,
            "0,1,0,0.01,5",
            "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0,vignetteStrong,LightZ_Vignette"
    ),
    hue(
            "hue",
            "pg_sdk_edit_lightzone_hue",
            "pg_sdk_edit_lightzone_hue",
            null,
            "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Hue,LightZ_Base"
    ),
    vibrance(
            "vibrance",
            "pg_sdk_edit_lightzone_vibrance",
            "pg_sdk_edit_lightzone_vibrance",
            null,
            "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Vibrance,LightZ_Base"
    ),
    centerStrong(
            "centerStrong",
            "pg_sdk_edit_lightzone_center_strong",
            "pg_sdk_edit_lightzone_center_strong",
            null,
            "0,1,0,0.01,5",
            "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0,centerStrong,LightZ_Vignette"
    ),
    skin(
            "skin",
            "pg_sdk_edit_lightzone_skin",
            "pg_sdk_edit_lightzone_skin",
            null,
            "0,1,0,0.01,0",
            "Portrait_Skin_Full;Curve0=<A>127=150</A>;Strong=0;whiteLevel=0,Strong,Portrait_Skin_Full"
    ),

    //Delight分色校色
    red(
            "red",
            "#d24444",
            "pg_sdk_edit_hsl_red",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Red&LightZ_HSL"
    ),
    /**
     * In the per-hue items, drawableId holds a hex colour such as #e87a43 rather than a resource
     * name. Their personal and effect strings use '&' as the separator because each Hue_ value is
     * itself a comma-separated triple such as 0,0,0, and splitting on commas would break it apart.
     * The personal string has three '&' groups of four numbers, one group per number in the
     * triple.
     */
    orange(
            "orange",
            "#e87a43",
            "pg_sdk_edit_hsl_orange",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Orange&LightZ_HSL"
    ),
    yellow(
            "yellow",
            "#cec04e",
            "pg_sdk_edit_hsl_yellow",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Yellow&LightZ_HSL"
    ),
    green(
            "green",
            "#4ea552",
            "pg_sdk_edit_hsl_green",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Green&LightZ_HSL"
    ),
    cyan(
            "cyan",
            "#4fb6ab",
            "pg_sdk_edit_hsl_cyan",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Cyan&LightZ_HSL"
    ),
    blue(
            "blue",
            "#4585c4",
            "pg_sdk_edit_hsl_blue",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Blue&LightZ_HSL"
    ),
    purple(
            "purple",
            "#8b5db6",
            "pg_sdk_edit_hsl_purple",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Purple&LightZ_HSL"
    ),
    magenta(
            "magenta",
            "#bf58ab",
            "pg_sdk_edit_hsl_magenta",
            null,
            "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Magenta&LightZ_HSL"
    ),

    //crop
    cropFree(
            "cropFree",
            "pg_sdk_edit_crop_crop_free",
            "pg_sdk_edit_crop_cropFree",
            null,
            null,
            "Normal"
    ),
    crop11(
            "crop11",
            "pg_sdk_edit_crop_crop11",
            "pg_sdk_edit_crop_crop11",
            null,
            null,
            "Normal"
    ),
    /**
     * The personal string names two drawables, a _selected one and a plain one, for the swapped
     * ratio (crop32 for crop23). cropFree and crop11 leave it null, so callers must handle null
     * there.
     */
    crop23(
            "crop23",
            "pg_sdk_edit_crop_crop23",
            "pg_sdk_edit_crop_crop23",
            null,
            "pg_sdk_edit_crop_crop32_selected,pg_sdk_edit_crop_crop32",
            "Normal"
    ),
    crop34(
            "crop34",
            "pg_sdk_edit_crop_crop34",
            "pg_sdk_edit_crop_crop34",
            null,
            "pg_sdk_edit_crop_crop43_selected,pg_sdk_edit_crop_crop43",
            "Normal"
    ),
    crop916(
            "crop916",
            "pg_sdk_edit_crop_crop916",
            "pg_sdk_edit_crop_crop916",
            null,
            "pg_sdk_edit_crop_crop169_selected,pg_sdk_edit_crop_crop169",
            "Normal"
    ),
    /**
     * Unlike the other crop items, the label name differs from the icon name by a _vertical
     * suffix, and the personal drawables are the _horizontal variants.
     */
    crop618(
            "crop618",
            "pg_sdk_edit_crop_crop618",
            "pg_sdk_edit_crop_crop618_vertical",
            null,
            "pg_sdk_edit_crop_crop618_horizontal_selected,pg_sdk_edit_crop_crop618_horizontal",
            "Normal"
    ),

    // rotate
    rotateLeft(
            "rotateLeft",
            "pg_sdk_edit_rotate_left",
            null,
            null,
            null,
            "Normal"
    ),
    /**
     * The rotate items carry an icon and the Normal effect, but stringId and personal are null, so
     * a label lookup for them returns null.
     */
    rotateRight(
            "rotateRight",
            "pg_sdk_edit_rotate_right",
            null,
            null,
            null,
            "Normal"
    ),
    rotateY(
            "rotateY",
            "pg_sdk_edit_rotate_y",
            null,
            null,
            null,
            "Normal"
    ),
    rotateX(
            "rotateX",
            "pg_sdk_edit_rotate_x",
            null,
            null,
            null,
            "Normal"
    ),

    // 人像属性

    // 磨皮美肤
    portraitSkin(
            "portraitSkin",
            "pg_sdk_edit_face_portrait_skin",
            "pg_sdk_edit_face_portrait_skin",
            null,
            null,
            "Effect=Portrait_Skin;Curve0=<A>127=160</A>;whiteLevel=0.2;skinColor=0;Strong=0.5;Contrast=0.3"
    ),

    // 瘦脸改形
    portraitFaceLift(
            "portraitFaceLift",
            "pg_sdk_edit_face_portrait_face_lift",
            "pg_sdk_edit_face_portrait_face_lift",
            null,
            null,
            "Normal"
    ),
    // 创意艺术
    portraitArt(
            "portraitArt",
            "pg_sdk_edit_face_portrait_art",
            "pg_sdk_edit_face_portrait_art",
            null,
            null,
            "Normal"
    ),

    //tiltshift
    none(
            "none",
            "pg_sdk_edit_tiltshift_none",
            null,
            null,
            null,
            null
    ),
    /**
     * The four personal numbers repeat the tiltShiftCircleParam values used in both effect stages.
     * The effect string joins five parts with '&' (mask effect, its name, blur effect, its name,
     * parameter key) because the parameter values contain commas.
     */
    round(
            "round",
            "pg_sdk_edit_tiltshift_round",
            null,
            null,
            "0.5,0.5,0.025,0.225",
            "TiltShiftCircle_Mask;tiltShiftCircleParam=0.5,0.5,0.025,0.225&TiltShiftCircle_Mask&TiltShiftCircle_BBlur;tiltShiftCircleParam=0.5,0.5,0.025,0.225&TiltShiftCircle_BBlur&tiltShiftCircleParam"
    ),
    /**
     * The same five-part '&' layout as round applies. However, the ten personal numbers do not
     * mirror the effect parameters, and the last part lists two keys joined by ';'.
     */
    line(
            "line",
            "pg_sdk_edit_tiltshift_line",
            null,
            null,
            "300,800,550,0.5,0.5,0,1,0.125,90.8,0.1",
            "TiltShiftLine_Mask;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.001,0.3&TiltShiftLine_Mask&TiltShiftLine_BBlur;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.001,0.3&TiltShiftLine_BBlur&tiltShiftLineParam1;tiltShiftLineParam2"
    ),

    // effect
    effectChild(
            "effectChild",
            null,
            null,
            null,
            null,
            null
    ),

    //tint
    shadowColor(
            "shadowColor",
            "pg_sdk_edit_tint_shadow_color",
            "pg_sdk_edit_tint_shadow_color",
            null,
            null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"
    ),
    /**
     * The three tint items have an identical effect string and null personal strings, so the item
     * itself, not its effect value, is what tells them apart.
     */
    middleColor(
            "middleColor",
            "pg_sdk_edit_tint_middle_color",
            "pg_sdk_edit_tint_middle_color",
            null,
            null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"
    ),
    highlightColor(
            "highlightColor",
            "pg_sdk_edit_tint_high_light_color",
            "pg_sdk_edit_tint_high_light_color",
            null,
            null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"
    );

    /**
     * Stores each argument as given. childArray is kept by reference and is null for every item
     * declared here.
     */
    private secondMenu(String anotherName, String drawableId, String stringId, thirdMenu[] childArray, String personalString, String effectValue) {
        mAnotherName = anotherName;
        mDrawableId = drawableId;
        mStringId = stringId;
        mChildArray = childArray;
        mPersonalString = personalString;
        mEffectValue = effectValue;
    }

    /**
     * Performs a linear search and returns the first item whose key equals secondName, or null
     * when nothing matches or secondName is null. A null array throws NullPointerException.
     * Searching a caller-supplied array instead of values() restricts the match to one menu group.
     * Every key here equals its constant name, so a hit is the constant valueOf would return.
     */
    public static secondMenu getSecondMenuForAnotherName(String secondName, secondMenu[] secondMenus) {
        for (secondMenu secondMenu : secondMenus) {
            if (secondMenu.getAnotherName().equals(secondName)) {
                return secondMenu;
            }
        }
        return null;
    }

    public String getAnotherName() {
        return mAnotherName;
    }

    public String getDrawableId() {
        return mDrawableId;
    }

    public String getStringId() {
        return mStringId;
    }

    public String getPersonalString() {
        return mPersonalString;
    }

    public String getEffectValue() {
        return mEffectValue;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller's changes are seen by later
     * callers. It is null for every item here, so callers must check before iterating.
     */
    public thirdMenu[] getChildArray() {
        return mChildArray;
    }

    /**
     * Assigned only in the constructor and never changed afterwards.
     */
    private String mAnotherName;
    private String mDrawableId;
    private String mStringId;
    private thirdMenu[] mChildArray;
    private String mPersonalString;
    private String mEffectValue;
}
