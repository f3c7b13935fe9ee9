// Stand-in for Minecraft 1.21.1 (intermediary names): only the members the mod calls, no game code.
// The client draws no pixels: a DrawContext keeps the strings drawn so that a screen can be read.
package net.minecraft

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import java.util.UUID
import net.minecraft.server.MinecraftServer

/** Identifier */
data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

/** Text: a translation key and its arguments, shown through the en_us.json language files. */
class class_2561 private constructor(val key: String, val args: Array<out Any>) {
    override fun toString() = LANG[key]?.format(*args) ?: key

    companion object {
        // the game's own keys, then every mod's assets/<id>/lang/en_us.json
        private val LANG: Map<String, String> by lazy {
            val lang = hashMapOf("gui.close" to "Close")
            val loader = class_2561::class.java.classLoader
            for (mod in loader.getResources("fabric.mod.json")) {
                val id = JsonParser.parseString(mod.readText()).asJsonObject["id"].asString
                val file = loader.getResource("assets/$id/lang/en_us.json") ?: continue
                Gson().fromJson(file.readText(), Map::class.java).forEach { (k, v) -> lang["$k"] = "$v" }
            }
            lang
        }

        fun method_43473() = class_2561("", emptyArray())
        fun method_43471(key: String) = class_2561(key, emptyArray())
        fun method_43469(key: String, vararg args: Any) = class_2561(key, args)
    }
}

/** MinecraftClient: holds the current screen; tasks handed to execute() run on the next runTasks(), as on the render thread. */
class class_310 private constructor() {
    var screen: class_437? = null
        private set
    /** The server player this client plays as (the connection). */
    lateinit var player: class_3222
    private val tasks = ArrayDeque<Runnable>()

    fun method_1507(screen: class_437?) {
        this.screen = screen
        // The screen size is fixed at 427 by 240 here, unlike Minecraft, which uses the scaled
        // window size.
        screen?.apply { field_22789 = 427; field_22790 = 240; field_22793 = class_327(); method_25426() }
    }

    fun execute(task: Runnable) = tasks.addLast(task)

    fun runTasks() {
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
    }

    companion object {
        private val INSTANCE = class_310()
        fun method_1551() = INSTANCE
    }
}

/** TextRenderer: every character is 6 pixels wide. */
class class_327 {
    fun method_1727(text: String) = text.length * 6
}

/** DrawContext: keeps the strings drawn, in order. */
class class_332 {
    val strings = mutableListOf<String>()

    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {}
    fun method_49601(x: Int, y: Int, width: Int, height: Int, color: Int) {}
    fun method_25303(renderer: class_327, text: String, x: Int, y: Int, color: Int) { strings += text }
    fun method_27534(renderer: class_327, text: class_2561, centerX: Int, y: Int, color: Int) { strings += "$text" }
}

/** ClickableWidget */
abstract class class_339(private val x: Int, private val y: Int, var field_22758: Int, var field_22759: Int, val message: class_2561) {
    private var focused = false

    fun method_46426() = x
    fun method_46427() = y
    fun method_25370() = focused
    fun method_25365(focused: Boolean) { this.focused = focused }
    fun method_25405(mouseX: Double, mouseY: Double) = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759
    fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) = method_48579(ctx, mouseX, mouseY, delta)

    abstract fun method_48579(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float)
    abstract fun method_47399(builder: class_6382)
    open fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int) = false
    open fun method_25400(chr: Char, modifiers: Int) = false
    open fun method_25402(mouseX: Double, mouseY: Double, button: Int) = false
    open fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double) = false
    open fun method_25354(soundManager: class_1144) {}
}

/** NarrationMessageBuilder */
interface class_6382

/** SoundManager */
class class_1144

/** ButtonWidget: runs its action when clicked inside its bounds. */
class class_4185(x: Int, y: Int, width: Int, height: Int, message: class_2561, private val onPress: (class_4185) -> Unit) :
    class_339(x, y, width, height, message) {

    override fun method_48579(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) =
        ctx.method_27534(class_327(), message, method_46426() + field_22758 / 2, method_46427() + 6, -1)

    /**
     * Any mouse button presses here, while Minecraft's widget also requires an active, visible
     * widget and the left button, and plays a click sound.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int) =
        method_25405(mouseX, mouseY).also { if (it) onPress(this) }

    override fun method_47399(builder: class_6382) {}

    class Builder(private val message: class_2561, private val onPress: (class_4185) -> Unit) {
        private var bounds = intArrayOf(0, 0, 150, 20)
        fun method_46434(x: Int, y: Int, width: Int, height: Int) = apply { bounds = intArrayOf(x, y, width, height) }
        fun method_46431() = class_4185(bounds[0], bounds[1], bounds[2], bounds[3], message, onPress)
    }

    companion object {
        fun method_46430(message: class_2561, onPress: (class_4185) -> Unit) = Builder(message, onPress)
    }
}

/** Screen: keeps its children, draws them, and hands them the input. */
open class class_437(val field_22785: class_2561) {
    var field_22789 = 0
    var field_22790 = 0
    lateinit var field_22793: class_327
    val children = mutableListOf<class_339>()

    fun <T : class_339> method_37063(child: T): T = child.also { children += it }
    fun method_25419() = class_310.method_1551().method_1507(null)
    fun method_25420(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) {}

    open fun method_25426() {}
    open fun method_25421() = true
    open fun method_25394(ctx: class_332, mouseX: Int, mouseY: Int, delta: Float) =
        children.forEach { it.method_25394(ctx, mouseX, mouseY, delta) }

    /**
     * Keys go only to the focused child here, while Minecraft's screen also closes on Escape and
     * moves focus with Tab.
     */
    fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int) =
        children.firstOrNull { it.method_25370() }?.method_25404(keyCode, scanCode, modifiers) ?: false
    fun method_25400(chr: Char, modifiers: Int) = children.firstOrNull { it.method_25370() }?.method_25400(chr, modifiers) ?: false
    /**
     * Children are offered the click until one returns true, and focus is left unchanged, unlike
     * Minecraft's screen, which focuses the child that took the click.
     */
    fun method_25402(mouseX: Double, mouseY: Double, button: Int) = children.any { it.method_25402(mouseX, mouseY, button) }
    fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double) =
        children.any { it.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount) }
}

/** BlockPos */
data class class_2338(val x: Int, val y: Int, val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
}

/** ServerWorld, under its key such as minecraft:overworld. */
class class_3218(val key: String, private val spawnPos: class_2338, private val spawnAngle: Float = 0f) {
    fun method_43126() = spawnPos
    fun method_43127() = spawnAngle
}

/** PlayerManager */
class class_3324 {
    val operators = mutableSetOf<GameProfile>()
    fun method_14569(profile: GameProfile) = profile in operators
}

/** ServerPlayerEntity: teleport moves it; sendMessage keeps each message. */
class class_3222(val field_13995: MinecraftServer, private val profile: GameProfile, var world: class_3218) {
    var x = 0.0
    var y = 0.0
    var z = 0.0
    var yaw = 0f
    var pitch = 0f
    var respawnPos: class_2338? = null
    var respawnWorld = "minecraft:overworld"
    var respawnAngle = 0f
    val messages = mutableListOf<class_2561>()

    fun method_7353(message: class_2561, overlay: Boolean) { messages += message }
    fun method_5667(): UUID = profile.id
    fun method_7334() = profile
    fun method_26280() = respawnPos
    fun method_26281() = respawnWorld
    fun method_30631() = respawnAngle

    fun method_48105(world: class_3218, x: Double, y: Double, z: Double, flags: Set<Any>, yaw: Float, pitch: Float): Boolean {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch
        return true
    }
}

/** WorldSavePath */
class class_5218(val relativePath: String) {
    companion object {
        val field_24188 = class_5218(".")
    }
}

/** CustomPayload */
interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

/** RegistryByteBuf: the bytes a payload travels as. */
class class_9129(val buf: ByteBuf = Unpooled.buffer())

/** PacketCodecs */
object class_9135 {
    /**
     * The length here is a plain int with no maximum, while Minecraft's STRING codec writes a
     * VarInt length and rejects strings over 32767 characters.
     */
    val field_48554: class_9139<class_9129, String> = class_9139.of({ b, s ->
        val bytes = s.toByteArray()
        b.buf.writeInt(bytes.size).writeBytes(bytes)
    }) { b -> b.buf.readCharSequence(b.buf.readInt(), Charsets.UTF_8).toString() }
    val field_48547: class_9139<class_9129, Boolean> = class_9139.of({ b, v -> b.buf.writeBoolean(v) }) { b -> b.buf.readBoolean() }
}

/** PacketCodec */
interface class_9139<B, V> {
    fun encode(buf: B, value: V)
    fun decode(buf: B): V

    companion object {
        fun <B, V> of(encoder: (B, V) -> Unit, decoder: (B) -> V) = object : class_9139<B, V> {
            override fun encode(buf: B, value: V) = encoder(buf, value)
            override fun decode(buf: B) = decoder(buf)
        }

        fun <B, V> method_56431(value: V): class_9139<B, V> = of({ _, _ -> }) { value }

        fun <B, V, A> method_56434(codec: class_9139<B, A>, getter: (V) -> A, ctor: (A) -> V): class_9139<B, V> =
            of({ b, v -> codec.encode(b, getter(v)) }) { b -> ctor(codec.decode(b)) }

        fun <B, V, A, C> method_56435(
            codec1: class_9139<B, A>, getter1: (V) -> A, codec2: class_9139<B, C>, getter2: (V) -> C, ctor: (A, C) -> V,
        ): class_9139<B, V> =
            of({ b, v -> codec1.encode(b, getter1(v)); codec2.encode(b, getter2(v)) }) { b -> ctor(codec1.decode(b), codec2.decode(b)) }
    }
}
