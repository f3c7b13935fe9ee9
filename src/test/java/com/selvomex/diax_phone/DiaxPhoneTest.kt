package com.selvomex.diax_phone

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvomex.cobblemon_smartphone.api.SmartphoneActionRegistry
import com.selvomex.diax_phone.client.ClientNetworking
import com.selvomex.diax_phone.client.screen.MultilineTextWidget
import com.selvomex.diax_phone.config.SpawnConfig
import com.selvomex.diax_phone.network.packet.NoticeBoardDataPayload
import com.selvomex.diax_phone.network.packet.OpenNoticeBoardPayload
import com.selvomex.diax_phone.network.packet.SaveNoticePayload
import com.selvomex.diax_phone.network.packet.TeleportToRespawnPayload
import com.selvomex.diax_phone.network.packet.TeleportToSpawnPayload
import com.selvomex.diax_phone.noticeboard.NoticeStorage
import host.click
import host.join
import host.shown
import host.startMods
import host.startServer
import host.tap
import host.type
import java.nio.file.Files
import kotlin.io.path.readText
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2338
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_327
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.lwjgl.glfw.GLFW

/** The jobs, through the mod as the host starts it, with the default settings. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DiaxPhoneTest {
    /**
     * A fresh folder, so the settings file and the world's notice file start missing.
     */
    private val gameDir = Files.createTempDirectory("diax_phone")
    private val client = class_310.method_1551()

    /**
     * Initializers run in declaration order, so this runs before the server property below, and
     * whatever the entrypoints register for SERVER_STARTED is in place when startServer fires it.
     */
    init {
        startMods(gameDir)
    }

    private val server = startServer(gameDir)

    /**
     * World key and coordinates in one list, so a single assertEquals checks all four.
     */
    private fun place(player: class_3222) = listOf(player.world.key, player.x, player.y, player.z)
    /**
     * The text goes through class_2561.toString, which formats the translation with its arguments.
     */
    private fun said(player: class_3222) = player.messages.last().toString()

    @Test
    fun `the entrypoints register the phone actions, their textures and a handler for each payload`() {
        assertEquals(listOf("diax_phone:spawn", "diax_phone:respawn", "diax_phone:notice_board"), SmartphoneActionRegistry.actions.map { it.id })
        // Each texture and hover texture must exist as a resource under assets/<namespace>/<path>,
        // and a failure names the identifier.
        SmartphoneActionRegistry.actions.flatMap { listOf(it.texture, it.hoverTexture) }
            .forEach { assertNotNull(javaClass.getResource("/assets/${it.namespace}/${it.path}"), "$it") }
        // Set equality, so a missing or extra receiver both fail.
        assertEquals(
            setOf(TeleportToSpawnPayload.ID, TeleportToRespawnPayload.ID, OpenNoticeBoardPayload.ID, SaveNoticePayload.ID),
            ServerPlayNetworking.receivers.keys,
        )
        assertEquals(setOf(NoticeBoardDataPayload.ID), ClientPlayNetworking.receivers.keys)
    }

    @Test
    fun `spawn teleports to the overworld spawn once per cooldown`() {
        val player = join(server, "traveller")
        player.world = server.method_3847("minecraft:the_nether")!!
        tap("diax_phone:spawn")
        // The host's overworld spawn BlockPos (8, 64, -8) lands at block centres: 8 + 0.5 = 8.5, y
        // stays 64.0, and -8 + 0.5 = -7.5.
        assertEquals(listOf("minecraft:overworld", 8.5, 64.0, -7.5), place(player))
        assertEquals("Teleported to the world spawn.", said(player))

        // Moving the player makes a second teleport visible, so x still being 0.0 proves the
        // cooldown refused it.
        player.x = 0.0
        tap("diax_phone:spawn")
        assertEquals(0.0, player.x)
        assertEquals("Wait 30 seconds before teleporting to spawn again.", said(player))
    }

    @Test
    fun `respawn lands at the respawn point, else at the world spawn, and not in a missing world`() {
        // The nether respawn point (100, 40, -20) becomes 100.5, 40.0, -19.5 in the nether.
        val netherBed = join(server, "netherBed").apply { respawnPos = class_2338(100, 40, -20); respawnWorld = "minecraft:the_nether" }
        tap("diax_phone:respawn")
        assertEquals(listOf("minecraft:the_nether", 100.5, 40.0, -19.5), place(netherBed))
        assertEquals("Teleported to your respawn point.", said(netherBed))

        val noBed = join(server, "noBed")
        tap("diax_phone:respawn")
        // A player with a null respawnPos falls back to the same overworld spawn point as the
        // spawn action.
        assertEquals(listOf("minecraft:overworld", 8.5, 64.0, -7.5), place(noBed))
        assertEquals("You have no respawn point; teleported to the world spawn.", said(noBed))

        // The server has no minecraft:the_end world, so the player is not moved and keeps the
        // overworld and the 0, 0, 0 it joined with.
        val lostBed = join(server, "lostBed").apply { respawnPos = class_2338(1, 2, 3); respawnWorld = "minecraft:the_end" }
        tap("diax_phone:respawn")
        assertEquals(listOf("minecraft:overworld", 0.0, 0.0, 0.0), place(lostBed))
        assertEquals("The world of your respawn point was not found.", said(lostBed))
    }

    @Test
    fun `a reader sees the notice wrapped at 52 characters, or the empty message`() {
        NoticeStorage.set("")
        join(server, "reader")
        tap("diax_phone:notice_board")
        // shown lists the strings in drawing order: title, body lines, then the Close button.
        assertEquals(listOf("Notice Board", "There is no notice.", "Close"), shown(client.screen!!))

        // The 60 x's wrap into 52 plus 8, and the explicit newline puts "short" on its own line.
        NoticeStorage.set("x".repeat(60) + "\nshort")
        tap("diax_phone:notice_board")
        assertEquals(listOf("Notice Board", "x".repeat(52), "x".repeat(8), "short", "Close"), shown(client.screen!!))
    }

    @Test
    fun `an operator's saved notice is stored and read back at the next start, a reader's save is refused`() {
        NoticeStorage.set("old")
        val operator = join(server, "operator", operator = true)
        tap("diax_phone:notice_board")
        val board = client.screen!!
        // children[0] is the text area, and the click puts the cursor at the start, so "new " goes
        // in front of "old".
        click(board, board.children[0])
        type(board, "new ")
        // The screen hands keys only to a focused child, so these reach the text area that the
        // click focused; END then ENTER gives "new old\nline".
        board.method_25404(GLFW.GLFW_KEY_END, 0, 0)
        board.method_25404(GLFW.GLFW_KEY_ENTER, 0, 0)
        type(board, "line")
        // children[1] is the save button, which closes the screen and sends the save as the joined
        // operator.
        click(board, board.children[1])
        assertEquals(null, client.screen)
        assertEquals("Notice saved.", said(operator))
        // The world save root resolves to gameDir/world, where the notice is written as JSON under
        // "notice".
        val file = gameDir.resolve("world/diax_phone_notice.json")
        assertEquals("new old\nline", JsonParser.parseString(file.readText()).asJsonObject["notice"].asString)

        // A server on a folder with no notice file empties the store, and restarting on gameDir
        // reloads the saved notice, which shows that it is read back at server start.
        startServer(Files.createTempDirectory("other"))
        assertEquals("", NoticeStorage.get())
        startServer(gameDir)
        assertEquals("new old\nline", NoticeStorage.get())

        // join makes the client play as this non-operator, so the save payload arrives from it.
        val reader = join(server, "intruder")
        ClientNetworking.sendSaveNotice("defaced")
        assertEquals("Only operators can edit the notice board.", said(reader))
        assertEquals("new old\nline", NoticeStorage.get())
    }

    @Test
    fun `the settings file is written with the defaults when missing`() {
        // startMods wrote this file in init because it was missing, and it must parse back equal
        // to a default SpawnConfig.
        val written = Gson().fromJson(gameDir.resolve("config/diax_phone.json").readText(), SpawnConfig::class.java)
        assertEquals(SpawnConfig(), written)
    }

    @Test
    fun `the text area edits across lines, places the cursor on click and counts line breaks in its limit`() {
        // The cursor starts at the end of "de". UP keeps column 2, which gives "ab1c". DOWN clamps
        // to the end of the shorter "de". HOME then LEFT wraps to the end of line one. RIGHT then
        // BACKSPACE removes the newline.
        val area = MultilineTextWidget(class_327(), 0, 0, 310, 130, "abc\nde")
        area.method_25365(true)
        fun key(vararg keys: Int) = keys.forEach { area.method_25404(it, 0, 0) }
        fun type(text: String) = text.forEach { area.method_25400(it, 0) }

        key(GLFW.GLFW_KEY_UP); type("1")
        assertEquals("ab1c\nde", area.text)
        key(GLFW.GLFW_KEY_DOWN); type("2")
        assertEquals("ab1c\nde2", area.text)
        key(GLFW.GLFW_KEY_HOME, GLFW.GLFW_KEY_LEFT); type("3")
        assertEquals("ab1c3\nde2", area.text)
        key(GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_BACKSPACE)
        assertEquals("ab1c3de2", area.text)
        key(GLFW.GLFW_KEY_ENTER); type("4")
        assertEquals("ab1c3\n4de2", area.text)
        key(GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_END, GLFW.GLFW_KEY_DELETE)
        assertEquals("ab1c34de2", area.text)
        key(GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_DELETE)
        assertEquals("ab1c34e2", area.text)

        area.method_25402(17.0, 5.0, 0)
        type("_")
        assertEquals("ab_1c34e2", area.text)

        // 998 x's and a newline make 999 characters, so 'a' reaches 1000. Then both 'b' and ENTER
        // are refused, because the newline counts toward the limit.
        val full = MultilineTextWidget(class_327(), 0, 0, 310, 130, "x".repeat(998) + "\n")
        full.method_25365(true)
        full.method_25400('a', 0)
        full.method_25400('b', 0)
        full.method_25404(GLFW.GLFW_KEY_ENTER, 0, 0)
        assertEquals("x".repeat(998) + "\na", full.text)
    }

    @Test
    fun `the notice store keeps at most 1000 characters`() {
        // A 1001-character notice is cut to its first 1000.
        NoticeStorage.set("y".repeat(1001))
        assertEquals("y".repeat(1000), NoticeStorage.get())
    }
}
