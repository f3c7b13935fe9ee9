/*
 * Writes a settings file that is not valid JSON (a trailing comma and a stray character), starts
 * the mod and a server on it, then checks that the three phone actions report enabled and that the
 * file is left as written.
 */
package com.selvomex.diax_phone

import com.selvomex.cobblemon_smartphone.api.SmartphoneActionRegistry
import host.startMods
import host.startServer
import java.nio.file.Files
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Runs in a JVM of its own, since SpawnConfig is read once per JVM. */
class BrokenSettingsTest {

    @Test
    fun `a settings file that does not parse is kept and the defaults are used`() {
        val gameDir = Files.createTempDirectory("diax_phone")
        val file = gameDir.resolve("config").createDirectories().resolve("diax_phone.json")
        val edited = """{ "enableSpawn": false, }x"""
        file.writeText(edited)
        startMods(gameDir)
        startServer(gameDir)

        assertEquals(listOf(true, true, true), SmartphoneActionRegistry.actions.map { it.isEnabled })
        // Comparing with the exact text written shows that the unparsable file was not overwritten
        // with the defaults.
        assertEquals(edited, file.readText())
    }
}
