// Stand-in for the BokeCC socket.io acknowledgement callback (com.bokecc.socket.client.Ack).
package com.bokecc.socket.client;

public interface Ack {
    void call(Object... args);
}
