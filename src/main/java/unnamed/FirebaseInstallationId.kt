package unnamed

/** Data class which bundles the Firebase Installation ID and auth token together. */
data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
