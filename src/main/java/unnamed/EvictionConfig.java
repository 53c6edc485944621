/*
 * Parcelable settings record. writeToParcel writes seven values under field ids 1 to 7, and the
 * first constructor takes those same seven and derives policy from the ordinal and priority from
 * the strategy index. The second constructor builds the record from a policy and a strategy name,
 * keeping strategyIndex at priority minus one so that both constructors agree.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class EvictionConfig extends ParcelableBase {
    public static final Parcelable.Creator<EvictionConfig> CREATOR = new EvictionConfigCreator();
    public final Context context;
    public final int policyOrdinal;
    public final int flags;
    public final int timeoutMs;
    public final int maxSize;
    public final int strategyIndex;
    public final String name;
    public final EvictionPolicy policy;
    public final int priority;
    public final int refreshMs;

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // context, policy and priority are not written; the first constructor rebuilds policy and
        // priority from policyOrdinal and strategyIndex.
        int header = Analytics.beginHeader(parcel, 20293);
        Analytics.writeInt(parcel, 1, this.policyOrdinal);
        Analytics.writeInt(parcel, 2, this.maxSize);
        Analytics.writeInt(parcel, 3, this.timeoutMs);
        Analytics.writeInt(parcel, 4, this.refreshMs);
        Analytics.writeString(parcel, 5, this.name);
        Analytics.writeInt(parcel, 6, this.strategyIndex);
        Analytics.writeInt(parcel, 7, this.flags);
        Analytics.finishHeader(parcel, header);
    }

    public EvictionConfig(int policyOrdinal, int maxSize, int timeoutMs, int refreshMs, String name, int strategyIndex, int flags) {
        EvictionPolicy[] values = EvictionPolicy.values();
        int[] flagValues = {1};
        this.context = null;
        this.policyOrdinal = policyOrdinal;
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        this.policy = values[policyOrdinal];
        this.maxSize = maxSize;
        this.timeoutMs = timeoutMs;
        this.refreshMs = refreshMs;
        this.name = name;
        this.strategyIndex = strategyIndex;
        // Index 0, 1 or 2 gives priority 1, 2 or 3; any other index throws.
        this.priority = new int[]{1, 2, 3}[strategyIndex];
        this.flags = flags;
        // Only a flags value of 0 has an entry here; any other value throws.
        int flagValue = flagValues[flags];
    }

    public EvictionConfig(Context context, EvictionPolicy policy, int maxSize, int timeoutMs, int refreshMs, String name, String strategyName, String eventName) {
        EvictionPolicy.values();
        this.context = context;
        this.policyOrdinal = policy.ordinal();
        this.policy = policy;
        this.maxSize = maxSize;
        this.timeoutMs = timeoutMs;
        this.refreshMs = refreshMs;
        this.name = name;
        int strategy;
        // "oldest" gives priority 1 and "lfu" gives 3; every other name, "lru" and null included,
        // gives 2, so an unknown name ends at priority 2 and strategyIndex 1.
        if ("oldest".equals(strategyName)) {
            strategy = 1;
        } else if ("lru".equals(strategyName) || !"lfu".equals(strategyName)) {
            strategy = 2;
        } else {
            strategy = 3;
        }
        this.priority = strategy;
        strategy--;
        this.strategyIndex = strategy;
        "onAdClosed".equals(eventName);
        // Always 0 here, the only flags value the first constructor accepts.
        this.flags = 0;
    }
}
