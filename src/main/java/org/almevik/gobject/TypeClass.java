package org.almevik.gobject;

import java.lang.foreign.MemorySegment;

import org.javagi.base.ProxyInstance;

/**
 * The class struct of a classed GType.
 */
public class TypeClass extends ProxyInstance {
    public TypeClass(MemorySegment address) {
        super(address);
    }
}
