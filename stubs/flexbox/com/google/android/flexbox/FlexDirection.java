// Stand-in for flexbox (com.google.android.flexbox), on the support RecyclerView: the main axis of the lines (only ROW: left to right).
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
