/*
 * Carries the glyph list read from the icon font description, one GlyphsBean per glyph with its
 * font_class name and its unicode text; both stay plain text and nothing here checks or converts
 * them.
 */
package com.solvano.xqzxapp.bean;

import java.util.List;

/**
 * The glyph table of the bundled icon font (assets/font/iconfont.json).
 */
public class InfontBean {

    /**
     * Null until setGlyphs runs, so a reader needs a null check before iterating.
     */
    private List<GlyphsBean> glyphs;

    public List<GlyphsBean> getGlyphs() { return glyphs; }
    public void setGlyphs(List<GlyphsBean> glyphs) { this.glyphs = glyphs; }

    public static class GlyphsBean {

        private String font_class;
        private String unicode;

        public String getFont_class() { return font_class; }
        public void setFont_class(String font_class) { this.font_class = font_class; }
        public String getUnicode() { return unicode; }
        public void setUnicode(String unicode) { this.unicode = unicode; }
    }
}
