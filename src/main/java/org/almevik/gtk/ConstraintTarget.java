package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Objects that can be the target of layout constraints.
 */
public interface ConstraintTarget extends Proxy {
}
