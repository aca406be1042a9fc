/*
 * Defines a light and a dark palette, exposes the active one through a composition local, and
 * builds small Compose widgets that read every themed colour through c. Line icons are drawn into
 * a dp-sized Canvas: glyphs up to LOCK go to SymbolOrProgressDraw, and the rest are traced here as
 * fractions of the canvas side. The remaining widgets are stateless: selection, clicks and text
 * come in as parameters and go back out through callbacks. Nothing is cached between
 * recompositions, so switching the provided palette restyles all of them at once.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI

/**
 * Ten colours passed by position in the Colors constructor's parameter order, so reordering them
 * changes which role each one fills.
 */
val Light = Colors(
    Color(0xFFF7F7F7), Color.White, Color(0xFFEFEFEF), Color(0xFF171717),
    Color(0xFF686868), Color(0xFFE2E2E2), Color(0xFFC74600), Color(0xFFFCEBE2),
    Color(0xFF007C3C), Color(0xFFBD2442),
)

/**
 * Group compares the current palette against this value to decide whether to add an outline, so a
 * palette that is not equal to Dark gets no border.
 */
val Dark = Colors(
    Color(0xFF0D0D0D), Color(0xFF1A1A1A), Color(0xFF252525), Color(0xFFECECEC),
    Color(0xFFAAAAAA), Color(0xFF343434), Color(0xFFFF9A65), Color(0xFF39251C),
    Color(0xFF72D7A0), Color(0xFFFF8BA2),
)

/**
 * Static local: providing a different palette recomposes everything below the provider instead of
 * tracking individual reads. Without a provider, c falls back to Light.
 */
val LocalColors = staticCompositionLocalOf { Light }
/**
 * Read afresh on each access during composition, so a widget always gets the palette from the
 * nearest LocalColors provider above it.
 */
val c: Colors @Composable get() = LocalColors.current

// region Icons
@Composable
fun Symbol(
    glyph: Glyph,
    color: Color = c.muted,
    size: Int = 22,
    label: String? = null,
) {
    // With a label, the icon is announced by accessibility services; without one it adds no
    // description and counts as decorative. The side is size in dp, so its pixel size depends on
    // screen density.
    Canvas(Modifier.size(size.dp).then(if (label != null) Modifier.semantics { contentDescription = label } else Modifier)) {
        // Stroked primitives drawn in the glyph color with a 1.7px line.
        fun circle(x: Float, y: Float, radius: Float) =
            drawCircle(color, radius, Offset(x, y), style = Stroke(width = 1.7f))

        // Stroke widths here are in pixels, not dp, so the line stays 1.7px at every density while
        // the icon itself scales.
        fun line(x1: Float, y1: Float, x2: Float, y2: Float) =
            drawLine(color, Offset(x1, y1), Offset(x2, y2), strokeWidth = 1.7f, cap = StrokeCap.Round)

        // Polyline through consecutive (x, y) pairs.
        fun path(vararg v: Float) {
            // Needs an even count of at least two values; an odd count makes v[i + 1] read past
            // the end. For example, path(a, b, c, d) moves to (a, b) and draws one segment to (c,
            // d).
            val outline = Path()
            outline.moveTo(v[0], v[1])
            for (i in 2 until v.size step 2) outline.lineTo(v[i], v[i + 1])
            drawPath(outline, color, style = Stroke(width = 1.7f, cap = StrokeCap.Round))
        }

        // All coordinates below are fractions of the shorter side. For a 22dp icon at density 2, u
        // is 44px, so 0.5f lands on 22px, the middle.
        val u = this.size.minDimension
        // HOME to LOCK are drawn on their 24x24 grid; the names after them are drawn here.
        if (glyph <= Glyph.LOCK) {
            // The drawing is delegated and the lambda returns at once, so the when below only ever
            // sees glyphs ordered after LOCK.
            SymbolOrProgressDraw(glyph, color).invoke(this)
            return@Canvas
        }
        when (glyph) {
            Glyph.DASHBOARD -> {
                circle(center.x, center.y, u * 0.39f)
                line(center.x, u * 0.2f, center.x, u * 0.5f)
                line(center.x, center.y, u * 0.76f, u * 0.33f)
            }
            Glyph.REPOS -> {
                path(u * 0.20f, u * 0.28f, u * 0.5f, u * 0.2f, u * 0.8f, u * 0.28f, u * 0.8f, u * 0.72f, u * 0.5f, u * 0.8f, u * 0.2f, u * 0.72f, u * 0.2f, u * 0.28f)
            }
            Glyph.ISSUES -> {
                circle(center.x, center.y, u * 0.4f)
                line(center.x, u * 0.34f, center.x, u * 0.55f)
                // Filled dot, since drawCircle defaults to a fill style. Its fixed 1.8px radius
                // does not scale with u.
                drawCircle(color, 1.8f, Offset(center.x, u * 0.66f))
            }
            Glyph.MRS -> {
                circle(u * 0.72f, u * 0.28f, u * 0.09f)
                circle(u * 0.28f, u * 0.28f, u * 0.09f)
                circle(u * 0.28f, u * 0.72f, u * 0.09f)
                path(u * 0.28f, u * 0.37f, u * 0.28f, u * 0.63f)
                path(u * 0.72f, u * 0.37f, u * 0.72f, u * 0.45f, u * 0.28f, u * 0.55f)
            }
            Glyph.COMMITS -> {
                // The line spans the full canvas width, and the stroked ring is drawn over its
                // middle.
                line(0f, center.y, u, center.y)
                circle(center.x, center.y, u * 0.22f)
            }
            Glyph.USERS -> {
                circle(center.x, u * 0.33f, u * 0.24f)
                path(u * 0.2f, u * 0.84f, u * 0.2f, u * 0.7f, u * 0.28f, u * 0.62f, u * 0.8f, u * 0.62f, u * 0.88f, u * 0.7f, u * 0.88f, u * 0.84f)
            }
            Glyph.GEAR -> {
                // Eight teeth spaced 45 degrees apart. Each step adds an outer point at i*45-22.5
                // degrees (radius 1.2r) and an inner point at i*45+22.5 degrees (radius 0.9r),
                // then the path is closed. For i = 0 the outer point is at -22.5 degrees, which
                // sits above the centre line because y grows downward.
                val r = u * 0.24f
                val gear = Path().apply {
                    for (i in 0 until 8) {
                        val mid = ((i * 45) - 22.5) * PI / 180
                        val last = ((i * 45) + 22.5) * PI / 180
                        val outer = r * 1.2f
                        val inner = r * 0.9f
                        // The first point has to start the path with moveTo. Every later point is
                        // joined from the previous inner point.
                        if (i == 0) moveTo(center.x + (outer * kotlin.math.cos(mid)).toFloat(), center.y + (outer * kotlin.math.sin(mid)).toFloat())
                        else lineTo(center.x + (outer * kotlin.math.cos(mid)).toFloat(), center.y + (outer * kotlin.math.sin(mid)).toFloat())
                        lineTo(center.x + (inner * kotlin.math.cos(last)).toFloat(), center.y + (inner * kotlin.math.sin(last)).toFloat())
                    }
                    close()
                }
                drawPath(gear, color, style = Stroke(width = 1.7f, join = StrokeJoin.Round))
                circle(center.x, center.y, u * 0.10f)
            }
            Glyph.SEARCH -> {
                circle(u * 0.44f, u * 0.44f, u * 0.23f)
                line(u * 0.6f, u * 0.6f, u * 0.8f, u * 0.8f)
            }
            Glyph.BACK -> path(u * 0.6f, u * 0.2f, u * 0.36f, u * 0.5f, u * 0.6f, u * 0.8f)
            Glyph.CLOSE -> { line(u * 0.2f, u * 0.2f, u * 0.8f, u * 0.8f); line(u * 0.8f, u * 0.2f, u * 0.2f, u * 0.8f) }
            Glyph.PLUS -> { line(u * 0.5f, u * 0.18f, u * 0.5f, u * 0.82f); line(u * 0.18f, u * 0.5f, u * 0.82f, u * 0.5f) }
            Glyph.CHECK -> path(u * 0.18f, u * 0.52f, u * 0.4f, u * 0.72f, u * 0.82f, u * 0.26f)
            Glyph.NEXT -> path(u * 0.38f, u * 0.2f, u * 0.62f, u * 0.5f, u * 0.38f, u * 0.8f)
            Glyph.COPY -> {
                path(u * 0.64f, u * 0.36f, u * 0.64f, u * 0.18f, u * 0.18f, u * 0.18f, u * 0.18f, u * 0.64f, u * 0.36f, u * 0.64f)
                // The second outline shares corners with the first, so the two squares overlap at
                // their offsets.
                path(u * 0.36f, u * 0.36f, u * 0.36f, u * 0.18f, u * 0.82f, u * 0.18f, u * 0.82f, u * 0.64f, u * 0.64f, u * 0.64f, u * 0.82f, u * 0.64f, u * 0.82f, u * 0.82f, u * 0.18f, u * 0.82f, u * 0.18f, u * 0.64f)
            }
            Glyph.FILTER -> path(u * 0.12f, u * 0.18f, u * 0.88f, u * 0.18f, u * 0.62f, u * 0.52f, u * 0.62f, u * 0.82f, u * 0.38f, u * 0.82f, u * 0.38f, u * 0.52f, u * 0.12f, u * 0.18f)
            Glyph.CLOCK -> { circle(center.x, center.y, u * 0.36f); path(u * 0.5f, u * 0.3f, u * 0.5f, u * 0.5f, u * 0.66f, u * 0.58f) }
            Glyph.FORK -> {
                circle(u * 0.3f, u * 0.22f, u * 0.09f)
                circle(u * 0.7f, u * 0.22f, u * 0.09f)
                circle(u * 0.5f, u * 0.8f, u * 0.09f)
                path(u * 0.3f, u * 0.31f, u * 0.3f, u * 0.46f, u * 0.5f, u * 0.62f, u * 0.5f, u * 0.71f)
                path(u * 0.7f, u * 0.31f, u * 0.7f, u * 0.46f, u * 0.5f, u * 0.62f)
            }
            Glyph.LINK -> {
                path(u * 0.55f, u * 0.45f, u * 0.45f, u * 0.55f)
                path(u * 0.62f, u * 0.38f, u * 0.74f, u * 0.26f, u * 0.74f, u * 0.26f, u * 0.83f, u * 0.17f, u * 0.72f, u * 0.06f, u * 0.62f, u * 0.17f, u * 0.5f, u * 0.29f)
                path(u * 0.38f, u * 0.62f, u * 0.26f, u * 0.74f, u * 0.26f, u * 0.74f, u * 0.17f, u * 0.83f, u * 0.28f, u * 0.94f, u * 0.38f, u * 0.83f, u * 0.5f, u * 0.71f)
            }
            Glyph.SORT -> {
                line(u * 0.18f, u * 0.3f, u * 0.82f, u * 0.3f)
                line(u * 0.3f, u * 0.5f, u * 0.7f, u * 0.5f)
                line(u * 0.42f, u * 0.7f, u * 0.58f, u * 0.7f)
            }
            Glyph.SHARE -> {
                circle(u * 0.72f, u * 0.28f, u * 0.09f)
                circle(u * 0.28f, u * 0.5f, u * 0.09f)
                circle(u * 0.72f, u * 0.72f, u * 0.09f)
                path(u * 0.36f, u * 0.44f, u * 0.64f, u * 0.34f)
                path(u * 0.64f, u * 0.66f, u * 0.36f, u * 0.56f)
            }
            Glyph.REFRESH -> {
                path(u * 0.78f, u * 0.3f, u * 0.7f, u * 0.16f, u * 0.52f, u * 0.16f, u * 0.34f, u * 0.28f, u * 0.26f, u * 0.44f, u * 0.26f, u * 0.76f, u * 0.36f, u * 0.88f)
                path(u * 0.76f, u * 0.14f, u * 0.78f, u * 0.3f, u * 0.62f, u * 0.3f)
            }
            Glyph.TERMINAL -> {
                path(u * 0.18f, u * 0.25f, u * 0.38f, u * 0.4f, u * 0.18f, u * 0.55f)
                line(u * 0.46f, u * 0.62f, u * 0.82f, u * 0.62f)
            }
            Glyph.CHEVRON_DOWN -> path(u * 0.25f, u * 0.38f, u * 0.5f, u * 0.64f, u * 0.75f, u * 0.38f)
            else -> Unit
        }
    }
}

// Stroked primitives of the 24x24 glyph grid (SymbolOrProgressDraw), in the glyph colour.
fun symbolPath(scope: DrawScope, color: Color, vararg v: Float) {
    // Same even-count rule as path in Symbol, with a heavier 1.8px stroke and rounded joins.
    val outline = Path()
    outline.moveTo(v[0], v[1])
    for (i in 2 until v.size step 2) outline.lineTo(v[i], v[i + 1])
    scope.drawPath(outline, color, style = Stroke(width = 1.8f, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

fun symbolLine(scope: DrawScope, color: Color, x1: Float, y1: Float, x2: Float, y2: Float) =
    scope.drawLine(color, Offset(x1, y1), Offset(x2, y2), strokeWidth = 1.8f, cap = StrokeCap.Round)

fun symbolCircle(scope: DrawScope, color: Color, x: Float, y: Float, radius: Float) =
    scope.drawCircle(color, radius, Offset(x, y), style = Stroke(width = 1.8f))

/** An avatar showing the handle's initial, tinted by its first letter. */
@Composable
fun Avatar(handle: String = "Alex", size: Int = 30) {
    // The tint depends only on the first character and is case-sensitive, so 'c' falls through to
    // accent. An empty handle also gets accent and shows an empty initial, because take(1) returns
    // "".
    val tint = when (handle.firstOrNull()) {
        'C' -> Color(0xFF27628D)
        'S' -> Color(0xFF75539A)
        else -> c.accent
    }
    Box(
        Modifier
            .size(size.dp)
            .background(tint.copy(alpha = 0.13f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The initial is sized at 45% of the diameter, for example 30 gives 13.5sp.
        Text(handle.take(1), color = tint, fontSize = (size * 0.45f).sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun Section(title: String, count: Int?) = Row(
    Modifier.padding(top = 24.dp, bottom = 10.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(title, color = c.text, fontSize = 21.sp, fontWeight = FontWeight.SemiBold)
    // A null count hides the number, while 0 is still shown. The leading spaces separate it from
    // the title.
    if (count != null) {
        Text("  $count", color = c.muted, fontSize = 14.sp)
    }
}

/** Segmented pill control. */
@Composable
fun Segments(items: List<String>, selected: Int, onSelect: (Int) -> Unit) = Row(
    Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(13.dp))
        .background(c.field)
        .padding(3.dp),
) {
    // Every segment has weight 1f, so all segments share the width equally. A selected index
    // outside the list leaves no segment highlighted.
    items.forEachIndexed { i, label ->
        Box(
            Modifier
                .weight(1f)
                .clip(RoundedCornerShape(11.dp))
                .background(if (selected == i) c.surface else Color.Transparent)
                .selectable(selected == i, role = Role.Tab) { onSelect(i) }
                .heightIn(min = 44.dp)
                .padding(horizontal = 5.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                label,
                fontSize = 13.sp,
                color = if (selected == i) c.text else c.muted,
                fontWeight = if (selected == i) FontWeight.Medium else FontWeight.Normal,
            )
        }
    }
}

/** Small label/tag pill, color derived from the label's meaning. */
@Composable
fun Label(name: String) {
    // Only an exact, case-sensitive match picks a special tone. Any other text uses accent.
    val tone = when (name) {
        "bug" -> c.red
        "accessibilité" -> Color(0xFF8464B1)
        else -> c.accent
    }
    Text(
        "• $name",
        color = tone,
        fontSize = 12.sp,
        modifier = Modifier
            .background(tone.copy(alpha = 0.10f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
    )
}

/** A 16dp-rounded grouped list container, outlined in the dark palette. */
@Composable
fun Group(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(c.surface)
        .then(
            if (c == Dark) {
                // The border is drawn after clipping and background, so it follows the same 16dp
                // rounded outline.
                Modifier.border(0.7.dp, c.line, RoundedCornerShape(16.dp))
            } else Modifier,
        ),
    content = content,
)

/** A settings row: glyph, title + optional value, and a chevron when tappable. */
@Composable
fun SettingRow(
    title: String,
    value: String = "",
    glyph: Glyph? = null,
    onClick: (() -> Unit)? = null,
) = Row(
    Modifier
        .fillMaxWidth()
        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        .heightIn(min = 54.dp)
        .padding(horizontal = 16.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
) {
    if (glyph != null) {
        Symbol(glyph)
    }
    Text(title, Modifier.weight(1f), color = c.text, fontSize = 17.sp)
    // An empty value string shows nothing, so value = "" and no value look the same.
    if (value.isNotEmpty()) {
        Text(value, color = c.muted, fontSize = 14.sp)
    }
    // The chevron is shown only when onClick is set, matching whether the row is clickable.
    if (onClick != null) {
        Symbol(Glyph.NEXT, size = 16)
    }
}

/**
 * Inset is in dp and shifts only the start, so the divider runs to the end edge.
 */
@Composable
fun Divider(inset: Int = 16) = HorizontalDivider(
    Modifier.padding(start = inset.dp),
    0.7.dp,
    c.line,
)

/** An icon button described for accessibility. */
@Composable
fun ActionIcon(glyph: Glyph, label: String, onClick: () -> Unit) = IconButton(
    onClick = onClick,
    modifier = Modifier.semantics { contentDescription = label },
) {
    // The label is set on the button, not on Symbol, so the icon is described once. The glyph is
    // drawn at 20dp in the muted colour.
    Symbol(glyph, c.muted, 20)
}
// endregion
