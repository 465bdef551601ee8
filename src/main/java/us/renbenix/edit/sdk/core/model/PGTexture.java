package us.renbenix.edit.sdk.core.model;

/**
 * One texture image of an effect: the slot it is loaded into, its file in the texture folder, and
 * whether it turns with the photo.
 */
public class PGTexture {
    public String eft_texture_pkg_dir;
    public int index;
    public String name;
    public int type;
    public boolean enableRotation;
}
