package fr.lanmelia.gitlab;

import androidx.compose.ui.graphics.Color;

/**
 * La palette, exprimée en rôles plutôt qu'en couleurs : un écran demande "le
 * texte" ou "la surface", jamais "blanc cassé".
 */
public final class Colors {
    /**
     * Each role is a packed Compose Color kept as a raw long. Equality and printing go through
     * Color's own helpers, but the hash uses the raw long.
     */
    public final long background;
    public final long surface;
    public final long field;
    public final long text;
    public final long muted;
    public final long line;
    public final long accent;
    public final long accentSoft;
    public final long green;
    public final long red;

    /**
     * All ten arguments are positional longs in field order, so two swapped roles still compile
     * and only show up on screen.
     */
    public Colors(long background, long surface, long field, long text, long muted, long line, long accent, long accentSoft, long green, long red) {
        this.background = background;
        this.surface = surface;
        this.field = field;
        this.text = text;
        this.muted = muted;
        this.line = line;
        this.accent = accent;
        this.accentSoft = accentSoft;
        this.green = green;
        this.red = red;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Colors)) return false;
        Colors colors = (Colors) o;
        // Fields are compared in declaration order and the check stops at the first difference.
        // Two palettes are equal only when all ten roles match.
        if (!Color.equals_impl0(background, colors.background)) return false;
        if (!Color.equals_impl0(surface, colors.surface)) return false;
        if (!Color.equals_impl0(field, colors.field)) return false;
        if (!Color.equals_impl0(text, colors.text)) return false;
        if (!Color.equals_impl0(muted, colors.muted)) return false;
        if (!Color.equals_impl0(line, colors.line)) return false;
        if (!Color.equals_impl0(accent, colors.accent)) return false;
        if (!Color.equals_impl0(accentSoft, colors.accentSoft)) return false;
        if (!Color.equals_impl0(green, colors.green)) return false;
        return Color.equals_impl0(red, colors.red);
    }

    @Override
    public int hashCode() {
        // Each step adds the next role and then multiplies by 31, so position matters: moving a
        // value to another role changes the hash. Red alone is added without a final multiply.
        int hash = 31 * Long.hashCode(background);
        hash = 31 * (hash + Long.hashCode(surface));
        hash = 31 * (hash + Long.hashCode(field));
        hash = 31 * (hash + Long.hashCode(text));
        hash = 31 * (hash + Long.hashCode(muted));
        hash = 31 * (hash + Long.hashCode(line));
        hash = 31 * (hash + Long.hashCode(accent));
        hash = 31 * (hash + Long.hashCode(accentSoft));
        hash = 31 * (hash + Long.hashCode(green));
        return hash + Long.hashCode(red);
    }

    @Override
    public String toString() {
        // Color's formatter prints each role as a color rather than as the raw packed long.
        return "Colors(background=" + Color.toString_impl(background) + ", surface=" + Color.toString_impl(surface) + ", field=" + Color.toString_impl(field) + ", text=" + Color.toString_impl(text) + ", muted=" + Color.toString_impl(muted) + ", line=" + Color.toString_impl(line) + ", accent=" + Color.toString_impl(accent) + ", accentSoft=" + Color.toString_impl(accentSoft) + ", green=" + Color.toString_impl(green) + ", red=" + Color.toString_impl(red) + ")";
    }
}
