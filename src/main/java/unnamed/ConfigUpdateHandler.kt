/*
 * Ignores which keys changed and always fetches and activates the whole config.
 */
package unnamed

/**
 * Controller's realtime remote-config listener: a pushed update is fetched and activated at once,
 * so the next reads see it.
 */
class ConfigUpdateHandler(val remoteConfig: RemoteConfig) : ConfigUpdateListener {
    override fun onUpdate(updatedKeys: Set<String>) {
        remoteConfig.fetchAndActivate()
    }
}
