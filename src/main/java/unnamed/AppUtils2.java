/*
 * Gathers unrelated static helpers and several interface implementations. The helpers cover byte
 * escaping, locale-fixed formatting, an instant-app check cached per application context, and
 * serializing a message into an exactly sized byte array. The two shared instances act as mapper,
 * supplier and message-info source. As a supplier each get() makes a new empty ArrayDeque, and as
 * a message-info source it supports no class.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.logging.Logger;

public final class AppUtils2 implements ValueMapper, ObjectSupplier, MessageInfoSource {
    public static Context appContext = null;
    public static final SharedLock lock = new SharedLock();
    public static Boolean instantAppCache = null;
    public static final AppUtils2 instanceU = new AppUtils2();
    public static final AppUtils2 instanceW = new AppUtils2();

    /**
     * Maps each byte to text. Quote, apostrophe and backslash get a leading backslash, and the
     * seven bytes 7 to 13 get letter escapes. Other bytes outside 32..126 become a backslash and
     * three octal digits, and printable bytes are copied as one character each.
     */
    public static String escapeString(ByteSequence bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            int value = bytes.byteAt(i);
            // This default is the escape for backslash (92), which passes every branch below
            // untouched and keeps it.
            String escaped = "\\\\";
            if (value == 34) {
                escaped = "\\\"";
            } else if (value == 39) {
                escaped = "\\'";
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        escaped = "\\a";
                        break;
                    case 8:
                        escaped = "\\b";
                        break;
                    case 9:
                        escaped = "\\t";
                        break;
                    case 10:
                        escaped = "\\n";
                        break;
                    case 11:
                        escaped = "\\v";
                        break;
                    case 12:
                        escaped = "\\f";
                        break;
                    case 13:
                        escaped = "\\r";
                        break;
                    default:
                        // Non-printable bytes become three-digit octal escapes.
                        if (value < 32 || value > 126) {
                            // Example: 200 gives digits (200>>>6)&3 = 3, (200>>>3)&7 = 1 and 200&7
                            // = 0, so the text is \310; the first digit keeps only two bits.
                            char[] digits = new char[4];
                            digits[0] = '\\';
                            digits[1] = (char) (((value >>> 6) & 3) + 48);
                            digits[2] = (char) (((value >>> 3) & 7) + 48);
                            digits[3] = (char) ((value & 7) + 48);
                            escaped = new String(digits);
                        } else {
                            escaped = new String(new char[]{(char) value});
                        }
                        break;
                }
            }
            builder.append(escaped);
        }
        return builder.toString();
    }

    /**
     * With no arguments pattern is returned as is, so a literal '%' never reaches the formatter;
     * Locale.ENGLISH keeps number formatting the same on every device locale.
     */
    public static String format(String pattern, Object... args) {
        return args.length != 0 ? String.format(Locale.ENGLISH, pattern, args) : pattern;
    }

    /**
     * The static synchronized modifier and the inner block both lock AppUtils2.class, so the
     * cached context and answer are always read and written as a pair.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Boolean isInstant;
        synchronized (AppUtils2.class) {
            Context applicationContext = context.getApplicationContext();
            Context cachedContext = appContext;
            // The cached answer is reused only when it exists and was computed for this same
            // application context object; any other context recomputes it.
            if (!(cachedContext == null || instantAppCache == null || cachedContext != applicationContext)) {
                return instantAppCache;
            }
            instantAppCache = null;
            // From Android O the PackageManager answers; before that the app counts as instant
            // only if the context's class loader can load the instant-apps runtime class.
            if (PlatformLevels.isAtLeastO()) {
                isInstant = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                    appContext = applicationContext;
                    return instantAppCache;
                } catch (ClassNotFoundException e) {
                    isInstant = Boolean.FALSE;
                }
            }
            instantAppCache = isInstant;
            appContext = applicationContext;
            return instantAppCache;
        }
    }

    @Override
    public final Object get() {
        // Each call supplies a new empty deque, never a shared one.
        return new ArrayDeque<>();
    }

    @Override
    public final Object apply(Object obj) {
        com.google.android.gms.internal.cast.g1 message = (com.google.android.gms.internal.cast.l) obj;
        try {
            // The buffer is sized from the message's zzt() value and must be filled exactly; bytes
            // left unwritten after writeTo throw IllegalStateException.
            byte[] buffer = new byte[message.zzt()];
            Logger logger = OutputEncoder.logger;
            ArrayOutputEncoder encoder = new ArrayOutputEncoder(buffer, buffer.length);
            SerializationSchema schema = SchemaRegistry.instance.schemaFor(com.google.android.gms.internal.cast.l.class);
            EncoderWriter writer = encoder.writer;
            // An encoder that already has a writer reuses it; otherwise a new writer wraps the
            // encoder.
            if (writer == null) {
                writer = new EncoderWriter(encoder);
            }
            schema.writeTo(message, writer);
            if (buffer.length - encoder.position == 0) {
                return buffer;
            }
            throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
            // The IOException is wrapped unchecked because apply declares no checked exceptions.
            throw new RuntimeException(Strings.concat("Serializing ", message.getClass().getName(), " to a byte array threw an IOException (should never happen)."), e);
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        // No class is reported as supported, and messageInfoFor throws for any class that reaches
        // it.
        return false;
    }

    @Override
    public final MessageLayout messageInfoFor(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
