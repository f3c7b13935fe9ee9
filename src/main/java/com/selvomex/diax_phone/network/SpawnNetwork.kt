/*
 * Wires the mod's five payload types into Fabric networking: four travel from client to server and
 * one, NoticeBoardDataPayload, travels from server to client. registerCommon must run before
 * registerServerHandlers, because each receiver is bound to a payload ID that has to be registered
 * with its codec first.
 */
package com.selvomex.diax_phone.network

import com.selvomex.diax_phone.network.handler.OpenNoticeBoardHandler
import com.selvomex.diax_phone.network.handler.SaveNoticeHandler
import com.selvomex.diax_phone.network.handler.TeleportToRespawnHandler
import com.selvomex.diax_phone.network.handler.TeleportToSpawnHandler
import com.selvomex.diax_phone.network.packet.NoticeBoardDataPayload
import com.selvomex.diax_phone.network.packet.OpenNoticeBoardPayload
import com.selvomex.diax_phone.network.packet.SaveNoticePayload
import com.selvomex.diax_phone.network.packet.TeleportToRespawnPayload
import com.selvomex.diax_phone.network.packet.TeleportToSpawnPayload
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking

object SpawnNetwork {
    fun registerCommon() {
        PayloadTypeRegistry.playC2S().register(TeleportToSpawnPayload.ID, TeleportToSpawnPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(TeleportToRespawnPayload.ID, TeleportToRespawnPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(OpenNoticeBoardPayload.ID, OpenNoticeBoardPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(SaveNoticePayload.ID, SaveNoticePayload.CODEC)
        // This is the only server-to-client type, so it has no receiver here;
        // OpenNoticeBoardHandler sends it as its reply.
        PayloadTypeRegistry.playS2C().register(NoticeBoardDataPayload.ID, NoticeBoardDataPayload.CODEC)
    }

    fun registerServerHandlers() {
        // Each handler is a singleton object, so one instance and its cooldown map serve every
        // player.
        ServerPlayNetworking.registerGlobalReceiver(TeleportToSpawnPayload.ID, TeleportToSpawnHandler)
        ServerPlayNetworking.registerGlobalReceiver(TeleportToRespawnPayload.ID, TeleportToRespawnHandler)
        ServerPlayNetworking.registerGlobalReceiver(OpenNoticeBoardPayload.ID, OpenNoticeBoardHandler)
        ServerPlayNetworking.registerGlobalReceiver(SaveNoticePayload.ID, SaveNoticeHandler)
    }
}
