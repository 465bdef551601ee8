package us.renbenix.edit.sdk.base.view;

/**
 * A menu item: icon, name, an optional value, a divider and an underline for the selected item.
 * It is a View, so it carries its bean as its tag.
 */
public interface IMenuItemView {
    /** A file path or URL of the icon, or the name of a drawable. */
    void setIconForImageUrl(String url);

    void setNameText(String name);

    void enableDivider(boolean enable);

    void setTag(Object tag);

    Object getTag();

    /** Shown beside the name; null or "" hides it. */
    void setValue(String value);

    void showDownLine();

    void hideDownLine();

    /** Hides the handle that opens the strength seek bar. */
    void hideScrollView();
}
