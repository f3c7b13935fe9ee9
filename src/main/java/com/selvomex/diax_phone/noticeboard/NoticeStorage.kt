/*
 * Keeps one noticeboard string in memory and saves it as a pretty-printed JSON file under the key
 * "notice". init must run first, because it sets the file path and loads the text; before that,
 * get returns "" and set changes only memory.
 */
package com.selvomex.diax_phone.noticeboard

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.File
import net.minecraft.class_5218
import net.minecraft.server.MinecraftServer

/** Simple JSON-file store for the noticeboard text. */
object NoticeStorage {

    private val GSON = GsonBuilder().setPrettyPrinting().create()
    private var noticeFile: File? = null
    private var cachedNotice: String = ""
    /**
     * set keeps only the first 1000 characters, so a 1500-character text loses its last 500.
     */
    private val MAX_LENGTH = 1000

    fun init(server: MinecraftServer) {
        noticeFile = server.method_27050(class_5218.field_24188).resolve("diax_phone_notice.json").toFile()
        cachedNotice = load()
    }

    fun get(): String = cachedNotice

    fun set(text: String) {
        cachedNotice = text.take(MAX_LENGTH)
        save()
    }

    private fun load(): String {
        // A missing file, null parse result, absent key or any exception all give "".
        val f = noticeFile ?: return ""
        return try {
            if (!f.exists()) return ""
            val json = GSON.fromJson(f.readText(), JsonObject::class.java) ?: return ""
            json.get("notice")?.asString ?: ""
        } catch (e: Exception) { "" }
    }

    private fun save() {
        val f = noticeFile ?: return
        // Write errors are swallowed, so the in-memory text stays updated even if saving fails.
        try {
            val json = JsonObject()
            json.addProperty("notice", cachedNotice)
            f.parentFile?.mkdirs()
            f.writeText(GSON.toJson(json))
        } catch (e: Exception) { }
    }
}
