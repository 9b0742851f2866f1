// Stand-in for PlayerBase (com.kk.taurus.playerbase): how the picture fills the video view.
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    /** Whole picture inside the view, keeping its shape. */
    AspectRatio_FIT_PARENT,
    /** Stretched over the whole view. */
    AspectRatio_FILL_PARENT
}
