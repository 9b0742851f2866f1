// Stand-in for flexbox (com.google.android.flexbox), on the support RecyclerView: how items fill the height of their line (only STRETCH).
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
