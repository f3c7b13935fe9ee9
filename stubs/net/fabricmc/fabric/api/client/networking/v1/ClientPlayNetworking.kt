// Stand-in for Fabric API's client play networking: sends to the server player of this client.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_310
import net.minecraft.class_8710

object ClientPlayNetworking {
    val receivers = HashMap<class_8710.class_9154<*>, (class_8710, Context) -> Unit>()

    class Context(private val client: class_310) {
        fun client() = client
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : class_8710> registerGlobalReceiver(id: class_8710.class_9154<T>, handler: (T, Context) -> Unit) {
        receivers[id] = handler as (class_8710, Context) -> Unit
    }

    fun send(payload: class_8710) =
        ServerPlayNetworking.receive(class_310.method_1551().player, PayloadTypeRegistry.playC2S().transfer(payload))

    /** A payload from the server. */
    fun receive(payload: class_8710) = receivers[payload.method_56479()]?.invoke(payload, Context(class_310.method_1551()))
}
