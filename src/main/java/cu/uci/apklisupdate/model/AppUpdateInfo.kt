package cu.uci.apklisupdate.model

/**
 * The store's answer about one application: its package and its latest release.
 */
data class AppUpdateInfo(
    var name: String,
    var package_name: String,
    var last_release: LastRelease
)
