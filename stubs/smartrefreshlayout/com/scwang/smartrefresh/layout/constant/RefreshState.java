// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the states a header or footer shows.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Hidden, nothing going on. */
    None,
    /** Being dragged, not yet far enough to act. */
    Pulling,
    /** Dragged far enough: letting go starts the refresh / load. */
    ReleaseToAct,
    /** Refreshing or loading. */
    Working,
    /** Done, about to hide. */
    Finished
}
