// Stand-in for flexbox (com.google.android.flexbox): one line of items as last laid out.
package com.google.android.flexbox;

public class FlexLine {
    int mFirstIndex;
    int mItemCount;
    int mMainSize;
    int mCrossSize;

    /** Adapter position of the line's first item. */
    public int getFirstIndex() {
        return mFirstIndex;
    }

    public int getItemCount() {
        return mItemCount;
    }
}
