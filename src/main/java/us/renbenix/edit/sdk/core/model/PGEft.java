/*
 * Parses one effect entry from JSON and holds its commands, display info, parameters and texture
 * package. fromJson reads the scalar fields first. It then builds the optional displayInfo, param
 * items and texture children, stamping each with this effect's key so a child can be traced back
 * to its effect. The display info and params also receive the effect's time level. The
 * dollar-separated command strings are split into trimmed arrays on demand by getPreCmds and
 * getGpuCmds. Identity for equals and hashCode rests only on the key, the package key and the
 * three command strings.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGEft {
    public int index;
    public String eft_key;
    public String gpu_cmd;
    public String eft_pkg_key;
    public String preview_cmd;
    public String cpu_cmd;
    /**
     * Both stay at Integer.MAX_VALUE until fromJson overwrites them from livePreview and
     * timeLevel.
     */
    public int live_preview = Integer.MAX_VALUE;
    public int time_int = Integer.MAX_VALUE;
    public int eft_id;
    public PGEftDispInfo eft_disp_info;
    private int name;
    private String icon;
    private int color;
    /**
     * Keyed by each param's param_key, so a later item with the same key replaces the earlier one.
     */
    public ConcurrentHashMap<String, PGParam> eft_param_map = new ConcurrentHashMap<String, PGParam>();;
    public PGTexturePkg texture_pkg;

    public static PGEft fromJson(String jsonString) throws JSONException {
        PGEft item = new PGEft();

        JSONObject entryJsonObject = new JSONObject(jsonString);
        // These keys are read with getInt and getString, so a missing one makes fromJson throw
        // JSONException rather than leave a default.
        item.index = entryJsonObject.getInt("index");
        item.gpu_cmd = entryJsonObject.getString("gpuCmd");
        item.eft_key = entryJsonObject.getString("key");
        item.eft_pkg_key = entryJsonObject.getString("packageKey");
        item.preview_cmd = entryJsonObject.getString("preCmd");
        item.cpu_cmd = entryJsonObject.getString("cpuCmd");
        item.live_preview = entryJsonObject.getInt("livePreview");
        item.time_int = entryJsonObject.getInt("timeLevel");

        // time_int and eft_key must already be set at this point because they are copied into the
        // display info.
        if (entryJsonObject.has("displayInfo")) {
            JSONObject eftDispInfoJsonObject = entryJsonObject.getJSONObject("displayInfo");
            item.eft_disp_info = PGEftDispInfo.fromJson(eftDispInfoJsonObject.toString());
            item.eft_disp_info.timeLevel = item.time_int;
            item.eft_disp_info.eft_key = item.eft_key;
        }

        if (entryJsonObject.has("param")) {
            JSONObject paramArrayJsonObject = entryJsonObject.getJSONObject("param");
            if (paramArrayJsonObject.has("items")) {
                JSONArray paramJsonArray = paramArrayJsonObject.getJSONArray("items");
                for (int paramIndex = 0; paramIndex < paramJsonArray.length(); ++paramIndex) {
                    JSONObject paramJsonObject = paramJsonArray.optJSONObject(paramIndex);
                    // The effect's time level is handed to the param parser, and eft_key is
                    // stamped on the param after it returns.
                    PGParam param = PGParam.fromJson(paramJsonObject.toString(), item.time_int);
                    param.eft_key = item.eft_key;
                    item.eft_param_map.put(param.param_key, param);
                }
            }
        }

        if (entryJsonObject.has("texture")) {
            JSONObject textureJsonObject = entryJsonObject.getJSONObject("texture");
            item.texture_pkg = PGTexturePkg.fromJson(textureJsonObject.toString());
            item.texture_pkg.eft_key = item.eft_key;
        }

        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PGEft pgEft = (PGEft) o;

        if (cpu_cmd != null ? !cpu_cmd.equals(pgEft.cpu_cmd) : pgEft.cpu_cmd != null)
            return false;
        if (eft_key != null ? !eft_key.equals(pgEft.eft_key) : pgEft.eft_key != null)
            return false;
        if (eft_pkg_key != null ? !eft_pkg_key.equals(pgEft.eft_pkg_key)
                : pgEft.eft_pkg_key != null)
            return false;
        if (gpu_cmd != null ? !gpu_cmd.equals(pgEft.gpu_cmd) : pgEft.gpu_cmd != null)
            return false;
        if (preview_cmd != null ? !preview_cmd.equals(pgEft.preview_cmd) : pgEft.preview_cmd != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five strings that equals compares, so equal effects hash alike; a null
        // field counts as 0.
        int result = eft_key != null ? eft_key.hashCode() : 0;
        result = 31 * result + (eft_pkg_key != null ? eft_pkg_key.hashCode() : 0);
        result = 31 * result + (preview_cmd != null ? preview_cmd.hashCode() : 0);
        result = 31 * result + (gpu_cmd != null ? gpu_cmd.hashCode() : 0);
        result = 31 * result + (cpu_cmd != null ? cpu_cmd.hashCode() : 0);
        return result;
    }

    public boolean havePreCmd() {
        return preview_cmd != null;
    }

    public String getKey() {
        return eft_key;
    }

    /**
     * Requires preview_cmd to be non-null, so check havePreCmd first. Splits on literal dollar
     * signs and trims each piece, so " a $ b " gives ["a", "b"].
     */
    public String[] getPreCmds() {
        String[] cmdStrings;
        // An empty string is special-cased because "".split would return one empty element instead
        // of none.
        if (preview_cmd.isEmpty()) {
            cmdStrings = new String[0];
        } else {
            cmdStrings = preview_cmd.split("\\$");
            for (int index = 0; index < cmdStrings.length; index++) {
                cmdStrings[index] = cmdStrings[index].trim();
            }
        }
        return cmdStrings;
    }

    public boolean haveGPUCmd() {
        return gpu_cmd != null;
    }

    /**
     * Same splitting as getPreCmds, applied to gpu_cmd; check haveGPUCmd first.
     */
    public String[] getGpuCmds() {
        String[] cmdStrings;
        if (gpu_cmd.isEmpty()) {
            cmdStrings = new String[0];
        } else {
            cmdStrings = gpu_cmd.split("\\$");
            for (int index = 0; index < cmdStrings.length; index++) {
                cmdStrings[index] = cmdStrings[index].trim();
            }
        }
        return cmdStrings;
    }

}
