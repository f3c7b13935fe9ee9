/*
 * Carries the notice text and an OP flag as one payload under the diax_phone namespace, and
 * method_56479 hands back the shared companion ID.
 */
package com.selvomex.diax_phone.network.packet

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

// お知らせ本文と OP 状態を運ぶペイロード
data class NoticeBoardDataPayload(val notice: String, val isOp: Boolean) : class_8710 {
    override fun method_56479(): class_8710.class_9154<NoticeBoardDataPayload> = ID

    companion object {
        val ID: class_8710.class_9154<NoticeBoardDataPayload> = class_8710.class_9154(
            class_2960.method_60655("diax_phone", "notice_board_data")
        )
        /**
         * Fields are written in the order listed, notice then isOp, and decoding passes them to
         * the constructor in that same order, so both sides must share this CODEC.
         */
        val CODEC: class_9139<class_9129, NoticeBoardDataPayload> = class_9139.method_56435(
            class_9135.field_48554, NoticeBoardDataPayload::notice,
            class_9135.field_48547, NoticeBoardDataPayload::isOp,
            ::NoticeBoardDataPayload
        )
    }
}
