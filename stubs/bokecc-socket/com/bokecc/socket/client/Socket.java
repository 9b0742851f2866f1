// Stand-in for the BokeCC socket.io socket (com.bokecc.socket.client.Socket). There is no IM
// server to reach: the socket "connects" in this process (the connect event fires on the main
// thread), an emitted event is delivered to the listeners of every connected socket of this
// process with the same address, and an acknowledged emit is answered {"success":true}.
package com.bokecc.socket.client;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.socket.emitter.Emitter;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Socket extends Emitter {
    private static final List<Socket> sConnected = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final URI uri;
    private final IO.Options options;
    private volatile boolean connected;

    Socket(URI uri, IO.Options options) {
        this.uri = uri;
        this.options = options;
    }

    /**
     * A second connect call fires connect again, while socket.io ignores connect on a socket that
     * is already connected.
     */
    public Socket connect() {
        synchronized (sConnected) {
            if (!sConnected.contains(this)) {
                sConnected.add(this);
            }
        }
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    Socket.super.emit("connect");
                }
            }
        });
        return this;
    }

    public boolean connected() {
        return connected;
    }

    public Socket disconnect() {
        boolean was = connected;
        connected = false;
        synchronized (sConnected) {
            sConnected.remove(this);
        }
        if (was) {
            super.emit("disconnect", "io client disconnect");
        }
        return this;
    }

    @Override
    public Emitter emit(final String event, final Object... args) {
        final List<Socket> receivers = new ArrayList<>();
        synchronized (sConnected) {
            for (Socket socket : sConnected) {
                if (socket.uri.getHost() != null && socket.uri.getHost().equals(uri.getHost())) {
                    receivers.add(socket);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Socket socket : receivers) {
                    socket.deliver(event, args);
                }
            }
        });
        return this;
    }

    public Emitter emit(String event, Object[] args, final Ack ack) {
        emit(event, args);
        if (ack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ack.call("{\"success\":true}");
                }
            });
        }
        return this;
    }

    private void deliver(String event, Object... args) {
        if (connected) {
            super.emit(event, args);
        }
    }
}
