package org.almevik.adw;

import org.javagi.base.Enumeration;

/**
 * The state of an animation.
 */
public enum AnimationState implements Enumeration {
    IDLE(0),
    PAUSED(1),
    PLAYING(2),
    FINISHED(3);

    private final int value;

    AnimationState(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static AnimationState of(int value) {
        return switch (value) {
            case 0 -> IDLE;
            case 1 -> PAUSED;
            case 2 -> PLAYING;
            case 3 -> FINISHED;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }
}
