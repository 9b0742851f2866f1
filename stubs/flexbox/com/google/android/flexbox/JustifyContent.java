// Stand-in for flexbox (com.google.android.flexbox), on the support RecyclerView: where the items of a line sit along it (only FLEX_START).
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
