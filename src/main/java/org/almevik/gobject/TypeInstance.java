package org.almevik.gobject;

import java.lang.foreign.MemorySegment;

import org.javagi.base.ProxyInstance;

/**
 * An instance of a classed GType.
 */
public class TypeInstance extends ProxyInstance {
    private boolean callParent;

    public TypeInstance(MemorySegment address) {
        super(address);
    }

    /**
     * Whether calls of virtual methods through this wrapper go to the parent type's
     * implementation (a Java subclass chaining up) instead of the instance's own.
     */
    public boolean callParent() {
        return callParent;
    }

    protected void callParent(boolean callParent) {
        this.callParent = callParent;
    }
}
