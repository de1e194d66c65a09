package org.javagi.base;

/**
 * A Java enum that stands for a native enumeration or flags type.
 */
public interface Enumeration {
    /**
     * The native value of this constant.
     */
    int getValue();
}
