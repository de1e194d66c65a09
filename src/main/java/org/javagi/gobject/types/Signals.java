package org.javagi.gobject.types;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

import org.javagi.interop.Interop;

/**
 * The GObject functions that connect and emit signals.
 */
public final class Signals {
    /**
     * {@code gulong g_signal_connect_data(gpointer instance, const gchar *detailed_signal,
     * GCallback c_handler, gpointer data, GClosureNotify destroy_data, GConnectFlags flags)}
     */
    public static final MethodHandle g_signal_connect_data = Interop.downcallHandle("g_signal_connect_data",
            FunctionDescriptor.of(ValueLayout.JAVA_LONG, ValueLayout.ADDRESS, ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false);

    /**
     * {@code void g_signal_emit_by_name(gpointer instance, const gchar *detailed_signal, ...)},
     * as {@code (MemorySegment, MemorySegment, Object[])void}: the array holds the variadic
     * arguments (Double as double, Integer as int, MemorySegment as pointer), the signal's
     * parameters followed by the location of its return value, if it has one.
     */
    public static final MethodHandle g_signal_emit_by_name;

    static {
        try {
            g_signal_emit_by_name = MethodHandles.lookup().findStatic(Signals.class, "emitByName",
                    MethodType.methodType(void.class, MemorySegment.class, MemorySegment.class, Object[].class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Signals() {
    }

    private static void emitByName(MemorySegment instance, MemorySegment detailedSignal, Object[] args) throws Throwable {
        List<MemoryLayout> layouts = new ArrayList<>(List.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS));
        List<Object> arguments = new ArrayList<>(List.of(instance, detailedSignal));
        for (Object arg : args) {
            layouts.add(switch (arg) {
                case Double d -> ValueLayout.JAVA_DOUBLE;
                case Integer i -> ValueLayout.JAVA_INT;
                case MemorySegment m -> ValueLayout.ADDRESS;
                default -> throw new IllegalArgumentException("Unsupported signal argument: " + arg);
            });
            arguments.add(arg);
        }
        var fdesc = FunctionDescriptor.ofVoid(layouts.toArray(MemoryLayout[]::new));
        MemorySegment function = Interop.lookup("g_signal_emit_by_name");
        Linker.nativeLinker().downcallHandle(function, fdesc, Linker.Option.firstVariadicArg(2))
                .invokeWithArguments(arguments);
    }
}
