package org.almevik.gtk;

import org.javagi.base.Proxy;

/**
 * Objects that can be built from a GtkBuilder UI definition.
 */
public interface Buildable extends Proxy {
}
