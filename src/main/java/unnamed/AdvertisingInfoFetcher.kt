/*
 * Builds a topics request for a fixed SDK package name and the caller's observation flag, picks a
 * topics client by AdServices extension version, and returns the handler's future. Exceptions and
 * the no-client case are returned wrapped in ThrowableTaskException instead of being thrown.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.google.common.util.concurrent.ListenableFuture

/**
 * Requests ad topics through the topics client that matches the device's AdServices
 * extension version.
 */
class AdvertisingInfoFetcher(val context: Context) {
    fun fetchAdvertisingInfo(shouldRecordObservation: Boolean): ListenableFuture<GetTopicsResponse> {
        try {
            val request: GetTopicsRequest = GetTopicsRequest("com.google.android.gms.ads", shouldRecordObservation)

            val sdkVersion = Build.VERSION.SDK_INT
            // Below API R the extension version is taken as 0, which leads to no client being
            // chosen.
            val extServicesVersion = if (sdkVersion >= Build.VERSION_CODES.R) AdServicesVersion.extensionVersion() else 0

            // Choose a topics client implementation based on the AdServices extension version
            val topicsClient: TopicsClientImpl? =
                if (extServicesVersion >= 5) {
                    TopicsClientExt5Impl(context)
                } else if ((if (sdkVersion >= Build.VERSION_CODES.R) AdServicesVersion.extensionVersion() else 0) == 4) {
                    TopicsClientExt4Impl(context)
                } else {
                    null
                }
            val requestHandler = topicsClient?.let { RequestHandler.DefaultRequestHandler(it) }
            return requestHandler?.requestTopics(request) ?: ThrowableTaskException(IllegalStateException())
        } catch (e: Exception) {
            return ThrowableTaskException<GetTopicsResponse>(e)
        }
    }
}
