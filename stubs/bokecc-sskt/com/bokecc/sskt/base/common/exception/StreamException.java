// Stand-in for the BokeCC stream exception (com.bokecc.sskt.base.common.exception.StreamException).
package com.bokecc.sskt.base.common.exception;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
