/*
 * Shows a notice in a framed panel: operators get an editable text area with Save and Close
 * buttons, while other viewers see the text read-only with one Close button. The widgets are
 * placed from the screen's width and height each time method_25426 runs, and method_25394 draws
 * the panel and, for non-operators, the wrapped lines every frame. Save passes the text area's
 * content to ClientNetworking and then closes the screen.
 */
package com.selvomex.diax_phone.client.screen

import com.selvomex.diax_phone.client.ClientNetworking
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437

class NoticeBoardScreen(
    private val initialNotice: String,
    private val isOp: Boolean,
) : class_437(class_2561.method_43471("screen.diax_phone.notice_board")) {

    /**
     * Only set for operators; for other viewers it stays null.
     */
    private var textArea: MultilineTextWidget? = null

    override fun method_25421(): Boolean = false

    /**
     * Splits on newlines, then cuts any line longer than 52 characters into 52-character pieces,
     * so a 120-character line becomes 52, 52 and 16. Computed once from the initial text.
     */
    private val displayLines: List<String> = initialNotice.split("\n").flatMap { line ->
        if (line.length <= 52) listOf(line) else line.chunked(52)
    }

    override fun method_25426() {
        super.method_25426()
        val cx       = field_22789 / 2
        val leftEdge = cx - 155
        val boxTop   = field_22790 / 2 - 75
        val boxW     = 310
        val boxH     = 130
        val btnY     = field_22790 / 2 + 62

        if (isOp) {
            val tf = MultilineTextWidget(
                field_22793, leftEdge, boxTop, boxW, boxH,
                initialNotice,
            )
            method_37063(tf)
            textArea = tf

            method_37063(
                class_4185.method_46430(class_2561.method_43471("screen.diax_phone.notice_board.save")) {
                    // Reads the text at click time, so edits made since opening are what gets
                    // sent.
                    textArea?.let { ClientNetworking.sendSaveNotice(it.text) }
                    method_25419()
                }.method_46434(cx - 78, btnY, 72, 20).method_46431(),
            )
            method_37063(
                class_4185.method_46430(class_2561.method_43471("gui.close")) {
                    method_25419()
                }.method_46434(cx + 6, btnY, 72, 20).method_46431(),
            )
        } else {
            method_37063(
                class_4185.method_46430(class_2561.method_43471("gui.close")) {
                    method_25419()
                }.method_46434(cx - 36, btnY, 72, 20).method_46431(),
            )
        }
    }

    override fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        method_25420(ctx, mouseX, mouseY, delta)

        val cx   = field_22789 / 2
        // The 324-wide panel reaches 7 pixels past each side of the 310-wide text box (cx - 162
        // against cx - 155), framing it.
        val left = cx - 162
        val top  = field_22790 / 2 - 88
        val bot  = field_22790 / 2 + 86
        val pw   = 324

        ctx.method_25294(left, top, left + pw, bot, 0xCC111111.toInt())
        ctx.method_49601(left, top, pw, bot - top, 0xFF888888.toInt())
        ctx.method_27534(field_22793, field_22785, cx, top + 7, 0xFFFFAA)

        if (!isOp) {
            val bodyTop = top + 22
            if (initialNotice.isBlank()) {
                ctx.method_27534(
                    field_22793,
                    class_2561.method_43471("screen.diax_phone.notice_board.empty"),
                    cx, bodyTop + 20, 0x888888,
                )
            } else {
                // Each line is drawn 10 pixels below the previous one, starting at bodyTop.
                displayLines.forEachIndexed { i, line ->
                    ctx.method_25303(field_22793, line, left + 14, bodyTop + i * 10, 0xFFFFFF)
                }
            }
        }

        // Called after the panel fill so the widgets are drawn on top of it.
        super.method_25394(ctx, mouseX, mouseY, delta)
    }
}
