// Stand-in for Fabric API's play networking: each payload is encoded with its registered codec,
// decoded back and handed to the receiver on the other side.
package net.fabricmc.fabric.api.networking.v1

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_3222
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

class PayloadTypeRegistry private constructor() {
    private val codecs = HashMap<class_8710.class_9154<*>, class_9139<class_9129, *>>()

    fun <T : class_8710> register(id: class_8710.class_9154<T>, codec: class_9139<class_9129, T>) { codecs[id] = codec }

    /** The payload as the other side reads it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : class_8710> transfer(payload: T): T {
        val codec = codecs[payload.method_56479()] as class_9139<class_9129, T>?
            ?: error("payload type ${payload.method_56479().id} is not registered")
        return class_9129().also { codec.encode(it, payload) }.let(codec::decode)
    }

    companion object {
        private val C2S = PayloadTypeRegistry()
        private val S2C = PayloadTypeRegistry()
        fun playC2S() = C2S
        fun playS2C() = S2C
    }
}

object ServerPlayNetworking {
    val receivers = HashMap<class_8710.class_9154<*>, PlayPayloadHandler<*>>()

    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    class Context(private val player: class_3222) {
        fun player() = player
    }

    fun <T : class_8710> registerGlobalReceiver(id: class_8710.class_9154<T>, handler: PlayPayloadHandler<T>) { receivers[id] = handler }

    /**
     * player is ignored and the payload goes to the one client; Fabric sends it to that player's
     * connection.
     */
    fun send(player: class_3222, payload: class_8710) = ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transfer(payload))

    /** A payload from the client of [player]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : class_8710> receive(player: class_3222, payload: T) =
        (receivers[payload.method_56479()] as PlayPayloadHandler<T>?)?.receive(payload, Context(player))
}
