package org.almevik.gobject;

import java.lang.foreign.Arena;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.ArrayList;
import java.util.List;

import org.almevik.adw.Adw;
import org.almevik.glib.Type;
import org.javagi.base.FunctionPointer;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.Signals;
import org.javagi.gobject.types.TypeCache;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The base class of GObject types.
 */
public class GObject extends TypeInstance {
    static {
        // The native libraries are loaded, and GTK initialized, once for the whole binding.
        Adw.javagi$ensureInitialized();
    }

    public GObject(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("g_object_get_type");
    }

    /**
     * GObject: the GTypeInstance, the reference count and the data list.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                ValueLayout.ADDRESS.withName("g_type_instance"),
                ValueLayout.JAVA_INT.withName("ref_count"),
                MemoryLayout.paddingLayout(4),
                ValueLayout.ADDRESS.withName("qdata")
        ).withName("GObject");
    }

    /**
     * Creates a native instance of the type with the given construct properties, and returns it
     * wrapped in the Java class registered for the type.
     *
     * @param names  the property names
     * @param values the property values, in the order of the names
     */
    @SuppressWarnings("unchecked")
    public static <T extends GObject> T withProperties(Type type, String[] names, Value[] values) {
        MemorySegment address = InstanceCache.newInstance(type, names, values);
        var instance = TypeCache.getConstructor(type).apply(address);
        InstanceCache.put(address, instance);
        return (T) instance;
    }

    /**
     * A wrapper on the same instance whose virtual method calls go to the parent type's
     * implementation.
     */
    protected GObject asParent() {
        var parent = new GObject(handle());
        parent.callParent(true);
        return parent;
    }

    /**
     * The class struct of GObject types.
     */
    public static class ObjectClass extends TypeClass {
        public ObjectClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * GObjectClass: the GTypeClass, the construction properties, the virtual methods and
         * their padding.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                    ValueLayout.JAVA_LONG.withName("g_type"),
                    ValueLayout.ADDRESS.withName("construct_properties"),
                    ValueLayout.ADDRESS.withName("constructor"),
                    ValueLayout.ADDRESS.withName("set_property"),
                    ValueLayout.ADDRESS.withName("get_property"),
                    ValueLayout.ADDRESS.withName("dispose"),
                    ValueLayout.ADDRESS.withName("finalize"),
                    ValueLayout.ADDRESS.withName("dispatch_properties_changed"),
                    ValueLayout.ADDRESS.withName("notify"),
                    ValueLayout.ADDRESS.withName("constructed"),
                    ValueLayout.JAVA_LONG.withName("flags"),
                    ValueLayout.JAVA_LONG.withName("n_construct_properties"),
                    ValueLayout.ADDRESS.withName("pspecs"),
                    ValueLayout.JAVA_LONG.withName("n_pspecs"),
                    MemoryLayout.sequenceLayout(3, ValueLayout.ADDRESS).withName("pdummy")
            ).withName("GObjectClass");
        }
    }

    /**
     * Collects construct properties and signal handlers for a new instance. The values live in
     * the builder's arena, which build() closes: a builder builds once.
     */
    public abstract static class Builder<B extends Builder<B>> {
        private @Nullable Arena arena;
        private final List<String> names = new ArrayList<>();
        private final List<Value> values = new ArrayList<>();
        private final List<String> signalNames = new ArrayList<>();
        private final List<FunctionPointer> handlers = new ArrayList<>();

        protected Builder() {
        }

        /**
         * Creates the instance.
         */
        public abstract GObject build();

        protected Arena getArena() {
            if (arena == null) {
                arena = Arena.ofConfined();
            }
            return arena;
        }

        protected String[] getNames() {
            return names.toArray(String[]::new);
        }

        protected Value[] getValues() {
            return values.toArray(Value[]::new);
        }

        protected void addBuilderProperty(String name, Value value) {
            names.add(name);
            values.add(value);
        }

        /**
         * Records a handler, which build() connects once the instance exists.
         */
        protected void connect(String signalName, FunctionPointer handler) {
            signalNames.add(signalName);
            handlers.add(handler);
        }

        /**
         * Connects the recorded handlers to the instance.
         */
        protected void connectSignals(MemorySegment handle) {
            for (int i = 0; i < handlers.size(); i++) {
                try (var nameArena = Arena.ofConfined()) {
                    var callbackArena = Arena.ofShared();
                    long _ = (long) Signals.g_signal_connect_data.invokeExact(handle,
                            Interop.allocate(signalNames.get(i), nameArena),
                            handlers.get(i).toCallback(callbackArena),
                            Arenas.cacheArena(callbackArena), Arenas.CLOSE_CB_SYM, 0);
                    Arenas.readyToClose(callbackArena);
                } catch (Throwable e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
