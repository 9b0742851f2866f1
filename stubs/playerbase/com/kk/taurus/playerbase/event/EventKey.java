// Stand-in for PlayerBase (com.kk.taurus.playerbase): keys of the event bundles.
package com.kk.taurus.playerbase.event;

public final class EventKey {
    /** The new state in a status-change event; the MediaPlayer "what" in an error event. */
    public static final String INT_DATA = "int_data";

    private EventKey() {
    }
}
