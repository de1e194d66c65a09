package org.javagi.interop;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.base.TransferOwnership;
import org.jspecify.annotations.Nullable;

/**
 * Looks up native functions in the loaded libraries and converts values between Java and C.
 */
public final class Interop {
    private static final Linker LINKER = Linker.nativeLinker();
    private static volatile SymbolLookup symbolLookup = name -> java.util.Optional.empty();
    private static final Map<String, Type> TYPES = new ConcurrentHashMap<>();
    private static final int RTLD_NOW = 0x2;
    private static final int RTLD_GLOBAL = 0x100;

    private Interop() {
    }

    /**
     * Loads a native library (a name or path that dlopen understands) and adds its symbols, and
     * those of the libraries it depends on, to the ones that downcall handles are made for.
     * <p>
     * The library is loaded into the global scope (RTLD_GLOBAL), as a C program links it: GTK
     * finds the types that its UI templates name by their get_type functions there.
     */
    public static synchronized void loadLibrary(String name) {
        try (var arena = Arena.ofConfined()) {
            var dlopen = LINKER.downcallHandle(LINKER.defaultLookup().find("dlopen").orElseThrow(),
                    FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT));
            var handle = (MemorySegment) dlopen.invokeExact(arena.allocateFrom(name), RTLD_NOW | RTLD_GLOBAL);
            if (handle.equals(MemorySegment.NULL)) {
                throw new UnsatisfiedLinkError("Cannot load " + name);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        symbolLookup = symbolLookup.or(SymbolLookup.libraryLookup(name, Arena.global()));
    }

    /**
     * The address of a function in the loaded libraries, or null when none exports it.
     */
    public static @Nullable MemorySegment lookup(String symbol) {
        return symbolLookup.find(symbol).orElse(null);
    }

    /**
     * A method handle for the named native function.
     *
     * @param critical whether the function is a short, trivial one that may skip the
     *                 thread-state transition
     */
    public static MethodHandle downcallHandle(String symbol, FunctionDescriptor fdesc, boolean critical) {
        MemorySegment function = lookup(symbol);
        if (function == null) {
            // A symbol that this build of the library lacks fails on use, not when the class that
            // holds the handle is loaded.
            var error = new UnsatisfiedLinkError("Symbol not found: " + symbol);
            var thrower = MethodHandles.throwException(fdesc.toMethodType().returnType(), UnsatisfiedLinkError.class).bindTo(error);
            return MethodHandles.dropArguments(thrower, 0, fdesc.toMethodType().parameterList());
        }
        return critical
                ? LINKER.downcallHandle(function, fdesc, Linker.Option.critical(false))
                : LINKER.downcallHandle(function, fdesc);
    }

    /**
     * A method handle for a native function pointer.
     */
    public static MethodHandle downcallHandle(MemorySegment function, FunctionDescriptor fdesc, Linker.Option... options) {
        return LINKER.downcallHandle(function, fdesc, options);
    }

    /**
     * The method {@code upcall} of a callback interface, with the type of the descriptor.
     */
    public static MethodHandle upcallHandle(MethodHandles.Lookup lookup, Class<?> cls, FunctionDescriptor fdesc) {
        return upcallHandle(lookup, cls, "upcall", fdesc);
    }

    /**
     * The named instance method of a class, with the type of the descriptor.
     */
    public static MethodHandle upcallHandle(MethodHandles.Lookup lookup, Class<?> cls, String name, FunctionDescriptor fdesc) {
        try {
            return lookup.findVirtual(cls, name, fdesc.toMethodType());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The GType that the named {@code *_get_type} function returns, or null when no loaded
     * library has that function.
     */
    public static @Nullable Type getType(String getTypeFunctionName) {
        var type = TYPES.get(getTypeFunctionName);
        if (type != null) {
            return type;
        }
        MemorySegment function = lookup(getTypeFunctionName);
        if (function == null) {
            return null;
        }
        try {
            type = new Type((long) LINKER.downcallHandle(function, FunctionDescriptor.of(ValueLayout.JAVA_LONG)).invokeExact());
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        TYPES.put(getTypeFunctionName, type);
        return type;
    }

    /**
     * Gives a native address the size of the struct it points to, so that its fields can be
     * read. A null address gives NULL.
     */
    public static MemorySegment reinterpret(@Nullable MemorySegment address, long size) {
        if (address == null) {
            return MemorySegment.NULL;
        }
        return address.reinterpret(size);
    }

    /**
     * A NUL-terminated UTF-8 copy of the string in the arena.
     */
    public static MemorySegment allocate(String string, Arena arena) {
        return arena.allocateFrom(string);
    }

    /**
     * A native copy of the array in the arena, with one more 0 element when zeroTerminated.
     */
    public static MemorySegment allocate(double[] array, boolean zeroTerminated, Arena arena) {
        var segment = arena.allocate(ValueLayout.JAVA_DOUBLE, array.length + (zeroTerminated ? 1 : 0));
        MemorySegment.copy(array, 0, segment, ValueLayout.JAVA_DOUBLE, 0, array.length);
        return segment;
    }

    /**
     * A native copy of the array in the arena, with one more 0 element when zeroTerminated.
     */
    public static MemorySegment allocate(long[] array, boolean zeroTerminated, Arena arena) {
        var segment = arena.allocate(ValueLayout.JAVA_LONG, array.length + (zeroTerminated ? 1 : 0));
        MemorySegment.copy(array, 0, segment, ValueLayout.JAVA_LONG, 0, array.length);
        return segment;
    }

    /**
     * The Java string of a UTF-8 C string; with FULL, the C string is freed after it is read.
     */
    public static String getString(MemorySegment address, TransferOwnership ownership) {
        String string = address.reinterpret(Long.MAX_VALUE).getString(0);
        if (ownership == TransferOwnership.FULL) {
            GLib.free(address);
        }
        return string;
    }

    /**
     * A Java copy of a native array of doubles; with FULL, the native array is freed after it is
     * read.
     */
    public static double[] getDoubleArray(MemorySegment address, long length, TransferOwnership ownership) {
        double[] array = address.reinterpret(length * ValueLayout.JAVA_DOUBLE.byteSize()).toArray(ValueLayout.JAVA_DOUBLE);
        if (ownership == TransferOwnership.FULL) {
            GLib.free(address);
        }
        return array;
    }

    /**
     * The bitwise OR of the values of a set of flags.
     */
    public static int enumSetToInt(Set<? extends Enumeration> set) {
        int flags = 0;
        for (var flag : set) {
            flags |= flag.getValue();
        }
        return flags;
    }

    /**
     * The memory functions of GLib, for memory that native code allocates or frees.
     */
    static final class GLib {
        private static final MethodHandle g_free = downcallHandle("g_free",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS), false);

        static void free(MemorySegment address) {
            try {
                g_free.invokeExact(address);
            } catch (Throwable e) {
                throw new AssertionError(e);
            }
        }
    }
}
