/*
 * Forwards received LG Cast JSON commands to ConnectionManager and collects static helpers keyed
 * by 1-based enum ordinals. rcodeValue and rcodeName turn ordinals 1 to 12 into DNS response code
 * numbers and names. stateName names four queue states, and scaleAndOffset does truncating integer
 * scaling.
 */
package unnamed;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener;

import org.json.JSONObject;

public final class LGCastCommandHelper implements LGCastCommandListener {

    @Override
    public void onReceive(JSONObject command) {
        ConnectionManager.b(command);
    }

    /**
     * value goes through StringBuilder.append(Object), so a null value appears as the text "null".
     */
    public static String concat(String prefix, androidx.fragment.app.h value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Passes 12, the number of ordinals that rcodeValue and rcodeName handle.
     */
    public static int[] values() {
        return EnumOrdinals.values(12);
    }

    // Maps the response-code ordinal to its numeric value; "Unknown" is 65535.
    public static int rcodeValue(int ordinal) {
        if (ordinal == 1) {
            return 65535;
        }
        // Ordinals 2 to 12 map to the ordinal minus 2; for example, 5 gives 3, which rcodeName
        // calls NXDomain.
        if (ordinal == 2) {
            return 0;
        }
        if (ordinal == 3) {
            return 1;
        }
        if (ordinal == 4) {
            return 2;
        }
        if (ordinal == 5) {
            return 3;
        }
        if (ordinal == 6) {
            return 4;
        }
        if (ordinal == 7) {
            return 5;
        }
        if (ordinal == 8) {
            return 6;
        }
        if (ordinal == 9) {
            return 7;
        }
        if (ordinal == 10) {
            return 8;
        }
        if (ordinal == 11) {
            return 9;
        }
        if (ordinal == 12) {
            return 10;
        }
        // Any other ordinal, including 0, ends in a NullPointerException from throw null.
        throw null;
    }
    /**
     * Multiplies before the integer division, so the result truncates: (5, 3, 2, 1) gives 15 / 2 =
     * 7, plus 1 = 8. The product can overflow int, and divisor == 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static String rcodeName(int ordinal) {
        if (ordinal == 1) {
            return "Unknown";
        }
        if (ordinal == 2) {
            return "NoError";
        }
        if (ordinal == 3) {
            return "FormErr";
        }
        if (ordinal == 4) {
            return "ServFail";
        }
        if (ordinal == 5) {
            return "NXDomain";
        }
        if (ordinal == 6) {
            return "NotImp";
        }
        if (ordinal == 7) {
            return "Refused";
        }
        if (ordinal == 8) {
            return "YXDomain";
        }
        if (ordinal == 9) {
            return "YXRRSet";
        }
        if (ordinal == 10) {
            return "NXRRSet";
        }
        if (ordinal == 11) {
            return "NotAuth";
        }
        // An unmatched ordinal returns the four-letter string "null", not a null reference.
        return ordinal == 12 ? "NotZone" : "null";
    }
    public static String stateName(int ordinal) {
        if (ordinal == 1) {
            return "IDLE";
        }
        if (ordinal == 2) {
            return "QUEUING";
        }
        if (ordinal == 3) {
            return "QUEUED";
        }
        // Ordinals 1 to 4 name the states in order; any other value gives the string "null".
        return ordinal == 4 ? "RUNNING" : "null";
    }
}
