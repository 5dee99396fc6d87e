package apps

/**
 * One of the store owner's apps as the my-apps list shows it; picking it uses its client id and
 * secret.
 */
data class AppItem(
    var appName: String? = null,
    var id: String? = null,
    var clientId: String? = null,
    var clientSecret: String? = null,
    var image: String? = null,
    var technology: String? = null
)
