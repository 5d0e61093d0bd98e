/*
 * Picks the concrete Content subclass from the item's keys, then has the context parse the same
 * object as that class; a non-object element fails at asJsonObject.
 */
package cu.picta.android.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import cu.picta.android.api.response.Content
import java.lang.reflect.Type

/**
 * Content is a sealed class: the JSON keys of an item tell which kind it is.
 */
class ContentDeserializer : JsonDeserializer<Content> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Content {
        val item = json.asJsonObject
        return context.deserialize(item, kindOf(item))
    }

    /**
     * Order matters: an item with texto and an object usuario becomes CommentV2 before the Comment
     * test is reached, and an item matching no test becomes a Channel.
     */
    private fun kindOf(item: JsonObject): Class<out Content> = when {
        item.has("identificador") && item.has("receptor") -> Content.Notification::class.java
        item.has("estilo") || item.has("filtros") -> Content.Section::class.java
        item.has("texto") && item.get("usuario")?.isJsonObject == true -> Content.CommentV2::class.java
        item.has("texto") -> Content.Comment::class.java
        item.get("canal")?.isJsonObject == true -> Content.PublicationV2::class.java
        item.has("canal") || item.has("canal_id") -> Content.Publication::class.java
        else -> Content.Channel::class.java
    }
}
