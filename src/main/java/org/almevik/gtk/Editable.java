package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Widgets that edit text.
 */
public interface Editable extends Proxy {
    /**
     * The builder of classes that implement Editable.
     */
    interface Builder<B> {
    }
}
