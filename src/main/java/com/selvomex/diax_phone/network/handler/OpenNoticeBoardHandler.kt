/*
 * Serves requests to open the notice board on the server thread. After a config switch and a
 * per-player cooldown, it replies with the stored notice and whether the player passes the
 * method_14569 check that SaveNoticeHandler also uses.
 */
package com.selvomex.diax_phone.network.handler

import com.selvomex.diax_phone.config.SpawnConfig
import com.selvomex.diax_phone.network.packet.NoticeBoardDataPayload
import com.selvomex.diax_phone.network.packet.OpenNoticeBoardPayload
import com.selvomex.diax_phone.noticeboard.NoticeStorage
import java.util.UUID
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * handles requests to open the notice board, replies with the notice text and op status
 */
object OpenNoticeBoardHandler : ServerPlayNetworking.PlayPayloadHandler<OpenNoticeBoardPayload> {

    /**
     * Holds the time of each player's last successful open, in epoch millis keyed by UUID; only
     * handle reads or writes it, and handle runs inside the execute task.
     */
    private val cooldowns = HashMap<UUID, Long>()

    override fun receive(payload: OpenNoticeBoardPayload, context: ServerPlayNetworking.Context) {
        context.player().field_13995.execute { handle(context.player()) }
    }

    private fun handle(player: class_3222) {
        val config = SpawnConfig.INSTANCE
        if (!config.enableNoticeBoard) {
            player.method_7353(
                class_2561.method_43471("message.diax_phone.notice_board.disabled"), true
            )
            return
        }

        val cooldownSec = config.noticeBoardCooldownSeconds
        if (cooldownSec > 0) {
            val now = System.currentTimeMillis()
            // A player with no entry reads 0, so elapsed comes out at decades' worth of seconds
            // and the first request passes.
            val last = cooldowns[player.method_5667()] ?: 0L
            // Integer division truncates: with a 30 s cooldown and an open 10.9 s ago, elapsed is
            // 10 and the message reports 20.
            val elapsed = (now - last) / 1000
            if (elapsed < cooldownSec) {
                player.method_7353(
                    class_2561.method_43469(
                        "message.diax_phone.notice_board.cooldown",
                        cooldownSec - elapsed
                    ), true
                )
                return
            }
            cooldowns[player.method_5667()] = now
        }

        val isOp = player.field_13995.method_3760().method_14569(player.method_7334())
        val notice = NoticeStorage.get()

        ServerPlayNetworking.send(player, NoticeBoardDataPayload(notice, isOp))
    }
}
