/*
 * Tells the receiver to open the notice board screen, using a payload with no fields, so its ID
 * alone carries the meaning.
 */
package com.selvomex.diax_phone.network.packet

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// 掲示板UIを開くよう指示するペイロード（パラメーターなし）
class OpenNoticeBoardPayload private constructor() : class_8710 {
    override fun method_56479(): class_8710.class_9154<OpenNoticeBoardPayload> = ID

    companion object {
        /**
         * The private constructor leaves this as the only object of the type, and CODEC is built
         * from it alone, so any decoded message is this same instance.
         */
        val INSTANCE = OpenNoticeBoardPayload()
        val ID: class_8710.class_9154<OpenNoticeBoardPayload> = class_8710.class_9154(
            class_2960.method_60655("diax_phone", "open_notice_board")
        )
        val CODEC: class_9139<class_9129, OpenNoticeBoardPayload> =
            class_9139.method_56431(INSTANCE)
    }
}
