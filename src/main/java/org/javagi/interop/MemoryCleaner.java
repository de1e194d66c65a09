package org.javagi.interop;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.ref.Cleaner;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.javagi.base.Proxy;

/**
 * Frees the native memory of a wrapper that owns it once the wrapper is no longer reachable.
 */
public final class MemoryCleaner {
    private static final Cleaner CLEANER = Cleaner.create();
    private static final Map<Proxy, Owned> OWNED = Collections.synchronizedMap(new WeakHashMap<>());

    private MemoryCleaner() {
    }

    /**
     * What is freed for one wrapper. It holds no reference to the wrapper.
     */
    private static final class Owned implements Runnable {
        final MemorySegment address;
        volatile String freeFunc = "g_free";

        Owned(MemorySegment address) {
            this.address = address;
        }

        @Override
        public void run() {
            try {
                Interop.downcallHandle(freeFunc, FunctionDescriptor.ofVoid(ValueLayout.ADDRESS), false)
                        .invokeExact(address);
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The wrapper owns its native memory: it is freed, once, when the wrapper is collected.
     */
    public static void takeOwnership(Proxy proxy) {
        OWNED.computeIfAbsent(proxy, p -> {
            var owned = new Owned(p.handle());
            CLEANER.register(p, owned);
            return owned;
        });
    }

    /**
     * The native function that frees the memory of an owned wrapper (g_free unless set).
     */
    public static void setFreeFunc(Proxy proxy, String freeFunctionName) {
        var owned = OWNED.get(proxy);
        if (owned != null) {
            owned.freeFunc = freeFunctionName;
        }
    }
}
