package org.javagi.base;

import java.lang.foreign.MemorySegment;

/**
 * Base class of the wrappers: holds the native address.
 */
public class ProxyInstance implements Proxy {
    private MemorySegment address;

    public ProxyInstance(MemorySegment address) {
        this.address = address;
    }

    @Override
    public MemorySegment handle() {
        return address;
    }

    /**
     * Gives a wrapper that was made on a NULL address its native instance, once that exists.
     */
    public void setHandle(MemorySegment address) {
        this.address = address;
    }
}
