/*
 * Describes an audio format with its channel limit and, optionally, a set of channel masks. The
 * two constructors fill the fields differently: one takes the channel count directly and leaves
 * the masks null, the other stores the masks (shared or copied) and derives the count from the
 * widest mask. DEFAULT_PROFILE chooses between them once, at class load, by SDK version. equals,
 * hashCode and toString all allow for the nullable masks.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public final class AudioProfile {
    public static final AudioProfile DEFAULT_PROFILE;
    public final FrozenSet channelMasks;
    public final int format;
    public final int maxChannelCount;

    static {
        // On SDK 33 and up, the default holds the masks for counts 1 through 10 and computes
        // maxChannelCount from them. Below that, it is format 2 with a limit of 10 and no masks.
        AudioProfile audioProfile;
        if (DeviceInfo.sdkVersion >= 33) {
            FrozenSetBuilder builder = new FrozenSetBuilder();
            for (int i = 1; i <= 10; i++) {
                builder.add(DeviceInfo.channelMaskForCount(i));
            }
            audioProfile = new AudioProfile(2, builder.build());
        } else {
            audioProfile = new AudioProfile(2, 10);
        }
        DEFAULT_PROFILE = audioProfile;
    }

    /**
     * Leaves channelMasks null, so such a profile never equals one built from a set, even with the
     * same format and count.
     */
    public AudioProfile(int format, int maxChannelCount) {
        this.format = format;
        this.maxChannelCount = maxChannelCount;
        this.channelMasks = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioProfile)) {
            return false;
        }
        AudioProfile audioProfile = (AudioProfile) obj;
        return this.format == audioProfile.format && this.maxChannelCount == audioProfile.maxChannelCount && Objects.equals(this.channelMasks, audioProfile.channelMasks);
    }

    @Override
    public final int hashCode() {
        FrozenSet masks = this.channelMasks;
        // For example, format 2 with limit 10 and no masks gives (2*31+10)*31 = 2232. Null masks
        // add 0, which matches the null-tolerant Objects.equals in equals.
        return ((((this.format * 31) + this.maxChannelCount) * 31) + (masks == null ? 0 : masks.hashCode()));
    }

    @Override
    public final String toString() {
        // String.valueOf prints null masks as "null" instead of throwing.
        return "AudioProfile[format=" + this.format + ", maxChannelCount=" + this.maxChannelCount + ", channelMasks=" + String.valueOf(this.channelMasks) + "]";
    }

    public AudioProfile(int format, Set set) {
        this.format = format;
        int marker = FrozenSet.initMarker;
        FrozenSet masks;
        // Copy unless the set is already an unsorted frozen set that can be shared.
        if (!(set instanceof FrozenSet) || (set instanceof SortedSet) || (masks = (FrozenSet) set).needsCopy()) {
            Object[] array = set.toArray();
            masks = FrozenSet.of(array.length, array);
        }
        this.channelMasks = masks;
        // maxChannelCount is the largest bit count among the masks: masks 0b11 and 0b111111 give
        // 6, and an empty set gives 0. Every element must be an Integer, or the cast throws
        // ClassCastException.
        Iterator iterator = masks.unmodifiableIterator();
        int maxCount = 0;
        while (iterator.hasNext()) {
            maxCount = Math.max(maxCount, Integer.bitCount(((Integer) iterator.next()).intValue()));
        }
        this.maxChannelCount = maxCount;
    }
}
