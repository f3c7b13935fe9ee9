/*
 * Server-side entry point that wires the add-on together at mod initialization. It registers the
 * common and server network handlers, defers config loading and notice storage setup to the
 * SERVER_STARTED event, and adds the three phone buttons to SmartphoneActionRegistry.
 */
package com.selvomex.diax_phone

import com.selvomex.cobblemon_smartphone.api.SmartphoneActionRegistry
import com.selvomex.diax_phone.actions.NoticeBoardAction
import com.selvomex.diax_phone.actions.RespawnTeleportAction
import com.selvomex.diax_phone.actions.SpawnTeleportAction
import com.selvomex.diax_phone.config.SpawnConfig
import com.selvomex.diax_phone.network.SpawnNetwork
import com.selvomex.diax_phone.noticeboard.NoticeStorage

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object DiaxPhoneAddon : ModInitializer {

    const val MOD_ID = "diax_phone"
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        LOGGER.info("[DiaxPhone] Initializing...")

        // ── Rede ──────────────────────────────────────────────────────────
        SpawnNetwork.registerCommon()
        SpawnNetwork.registerServerHandlers()

        // ── Lifecycle ─────────────────────────────────────────────────────
        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            // Garante que a config seja carregada
            SpawnConfig.INSTANCE
            // NoticeStorage.init needs the started server, so it runs in this callback rather than
            // in onInitialize, and runs again each time the event fires.
            NoticeStorage.init(server)
        }

        // ── Registrar ações do smartphone ─────────────────────────────────
        SmartphoneActionRegistry.register(SpawnTeleportAction())
        // Each action reads its isEnabled flag from SpawnConfig through a getter, so all three are
        // registered unconditionally, even when a feature is switched off in the config.
        SmartphoneActionRegistry.register(RespawnTeleportAction())
        SmartphoneActionRegistry.register(NoticeBoardAction())

        LOGGER.info("[DiaxPhone] Initialized.")
    }
}
