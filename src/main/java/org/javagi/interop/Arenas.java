package org.javagi.interop;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the arenas that hold the upcall stubs of callbacks which native code keeps (signal
 * handlers and the like) until native code lets go of them. The arena's key is handed to GLib as
 * the callback's user data, with {@link #CLOSE_CB_SYM} as the function that GLib calls with it
 * when it drops the callback.
 */
public final class Arenas {
    private static final AtomicLong NEXT_KEY = new AtomicLong(1);
    private static final Map<Long, Entry> BY_KEY = new ConcurrentHashMap<>();
    private static final Map<Arena, Entry> BY_ARENA = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * The native function {@code void close(gpointer data, GClosure *closure)} that closes the
     * arena whose key is {@code data}. Its first parameter also fits a GDestroyNotify.
     */
    public static final MemorySegment CLOSE_CB_SYM;

    /**
     * An arena whose memory comes from g_malloc and is never freed by Java: it is for memory that
     * is handed to native code, which frees it with g_free. It cannot be closed.
     */
    public static final Arena NATIVE_OWNED = new Arena() {
        private static final MethodHandle g_malloc0 = Interop.downcallHandle("g_malloc0",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG), false);

        @Override
        public MemorySegment allocate(long byteSize, long byteAlignment) {
            try {
                return ((MemorySegment) g_malloc0.invokeExact(byteSize)).reinterpret(byteSize);
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public MemorySegment.Scope scope() {
            return Arena.global().scope();
        }

        @Override
        public void close() {
            throw new UnsupportedOperationException("Memory handed to native code is freed there");
        }
    };

    private static final class Entry {
        final long key;
        final Arena arena;
        boolean ready;
        boolean closeRequested;

        Entry(long key, Arena arena) {
            this.key = key;
            this.arena = arena;
        }
    }

    static {
        try {
            var fdesc = FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS);
            MethodHandle close = MethodHandles.lookup().findStatic(Arenas.class, "close", fdesc.toMethodType());
            CLOSE_CB_SYM = Linker.nativeLinker().upcallStub(close, fdesc, Arena.global());
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Arenas() {
    }

    /**
     * Keeps the arena and returns its key, the user data to hand to native code.
     */
    public static MemorySegment cacheArena(Arena arena) {
        var entry = new Entry(NEXT_KEY.getAndIncrement(), arena);
        BY_KEY.put(entry.key, entry);
        BY_ARENA.put(arena, entry);
        return MemorySegment.ofAddress(entry.key);
    }

    /**
     * Called once native code holds the key: from now on, the destroy notify closes the arena.
     * If native code already dropped it, the arena is closed now.
     */
    public static void readyToClose(Arena arena) {
        var entry = BY_ARENA.get(arena);
        if (entry == null) {
            return;
        }
        synchronized (entry) {
            entry.ready = true;
            if (!entry.closeRequested) {
                return;
            }
        }
        release(entry);
    }

    private static void close(MemorySegment data, MemorySegment closure) {
        var entry = BY_KEY.get(data.address());
        if (entry == null) {
            return;
        }
        synchronized (entry) {
            entry.closeRequested = true;
            if (!entry.ready) {
                return;
            }
        }
        release(entry);
    }

    private static void release(Entry entry) {
        BY_KEY.remove(entry.key);
        BY_ARENA.remove(entry.arena);
        entry.arena.close();
    }
}
