package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.gobject.GObject;

/**
 * A section of a sidebar, holding its items.
 */
public class SidebarSection extends GObject {
    static {
        Adw.javagi$ensureInitialized();
    }

    public SidebarSection(MemorySegment address) {
        super(address);
    }
}
