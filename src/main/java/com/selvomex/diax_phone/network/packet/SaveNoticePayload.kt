/*
 * Requests that the given notice text be saved, carried as a payload with one string field under
 * the diax_phone namespace.
 */
package com.selvomex.diax_phone.network.packet

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

// 本文の保存を要求するペイロード
data class SaveNoticePayload(val notice: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<SaveNoticePayload> = ID

    companion object {
        val ID: class_8710.class_9154<SaveNoticePayload> = class_8710.class_9154(
            class_2960.method_60655("diax_phone", "save_notice")
        )
        /**
         * The single notice field goes through field_48554, and the decoded string is handed
         * straight to the constructor, so no checks on the text happen here.
         */
        val CODEC: class_9139<class_9129, SaveNoticePayload> =
            class_9139.method_56434(class_9135.field_48554, SaveNoticePayload::notice, ::SaveNoticePayload)
    }
}
