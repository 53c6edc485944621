package unnamed

/** The discovery settings Controller gives DiscoveryManager.init; the app uses the default ones. */
enum class DiscoverySettings { DEFAULT }
