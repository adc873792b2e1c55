/*
 * The dimensions of the speed view.
 */
package u8;

public final class DimenRes {
    public static final int speedViewWidth = R.dimen.speed_view_width;
    public static final int speedViewHeight = R.dimen.speed_view_height;

    private DimenRes() {
    }
}
