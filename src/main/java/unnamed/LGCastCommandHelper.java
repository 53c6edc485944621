package unnamed;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener;

import org.json.JSONObject;

public final class LGCastCommandHelper implements LGCastCommandListener {

    /**
     * Every received command object goes straight to ConnectionManager.b, unchanged.
     */
    @Override
    public void onReceive(JSONObject jSONObject) {
        ConnectionManager.b(jSONObject);
    }

    /**
     * Uses StringBuilder.append(Object), so a null value is written as the text "null".
     */
    public static String concat(String str, androidx.fragment.app.h value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    public static int[] values() {
        return EnumOrdinals.values(12);
    }

    // Maps the response-code ordinal to its numeric value; "Unknown" is 65535.
    public static int rcodeValue(int i) {
        if (i == 1) {
            return 65535;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 5) {
            return 3;
        }
        if (i == 6) {
            return 4;
        }
        if (i == 7) {
            return 5;
        }
        if (i == 8) {
            return 6;
        }
        if (i == 9) {
            return 7;
        }
        if (i == 10) {
            return 8;
        }
        if (i == 11) {
            return 9;
        }
        if (i == 12) {
            return 10;
        }
        // Ordinals outside 1 to 12 throw a NullPointerException here, since "throw null" throws
        // one.
        throw null;
    }
    /**
     * Multiplies before the integer division, so the result truncates: (5, 3, 2, 1) gives 15 / 2 =
     * 7, plus 1 = 8. The product can overflow int, and i3 == 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        return i * i2 / i3 + i4;
    }

    public static String rcodeName(int i) {
        if (i == 1) {
            return "Unknown";
        }
        if (i == 2) {
            return "NoError";
        }
        if (i == 3) {
            return "FormErr";
        }
        if (i == 4) {
            return "ServFail";
        }
        if (i == 5) {
            return "NXDomain";
        }
        if (i == 6) {
            return "NotImp";
        }
        if (i == 7) {
            return "Refused";
        }
        if (i == 8) {
            return "YXDomain";
        }
        if (i == 9) {
            return "YXRRSet";
        }
        if (i == 10) {
            return "NXRRSet";
        }
        if (i == 11) {
            return "NotAuth";
        }
        // Ordinals outside 1 to 12 return the four-letter string "null", not a null reference.
        return i == 12 ? "NotZone" : "null";
    }
    /**
     * Ordinals 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING. Anything else gives the string
     * "null".
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "QUEUING";
        }
        if (i == 3) {
            return "QUEUED";
        }
        return i == 4 ? "RUNNING" : "null";
    }
}
