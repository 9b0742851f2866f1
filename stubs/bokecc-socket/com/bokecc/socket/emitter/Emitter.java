// Stand-in for the BokeCC socket.io event emitter (com.bokecc.socket.emitter.Emitter): named
// listeners, kept in this process.
package com.bokecc.socket.emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Emitter {
    private final Map<String, List<Listener>> callbacks = new HashMap<>();
    private final List<Listener> onceCallbacks = new ArrayList<>();

    public Emitter on(String event, Listener fn) {
        synchronized (callbacks) {
            List<Listener> list = callbacks.get(event);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(event, list);
            }
            list.add(fn);
        }
        return this;
    }

    public Emitter once(String event, Listener fn) {
        synchronized (callbacks) {
            onceCallbacks.add(fn);
        }
        return on(event, fn);
    }

    public Emitter off() {
        synchronized (callbacks) {
            callbacks.clear();
            onceCallbacks.clear();
        }
        return this;
    }

    public Emitter emit(String event, Object... args) {
        List<Listener> list;
        synchronized (callbacks) {
            List<Listener> registered = callbacks.get(event);
            if (registered == null) {
                return this;
            }
            list = new ArrayList<>(registered);
            for (Listener fn : list) {
                // Once-only is tracked per listener, not per event, so the listener leaves
                // whichever of its events fires first; in socket.io-client-java, once affects only
                // its own event.
                if (onceCallbacks.remove(fn)) {
                    registered.remove(fn);
                }
            }
        }
        for (Listener fn : list) {
            fn.call(args);
        }
        return this;
    }

    public interface Listener {
        void call(Object... args);
    }
}
