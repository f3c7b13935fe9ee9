// Stand-in for Minecraft's server: its worlds by key, the world's root folder and the player manager.
package net.minecraft.server

import java.nio.file.Path
import net.minecraft.class_3218
import net.minecraft.class_3324
import net.minecraft.class_5218

class MinecraftServer(private val root: Path, vararg worlds: class_3218) {
    private val worlds = worlds.associateBy { it.key }
    private val playerManager = class_3324()

    fun execute(task: Runnable) = task.run()
    fun method_3760() = playerManager
    fun method_30002() = worlds.getValue("minecraft:overworld")
    fun method_3847(key: String) = worlds[key]
    fun method_27050(savePath: class_5218): Path = root.resolve(savePath.relativePath)
}
