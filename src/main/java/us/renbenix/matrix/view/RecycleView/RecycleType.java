package us.renbenix.matrix.view.RecycleView;

/**
 * Int view-type codes for RecyclerView cells, in a 1001-1003 block and a 2000-2004 block; each
 * code must stay distinct because view types are compared by value.
 */
public class RecycleType
{
    public static int TYPE_BANNER = 1001;
    public static int TYPE_FUNCTION = 1002;
    public static int TYPE_HOME_FEEDS = 1003;

    public static int TYPE_EDIT_RESULT_SAVING = 2000;
    public static int TYPE_EDIT_RESULT_SAVE = 2001;
    public static int TYPE_EDIT_RESULT_BUTTON = 2002;
    public static int TYPE_EDIT_RESULT_UPDATE = 2003;
    public static int TYPE_EDIT_RESULT_SHARE = 2004;
}
