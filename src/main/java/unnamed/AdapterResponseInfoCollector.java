package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class AdapterResponseInfoCollector {
    /**
     * A key representing this {@link AdapterResponseInfoCollector}.
     */
    public final String name;
    public AdapterCallback callback = null;
    // The first response whose entry gets updated; later updates never replace it.
    public AdapterResponse firstResponse = null;
    // Current active entry.
    public ResponseInfo activeEntry = null;
    // Entries in the list, by their formatted key.
    public final Map entriesByKey =
            Collections.synchronizedMap(new HashMap());
    // Entries in order.
    public final List entries =
            Collections.synchronizedList(new ArrayList());

    /** Constructor needed to define a key for this collector. */
    public AdapterResponseInfoCollector(String key) {
        name = key;
    }

    /**
     * Returns the key under which the entry for a response is stored. A flag chooses which of
     * the response's keys is used.
     *
     * @param response is the response that has information needed to create a key.
     * @return the key for the response.
     */
    public static String getKey(AdapterResponse response) {
        // The flag is read on every call. Changing it between addEntry and a later update or
        // select makes them look up a different key and miss the entry.
        return (Boolean) Config.instance.store.get(Flags.USE_ALTERNATE_KEY) ?
                response.alternateKey : response.key;
    }

    /**
     * Adds an {@link ResponseInfo} entry at a specific location in the {@link #entries} and
     * {@link #entriesByKey} objects.
     *
     * @param response is the {@link AdapterResponse} containing some of the information needed
     *                 to create this entry.
     */
    public final synchronized void addEntry(AdapterResponse response, int listIndex) {
        // Format and get the key for the AdapterResponse.
        String formattedKey;
        // If the key is already present, this call does nothing, so the first entry for a key is
        // kept.
        formattedKey = getKey(response);
        // Check that an entry in ResponseInfo does not already exist.
        if (!entriesByKey.containsKey(formattedKey)) {
            // convert response data to string bundle
            Bundle returnedParametersBundle = new Bundle();
            // A parameter whose value cannot be read as a string is left out of the bundle instead
            // of failing the add.
            for (Iterator iterator = response.parameters.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                try {
                    returnedParametersBundle.putString(key, response.parameters.getString(key));
                } catch (JSONException e) {
                    // Ignore
                }
            }
            String longName = "";
            String shortName = "";
            String longVersion = "";
            String shortVersion = "";
            // Without the flag, the four detail strings stay empty rather than null.
            if ((Boolean) Config.instance.store.get(Flags.INCLUDE_ADAPTER_DETAILS)) {
                longName = response.longName;
                shortName = response.shortName;
                longVersion = response.longVersion;
                shortVersion = response.shortVersion;
            }
            ResponseInfo entry =
                    new ResponseInfo(response.adapterClassName, 0L, null,
                            returnedParametersBundle, longName, shortName,
                            longVersion, shortVersion);
            try {
                // An out-of-range index is reported and the entry stays out of the list. The key
                // is still recorded below, so a later add with that key is ignored and selectEntry
                // cannot find the entry by key.
                entries.add(listIndex, entry);
            } catch (IndexOutOfBoundsException ioob) {
                AppContext.instance.reporter.report(
                        "AdapterResponseInfoCollector.addAdapterResponseInfoEntryAtLocation",
                        ioob);
            }
            entriesByKey.put(formattedKey, entry);
        }
    }

    /**
     * Updates a current {@link ResponseInfo} entry in the {@link #entries} and
     * {@link #entriesByKey} objects.
     *
     * @param response               is the {@link AdapterResponse} whose entry is updated.
     * @param responseLatencyMs             is the latency to store.
     * @param responseLatencyBreakdown is the {@link TimingInfo} to store.
     */
    public final void updateEntry(AdapterResponse response, long responseLatencyMs,
                                  TimingInfo responseLatencyBreakdown,
                                  boolean isAdapterResponseInfoActive) {
        String formattedKey = getKey(response);
        // Check that an entry in ResponseInfo already exists.
        if (entriesByKey.containsKey(formattedKey)) {
            if (firstResponse == null) {
                firstResponse = response;
            }
            // Get the a ResponseInfo reference.
            ResponseInfo entry = (ResponseInfo) entriesByKey.get(formattedKey);
            entry.latencyMillis = responseLatencyMs;
            entry.timing = responseLatencyBreakdown;
            // Select entries that wins the waterfall on the device. None can be selected if none is
            // successful.
            if ((Boolean) Config.instance.store.get(Flags.TRACK_ACTIVE_ENTRY) &&
                            isAdapterResponseInfoActive) {
                // The last active update wins. An inactive update never clears an earlier choice.
                activeEntry = entry;
            }
        }
    }

    /**
     * Select an entry from {@link #entries} if an AdapterResponseInfo wins the waterfall, and
     * clear the entries that come after it.
     *
     * @param response is the {@link AdapterResponse} that has values needed to determine what
     *                 other AdapterResponseInfo entries, below this response,
     *                 should be marked as did not win the Waterfall.
     */
    public final void selectEntry(AdapterResponse response) {
        String formattedKey = getKey(response);
        // The entry that can possibly won the waterfall.
        int winner = entries.indexOf(entriesByKey.get(formattedKey));
        // If there is no such entry, fall back to the active entry.
        if (winner < 0 || winner >= entriesByKey.size()) {
            // indexOf gives -1 when the key has no entry. If activeEntry is also absent from the
            // list, nothing is selected or reset.
            winner = entries.indexOf(activeEntry);
        }
        // If an entry won the waterfall.
        if (winner >= 0 && winner < entriesByKey.size()) {
            // Select the winning entry.
            activeEntry = (ResponseInfo) entries.get(winner);
            // Mark the rest of the AdapterResponseInfo entries as failures.
            for (int i = winner + 1; i < entries.size(); i++) {
                // Example: with entries A, B, C and B winning, only C is reset to latency 0 and
                // null timing, and A keeps its values.
                ResponseInfo listItem =
                        (ResponseInfo) entries.get(i);
                listItem.latencyMillis = 0L;
                listItem.timing = null;
            }
        }
    }
}
