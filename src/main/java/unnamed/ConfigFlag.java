/*
 * Base for configuration flags, each holding a key, an index, a default value and an override
 * value, and each registering itself in the shared FlagContext registry when constructed. getValue
 * chooses between the two values using the global override setting. Subclasses supply reading from
 * SharedPreferences, JSON and Bundle, and writing to preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ConfigFlag {
    public final int index;
    public final Object defaultValue;
    public final Object overrideValue;
    public final String key;

    public ConfigFlag(int index, String key, Object defaultValue, Object overrideValue) {
        this.index = index;
        this.key = key;
        this.defaultValue = defaultValue;
        this.overrideValue = overrideValue;
        // Registration happens inside the constructor, so every instance of a subclass is added to
        // the registry list, and constructing the same key twice adds two entries.
        FlagContext.instance.registry.flags.add(this);
    }

    // Returns the override value while overrides are enabled, otherwise the default.
    public final Object getValue() {
        if (FlagContext.instance.settings.overrideEnabled) return this.overrideValue;
        return this.defaultValue;
    }

    public abstract Object readFromPrefs(SharedPreferences preferences);

    public abstract void writeToPrefs(SharedPreferences.Editor editor, Object value);

    public abstract Object readFromJson(JSONObject json);

    public abstract Object readFromBundle(Bundle bundle);

    public static void registerExperimentFlags() {
        // This adds to experimentFlags, which is a different list from the flags list that
        // constructors fill.
        FlagContext.instance.registry.experimentFlags.add(new ExperimentIdFlag("gads:sdk_core_constants:experiment_id", null, null));
    }

    public static IntFlag createIntFlag(String key, int defaultValue, int overrideValue) {
        return new IntFlag(key, defaultValue, overrideValue);
    }

    public static LongFlag createLongFlag(String key, long defaultValue, long overrideValue) {
        return new LongFlag(key, defaultValue, overrideValue);
    }
}
