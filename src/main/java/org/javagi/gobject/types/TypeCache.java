package org.javagi.gobject.types;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.TypeInterface;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.Proxy;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Maps Java classes to GTypes: a binding class to the type of its native class, a Java subclass
 * to a type of its own, registered on first use.
 */
public final class TypeCache {
    private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
    private static final Map<Long, Function<MemorySegment, ? extends Proxy>> CONSTRUCTORS = new ConcurrentHashMap<>();

    private TypeCache() {
    }

    /**
     * Makes the constructor the one that wraps instances of the type.
     */
    public static void register(@Nullable Type type, Function<MemorySegment, ? extends Proxy> constructor) {
        if (type != null) {
            CONSTRUCTORS.put(type.getValue(), constructor);
        }
    }

    /**
     * The constructor of the Java class registered for the type or its nearest registered
     * ancestor; GObject's for any other type.
     */
    public static Function<MemorySegment, ? extends Proxy> getConstructor(Type type) {
        for (long t = type.getValue(); t != 0; t = call(NativeHandles.g_type_parent, t)) {
            var constructor = CONSTRUCTORS.get(t);
            if (constructor != null) {
                return constructor;
            }
        }
        return GObject::new;
    }

    /**
     * The GType of a Java class: for a binding class, the one its static getType() returns; for
     * a Java subclass of one, a new type derived from its parent's, with the Java methods that
     * implement an interface installed in that interface's struct.
     */
    public static Type getType(Class<?> cls) {
        var type = TYPES.get(cls);
        if (type != null) {
            return type;
        }
        synchronized (TypeCache.class) {
            type = TYPES.get(cls);
            if (type == null) {
                type = lookupOrRegister(cls);
                TYPES.put(cls, type);
            }
            return type;
        }
    }

    private static Type lookupOrRegister(Class<?> cls) {
        Type bindingType = declaredType(cls);
        if (bindingType != null) {
            return bindingType;
        }
        Type parent = getType(cls.getSuperclass());
        try (var arena = Arena.ofConfined()) {
            // GTypeQuery: GType type; const gchar *type_name; guint class_size; guint instance_size
            var query = arena.allocate(24);
            NativeHandles.g_type_query.invokeExact(parent.getValue(), query);
            String name = cls.getName().replaceAll("[^A-Za-z0-9_]", "_");
            long gtype = (long) NativeHandles.g_type_register_static_simple.invokeExact(parent.getValue(),
                    Interop.allocate(name, arena), query.get(ValueLayout.JAVA_INT, 16), MemorySegment.NULL,
                    query.get(ValueLayout.JAVA_INT, 20), MemorySegment.NULL, 0);
            if (gtype == 0) {
                throw new IllegalStateException("Cannot register a GType for " + cls.getName());
            }
            for (Class<?> iface : cls.getInterfaces()) {
                addInterface(cls, gtype, parent, iface);
            }
            return new Type(gtype);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The type that a binding class's own static getType() returns; null for a Java class that
     * declares none. A binding class whose native type is missing throws.
     */
    private static @Nullable Type declaredType(Class<?> cls) {
        try {
            Method getType = cls.getDeclaredMethod("getType");
            if (!Modifier.isStatic(getType.getModifiers())) {
                return null;
            }
            var type = (Type) getType.invoke(null);
            if (type == null) {
                throw new IllegalStateException("The native library has no type for " + cls.getName());
            }
            return type;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds an interface that the parent type lacks and that has an interface struct class.
     */
    private static void addInterface(Class<?> cls, long gtype, Type parent, Class<?> iface) throws Throwable {
        Type ifaceType = declaredType(iface);
        if (ifaceType == null || (int) NativeHandles.g_type_is_a.invokeExact(parent.getValue(), ifaceType.getValue()) != 0) {
            return;
        }
        for (Class<?> struct : iface.getDeclaredClasses()) {
            if (TypeInterface.class.isAssignableFrom(struct)) {
                var fdesc = FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS);
                MethodHandle init = MethodHandles.lookup().findStatic(TypeCache.class, "initInterface",
                        fdesc.toMethodType().insertParameterTypes(0, Class.class, Class.class, Class.class));
                init = MethodHandles.insertArguments(init, 0, cls, iface, struct);
                // GInterfaceInfo: interface_init, interface_finalize, interface_data
                var info = Arena.global().allocate(ValueLayout.ADDRESS, 3);
                info.setAtIndex(ValueLayout.ADDRESS, 0, Linker.nativeLinker().upcallStub(init, fdesc, Arena.global()));
                NativeHandles.g_type_add_interface_static.invokeExact(gtype, ifaceType.getValue(), info);
                return;
            }
        }
    }

    /**
     * Installs, for each override method of the interface struct class, the Java method of the
     * same name that the class declares.
     */
    private static void initInterface(Class<?> cls, Class<?> iface, Class<?> struct, MemorySegment gIface, MemorySegment data) {
        try {
            var ifaceStruct = (TypeInterface) struct.getConstructor(MemorySegment.class).newInstance(gIface);
            for (Method override : struct.getMethods()) {
                String name = override.getName();
                if (!name.startsWith("override") || name.length() <= 8) {
                    continue;
                }
                name = Character.toLowerCase(name.charAt(8)) + name.substring(9);
                for (Method method : iface.getMethods()) {
                    if (!method.getName().equals(name)) {
                        continue;
                    }
                    try {
                        Method declared = cls.getDeclaredMethod(name, method.getParameterTypes());
                        declared.setAccessible(true);
                        override.invoke(ifaceStruct, Arena.global(), declared);
                    } catch (NoSuchMethodException e) {
                        // The class keeps the parent's implementation of this method.
                    }
                }
            }
        } catch (Throwable t) {
            ExceptionHandler.handleException(t, "interface_init of " + cls.getName());
        }
    }

    private static long call(MethodHandle handle, long type) {
        try {
            return (long) handle.invokeExact(type);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    private static final class NativeHandles {
        static final MethodHandle g_type_parent = Interop.downcallHandle("g_type_parent",
                FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG), false);
        static final MethodHandle g_type_is_a = Interop.downcallHandle("g_type_is_a",
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG), false);
        static final MethodHandle g_type_query = Interop.downcallHandle("g_type_query",
                FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.ADDRESS), false);
        static final MethodHandle g_type_register_static_simple = Interop.downcallHandle("g_type_register_static_simple",
                FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT), false);
        static final MethodHandle g_type_add_interface_static = Interop.downcallHandle("g_type_add_interface_static",
                FunctionDescriptor.ofVoid(ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS), false);
    }
}
