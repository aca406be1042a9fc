/*
 * Builds a draw callback for a DrawScope that either renders a Glyph on a 24-unit grid or paints a
 * horizontal progress fill. The constructor used sets kind and stores the subject, a Glyph or a
 * State. invoke casts both the subject and its own argument to match. For kind 0 the canvas is
 * scaled so that grid units span the scope size, and the shapes for the glyph's ordinal are issued
 * through symbolPath, symbolLine, symbolCircle or drawCircle. For kind 1 the state's numeric
 * value, clamped to 0 to 1, sets the width of a rectangle anchored at the left edge.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a [Glyph] designed on a 24x24 grid (kind 0) or a progress bar filled from a state (kind 1). */
class SymbolOrProgressDraw : Function1<Any?, Any?> {
    /**
     * The Glyph constructor sets 0 and the State constructor sets 1. invoke treats every value
     * other than 0 as the progress case.
     */
    val kind: Int
    /**
     * Holds a Glyph for kind 0 and a State for kind 1. invoke casts it without checking.
     */
    val subject: Any?
    val color: Color

    constructor(glyph: Glyph, color: Color) {
        this.kind = 0
        this.subject = glyph
        this.color = color
    }

    constructor(color: Color, state: State<*>) {
        this.kind = 1
        this.color = color
        this.subject = state
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val glyph = subject as Glyph
                val scope = p1 as DrawScope
                // Scale factors from the 24x24 design grid to the drawing size.
                val scaleX = scope.size.width / 24.0f
                // A 48x48 area gives scale 2.0, so grid point (12, 12) lands at (24, 24).
                val scaleY = scope.size.height / 24.0f
                val drawContext: DrawContext = scope.drawContext
                // The size is saved here and written back in the finally block along with the
                // canvas restore. The scale applied below therefore does not carry into later
                // drawing, even if a branch throws.
                val savedSize = drawContext.size
                drawContext.canvas.save()
                try {
                    // Scaling about Offset.Zero keeps the grid origin at the top-left corner.
                    // Every coordinate and radius below is in grid units, including the radii
                    // given to drawCircle.
                    drawContext.transform.scale(scaleX, scaleY, Offset.Zero)
                    // Shapes are chosen by ordinal, so reordering Glyph constants changes what
                    // each glyph draws. Ordinals outside 0 to 18 throw NoWhenBranchMatchedException.
                    when (glyph.ordinal) {
                        // The arguments after color read as x, y pairs. This outline starts and
                        // ends at (3, 10), which closes the shape.
                        0 -> symbolPath(scope, color, 3.0f, 10.0f, 12.0f, 3.0f, 21.0f, 10.0f, 21.0f, 21.0f, 15.0f, 21.0f, 15.0f, 14.0f, 9.0f, 14.0f, 9.0f, 21.0f, 3.0f, 21.0f, 3.0f, 10.0f)
                        1 -> symbolPath(scope, color, 3.0f, 5.0f, 10.0f, 5.0f, 12.0f, 8.0f, 21.0f, 8.0f, 21.0f, 20.0f, 3.0f, 20.0f, 3.0f, 5.0f)
                        2 -> {
                            symbolPath(scope, color, 5.0f, 17.0f, 7.0f, 14.0f, 7.0f, 9.0f, 8.0f, 5.0f, 12.0f, 3.0f, 16.0f, 5.0f, 17.0f, 9.0f, 17.0f, 14.0f, 19.0f, 17.0f, 5.0f, 17.0f)
                            symbolLine(scope, color, 10.0f, 21.0f, 14.0f, 21.0f)
                        }
                        3 -> {
                            symbolCircle(scope, color, 12.0f, 12.0f, 7.0f)
                            symbolCircle(scope, color, 12.0f, 12.0f, 2.5f)
                            // Eight spokes between radius 7 and radius 10.
                            for (i in 0 until 8) {
                                // For i = 0, d = 0, so the spoke runs from (19, 12) to (22, 12).
                                // For i = 2, d = pi/2, so it runs from (12, 19) to (12, 22).
                                val d = i * Math.PI / 4.0
                                symbolLine(scope, color, (Math.cos(d) * 7.0 + 12.0).toFloat(), (7.0 * Math.sin(d) + 12.0).toFloat(), (Math.cos(d) * 10.0 + 12.0).toFloat(), (10.0 * Math.sin(d) + 12.0).toFloat())
                            }
                        }
                        4 -> {
                            symbolCircle(scope, color, 12.0f, 12.0f, 9.0f)
                            // The dot has radius 1.3 inside the radius-9 circle.
                            scope.drawCircle(color, 1.3f, Offset(12.0f, 12.0f))
                        }
                        // Ordinals 5 and 13 share these shapes. Only the glyph equal to
                        // Glyph.BRANCH also gets a third circle at (18, 5).
                        5, 13 -> {
                            symbolCircle(scope, color, 6.0f, 5.0f, 2.5f)
                            symbolCircle(scope, color, 18.0f, 19.0f, 2.5f)
                            symbolLine(scope, color, 6.0f, 8.0f, 6.0f, 21.0f)
                            symbolPath(scope, color, 12.0f, 5.0f, 18.0f, 10.0f, 18.0f, 16.0f)
                            if (glyph == Glyph.BRANCH) {
                                symbolCircle(scope, color, 18.0f, 5.0f, 2.5f)
                            }
                        }
                        // Here the vertex at x = 7 lies left of both ends at x = 15. Branch 7 puts
                        // its vertex at x = 15, right of its ends at x = 9.
                        6 -> symbolPath(scope, color, 15.0f, 4.0f, 7.0f, 12.0f, 15.0f, 20.0f)
                        7 -> symbolPath(scope, color, 9.0f, 6.0f, 15.0f, 12.0f, 9.0f, 18.0f)
                        8 -> {
                            symbolLine(scope, color, 5.0f, 5.0f, 19.0f, 19.0f)
                            symbolLine(scope, color, 19.0f, 5.0f, 5.0f, 19.0f)
                        }
                        9 -> {
                            // The handle starts at (15, 15), about 7.07 units from the circle's
                            // center and just past its radius of 6.5.
                            symbolCircle(scope, color, 10.0f, 10.0f, 6.5f)
                            symbolLine(scope, color, 15.0f, 15.0f, 21.0f, 21.0f)
                        }
                        10 -> symbolPath(scope, color, 12.0f, 2.0f, 15.0f, 8.0f, 22.0f, 9.0f, 17.0f, 14.0f, 18.0f, 21.0f, 12.0f, 18.0f, 6.0f, 21.0f, 7.0f, 14.0f, 2.0f, 9.0f, 9.0f, 8.0f, 12.0f, 2.0f)
                        11 -> symbolPath(scope, color, 3.0f, 4.0f, 21.0f, 4.0f, 21.0f, 17.0f, 8.0f, 17.0f, 3.0f, 21.0f, 3.0f, 4.0f)
                        12 -> symbolPath(scope, color, 4.0f, 12.0f, 9.0f, 17.0f, 20.0f, 6.0f)
                        14 -> {
                            symbolPath(scope, color, 5.0f, 3.0f, 14.0f, 3.0f, 19.0f, 8.0f, 19.0f, 21.0f, 5.0f, 21.0f, 5.0f, 3.0f)
                            symbolPath(scope, color, 14.0f, 3.0f, 14.0f, 8.0f, 19.0f, 8.0f)
                            symbolLine(scope, color, 8.0f, 13.0f, 16.0f, 13.0f)
                            symbolLine(scope, color, 8.0f, 17.0f, 14.0f, 17.0f)
                        }
                        15 -> {
                            symbolPath(scope, color, 3.0f, 3.0f, 22.0f, 12.0f, 3.0f, 21.0f, 7.0f, 12.0f, 3.0f, 3.0f)
                            symbolLine(scope, color, 7.0f, 12.0f, 20.0f, 12.0f)
                        }
                        16 -> {
                            // Three dots are stacked on x = 12. With the 2.0 scale of a 48x48
                            // area, each radius of 1.5 becomes 3 pixels.
                            for (y in listOf(5.0f, 12.0f, 19.0f)) {
                                scope.drawCircle(color, 1.5f, Offset(12.0f, y))
                            }
                        }
                        17 -> {
                            symbolCircle(scope, color, 5.0f, 5.0f, 3.0f)
                            symbolCircle(scope, color, 19.0f, 19.0f, 3.0f)
                            symbolPath(scope, color, 5.0f, 8.0f, 5.0f, 16.0f, 16.0f, 16.0f)
                            symbolPath(scope, color, 8.0f, 5.0f, 16.0f, 5.0f, 16.0f, 16.0f)
                        }
                        18 -> {
                            symbolPath(scope, color, 5.0f, 10.0f, 19.0f, 10.0f, 19.0f, 21.0f, 5.0f, 21.0f, 5.0f, 10.0f)
                            symbolPath(scope, color, 8.0f, 10.0f, 8.0f, 5.0f, 10.0f, 3.0f, 14.0f, 3.0f, 16.0f, 5.0f, 16.0f, 10.0f)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = savedSize
                }
            }
            else -> {
                val state = subject as State<*>
                val scope = p1 as DrawScope
                // Clamping makes 1.5 fill the full width and -0.2 draw a zero-width rectangle. A
                // null value or one that is not a Number fails the cast.
                val fraction = (state.value as Number).toFloat().coerceIn(0.0f, 1.0f)
                // This branch applies no scaling. A fraction of 0.4 on a scope 200 wide gives a
                // bar 80 wide at full height, starting from the top-left.
                scope.drawRect(color, Offset.Zero, Size(scope.size.width * fraction, scope.size.height))
            }
        }
        return Unit
    }
}
