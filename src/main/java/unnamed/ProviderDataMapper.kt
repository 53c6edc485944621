package unnamed

import com.caltavex.lgremoteapp.R

/** Turns a built-in streaming provider into the app entry the remote launches and lists. */
object ProviderDataMapper {
    /** Ids start at 1, so the TV's own apps (id 0) sort before the built-in ones. */
    fun map(provider: StreamingProvider): LGApp = LGApp(
        provider.ordinal + 1,
        R.drawable.ic_streaming_app,
        provider.appId,
        provider.displayName,
        "",
        provider.alternateId
    )
}
