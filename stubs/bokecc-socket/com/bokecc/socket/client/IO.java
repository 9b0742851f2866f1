// Stand-in for the BokeCC socket.io client factory (com.bokecc.socket.client.IO).
package com.bokecc.socket.client;

import java.net.URI;
import java.net.URISyntaxException;

public class IO {
    /**
     * forceNew is ignored here: every call makes a new Socket, unlike socket.io.
     */
    public static Socket socket(String uri, Options opts) throws URISyntaxException {
        return new Socket(new URI(uri), opts != null ? opts : new Options());
    }

    public static class Options {
        public boolean forceNew;
        public boolean reconnection = true;
        public int reconnectionAttempts = Integer.MAX_VALUE;
        public long reconnectionDelay = 1000;
        public long reconnectionDelayMax = 5000;

        public Options() {
        }
    }
}
