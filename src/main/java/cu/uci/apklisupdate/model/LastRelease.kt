package cu.uci.apklisupdate.model

/**
 * A release in the store. changelog is HTML.
 */
data class LastRelease(
    var version_code: Int,
    var version_name: String,
    var changelog: String
)
