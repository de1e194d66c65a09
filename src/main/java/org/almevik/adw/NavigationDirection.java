package org.almevik.adw;

import org.javagi.base.Enumeration;

/**
 * The direction of a swipe navigation.
 */
public enum NavigationDirection implements Enumeration {
    BACK(0),
    FORWARD(1);

    private final int value;

    NavigationDirection(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static NavigationDirection of(int value) {
        return switch (value) {
            case 0 -> BACK;
            case 1 -> FORWARD;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }
}
