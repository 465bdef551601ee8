/*
 * Failure kinds: null checker, null server info, or request error.
 */
package us.renbenix.bigdata.fail;

public enum BDFailTypes {
    TYPES_CHECKER_NULL,
    TYPES_SERVER_INFO_NULL,
    TYPES_REQUEST_ERROR
}
