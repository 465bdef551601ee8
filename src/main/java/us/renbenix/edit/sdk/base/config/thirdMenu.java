/*
 * Enumerates the third-level menu items that a second-level item can list as children. Each holds
 * a key, icon and label resource names, an effect value and a personal value.
 * getThirdMenuForAnotherName resolves a key within a given array.
 */
package us.renbenix.edit.sdk.base.config;

public enum thirdMenu {
    skinSoft(
            "skinSoft",
            "pg_sdk_edit_texture_item1",
            "pg_sdk_edit_crop",
            "C360_Skin_Soft",
            null
    );

    private thirdMenu(String anotherName, String drawableId, String stringId, String effectValue, String personalValue) {
        mAnotherName = anotherName;
        mDrawableId = drawableId;
        mStringId = stringId;
        mEffectValue = effectValue;
        mPersonalValue = personalValue;
    }

    /**
     * Returns the first item whose key equals thirdName, or null if none matches or thirdName is
     * null. The single constant has a plain effect name with no parameters and a null personal
     * value.
     */
    public static thirdMenu getThirdMenuForAnotherName(String thirdName, thirdMenu[] thirdMenus) {
        for (thirdMenu thirdMenu : thirdMenus) {
            if (thirdMenu.getAnotherName().equals(thirdName)) {
                return thirdMenu;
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

    public String getEffectValue() {
        return mEffectValue;
    }

    public String getPersonalValue() {
        return mPersonalValue;
    }

    private String mAnotherName;
    private String mDrawableId;
    private String mStringId;
    private String mEffectValue;
    private String mPersonalValue;
}
