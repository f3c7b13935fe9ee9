/*
 * Client-side senders: each method pushes exactly one payload to the server over
 * ClientPlayNetworking. The three request methods reuse shared INSTANCE payloads that carry no
 * data, while sendSaveNotice is the only one that builds a new payload around its text argument.
 */
package com.selvomex.diax_phone.client

import com.selvomex.diax_phone.network.packet.OpenNoticeBoardPayload
import com.selvomex.diax_phone.network.packet.SaveNoticePayload
import com.selvomex.diax_phone.network.packet.TeleportToRespawnPayload
import com.selvomex.diax_phone.network.packet.TeleportToSpawnPayload

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

object ClientNetworking {

    fun sendSpawnRequest() {
        ClientPlayNetworking.send(TeleportToSpawnPayload.INSTANCE)
    }

    fun sendRespawnRequest() {
        ClientPlayNetworking.send(TeleportToRespawnPayload.INSTANCE)
    }

    fun sendOpenNoticeBoardRequest() {
        ClientPlayNetworking.send(OpenNoticeBoardPayload.INSTANCE)
    }

    fun sendSaveNotice(text: String) {
        ClientPlayNetworking.send(SaveNoticePayload(text))
    }
}
