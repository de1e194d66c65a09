package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Widgets that can be bound to an action.
 */
public interface Actionable extends Proxy {
    /**
     * The builder of classes that implement Actionable.
     */
    interface Builder<B> {
    }
}
