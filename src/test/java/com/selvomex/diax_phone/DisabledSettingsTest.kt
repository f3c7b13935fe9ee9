/*
 * Starts the mod with a settings file that turns off spawn, respawn and the notice board, then
 * checks that each action reports disabled and that tapping each one still reaches its handler,
 * which answers with a disabled message instead of acting.
 */
package com.selvomex.diax_phone

import com.selvomex.cobblemon_smartphone.api.SmartphoneActionRegistry
import host.join
import host.startMods
import host.startServer
import host.tap
import java.nio.file.Files
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Runs in a JVM of its own, since SpawnConfig is read once per JVM. */
class DisabledSettingsTest {

    @Test
    fun `switched-off features report disabled and their handlers say so`() {
        val gameDir = Files.createTempDirectory("diax_phone")
        gameDir.resolve("config").createDirectories().resolve("diax_phone.json")
            .writeText("""{ "enableSpawn": false, "enableRespawn": false, "enableNoticeBoard": false }""")
        startMods(gameDir)
        val player = join(startServer(gameDir), "player")

        assertEquals(listOf(false, false, false), SmartphoneActionRegistry.actions.map { it.isEnabled })
        // The host's tap calls onClick without checking isEnabled, so each handler runs and the
        // messages arrive in registration order.
        SmartphoneActionRegistry.actions.forEach { tap(it.id) }
        assertEquals(
            listOf(
                "Teleporting to spawn is disabled.",
                "Teleporting to your respawn point is disabled.",
                "The notice board is disabled.",
            ),
            player.messages.map { it.toString() },
        )
    }
}
