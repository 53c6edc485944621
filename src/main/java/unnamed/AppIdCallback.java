/*
 * Callback bound to an AppIdFetcher that, when asked, requests the GMP app id from the fetcher's
 * current client for its listener, and on failure reports null to that same listener.
 */
package unnamed;

public final class AppIdCallback extends AppIdFetcher.Base {

    public final AppIdListener callback;

    public final AppIdFetcher owner;

    public AppIdCallback(AppIdFetcher appIdFetcher, AppIdListener listener) {
        appIdFetcher.super(true);
        callback = listener;
        owner = appIdFetcher;
    }

    @Override
    public final void fetchAppId() {
        GmpClient gmpClient = owner.client;
        Preconditions.checkNotNull(gmpClient);
        gmpClient.getGmpAppId(callback);
    }

    @Override
    public final void onFailure() {
        callback.onAppId(null);
    }

}
