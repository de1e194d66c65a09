package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Objects that have an orientation.
 */
public interface Orientable extends Proxy {
    /**
     * The builder of classes that implement Orientable.
     */
    interface Builder<B> {
    }
}
