/*
 * Configures a rain-drop filter effect and turns its settings into effect command objects for the
 * renderer. Callers set a texture path and a maximum texture length, then call buildMakeEft or
 * buildRenderEft. Each build method starts from the parent's object and overwrites the command
 * strings and the key. It also adds one parameter and a one-item texture package built from that
 * path.
 */
package us.renbenix.edit.sdk.core.effect;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

public class PGRainDropEffect extends PGFilterEffect
{
    /**
     * Sent as the "MaxTextureLength" parameter value and stays 0 unless a caller sets it.
     */
    private int mTextureLength = 0;

    /**
     * Must be set, and must contain a "/", before either build method runs. A null path throws
     * NullPointerException. A path with no slash makes lastIndexOf return -1, so substring(0, -1)
     * throws.
     */
    private String mTexturePath;

    public PGRainDropEffect() {
        mEffectKey = "C360_Selfie_RainDrop";
    }

    public int getTextureLength() {
        return mTextureLength;
    }

    public void setTextureLength(int length) {
        mTextureLength = length;
    }

    public void setTexturePath(String path) {
        mTexturePath = path;
    }

    public String getTexturePath() {
        return mTexturePath;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = super.buildMakeEft();
        eft.gpu_cmd = "RainDrops;tileFrame=8;tileFrameSize=468,468;imageScale=1.15";
        eft.preview_cmd = "RainDrops;tileFrame=8;tileFrameSize=468,468;imageScale=1.15";

        eft.eft_key = mEffectKey;

        //build param
        PGParam param = new PGParam();
        param.param_key = "MaxTextureLength";
        param.val = String.valueOf(mTextureLength);
        eft.eft_param_map.put(param.param_key, param);

        //build texture pkg
        PGTexturePkg texturePkg = new PGTexturePkg();
        texturePkg.eft_key = mEffectKey;
        texturePkg.rule = 1;
        // Splits at the last slash, so "a/b/c.png" gives dir "a/b" and name "c.png"; the slash
        // itself goes into neither part.
        int splitPosition = mTexturePath.lastIndexOf("/");
        texturePkg.dir = mTexturePath.substring(0, splitPosition);

        PGTexture texture = new PGTexture();
        texture.eft_texture_pkg_dir = texturePkg.dir;
        texture.index = 8;
        texture.name = mTexturePath.substring(splitPosition + 1);
        texture.type = 1;

        List<PGTexture> list = new ArrayList<PGTexture>();
        list.add(texture);
        texturePkg.items = list;

        eft.texture_pkg = texturePkg;
        return eft;
    }


    @Override
    public PGEft buildRenderEft() {
        // Builds the same commands, parameter and texture package as buildMakeEft, so a change to
        // one must be copied to the other to keep both outputs matching.
        PGEft eft = super.buildRenderEft();
        eft.gpu_cmd = "RainDrops;tileFrame=8;tileFrameSize=468,468;imageScale=1.15";
        eft.preview_cmd = "RainDrops;tileFrame=8;tileFrameSize=468,468;imageScale=1.15";

        eft.eft_key = mEffectKey;

        //build param
        PGParam param = new PGParam();
        param.param_key = "MaxTextureLength";
        param.val = String.valueOf(mTextureLength);
        eft.eft_param_map.put(param.param_key, param);

        //build texture pkg
        PGTexturePkg texturePkg = new PGTexturePkg();
        texturePkg.eft_key = mEffectKey;
        texturePkg.rule = 1;
        int splitPosition = mTexturePath.lastIndexOf("/");
        texturePkg.dir = mTexturePath.substring(0, splitPosition);

        PGTexture texture = new PGTexture();
        texture.eft_texture_pkg_dir = texturePkg.dir;
        texture.index = 8;
        texture.name = mTexturePath.substring(splitPosition + 1);
        texture.type = 1;

        List<PGTexture> list = new ArrayList<PGTexture>();
        list.add(texture);
        texturePkg.items = list;

        eft.texture_pkg = texturePkg;
        return eft;
    }
}
