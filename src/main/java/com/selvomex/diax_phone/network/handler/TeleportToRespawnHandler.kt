/*
 * Sends a player to their own respawn point on the server thread, gated by a config switch and a
 * per-player cooldown. With no respawn point set, it falls back to the overworld spawn; if the
 * respawn dimension can't be resolved, it stops with a message.
 */
package com.selvomex.diax_phone.network.handler

import com.selvomex.diax_phone.config.SpawnConfig
import com.selvomex.diax_phone.network.packet.TeleportToRespawnPayload
import java.util.UUID
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Works like TeleportToSpawnHandler: receive only queues handle, and one cooldown map serves all
 * players.
 */
object TeleportToRespawnHandler : ServerPlayNetworking.PlayPayloadHandler<TeleportToRespawnPayload> {

    private val cooldowns = HashMap<UUID, Long>()

    override fun receive(payload: TeleportToRespawnPayload, context: ServerPlayNetworking.Context) {
        context.player().field_13995.execute { handle(context.player()) }
    }

    private fun handle(player: class_3222) {
        val config = SpawnConfig.INSTANCE
        if (!config.enableRespawn) {
            player.method_7353(
                class_2561.method_43471("message.diax_phone.respawn.disabled"), true
            )
            return
        }

        val cooldownSec = config.respawnCooldownSeconds
        if (cooldownSec > 0) {
            val now = System.currentTimeMillis()
            val last = cooldowns[player.method_5667()] ?: 0L
            // This counts whole seconds, truncated: with a 60 s cooldown and 59.9 s elapsed, it
            // gives 59 and reports 1 more second.
            val elapsed = (now - last) / 1000
            if (elapsed < cooldownSec) {
                player.method_7353(
                    class_2561.method_43469(
                        "message.diax_phone.respawn.cooldown",
                        cooldownSec - elapsed
                    ), true
                )
                return
            }
            // The stamp is written before the respawn point and world are looked up, so the
            // fallback and world_not_found branches also start the cooldown.
            cooldowns[player.method_5667()] = now
        }

        val respawnPos = player.method_26280()
        val respawnDimension = player.method_26281()

        // A null position takes the fallback, which uses the overworld spawn and the overworld's
        // method_43127 value, the same as TeleportToSpawnHandler.
        if (respawnPos == null) {
            val overworld = player.field_13995.method_30002()
            val worldSpawn = overworld.method_43126()
            player.method_48105(
                overworld,
                worldSpawn.method_10263() + 0.5,
                worldSpawn.method_10264().toDouble(),
                worldSpawn.method_10260() + 0.5,
                emptySet(),
                overworld.method_43127(),
                0f
            )
            player.method_7353(
                class_2561.method_43471("message.diax_phone.respawn.no_respawn_point"), true
            )
            return
        }

        val targetWorld = player.field_13995.method_3847(respawnDimension)
        if (targetWorld == null) {
            player.method_7353(
                class_2561.method_43471("message.diax_phone.respawn.world_not_found"), true
            )
            return
        }

        // Adding 0.5 to block X and Z centres the player, so a point at 12, 64, -7 becomes 12.5,
        // 64.0, -6.5; Y is used as is.
        player.method_48105(
            targetWorld,
            respawnPos.method_10263() + 0.5,
            respawnPos.method_10264().toDouble(),
            respawnPos.method_10260() + 0.5,
            emptySet(),
            player.method_30631(),
            0f
        )

        player.method_7353(
            class_2561.method_43471("message.diax_phone.respawn.success"), true
        )
    }
}
