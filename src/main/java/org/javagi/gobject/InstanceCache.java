package org.javagi.gobject;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.ref.Cleaner;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.javagi.base.Proxy;
import org.javagi.base.ProxyInstance;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * One Java wrapper per native instance.
 * <p>
 * The Java side holds one reference on each GObject that it wraps and owns, as a toggle
 * reference: while native code holds other references the wrapper is kept strongly (a Java
 * subclass keeps its state and identity), and when the toggle reference is the last one only
 * weakly. A wrapper that is collected gives its reference back, on the thread that next uses the
 * cache, since GTK objects may only be released on that thread.
 */
public final class InstanceCache {
    private static final Map<Long, Entry> ENTRIES = new ConcurrentHashMap<>();
    private static final Queue<Released> RELEASED = new ConcurrentLinkedQueue<>();
    private static final Cleaner CLEANER = Cleaner.create();

    private InstanceCache() {
    }

    private static final class Entry {
        final MemorySegment address;
        volatile boolean owned;
        volatile boolean strong = true;
        volatile @Nullable WeakReference<Proxy> weak;
        volatile @Nullable Proxy strongRef;

        Entry(MemorySegment address) {
            this.address = address;
        }

        synchronized @Nullable Proxy wrapper() {
            return weak == null ? null : weak.get();
        }

        synchronized void attach(Proxy wrapper) {
            var ref = new WeakReference<>(wrapper);
            weak = ref;
            CLEANER.register(wrapper, () -> RELEASED.add(new Released(this, ref)));
            hold();
        }

        synchronized void toggle(boolean isLastRef) {
            strong = !isLastRef;
            hold();
        }

        /**
         * Holds the wrapper strongly while native code holds other references to the instance.
         */
        synchronized void hold() {
            strongRef = strong && owned ? wrapper() : null;
        }
    }

    private record Released(Entry entry, WeakReference<Proxy> ref) {
    }

    /**
     * The cached wrapper for the address, else a new one made by the fallback constructor and
     * cached. A NULL address gives null.
     */
    public static <T extends Proxy> @Nullable T get(MemorySegment address, Function<MemorySegment, T> fallbackConstructor) {
        if (address == null || address.equals(MemorySegment.NULL)) {
            return null;
        }
        releaseCollected();
        var entry = ENTRIES.computeIfAbsent(address.address(), a -> new Entry(address));
        synchronized (entry) {
            @SuppressWarnings("unchecked")
            var wrapper = (T) entry.wrapper();
            if (wrapper == null) {
                wrapper = fallbackConstructor.apply(address);
                entry.attach(wrapper);
            }
            return wrapper;
        }
    }

    /**
     * Caches a wrapper that was made for a new native instance, and takes over the reference
     * that its constructor returned (sinking a floating one).
     */
    public static void put(MemorySegment handle, Proxy object) {
        releaseCollected();
        var entry = ENTRIES.computeIfAbsent(handle.address(), a -> new Entry(handle));
        synchronized (entry) {
            if (!entry.owned) {
                own(entry, false);
            }
            entry.attach(object);
        }
    }

    /**
     * Makes sure the Java side holds its one reference on the native instance (sinking a floating
     * one). Does nothing for NULL.
     */
    public static void refOnce(MemorySegment address) {
        if (address == null || address.equals(MemorySegment.NULL)) {
            return;
        }
        releaseCollected();
        var entry = ENTRIES.computeIfAbsent(address.address(), a -> new Entry(address));
        synchronized (entry) {
            if (!entry.owned) {
                own(entry, true);
            }
        }
    }

    /**
     * Hands the Java side a reference that a native function returned with full transfer: it
     * becomes the Java side's reference, or is dropped when the Java side already holds one.
     */
    public static void unrefUnownedUserDefinedInstance(GObject object) {
        var entry = ENTRIES.computeIfAbsent(object.handle().address(), a -> new Entry(object.handle()));
        synchronized (entry) {
            if (entry.owned) {
                call(NativeHandles.g_object_unref, entry.address);
            } else {
                own(entry, false);
            }
        }
    }

    /**
     * Creates a native instance of the type and attaches it to the Java object, which from then
     * on is the wrapper of that instance.
     *
     * @param size       the size of the Java class's layout; the type's own size is used
     * @param properties construct properties as name and Value pairs, or null
     */
    public static void newGObject(GObject object, Type type, long size, Object... properties) {
        int n = properties == null ? 0 : properties.length / 2;
        var names = new String[n];
        var values = new Value[n];
        for (int i = 0; i < n; i++) {
            names[i] = (String) properties[2 * i];
            values[i] = (Value) properties[2 * i + 1];
        }
        MemorySegment address = newInstance(type, names, values);
        ((ProxyInstance) object).setHandle(address);
        put(address, object);
    }

    /**
     * g_object_new_with_properties: a new instance of the type with the given properties.
     */
    public static MemorySegment newInstance(Type type, String[] names, Value[] values) {
        try (var arena = Arena.ofConfined()) {
            var namesArray = arena.allocate(ValueLayout.ADDRESS, Math.max(1, names.length));
            var valuesArray = arena.allocate(Value.getMemoryLayout(), Math.max(1, values.length));
            for (int i = 0; i < names.length; i++) {
                namesArray.setAtIndex(ValueLayout.ADDRESS, i, Interop.allocate(names[i], arena));
                MemorySegment.copy(values[i].handle().reinterpret(Value.getMemoryLayout().byteSize()), 0,
                        valuesArray, i * Value.getMemoryLayout().byteSize(), Value.getMemoryLayout().byteSize());
            }
            return (MemorySegment) NativeHandles.g_object_new_with_properties.invokeExact(
                    type.getValue(), names.length, namesArray, valuesArray);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the Java side's reference as a toggle reference: a new reference when addRef, else
     * the one that the caller received; a floating reference is sunk either way.
     */
    private static void own(Entry entry, boolean addRef) {
        var address = entry.address;
        int floating;
        try {
            floating = (int) NativeHandles.g_object_is_floating.invokeExact(address);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        if (floating != 0) {
            call(NativeHandles.g_object_ref_sink, address);
        } else if (addRef) {
            call(NativeHandles.g_object_ref, address);
        }
        entry.owned = true;
        entry.strong = true;
        try {
            NativeHandles.g_object_add_toggle_ref.invokeExact(address, ToggleNotify.STUB, MemorySegment.NULL);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        // Leaves the toggle reference as the Java side's only one. When no other reference is
        // left, this calls the toggle notify at once.
        call(NativeHandles.g_object_unref, address);
        entry.hold();
    }

    /**
     * Gives back the references of wrappers that were collected, unless a new wrapper has been
     * attached to the instance since.
     */
    private static void releaseCollected() {
        Released released;
        while ((released = RELEASED.poll()) != null) {
            var entry = released.entry();
            boolean release;
            synchronized (entry) {
                release = entry.weak == released.ref() && ENTRIES.remove(entry.address.address(), entry);
            }
            if (release && entry.owned) {
                try {
                    NativeHandles.g_object_remove_toggle_ref.invokeExact(entry.address, ToggleNotify.STUB, MemorySegment.NULL);
                } catch (Throwable e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static void call(MethodHandle handle, MemorySegment address) {
        try {
            handle.invoke(address);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    private static final class ToggleNotify {
        static final MemorySegment STUB;

        static {
            try {
                var fdesc = FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);
                var handle = MethodHandles.lookup().findStatic(ToggleNotify.class, "notify", fdesc.toMethodType());
                STUB = Linker.nativeLinker().upcallStub(handle, fdesc, Arena.global());
            } catch (ReflectiveOperationException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        private static void notify(MemorySegment data, MemorySegment object, int isLastRef) {
            var entry = ENTRIES.get(object.address());
            if (entry != null) {
                entry.toggle(isLastRef != 0);
            }
        }
    }

    private static final class NativeHandles {
        static final MethodHandle g_object_is_floating = Interop.downcallHandle("g_object_is_floating",
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_ref = Interop.downcallHandle("g_object_ref",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_ref_sink = Interop.downcallHandle("g_object_ref_sink",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_unref = Interop.downcallHandle("g_object_unref",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_add_toggle_ref = Interop.downcallHandle("g_object_add_toggle_ref",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_remove_toggle_ref = Interop.downcallHandle("g_object_remove_toggle_ref",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
        static final MethodHandle g_object_new_with_properties = Interop.downcallHandle("g_object_new_with_properties",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
    }
}
