/*
 * Public fields with no logic: a note, a jump URL, a type string and the forceInner flag.
 */
package us.renbenix.matrix.model.databean;

public class CheckVersionBean {
    public String note;
    public String jumpUrl;
    public String type;
    public int forceInner;
}
