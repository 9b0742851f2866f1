// Stand-in for flexbox (com.google.android.flexbox), on the support RecyclerView: whether items wrap onto more lines (only WRAP).
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
