/*
 * Sends a player to the overworld spawn point when the client asks, after checking the enableSpawn
 * switch and a per-player cooldown. All the work is in handle, which receive queues onto execute,
 * so the config read, the cooldown map and the teleport all run in that one task.
 */
package com.selvomex.diax_phone.network.handler

import com.selvomex.diax_phone.config.SpawnConfig
import com.selvomex.diax_phone.network.packet.TeleportToSpawnPayload
import java.util.UUID
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222

/**
 * Handler for C2S [TeleportToSpawnPayload]
 * server side - here we actually teleports player to spawn
 */
object TeleportToSpawnHandler : ServerPlayNetworking.PlayPayloadHandler<TeleportToSpawnPayload> {

    // cooldown map: player uuid -> last teleport timestamp (millis)
    private val cooldowns = HashMap<UUID, Long>()

    override fun receive(payload: TeleportToSpawnPayload, context: ServerPlayNetworking.Context) {
        // transfers to server thread
        context.player().field_13995.execute {
            handle(context.player())
        }
    }

    /**
     * The order matters: a disabled feature returns before the cooldown is touched, and the stamp
     * is written just before the teleport, so only requests that reach the teleport count as uses.
     */
    private fun handle(player: class_3222) {
        // checking if function is enabled in config
        val config = SpawnConfig.INSTANCE
        if (!config.enableSpawn) {
            player.method_7353(
                class_2561.method_43471("message.diax_phone.spawn.disabled"), true
            )
            return
        }

        // cooldown check
        val cooldownSec = config.spawnCooldownSeconds
        if (cooldownSec > 0) {
            val now = System.currentTimeMillis()
            val last = cooldowns[player.method_5667()] ?: 0L
            // With no prior entry, last is 0, so elapsed is huge and the first request passes;
            // otherwise a 45 s cooldown with 12.3 s elapsed gives 12, and 33 is reported as
            // remaining.
            val elapsed = (now - last) / 1000
            if (elapsed < cooldownSec) {
                player.method_7353(
                    class_2561.method_43469(
                        "message.diax_phone.spawn.cooldown",
                        cooldownSec - elapsed
                    ), true
                )
                return
            }
            cooldowns[player.method_5667()] = now
        }

        // getting world spawn position and performing teleport (fixed to overworld spawn)
        val overworld: class_3218 = player.field_13995.method_30002()
        val spawnPos = overworld.method_43126()

        // X and Z get 0.5 added, so a spawn at 0, 70, 0 lands at 0.5, 70.0, 0.5.
        player.method_48105(
            overworld,
            spawnPos.method_10263() + 0.5,
            spawnPos.method_10264().toDouble(),
            spawnPos.method_10260() + 0.5,
            emptySet(),
            overworld.method_43127(),
            0f
        )

        player.method_7353(
            class_2561.method_43471("message.diax_phone.spawn.success"), true
        )
    }
}
