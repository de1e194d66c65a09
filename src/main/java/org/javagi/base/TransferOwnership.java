package org.javagi.base;

/**
 * Who owns native memory that is handed over: NONE, the giver keeps it; FULL, the receiver
 * frees it.
 */
public enum TransferOwnership {
    NONE,
    FULL
}
