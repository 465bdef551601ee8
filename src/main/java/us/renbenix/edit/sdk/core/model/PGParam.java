/*
 * Parses one adjustable effect parameter from JSON: its command, key, type, default, no-effect and
 * current values, optional range and step, and optional display info. All values are kept as
 * strings, so callers convert them according to param_type. PGEft calls fromJson with its own time
 * level, which is forwarded into the display info, and sets eft_key on the result afterwards.
 */
package us.renbenix.edit.sdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PGParam {
    public int eft_param_id;
    public String eft_key;
    /**
     * Set by fromJson but left out of equals and hashCode, as is eft_param_id.
     */
    private String cmd_type;
    public String eft_gpu_cmd;
    public String param_key;
    public String param_type;
    public String def_val;
    public String no_eft_val;
    public String max;
    public String min;
    public String step;
    public String val;
    public PGParamDispInfo param_disp_info;

    /**
     * Builds the param from a JSON string; timeLevel is used only when a displayInfo object is
     * present.
     */
    public static PGParam fromJson(String jsonString, int timeLevel) throws JSONException {
        JSONObject JSONObject = new JSONObject(jsonString);
        PGParam item = new PGParam();

        // optString yields an empty string for a missing key, so both absence and an empty value
        // fall back to "GPU".
        String cmdType = JSONObject.optString("cmdType");
        if (cmdType != null && !"".equals(cmdType)) {
            item.cmd_type = JSONObject.getString("cmdType");
        } else {
            item.cmd_type = "GPU";
        }

        // These six keys are mandatory; any missing one throws JSONException and no param is
        // returned.
        item.eft_gpu_cmd = JSONObject.getString("cmd");
        item.param_key = JSONObject.getString("key");
        item.param_type = JSONObject.getString("type");
        item.def_val = JSONObject.getString("defaultValue");
        item.no_eft_val = JSONObject.getString("noEffectValue");
        item.val = JSONObject.getString("value");

        // min, max and step are optional and stay null when absent.
        if (JSONObject.has("min")) {
            item.min = JSONObject.getString("min");
        }
        if (JSONObject.has("max")) {
            item.max = JSONObject.getString("max");
        }
        if (JSONObject.has("step")) {
            item.step = JSONObject.getString("step");
        }

        if (JSONObject.has("displayInfo")) {
            JSONObject paramDispInfoJsonObject = JSONObject.getJSONObject("displayInfo");
            item.param_disp_info = PGParamDispInfo.fromJson(paramDispInfoJsonObject.toString());
            // timeLevel comes from the caller, which is the owning effect's time_int.
            item.param_disp_info.timeLevel = timeLevel;
            item.param_disp_info.eft_key = item.eft_key;
            // param_key is already set above, so the display info receives the parsed key.
            item.param_disp_info.param_key = item.param_key;
        }

        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PGParam pgParam = (PGParam) o;

        // Compares every field except eft_param_id and cmd_type, including the nested display
        // info.
        if (def_val != null ? !def_val.equals(pgParam.def_val) : pgParam.def_val != null)
            return false;
        if (eft_key != null ? !eft_key.equals(pgParam.eft_key) : pgParam.eft_key != null)
            return false;
        if (eft_gpu_cmd != null ? !eft_gpu_cmd.equals(pgParam.eft_gpu_cmd)
                : pgParam.eft_gpu_cmd != null)
            return false;
        if (max != null ? !max.equals(pgParam.max) : pgParam.max != null)
            return false;
        if (min != null ? !min.equals(pgParam.min) : pgParam.min != null)
            return false;
        if (no_eft_val != null ? !no_eft_val.equals(pgParam.no_eft_val) : pgParam.no_eft_val != null)
            return false;
        if (param_disp_info != null ? !param_disp_info.equals(pgParam.param_disp_info)
                : pgParam.param_disp_info != null)
            return false;
        if (param_key != null ? !param_key.equals(pgParam.param_key) : pgParam.param_key != null)
            return false;
        if (param_type != null ? !param_type.equals(pgParam.param_type) : pgParam.param_type != null)
            return false;
        if (step != null ? !step.equals(pgParam.step) : pgParam.step != null)
            return false;
        if (val != null ? !val.equals(pgParam.val) : pgParam.val != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals checks, and a null field counts as 0.
        int result = eft_key != null ? eft_key.hashCode() : 0;
        result = 31 * result + (eft_gpu_cmd != null ? eft_gpu_cmd.hashCode() : 0);
        result = 31 * result + (param_key != null ? param_key.hashCode() : 0);
        result = 31 * result + (param_type != null ? param_type.hashCode() : 0);
        result = 31 * result + (def_val != null ? def_val.hashCode() : 0);
        result = 31 * result + (no_eft_val != null ? no_eft_val.hashCode() : 0);
        result = 31 * result + (max != null ? max.hashCode() : 0);
        result = 31 * result + (min != null ? min.hashCode() : 0);
        result = 31 * result + (step != null ? step.hashCode() : 0);
        result = 31 * result + (val != null ? val.hashCode() : 0);
        result = 31 * result + (param_disp_info != null ? param_disp_info.hashCode() : 0);
        return result;
    }

    /**
     * Known param_key values. Keys are kept exactly as read, so matching against these is
     * case-sensitive, e.g. "Opacity" but "textureAngle".
     */
    public static final String PARAM_KEY_OPACITY = "Opacity";
    public static final String PARAM_KEY_EFFECT_OPACITY = "EffectOpacity";

    public static final String PARAM_KEY_TEXTURE_ANGLE = "textureAngle";
    public static final String PARAM_KEY_TEXTURE_TYPE = "texType";
}
