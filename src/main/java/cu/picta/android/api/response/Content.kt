/*
 * Models the JSON records the API returns as one sealed hierarchy, so lists and pages can hold
 * channels, publications, sections, comments and notifications together under the common Content
 * type. Gson fills each data class by matching the JSON keys named in @SerializedName to
 * properties, and properties without the annotation match by their own names. Every subclass
 * passes its own id up as identifier, so code holding only a Content can key or compare items by
 * that number without knowing the subtype.
 */
package cu.picta.android.api.response

import com.google.gson.annotations.SerializedName
import java.util.Date

sealed class Content(val identifier: Int) {

    /**
     * publications is nullable, so a channel can be parsed without its page of content, and a page
     * that is present may mix any Content subtypes.
     */
    data class Channel(
        @SerializedName("nombre") val name: String,
        @SerializedName("id") val id: Int,
        @SerializedName("url_avatar") val avatar: String,
        @SerializedName("url_imagen") val banner: String,
        @SerializedName("descripcion") val description: String,
        @SerializedName("tipo") val type: String,
        @SerializedName("cantidad_suscripciones") val subscribers: Int,
        @SerializedName("lista_publicaciones") val publications: Paging<Content>?
    ) : Content(id)

    /**
     * Carries the owning channel flattened into channelName, channelId and channelAvatar, while
     * PublicationV2 nests a whole Channel instead; slug is a var, so it can be replaced after
     * parsing.
     */
    data class Publication(
        @SerializedName("url_imagen") val thumbnail: String,
        @SerializedName("canal_url_avatar") val channelAvatar: String,
        @SerializedName("id") val id: Int,
        @SerializedName("nombre") val name: String,
        @SerializedName("descripcion") val description: String,
        @SerializedName("tipo") val type: String,
        @SerializedName("url_manifiesto") val url: String,
        @SerializedName("url_descarga") val download: String?,
        @SerializedName("duracion") val duration: String,
        @SerializedName("cantidad_visitas") val views: Int,
        @SerializedName("cantidad_reproducciones") val reproductions: Int,
        @SerializedName("cantidad_me_gusta") val likes: Int,
        @SerializedName("cantidad_no_me_gusta") val dislikes: Int,
        @SerializedName("canal") val channelName: String,
        @SerializedName("canal_id") val channelId: Int,
        @SerializedName("fecha_publicado") val timestamp: Date,
        @SerializedName("descarga") val downloadPresets: String?,
        @SerializedName("descargable") val hasDownload: Boolean,
        @SerializedName("slug_url") var slug: String
    ) : Content(id)

    /**
     * As in Publication, download and downloadPresets are nullable, so callers must handle null
     * for both.
     */
    data class PublicationV2(
        @SerializedName("id") val id: Int,
        @SerializedName("nombre") val name: String,
        @SerializedName("tipo") val type: String,
        @SerializedName("url_imagen") val thumbnail: String,
        @SerializedName("fecha_publicado") val timestamp: Date,
        @SerializedName("duracion") val duration: String,
        @SerializedName("url_manifiesto") val url: String,
        @SerializedName("cantidad_visitas") val views: Int,
        @SerializedName("url_descarga") val download: String?,
        @SerializedName("descarga") val downloadPresets: String?,
        @SerializedName("descargable") val hasDownload: Boolean,
        @SerializedName("cantidad_reproducciones") val reproductions: Int,
        @SerializedName("cantidad_me_gusta") val likes: Int,
        @SerializedName("cantidad_no_me_gusta") val dislikes: Int,
        @SerializedName("descripcion") val description: String,
        @SerializedName("canal") val channel: Channel,
        @SerializedName("slug_url") val slug: String
    ) : Content(id)

    data class Section(
        @SerializedName("id") val id: Int,
        @SerializedName("nombre") val name: String,
        @SerializedName("estilo") val style: String,
        @SerializedName("filtros") val filters: List<Filter>,
        @SerializedName("prioridad") val priority: Int,
        @SerializedName("fecha") val date: Date,
        var order: Int
    ) : Content(id)

    /**
     * Unlike Comment, this embeds the full User object and an edited flag.
     */
    data class CommentV2(
        val id: Int,
        @SerializedName("editado") val edited: Boolean,
        @SerializedName("texto") val comment: String,
        @SerializedName("fecha") val date: Date,
        @SerializedName("usuario") val user: User
    ) : Content(id)

    /**
     * user here holds only a numeric user id, not a User object.
     */
    data class Comment(
        val id: Int,
        @SerializedName("texto") val comment: String,
        @SerializedName("fecha") val date: Date,
        @SerializedName("usuario") val user: Int
    ) : Content(id)

    /**
     * Each notification nests a full PublicationV2, which in turn nests its own Channel.
     */
    data class Notification(
        val id: Int,
        @SerializedName("fecha_creacion") val date: Date,
        @SerializedName("vista") val seem: Boolean,
        @SerializedName("receptor") val user: User,
        @SerializedName("identificador") val type: String,
        @SerializedName("publicacion") val publication: PublicationV2
    ) : Content(id)

}
