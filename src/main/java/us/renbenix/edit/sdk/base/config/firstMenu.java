/*
 * Top-level edit menus, each with a key, a second name, drawable and string resource names, and
 * the second-level items shown under it. getFirstMenuForAnotherName finds a menu by its second
 * name within an array the caller passes, so a caller can search a chosen subset of the menus, not
 * only the full set returned by values().
 */
package us.renbenix.edit.sdk.base.config;

/**
 * 一级菜单code 对应二级菜单
 */
public enum firstMenu {
    /**
     * Arguments are key, second name, drawable name, string name and child items; the filter menu
     * has one child item.
     */
    effectClass("Filter", "pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class","pg_sdk_edit_effect_class", new secondMenu[]{secondMenu.effectChild}),
    tiltshiftClass("TiltShift", "pg_sdk_edit_tiltshift_class", "pg_sdk_edit_tiltshift_class","pg_sdk_edit_tiltshift_class", new secondMenu[]{secondMenu.none, secondMenu.round, secondMenu.line}),
    /**
     * Unlike the other menus, crop and rotate use a drawable and string name that differ from
     * their second name.
     */
    cropClass("Crop", "pg_sdk_edit_crop_class", "pg_sdk_edit_tool_crop","pg_sdk_edit_tool_crop", new secondMenu[]{secondMenu.cropFree, secondMenu.crop11, secondMenu.crop23, secondMenu.crop34, secondMenu.crop916, secondMenu.crop618}),
    rotateClass("Rotate", "pg_sdk_edit_rotate_class", "pg_sdk_edit_tool_rotate","pg_sdk_edit_tool_rotate", new secondMenu[]{secondMenu.rotateLeft, secondMenu.rotateRight, secondMenu.rotateX, secondMenu.rotateY}),
    /**
     * Lighting has no child items, so getChildArray returns null for it and callers must check
     * before iterating.
     */
    lightingClass("Lighting", "pg_sdk_edit_lighting_class", "pg_sdk_edit_lighting_class","pg_sdk_edit_lighting_class", null),
    lightzoneClass("Advance", "pg_sdk_edit_lightzone_class", "pg_sdk_edit_lightzone_class","pg_sdk_edit_lightzone_class", new secondMenu[]{secondMenu.enhance, secondMenu.sharpen,
            secondMenu.temperature, secondMenu.exposure, secondMenu.contrast, secondMenu.saturation, secondMenu.highlight, secondMenu.shadow, secondMenu.vignetteStrong});

    private String mKey;
    private String mAnotherName;
    private String mDrawableId;
    private String mStringId;
    /**
     * Holds the constant's own array, and getChildArray hands it out as is, so writing into it
     * changes the menu for every user.
     */
    private secondMenu[] mChildArray;

    private firstMenu(String key, String anotherName, String drawableId, String stringId, secondMenu[] childEnum) {
        mKey = key;
        mAnotherName = anotherName;
        mDrawableId = drawableId;
        mStringId = stringId;
        mChildArray = childEnum;
    }

    public String getKey() {
        return mKey;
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

    public secondMenu[] getChildArray() {
        return mChildArray;
    }

    /**
     * Scans the given array in order and returns the first menu whose second name matches, or null
     * if none does; since every constant has a second name set, a null anotherName never matches,
     * and a null array throws.
     */
    public static firstMenu getFirstMenuForAnotherName(String anotherName, firstMenu[] menuArray) {
        for (firstMenu menu : menuArray) {
            if (menu.getAnotherName().equals(anotherName)) {
                return menu;
            }
        }
        return null;
    }
}
