// Stand-in for Fabric API's server lifecycle events: the host fires SERVER_STARTED when its server starts.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    val SERVER_STARTED = Event()

    class Event {
        private val listeners = mutableListOf<(MinecraftServer) -> Unit>()
        fun register(listener: (MinecraftServer) -> Unit) { listeners += listener }
        fun fire(server: MinecraftServer) = listeners.forEach { it(server) }
    }
}
