/*
 * Stores an edited notice sent by a client, but only when the sender passes the same method_14569
 * check that OpenNoticeBoardHandler reports as its op flag.
 */
package com.selvomex.diax_phone.network.handler

import com.selvomex.diax_phone.network.packet.SaveNoticePayload
import com.selvomex.diax_phone.noticeboard.NoticeStorage
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * saves edited text to the board
 * only for operators
 */
object SaveNoticeHandler : ServerPlayNetworking.PlayPayloadHandler<SaveNoticePayload> {

    override fun receive(payload: SaveNoticePayload, context: ServerPlayNetworking.Context) {
        val player: class_3222 = context.player()

        // operator access check
        if (!player.field_13995.method_3760().method_14569(player.method_7334())) {
            player.method_7353(
                class_2561.method_43471("message.diax_phone.notice_board.no_permission"), true
            )
            return
        }

        // The check above runs directly in receive, while the storage write and the confirmation
        // text are queued onto execute; the payload's notice is stored unchanged.
        context.player().field_13995.execute {
            NoticeStorage.set(payload.notice)
            player.method_7353(
                class_2561.method_43471("message.diax_phone.notice_board.saved"), true
            )
        }
    }
}
