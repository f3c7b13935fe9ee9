// Host example: plays Fabric Loader, the game and the phone on the stand-ins in stubs/, so that the mod runs
// as a player uses it. The mod's own code does all the work; the game folder is run/.
package host

import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.selvomex.cobblemon_smartphone.api.SmartphoneActionRegistry
import java.nio.file.Path
import java.util.UUID
import kotlin.io.path.readText
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2338
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_437
import net.minecraft.server.MinecraftServer
import org.lwjgl.glfw.GLFW

/** The loader's part: fabric.mod.json's main entrypoints, then its client ones (a Kotlin object's instance). */
fun startMods(gameDir: Path) {
    FabricLoader.getInstance().gameDir = gameDir
    val mod = JsonParser.parseString(ModInitializer::class.java.getResource("/fabric.mod.json")!!.readText()).asJsonObject
    for (side in listOf("main", "client")) {
        for (entrypoint in mod["entrypoints"].asJsonObject[side].asJsonArray) {
            // Reads each entrypoint's INSTANCE field, so only Kotlin objects start and any adapter
            // key is ignored; Fabric Loader also constructs classes.
            when (val instance = Class.forName(entrypoint.asJsonObject["value"].asString).getField("INSTANCE").get(null)) {
                is ModInitializer -> instance.onInitialize()
                is ClientModInitializer -> instance.onInitializeClient()
            }
        }
    }
}

/**
 * This server has no minecraft:the_end world, unlike a Minecraft server.
 */
fun startServer(gameDir: Path) = MinecraftServer(
    gameDir.resolve("world"),
    class_3218("minecraft:overworld", class_2338(8, 64, -8)),
    class_3218("minecraft:the_nether", class_2338(0, 70, 0)),
).also { ServerLifecycleEvents.SERVER_STARTED.fire(it) }

/** A player joins the server, and the client plays as it. */
fun join(server: MinecraftServer, name: String, operator: Boolean = false): class_3222 {
    val profile = GameProfile(UUID.randomUUID(), name)
    if (operator) server.method_3760().operators += profile
    return class_3222(server, profile, server.method_30002()).also { class_310.method_1551().player = it }
}

/** The phone's part: tap an action, then let the client run what came back. */
fun tap(id: String) {
    SmartphoneActionRegistry.actions.first { it.id == id }.onClick()
    class_310.method_1551().runTasks()
}

fun click(screen: class_437, widget: class_339) = screen.method_25402(widget.method_46426() + 1.0, widget.method_46427() + 1.0, 0)

fun type(screen: class_437, text: String) = text.forEach { screen.method_25400(it, 0) }

fun shown(screen: class_437) = class_332().also { screen.method_25394(it, 0, 0, 0f) }.strings

fun main() {
    val gameDir = Path.of("run")
    startMods(gameDir)
    val server = startServer(gameDir)

    val steve = join(server, "Steve", operator = true)
    steve.respawnPos = class_2338(100, 40, -20)
    steve.respawnWorld = "minecraft:the_nether"
    println("Phone:")
    SmartphoneActionRegistry.actions.forEach { println("  ${it.id} enabled=${it.isEnabled}") }
    for (id in listOf("diax_phone:spawn", "diax_phone:respawn", "diax_phone:notice_board")) {
        steve.messages.clear()
        tap(id)
        println("Steve taps $id: in ${steve.world.key} at (${steve.x}, ${steve.y}, ${steve.z}); messages: ${steve.messages}")
    }

    val board = class_310.method_1551().screen!!
    click(board, board.children[0])
    type(board, "Welcome to the server!")
    board.method_25404(GLFW.GLFW_KEY_ENTER, 0, 0)
    type(board, "Events every Friday.")
    click(board, board.children[1])
    println("Steve saves; messages: ${steve.messages.last()}")
    println("Notice file: ${gameDir.resolve("world/diax_phone_notice.json").readText()}")

    join(server, "Alex")
    tap("diax_phone:notice_board")
    println("Alex's notice board shows: ${shown(class_310.method_1551().screen!!)}")
}
