package fr.lanmelia.gitlab;

import androidx.compose.ui.graphics.Color;

/**
 * La palette, exprimée en rôles plutôt qu'en couleurs : un écran demande "le
 * texte" ou "la surface", jamais "blanc cassé".
 */
public final class Colors {
    /**
     * Each role is a Compose Color. Equality, the hash and printing go through Color's own
     * methods.
     */
    public final Color background;
    public final Color surface;
    public final Color field;
    public final Color text;
    public final Color muted;
    public final Color line;
    public final Color accent;
    public final Color accentSoft;
    public final Color green;
    public final Color red;

    /**
     * All ten arguments are positional Colors in field order, so two swapped roles still compile
     * and only show up on screen.
     */
    public Colors(Color background, Color surface, Color field, Color text, Color muted, Color line, Color accent, Color accentSoft, Color green, Color red) {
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
        if (!background.equals(colors.background)) return false;
        if (!surface.equals(colors.surface)) return false;
        if (!field.equals(colors.field)) return false;
        if (!text.equals(colors.text)) return false;
        if (!muted.equals(colors.muted)) return false;
        if (!line.equals(colors.line)) return false;
        if (!accent.equals(colors.accent)) return false;
        if (!accentSoft.equals(colors.accentSoft)) return false;
        if (!green.equals(colors.green)) return false;
        return red.equals(colors.red);
    }

    @Override
    public int hashCode() {
        // Each step adds the next role and then multiplies by 31, so position matters: moving a
        // value to another role changes the hash. Red alone is added without a final multiply.
        int hash = 31 * background.hashCode();
        hash = 31 * (hash + surface.hashCode());
        hash = 31 * (hash + field.hashCode());
        hash = 31 * (hash + text.hashCode());
        hash = 31 * (hash + muted.hashCode());
        hash = 31 * (hash + line.hashCode());
        hash = 31 * (hash + accent.hashCode());
        hash = 31 * (hash + accentSoft.hashCode());
        hash = 31 * (hash + green.hashCode());
        return hash + red.hashCode();
    }

    @Override
    public String toString() {
        // Color's formatter prints each role as a color rather than as the raw packed long.
        return "Colors(background=" + background + ", surface=" + surface + ", field=" + field + ", text=" + text + ", muted=" + muted + ", line=" + line + ", accent=" + accent + ", accentSoft=" + accentSoft + ", green=" + green + ", red=" + red + ")";
    }
}
