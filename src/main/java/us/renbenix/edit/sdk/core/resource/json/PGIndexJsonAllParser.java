/*
 * Turns the "items" array of an index JSON into packages, one per entry, in array order.
 */
package us.renbenix.edit.sdk.core.resource.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;

/**
 * Reads the packages ("items") of an effect pack index.
 */
public class PGIndexJsonAllParser {

    public List<PGEftPkg> parse(String indexJson) throws JSONException {
        // A missing "items" throws JSONException. Each entry is serialised back to text for
        // PGEftPkg.fromJson, and an empty array gives an empty list.
        JSONArray items = new JSONObject(indexJson).getJSONArray("items");
        List<PGEftPkg> pkgs = new ArrayList<PGEftPkg>();
        for (int i = 0; i < items.length(); i++) {
            pkgs.add(PGEftPkg.fromJson(items.getJSONObject(i).toString()));
        }
        return pkgs;
    }
}
