package org.almevik.gtk;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The base class of all GTK widgets.
 */
public abstract class Widget extends GObject {
    protected Widget(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_widget_get_type");
    }

    /**
     * GtkWidget: the GInitiallyUnowned parent and the private data pointer.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                GObject.getMemoryLayout().withName("parent_instance"),
                ValueLayout.ADDRESS.withName("priv")
        ).withName("GtkWidget");
    }

    /**
     * The wrapper of a widget whose own class has no Java binding.
     */
    public static class Widget$Impl extends Widget {
        public Widget$Impl(MemorySegment address) {
            super(address);
        }
    }

    /**
     * The class struct of widgets.
     */
    public static class WidgetClass extends GObject.ObjectClass {
        public WidgetClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * GtkWidgetClass: the GInitiallyUnownedClass parent, then the widget virtual methods and
         * class data (34 pointer-sized fields), which are not read from Java.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                    GObject.ObjectClass.getMemoryLayout().withName("parent_class"),
                    MemoryLayout.paddingLayout(34 * ValueLayout.ADDRESS.byteSize())
            ).withName("GtkWidgetClass");
        }
    }

    /**
     * The builder of widget subclasses.
     */
    public abstract static class Builder<B extends Builder<B>> extends GObject.Builder<B> {
        protected Builder() {
        }
    }
}
