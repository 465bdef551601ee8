/*
 * Parses an effect's texture list from JSON, gives each texture the folder of the package, and
 * builds the path of the first texture.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The textures of an effect, all in one folder of the pack.
 */
public class PGTexturePkg {
    public String eft_key;
    public int rule;
    public String dir;
    public List<PGTexture> items = new ArrayList<PGTexture>();

    public static PGTexturePkg fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        PGTexturePkg pkg = new PGTexturePkg();
        // A missing "rule" gives 0; "dir", "items" and each item's "index" and "name" are
        // required, or it throws JSONException.
        pkg.rule = jsonObject.optInt("rule");
        pkg.dir = jsonObject.getString("dir");
        JSONArray items = jsonObject.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            PGTexture texture = new PGTexture();
            // Each texture copies the folder, so its path can be built without the package;
            // eft_key is left for the caller to set.
            texture.eft_texture_pkg_dir = pkg.dir;
            texture.index = item.getInt("index");
            texture.name = item.getString("name");
            texture.type = item.optInt("type");
            texture.enableRotation = item.optBoolean("enableRotation");
            pkg.items.add(texture);
        }
        return pkg;
    }

    /** The path of the first texture. */
    public String getTexturePath() {
        // No textures gives null rather than a path.
        if (items == null || items.isEmpty()) {
            return null;
        }
        PGTexture texture = items.get(0);
        // Joins folder and name with the platform separator: dir "tex" and name "a.png" give
        // "tex/a.png" on Android.
        return texture.eft_texture_pkg_dir + File.separator + texture.name;
    }
}
