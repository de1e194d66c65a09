package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.gobject.GObject;

/**
 * An auxiliary object of a TabView: one of its pages.
 */
public class TabPage extends GObject {
    static {
        Adw.javagi$ensureInitialized();
    }

    public TabPage(MemorySegment address) {
        super(address);
    }
}
