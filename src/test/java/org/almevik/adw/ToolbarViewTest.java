/*
 * Tests ToolbarView in three steps. Bars added at the top and bottom have a height once the view
 * is allocated, and removing the top bar brings its height to 0 while the bottom bar keeps its
 * own. The style, reveal and extend properties then read back what the setters and the builder
 * wrote.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ToolbarViewTest {
    /**
     * A revealed Banner, so the bar takes up height when the view is laid out.
     */
    private static Banner shown(String title) {
        return Banner.builder().setTitle(title).setRevealed(true).build();
    }

    @Test
    void toolbarViewBarsPropertiesAndBuilder() throws Throwable {
        var view = new ToolbarView();
        var top = shown("top");
        var content = new Banner("content");
        view.addTopBar(top);
        view.addBottomBar(shown("bottom"));
        view.setContent(content);
        assertSame(content, view.getContent());
        // The view is given a 400 by 600 allocation before bar heights are read.
        Native.allocate(view.handle(), 400, 600);
        assertTrue(view.getTopBarHeight() > 0);
        assertTrue(view.getBottomBarHeight() > 0);

        view.remove(top);
        // A new allocation after the removal, so the heights reflect the remaining bar.
        Native.allocate(view.handle(), 400, 600);
        assertEquals(0, view.getTopBarHeight());
        assertTrue(view.getBottomBarHeight() > 0);

        view.setTopBarStyle(ToolbarStyle.RAISED);
        view.setBottomBarStyle(ToolbarStyle.RAISED_BORDER);
        view.setRevealTopBars(false);
        view.setRevealBottomBars(false);
        view.setExtendContentToTopEdge(true);
        view.setExtendContentToBottomEdge(true);
        assertEquals(ToolbarStyle.RAISED, view.getTopBarStyle());
        assertEquals(ToolbarStyle.RAISED_BORDER, view.getBottomBarStyle());
        assertFalse(view.getRevealTopBars());
        assertFalse(view.getRevealBottomBars());
        assertTrue(view.getExtendContentToTopEdge());
        assertTrue(view.getExtendContentToBottomEdge());

        var builtContent = new Banner("built");
        // The builder sets the top and bottom styles opposite to the setters above, so each getter
        // is checked against a different value.
        ToolbarView built = ToolbarView.builder()
                .setContent(builtContent)
                .setTopBarStyle(ToolbarStyle.RAISED_BORDER)
                .setBottomBarStyle(ToolbarStyle.RAISED)
                .setRevealBottomBars(false)
                .setExtendContentToTopEdge(true)
                .build();
        assertSame(builtContent, built.getContent());
        assertEquals(ToolbarStyle.RAISED_BORDER, built.getTopBarStyle());
        assertEquals(ToolbarStyle.RAISED, built.getBottomBarStyle());
        assertFalse(built.getRevealBottomBars());
        assertTrue(built.getExtendContentToTopEdge());
    }
}
