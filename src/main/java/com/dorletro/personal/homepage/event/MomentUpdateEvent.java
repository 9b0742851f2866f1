/*
 * Event carrying one PageLiveMomentFragment, which is set in the constructor and read back through
 * getFragment. It holds no other state.
 */
package com.dorletro.personal.homepage.event;

import com.dorletro.personal.homepage.PageLiveMomentFragment;

public class MomentUpdateEvent {
    private PageLiveMomentFragment fragment;

    public MomentUpdateEvent(PageLiveMomentFragment fragment) {
        this.fragment = fragment;
    }

    public PageLiveMomentFragment getFragment() {
        return fragment;
    }
}
