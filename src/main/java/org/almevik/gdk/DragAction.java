package org.almevik.gdk;

import java.util.EnumSet;
import java.util.Set;

import org.javagi.base.Enumeration;

/**
 * The actions of a drag and drop operation, as flags.
 */
public enum DragAction implements Enumeration {
    COPY(1),
    MOVE(2),
    LINK(4),
    ASK(8);

    private final int value;

    DragAction(int value) {
        this.value = value;
    }

    /**
     * The set of the flags in a native value.
     */
    public static Set<DragAction> of(int flags) {
        var set = EnumSet.noneOf(DragAction.class);
        for (var action : values()) {
            if ((flags & action.value) != 0) {
                set.add(action);
            }
        }
        return set;
    }

    @Override
    public int getValue() {
        return value;
    }
}
