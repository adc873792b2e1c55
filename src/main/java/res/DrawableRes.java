/*
 * The drawables of the map (position icons, route markers, the dotted line) and of the speed view.
 */
package res;

import u8.R;

/**
 * Copies resource ids from u8.R into constants under one class. Callers can then name them without
 * importing that R, and pass them with a context to DrawableLoader.getDrawable. The private
 * constructor keeps the class from being instantiated.
 */
public final class DrawableRes {
    /**
     * The position icons are numbered 1 to 4, and number 4 has a separate _WEAK variant; each is a
     * separate resource.
     */
    public static final int ICON_POSITION_1 = R.drawable.icon_position_1;
    public static final int ICON_POSITION_2 = R.drawable.icon_position_2;
    public static final int ICON_POSITION_3 = R.drawable.icon_position_3;
    public static final int ICON_POSITION_4 = R.drawable.icon_position_4;
    public static final int ICON_POSITION_4_WEAK = R.drawable.icon_position_4_weak;
    public static final int ICON_START = R.drawable.icon_start;
    public static final int ICON_GOAL = R.drawable.icon_goal;
    public static final int ICON_END_POINT = R.drawable.icon_end_point;
    public static final int ICON_DOTTED_LINE = R.drawable.icon_dotted_line;
    /**
     * The waypoint icons are numbered 1 to 5; no constant exists beyond five.
     */
    public static final int ICON_WAYPOINT_1 = R.drawable.icon_waypoint_1;
    public static final int ICON_WAYPOINT_2 = R.drawable.icon_waypoint_2;
    public static final int ICON_WAYPOINT_3 = R.drawable.icon_waypoint_3;
    public static final int ICON_WAYPOINT_4 = R.drawable.icon_waypoint_4;
    public static final int ICON_WAYPOINT_5 = R.drawable.icon_waypoint_5;
    public static final int speedViewBackground = R.drawable.speed_view_background;

    private DrawableRes() {
    }
}
