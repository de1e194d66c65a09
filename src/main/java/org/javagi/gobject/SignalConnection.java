package org.javagi.gobject;

import java.lang.foreign.MemorySegment;

/**
 * A signal handler connected to a native instance.
 *
 * @param <T> the type of the handler
 */
public class SignalConnection<T> {
    private final MemorySegment instance;
    private final int handlerId;

    /**
     * @param instance  the instance that the handler is connected to
     * @param handlerId the id that g_signal_connect_data returned
     */
    public SignalConnection(MemorySegment instance, int handlerId) {
        this.instance = instance;
        this.handlerId = handlerId;
    }
}
