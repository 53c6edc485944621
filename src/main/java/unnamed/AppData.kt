package unnamed

/**
 * Holds an [LGApp].
 */
data class AppData(
    val lgApp: LGApp,
)
