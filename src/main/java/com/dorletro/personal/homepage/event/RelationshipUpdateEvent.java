/*
 * Event carrying one RelationshipFragment, which is set in the constructor and read back through
 * getFragment. It holds no other state.
 */
package com.dorletro.personal.homepage.event;

import com.dorletro.personal.homepage.RelationshipFragment;

public class RelationshipUpdateEvent {
    private RelationshipFragment fragment;

    public RelationshipUpdateEvent(RelationshipFragment fragment) {
        this.fragment = fragment;
    }

    public RelationshipFragment getFragment() {
        return fragment;
    }
}
