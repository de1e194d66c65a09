package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Accessible objects (widgets), for assistive technologies.
 */
public interface Accessible extends Proxy {
    /**
     * The builder of classes that implement Accessible.
     */
    interface Builder<B> {
    }
}
