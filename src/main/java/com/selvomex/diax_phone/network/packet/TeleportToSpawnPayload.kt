/*
 * Requests a teleport to the spawn point, with no fields, so the ID is the only thing telling it
 * apart from the respawn request.
 */
package com.selvomex.diax_phone.network.packet

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// スポーン地点へのテレポートを要求するペイロード（パラメーターなし）
class TeleportToSpawnPayload private constructor() : class_8710 {
    override fun method_56479(): class_8710.class_9154<TeleportToSpawnPayload> = ID

    companion object {
        val INSTANCE = TeleportToSpawnPayload()
        val ID: class_8710.class_9154<TeleportToSpawnPayload> = class_8710.class_9154(
            class_2960.method_60655("diax_phone", "teleport_to_spawn")
        )
        /**
         * CODEC wraps the single INSTANCE, so nothing about the request varies and every received
         * message maps back to this one object.
         */
        val CODEC: class_9139<class_9129, TeleportToSpawnPayload> =
            class_9139.method_56431(INSTANCE)
    }
}
