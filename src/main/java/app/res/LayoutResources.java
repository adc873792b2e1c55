/*
 * The layouts the SDK inflates.
 */
package app.res;

import u8.R;

public final class LayoutResources {
    public static final int fragment_navigation = R.layout.fragment_navigation;

    private LayoutResources() {
    }
}
