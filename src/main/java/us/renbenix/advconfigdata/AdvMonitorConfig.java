/*
 * Groups two public static strings that are not final, so any code may reassign them at runtime.
 */
package us.renbenix.advconfigdata;

public class AdvMonitorConfig {

    public static String Interface_guid = "d86ed95ee02c997a86d8a54dd815f76e";

    public static String key_cost = "cost";

}
