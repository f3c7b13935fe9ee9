package com.selvomex.diax_phone.config

import com.google.gson.GsonBuilder
import com.selvomex.diax_phone.DiaxPhoneAddon
import net.fabricmc.loader.api.FabricLoader

data class SpawnConfig(
    /** Enable the spawn feature. */
    val enableSpawn: Boolean = true,
    /** Spawn cooldown in seconds. */
    val spawnCooldownSeconds: Long = 30,

    /** Enable the respawn feature. */
    val enableRespawn: Boolean = true,
    /** Respawn cooldown in seconds. */
    val respawnCooldownSeconds: Long = 30,

    /** Enable the notice board feature. */
    val enableNoticeBoard: Boolean = true,
    /** Notice board cooldown in seconds. */
    val noticeBoardCooldownSeconds: Long = 0,
) {
    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()

        private val configFile by lazy {
            FabricLoader.getInstance()
                .configDir
                .resolve("diax_phone.json")
                .toFile()
        }

        /**
         * Read once on first access; later changes to the file are not seen through INSTANCE.
         */
        val INSTANCE: SpawnConfig by lazy {
            if (configFile.exists()) {
                try {
                    // A null result, as from an empty file, also falls back to the defaults, and
                    // the file is rewritten with them.
                    GSON.fromJson(configFile.readText(), SpawnConfig::class.java)
                        ?: defaultConfig()
                } catch (e: Exception) {
                    // Keeps the operator's file; the defaults are used until it is fixed.
                    DiaxPhoneAddon.LOGGER.error("[DiaxPhone] Could not read $configFile, using the defaults.", e)
                    SpawnConfig()
                }
            } else {
                // A write failure here is not caught, so INSTANCE stays uninitialised and the next
                // access tries again.
                defaultConfig()
            }
        }

        // Writes the default config to disk and returns it.
        private fun defaultConfig(): SpawnConfig {
            val config = SpawnConfig()
            configFile.parentFile?.mkdirs()
            configFile.writeText(GSON.toJson(config))
            return config
        }
    }
}
