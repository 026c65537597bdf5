/*
 * Unchecked exception for this SDK, created from either a message or a cause.
 */
package com.galrato.c.interfaces.exception;

public final class STTRuntimeException extends RuntimeException {
    public STTRuntimeException(String message) {
        super(message);
    }

    public STTRuntimeException(Throwable cause) {
        super(cause);
    }

}
