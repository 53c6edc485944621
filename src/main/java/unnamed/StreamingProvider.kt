/*
 * values() returns the entries in declaration order, so moving an entry changes the order of any
 * list built from that call.
 */
package unnamed

/**
 * The streaming apps the remote offers without asking the TV: the TV's app id, the name shown, and
 * an alternate id tried when the TV has no app under the first (empty: none).
 */
enum class StreamingProvider(val appId: String, val displayName: String, val alternateId: String = "") {
    NETFLIX("netflix", "Netflix"),
    SPOTIFY("spotify", "Spotify"),
    YOUTUBE("youtube", "YouTube"),
    /**
     * The only entry that passes all three arguments, so it is the only one with an alternate id
     * to fall back on.
     */
    PRIME_VIDEO("amazon", "Prime Video", "primevideo"),
    DISNEY_PLUS("disneyplus", "Disney+"),
    HULU("hulu", "Hulu"),
    APPLE_TV("appletv", "Apple TV"),
    ROKU("roku", "The Roku Channel"),
    HBO("hbomax", "HBO Max"),
    SLING("sling", "Sling TV"),
    DISCOVERY("discoveryplus", "Discovery+"),
    BROWSER("browser", "Web Browser")
}
