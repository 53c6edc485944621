/*
 * Holds the signal sets and timer assembled by a ClientSignalSetsBuilder. The constructor assigns
 * the builder's references as they are, so the sets are shared with the builder rather than
 * copied, and later changes through either are seen by both. delegate is the one field not taken
 * from the builder; it stays null until assigned and, unlike the rest, can be replaced.
 */
package unnamed;

import java.util.HashSet;

public final class ClientSignalSets {
    public final HashSet appOpenSignals;
    public final HashSet bannerSignals;
    public final HashSet clickSignals;
    public final HashSet cookieSignals;
    /**
     * Not set by the constructor; null until a caller assigns it.
     */
    public SignalDelegate delegate;
    public final HashSet errorSignals;
    public final HashSet imageSignals;
    public final HashSet impressionSignals;
    public final HashSet interstitialSignals;
    public final HashSet loadSignals;
    public final HashSet nativeSignals;
    public final HashSet pendingSignals;
    public final HashSet retrySignals;
    public final SignalTimer timer;
    public final HashSet videoSignals;
    public final HashSet rewardedSignals;

    public ClientSignalSets(ClientSignalSetsBuilder builder) {
        this.bannerSignals = builder.bannerSignals;
        this.interstitialSignals = builder.interstitialSignals;
        this.rewardedSignals = builder.rewardedSignals;
        this.nativeSignals = builder.nativeSignals;
        this.appOpenSignals = builder.appOpenSignals;
        this.videoSignals = builder.videoSignals;
        this.cookieSignals = builder.cookieSignals;
        this.imageSignals = builder.imageSignals;
        this.clickSignals = builder.clickSignals;
        this.impressionSignals = builder.impressionSignals;
        this.errorSignals = builder.errorSignals;
        this.loadSignals = builder.loadSignals;
        this.timer = builder.timer;
        this.pendingSignals = builder.pendingSignals;
        this.retrySignals = builder.retrySignals;
    }
}
