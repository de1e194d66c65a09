package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A dialog presentation mode.
 * <p>
 * The presentation mode of a `AdwDialog` controls how the dialog is displayed.
 */
public enum DialogPresentationMode implements Enumeration {
    /**
     * The dialog will be presented as bottom-sheet if the available width is
     * insufficient to show the dialog as regular floating dialog.
     */
    AUTO(0),
    /**
     * The dialog is always presented as a floating dialog.
     */
    FLOATING(1),
    /**
     * The dialog is always presented as a bottom-sheet.
     */
    BOTTOM_SHEET(2);

    /**
     * This holds the integer the native library uses for the mode. getValue returns it unchanged,
     * and of(int) maps it back.
     */
    private final int value;

    static {
        // Adw is initialized before any member is used, for example before getType looks up its
        // symbol.
        Adw.javagi$ensureInitialized();
    }

    private DialogPresentationMode(final int value) {
        this.value = value;
    }

    /**
     * Returns the {@code DialogPresentationMode} member for an integer value.
     *
     * @param value An integer representing the {@code DialogPresentationMode} as
     *        stored in the native library
     * @return The {@code DialogPresentationMode} represented by the passed-in
     *         integer value
     * @throws IllegalStateException if {@code value} does not represent any member
     *         of this enumeration
     */
    public static DialogPresentationMode of(final int value) {
        final DialogPresentationMode mode;
        // Only 0, 1 and 2 are accepted. Any other native value throws IllegalStateException, so
        // these cases must stay in step with the constants declared above.
        switch (value) {
        case 0 -> mode = AUTO;
        case 1 -> mode = FLOATING;
        case 2 -> mode = BOTTOM_SHEET;
        default -> throw new IllegalStateException("Unexpected value: " + value);
        }
        return mode;
    }

    /**
     * Returns an integer value representing this enumeration member, as it is
     * stored in native code.
     *
     * @return an integer that represents this {@code DialogPresentationMode}
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the {@code DialogPresentationMode} member for a value passed as
     * the address of a {@link MemorySegment}.
     *
     * @param address the memory address of the enum value
     * @return the enum value corresponding to the given address
     */
    public static DialogPresentationMode of(final MemorySegment address) {
        // The pointer-sized address is narrowed to int, which keeps only the low 32 bits, so a
        // value passed this way must fit in an int. For example, an address of 0x1_0000_0002
        // becomes 2 and maps to BOTTOM_SHEET.
        return of((int) address.address());
    }

    /**
     * Get the {@code Type} of the {@code
     * DialogPresentationMode} enumeration type.
     *
     * @return the {@code Type} of the {@code DialogPresentationMode}
     *         enumeration type
     */
    public static @Nullable Type getType() {
        // This returns null when no type is found, so callers must check the result before using
        // it.
        return Interop.getType("adw_dialog_presentation_mode_get_type");
    }
}
