/*
 * Base Gson parameter model: its key, the key of its effect and a type, each empty by default.
 */
package us.renbenix.image.model;

import com.google.gson.annotations.Expose;

public class ParamItem {

    @Expose
    public String key = "";
    @Expose
    public String effectKey = "";
    @Expose
    public String type = "";

}
