// Stand-in for Fabric Loader: the game folder, which the host sets, and its config/.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader private constructor() {
    /**
     * Settable here, unlike Fabric Loader.
     */
    var gameDir: Path = Path.of(".")
    val configDir: Path get() = gameDir.resolve("config")

    companion object {
        private val INSTANCE = FabricLoader()
        fun getInstance() = INSTANCE
    }
}
