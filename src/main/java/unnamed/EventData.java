/*
 * Immutable event record holding a name, an origin, a parameter bundle and a timestamp, and
 * convertible to and from a parcel form for passing across boundaries.
 */
package unnamed;

import android.os.Bundle;

public final class EventData {

    public final String name;

    public final String origin;

    public final Bundle params;

    public final long timestamp;

    public EventData(long timestamp, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }

    /**
     * Builds a record from a parcel, turning its params object back into a Bundle.
     */
    public static EventData fromCarrier(EventParcel eventParcel) {
        return new EventData(eventParcel.timestamp, eventParcel.params.toBundle(), eventParcel.name, eventParcel.origin);
    }

    @Override
    public final String toString() {
        String paramsText = String.valueOf(this.params);
        return TextBuilder.appendAll(new StringBuilder("origin=").append(this.origin).append(",name="), this.name, ",params=", paramsText);
    }

    /**
     * The parcel gets a new Bundle built from params, so adding or removing keys on the parcel's
     * bundle leaves this record's bundle unchanged.
     */
    public final EventParcel toCarrier() {
        return new EventParcel(this.name, new EventParams(new Bundle(this.params)), this.origin, this.timestamp);
    }
}
