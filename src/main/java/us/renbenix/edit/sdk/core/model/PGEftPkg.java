/*
 * Parses an effect package: its keys, guid, type, version, optional display info and the list of
 * effects it contains. fromJson reads the required scalars and attaches the package key to the
 * display info. It then parses each element of items through PGEft.fromJson in array order. equals
 * and hashCode cover every field except index and eft_pkg_id, including the full effect list.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGEftPkg {
    public int index;
    public String eft_pkg_key;
    public String pkg_group_key;
    public String guid;
    public String type;
    public int eft_pkg_id;
    /**
     * Stays at Integer.MAX_VALUE until fromJson reads version.
     */
    public int ver_int = Integer.MAX_VALUE;
    public PGEftPkgDispInfo eft_pkg_disp_info;
    public List<PGEft> eft_list = new ArrayList<PGEft>();

    public static PGEftPkg fromJson(String jsonString) throws JSONException {
        PGEftPkg item = new PGEftPkg();

        JSONObject JSONObject = new JSONObject(jsonString);
        item.index = JSONObject.getInt("index");
        item.pkg_group_key = JSONObject.getString("pkgGroupKey");
        item.guid = JSONObject.getString("guid");
        item.type = JSONObject.getString("type");
        item.eft_pkg_key = JSONObject.getString("key");
        item.ver_int = JSONObject.getInt("version");
        if (JSONObject.has("displayInfo")) {
            JSONObject pkgDispInfoJsonObject = JSONObject.getJSONObject("displayInfo");
            item.eft_pkg_disp_info = PGEftPkgDispInfo.fromJson(pkgDispInfoJsonObject.toString());
            // Links the display info back to this package by key.
            item.eft_pkg_disp_info.eft_pkg_key = item.eft_pkg_key;
        }

        // items is required; its absence or a non-object element throws JSONException and aborts
        // the whole package.
        JSONArray eftJsonArray = JSONObject.getJSONArray("items");
        for (int eftIndex = 0; eftIndex < eftJsonArray.length(); ++eftIndex) {
            JSONObject eftJsonObject = eftJsonArray.getJSONObject(eftIndex);
            // Each effect is re-serialized and reparsed from its string form because
            // PGEft.fromJson takes a string.
            PGEft eft = PGEft.fromJson(eftJsonObject.toString());
            item.eft_list.add(eft);
        }

        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PGEftPkg pgEftPkg = (PGEftPkg) o;

        if (ver_int != pgEftPkg.ver_int)
            return false;
        // List equality is order-sensitive and uses PGEft.equals, which looks only at each
        // effect's key, package key and commands.
        if (!eft_list.equals(pgEftPkg.eft_list))
            return false;
        if (eft_pkg_disp_info != null ? !eft_pkg_disp_info.equals(pgEftPkg.eft_pkg_disp_info)
                : pgEftPkg.eft_pkg_disp_info != null)
            return false;
        if (eft_pkg_key != null ? !eft_pkg_key.equals(pgEftPkg.eft_pkg_key)
                : pgEftPkg.eft_pkg_key != null)
            return false;
        if (guid != null ? !guid.equals(pgEftPkg.guid) : pgEftPkg.guid != null)
            return false;
        if (pkg_group_key != null ? !pkg_group_key.equals(pgEftPkg.pkg_group_key)
                : pgEftPkg.pkg_group_key != null)
            return false;
        if (type != null ? !type.equals(pgEftPkg.type) : pgEftPkg.type != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = eft_pkg_key != null ? eft_pkg_key.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (pkg_group_key != null ? pkg_group_key.hashCode() : 0);
        result = 31 * result + (guid != null ? guid.hashCode() : 0);
        // The version integer enters the hash directly, matching the ver_int check in equals.
        result = 31 * result + ver_int;
        result = 31 * result + (eft_pkg_disp_info != null ? eft_pkg_disp_info.hashCode() : 0);
        result = 31 * result + (eft_list != null ? eft_list.hashCode() : 0);
        return result;
    }

    /**
     * fromJson stores type as the raw string and does not convert it to this enum.
     */
    public static enum PG_EFT_TYPE {
        // 滤镜
        Filter,
        // 相框
        Frame,
        // 光效
        Lighting,
        // 高级组件
        Advance,
        // 滤镜脸型
        FilterFace
    }



}
