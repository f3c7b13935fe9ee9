/*
 * Text-area widget for editing multi-line text, with lines holding one StringBuilder per line and
 * cursorLine, cursorCol and scrollOffset indexing into it. The key, char and click handlers edit
 * lines and move the cursor, then call scrollToShowCursor so the cursor row stays within the
 * visible window. method_48579 draws the visible slice, the blinking caret and a scrollbar from
 * that same state. Input only counts while method_25370 is true, which a click inside arranges
 * through method_25365. text joins lines with newlines, and the 1000-character cap counts those
 * newlines.
 */
package com.selvomex.diax_phone.client.screen

import net.minecraft.class_1144
import net.minecraft.class_2561
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_6382
import org.lwjgl.glfw.GLFW

/**
 * Multiline text editor widget with a blinking cursor, scrolling and a character limit.
 */
class MultilineTextWidget(
    private val textRenderer: class_327,
    x: Int, y: Int, width: Int, height: Int,
    initialText: String = "",
) : class_339(x, y, width, height, class_2561.method_43473()) {

    companion object {
        /**
         * Compared against totalChars, so "ab\ncd" counts as 5 of the 1000.
         */
        const val MAX_CHARS = 1000
        /**
         * Row pitch in pixels, shared by drawing, scrolling and the click-to-row mapping.
         */
        const val LINE_HEIGHT = 11
        private const val PADDING = 4
        private const val CURSOR_BLINK_MS = 500L
    }

    // ── Editor state ──────────────────────────────────────────────────────────

    private val lines = mutableListOf<StringBuilder>()
    /**
     * cursorLine stays a valid index into lines, and cursorCol runs from 0 up to that line's
     * length, where length means after the last char.
     */
    private var cursorLine = 0
    private var cursorCol = 0
    /**
     * Index of the first drawn line.
     */
    private var scrollOffset = 0
    private var blinkTimer = System.currentTimeMillis()
    private var cursorVisible = true

    /**
     * Rows that fit inside the padding: a field_22759 of 100 gives (100 - 8) / 11 = 8.
     */
    val visibleLines: Int get() = (field_22759 - 8) / LINE_HEIGHT
    val text: String get() = lines.joinToString("\n")

    init {
        // split yields at least one piece, so "" gives one empty line and "a\n" gives "a" followed
        // by an empty line.
        initialText.split("\n").forEach { lines.add(StringBuilder(it)) }
        if (lines.isEmpty()) lines.add(StringBuilder())
        cursorLine = lines.lastIndex
        cursorCol = lines.last().length
        scrollToShowCursor()
    }

    private fun scrollToShowCursor() {
        // Two-sided clamp: with 8 visible rows and the cursor on index 9 at offset 0, offset
        // becomes 9 - 8 + 1 = 2, and moving up to index 1 later pulls offset back to 1.
        if (cursorLine < scrollOffset) scrollOffset = cursorLine
        if (cursorLine >= scrollOffset + visibleLines) scrollOffset = cursorLine - visibleLines + 1
    }

    // Line breaks count towards the limit
    private fun totalChars(): Int = lines.sumOf { it.length } + maxOf(0, lines.size - 1)

    // ── Render ────────────────────────────────────────────────────────────────

    override fun method_48579(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // -1 is opaque white as ARGB, so a focused widget gets a white border and an unfocused one
        // a grey border.
        val borderColor =
            if (method_25370()) -1
            else 0xFF888888.toInt()

        ctx.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000.toInt())
        ctx.method_49601(method_46426(), method_46427(), field_22758, field_22759, borderColor)

        val startX = method_46426() + PADDING
        var lineY = method_46427() + PADDING

        val now = System.currentTimeMillis()
        // Blinking is driven from render, so the caret's phase only advances while frames are
        // drawn.
        if (now - blinkTimer > CURSOR_BLINK_MS) { cursorVisible = !cursorVisible; blinkTimer = now }

        for (i in 0 until visibleLines) {
            val idx = i + scrollOffset
            // Stops early when fewer lines remain than rows, e.g. 3 lines in an 8-row box.
            if (idx >= lines.size) break

            val line = lines[idx].toString()

            // Texto normal da linha
            ctx.method_25303(textRenderer, line, startX, lineY, 0xFFFFFF)

            // Cursor piscando
            if (method_25370() && cursorVisible && idx == cursorLine) {
                // The caret x is the pixel width of the text before cursorCol, so it follows
                // proportional glyph widths.
                val cx = startX + textRenderer.method_1727(line.take(cursorCol))
                ctx.method_25294(cx, lineY - 1, cx + 1, lineY + LINE_HEIGHT - 2, -1)
            }

            lineY += LINE_HEIGHT
        }

        // Scrollbar
        if (lines.size > visibleLines) {
            // Only reached when lines.size > visibleLines, so the divisor is at least 1: 20 lines,
            // 8 visible and offset 6 give 6 / 12 = 0.5.
            val scrollPct = scrollOffset.toFloat() / (lines.size - visibleLines)
            val trackH = field_22759 - 8
            // The thumb scales with the visible fraction, floored at 6 px: 8 of 20 lines on a 92
            // px track gives 36 px, placed (92 - 36) * 0.5 = 28 px down.
            val thumbH = maxOf(6, (visibleLines.toFloat() / lines.size * trackH).toInt())
            val thumbY = method_46427() + PADDING + ((trackH - thumbH) * scrollPct).toInt()
            ctx.method_25294(method_46426() + field_22758 - 3, method_46427() + PADDING, method_46426() + field_22758 - 1, method_46427() + field_22759 - PADDING, 0xFF444444.toInt())
            ctx.method_25294(method_46426() + field_22758 - 3, thumbY, method_46426() + field_22758 - 1, thumbY + thumbH, 0xFFAAAAAA.toInt())
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        // An unfocused widget returns false so the key can reach other handlers.
        if (!method_25370()) return false
        when (keyCode) {
            GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                // A line break costs one character, so at the cap Enter is swallowed by returning
                // true rather than passed on.
                if (totalChars() >= MAX_CHARS) return true
                // Splits at the cursor: "hello" with cursorCol 2 leaves "he" and inserts "llo"
                // below, with the cursor at its start.
                val after = lines[cursorLine].substring(cursorCol)
                lines[cursorLine].delete(cursorCol, lines[cursorLine].length)
                lines.add(++cursorLine, StringBuilder(after))
                cursorCol = 0
                scrollToShowCursor()
                return true
            }
            GLFW.GLFW_KEY_BACKSPACE -> {
                when {
                    cursorCol > 0 -> { lines[cursorLine].deleteCharAt(cursorCol - 1); cursorCol-- }
                    // At column 0, joins this line onto the previous one and puts the cursor at
                    // the old end of that line; at the very start of the text nothing changes.
                    cursorLine > 0 -> {
                        val merged = lines[cursorLine].toString()
                        lines.removeAt(cursorLine)
                        cursorLine--
                        cursorCol = lines[cursorLine].length
                        lines[cursorLine].append(merged)
                    }
                }
                scrollToShowCursor()
                return true
            }
            GLFW.GLFW_KEY_DELETE -> {
                when {
                    // Forward delete mirrors Backspace: at a line end the next line is appended,
                    // and no scroll is needed because the cursor does not move.
                    cursorCol < lines[cursorLine].length -> lines[cursorLine].deleteCharAt(cursorCol)
                    cursorLine < lines.lastIndex -> {
                        val next = lines[cursorLine + 1].toString()
                        lines.removeAt(cursorLine + 1)
                        lines[cursorLine].append(next)
                    }
                }
                return true
            }
            // Left and Right wrap across line boundaries.
            GLFW.GLFW_KEY_LEFT -> {
                when {
                    cursorCol > 0 -> cursorCol--
                    cursorLine > 0 -> { cursorLine--; cursorCol = lines[cursorLine].length }
                }
                scrollToShowCursor()
                return true
            }
            GLFW.GLFW_KEY_RIGHT -> {
                when {
                    cursorCol < lines[cursorLine].length -> cursorCol++
                    cursorLine < lines.lastIndex -> { cursorLine++; cursorCol = 0 }
                }
                scrollToShowCursor()
                return true
            }
            GLFW.GLFW_KEY_UP -> {
                // Keeps the column where possible, clamped to the new line's length; the earlier
                // column is not remembered after passing a short line.
                if (cursorLine > 0) { cursorLine--; cursorCol = minOf(cursorCol, lines[cursorLine].length) }
                scrollToShowCursor()
                return true
            }
            GLFW.GLFW_KEY_DOWN -> {
                if (cursorLine < lines.lastIndex) { cursorLine++; cursorCol = minOf(cursorCol, lines[cursorLine].length) }
                scrollToShowCursor()
                return true
            }
            // Home and End only change the column, so cursorLine and the scroll position stay as
            // they are.
            GLFW.GLFW_KEY_HOME -> { cursorCol = 0; return true }
            GLFW.GLFW_KEY_END -> { cursorCol = lines[cursorLine].length; return true }
        }
        // Keys not listed return false, leaving them to other handlers.
        return false
    }

    override fun method_25400(chr: Char, modifiers: Int): Boolean {
        if (!method_25370()) return false
        // Control characters are consumed but not inserted, so new lines only come from the Enter
        // path.
        if (chr.isISOControl()) return true
        if (totalChars() >= MAX_CHARS) return true
        lines[cursorLine].insert(cursorCol, chr)
        cursorCol++
        scrollToShowCursor()
        return true
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // A click outside drops focus and returns false; a click inside takes focus and places the
        // cursor.
        if (!method_25405(mouseX, mouseY)) { method_25365(false); return false }
        method_25365(true)

        // Position cursor
        val relY = (mouseY - method_46427() - PADDING).toInt()
        // Picks the row from y: a click 30 px below the top at offset 2 gives (30 - 4) / 11 + 2 =
        // 4, which is clamped to the last line if the text is shorter.
        val targetLine = (relY / LINE_HEIGHT) + scrollOffset
        cursorLine = targetLine.coerceIn(0, lines.lastIndex)
        val relX = (mouseX - method_46426() - PADDING).toInt()
        val lineStr = lines[cursorLine].toString()
        cursorCol = charIndexForX(lineStr, relX)
        return true
    }

    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        if (!method_25405(mouseX, mouseY)) return false
        // The wheel moves one line per whole unit against its sign, with fractions truncated by
        // toInt, and is clamped to 0 through lines.size - visibleLines; the cursor does not move.
        scrollOffset = (scrollOffset - verticalAmount.toInt()).coerceIn(0, maxOf(0, lines.size - visibleLines))
        return true
    }

    /**
     * Returns the first index whose glyph midpoint lies at or beyond targetX. With 6 px glyphs and
     * targetX 8, i=0 fails (0 + 3 < 8) and i=1 returns (6 + 3 >= 8). Clicking past the end gives
     * line.length.
     */
    private fun charIndexForX(line: String, targetX: Int): Int {
        var x = 0
        for (i in line.indices) {
            val w = textRenderer.method_1727(line[i].toString())
            if (x + w / 2 >= targetX) return i
            x += w
        }
        return line.length
    }

    /**
     * Both overrides are empty, so nothing is added to builder and nothing is played through
     * soundManager.
     */
    override fun method_47399(builder: class_6382) {}
    override fun method_25354(soundManager: class_1144) {}
}
