/*
 * For each listed enum class, checks that its Java constants match the registered native
 * enumeration. The GType name must be "Adw" plus the class name, and the constant count must equal
 * the native value count. Each constant's value must map back to the same constant through both
 * of(int) and of(MemorySegment), and its nick must equal its lowercased name with hyphens. An
 * unknown value must be rejected.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.List;
import java.util.Locale;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class EnumerationTest {
    static List<Class<? extends Enum<?>>> enums() {
        return List.of(BannerButtonStyle.class, BreakpointConditionLengthType.class, BreakpointConditionRatioType.class,
                DialogPresentationMode.class, FlapFoldPolicy.class, FlapTransitionType.class, FoldThresholdPolicy.class,
                InlineViewSwitcherDisplayMode.class, JustifyMode.class, PackDirection.class, SidebarMode.class);
    }

    @ParameterizedTest
    @MethodSource("enums")
    void constantsMatchTheNativeEnumeration(Class<? extends Enum<?>> cls) throws Exception {
        // getType and of are static, so they are invoked reflectively with a null receiver.
        var type = (Type) cls.getMethod("getType").invoke(null);
        assertEquals("Adw" + cls.getSimpleName(), Native.typeName(type));
        var enumClass = Native.call("g_type_class_ref", FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG), type.getValue());
        // GEnumClass: GTypeClass, minimum, maximum, n_values, values
        int nValues = ((MemorySegment) enumClass).reinterpret(24).get(ValueLayout.JAVA_INT, 16);
        assertEquals(cls.getEnumConstants().length, nValues);
        for (var constant : cls.getEnumConstants()) {
            int value = ((Enumeration) constant).getValue();
            assertSame(constant, cls.getMethod("of", int.class).invoke(null, value));
            // This overload takes the value as a pointer, so the int is turned into an address
            // equal to that number.
            assertSame(constant, cls.getMethod("of", MemorySegment.class).invoke(null, MemorySegment.ofAddress(value)));
            // GEnumValue: value, value_name, value_nick
            var enumValue = (MemorySegment) Native.call("g_enum_get_value",
                    FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT), enumClass, value);
            // On a 64-bit layout value_nick is at offset 16: the int value and 4 bytes of padding
            // come first, then the 8-byte value_name pointer.
            var nick = enumValue.reinterpret(24).get(ValueLayout.ADDRESS, 16).reinterpret(Long.MAX_VALUE).getString(0);
            // For example, BannerButtonStyle.SUGGESTED must have the nick "suggested", and any
            // underscore in a constant's name must appear as a hyphen in its nick.
            assertEquals(constant.name().toLowerCase(Locale.ROOT).replace('_', '-'), nick);
        }
        // nValues is used as the unknown value, which is one past the last value when the values
        // run from 0 upward. Reflection wraps the thrown IllegalStateException in an
        // InvocationTargetException.
        var unknown = assertThrows(java.lang.reflect.InvocationTargetException.class,
                () -> cls.getMethod("of", int.class).invoke(null, nValues));
        assertInstanceOf(IllegalStateException.class, unknown.getCause());
    }
}
