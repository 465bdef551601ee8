/*
 * Builds a frosted-glass filter effect that tiles one texture image, starting from the effect
 * produced by the PGFilterEffect parent. The caller must set the texture path, and usually the
 * texture length, before either build method runs. Both methods take the parent's effect, replace
 * its command strings, add a MaxTextureLength parameter and attach a texture package made by
 * splitting the path into directory and file name. The render and make versions produce the same
 * result.
 */
package us.renbenix.edit.sdk.core.effect;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

@SuppressWarnings("unused")
public class PGBathroomEffect extends PGFilterEffect {

    /**
     * Written into the command string as tileFrame. TEXTURE_INDEX gives the single texture entry
     * the same value of 8.
     */
    private static final int MAX_TEXTURE_INDEX = 8;
    private static final int TEXTURE_INDEX = 8;
    private String mTexturePath;

    /**
     * Defaults to 0 and is sent unchanged as the MaxTextureLength parameter string.
     */
    private int mTextureLength = 0;

	public PGBathroomEffect() {
        mEffectKey = "C360_Selfie_Bathroom";
	}

    public int getTextureLength() {
        return mTextureLength;
    }

    public void setTextureLength(int textureLength) {
        mTextureLength = textureLength;
    }

    public void setTexturePath(String texturePath) {
        mTexturePath = texturePath;
    }

    public String getTexturePath() {
        return mTexturePath;
    }

	@Override
	public PGEft buildMakeEft() {
        // Starts from the parent's effect so the rest of what it sets is kept, then overwrites
        // both commands so preview and GPU run the same string.
        PGEft effect = super.buildMakeEft();

        effect.gpu_cmd = "FrostedGlass;tileFrame=" + MAX_TEXTURE_INDEX
                + ";tileFrameSize=468,468;guassFrame="
                + "<StandLength>400</StandLength>"
                + "<BlurRadius>0</BlurRadius>"
                + "<Sigma>5.0</Sigma>";
        effect.preview_cmd = effect.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = "MaxTextureLength";
        param.val = String.valueOf(mTextureLength);
        effect.eft_param_map.put(param.param_key, param);
        effect.eft_key = mEffectKey;

        PGTexturePkg texturePkg = new PGTexturePkg();
        texturePkg.eft_key = mEffectKey;
        texturePkg.rule = 1;
        // Splits at the last slash: a/b/ice.png gives the directory a/b and the name ice.png. A
        // path with no slash makes substring(0, -1) throw, and a null path throws before that, so
        // setTexturePath must first be given a path that contains a slash.
        int index = mTexturePath.lastIndexOf("/");
        texturePkg.dir = mTexturePath.substring(0, index);
        PGTexture texture = new PGTexture();
        texture.eft_texture_pkg_dir = texturePkg.dir;
        texture.index = TEXTURE_INDEX;
        texture.name = mTexturePath.substring(index + 1);
        texture.type = 1;

        List<PGTexture> textures = new ArrayList<PGTexture>();
        textures.add(texture);

        texturePkg.items = textures;

        // The package holds exactly this one texture, with rule and type both set to 1.
        effect.texture_pkg = texturePkg;
        return effect;
	}

	@Override
	public PGEft buildRenderEft() {
        PGEft effect = super.buildRenderEft();

        effect.gpu_cmd = "FrostedGlass;tileFrame=" + MAX_TEXTURE_INDEX
                + ";tileFrameSize=468,468;guassFrame="
                + "<StandLength>400</StandLength>"
                + "<BlurRadius>0</BlurRadius>"
                + "<Sigma>5.0</Sigma>";
        effect.preview_cmd = effect.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = "MaxTextureLength";
        param.val = String.valueOf(mTextureLength);
        effect.eft_param_map.put(param.param_key, param);
        effect.eft_key = mEffectKey;

        PGTexturePkg texturePkg = new PGTexturePkg();
        texturePkg.eft_key = mEffectKey;
        texturePkg.rule = 1;
        int index = mTexturePath.lastIndexOf("/");
        texturePkg.dir = mTexturePath.substring(0, index);
        PGTexture texture = new PGTexture();
        texture.eft_texture_pkg_dir = texturePkg.dir;
        texture.index = TEXTURE_INDEX;
        texture.name = mTexturePath.substring(index + 1);
        texture.type = 1;

        List<PGTexture> textures = new ArrayList<PGTexture>();
        textures.add(texture);

        texturePkg.items = textures;

        effect.texture_pkg = texturePkg;
        return effect;
	}
}
