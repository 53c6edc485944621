/*
 * Static byte and file-descriptor helpers: hex encoding, widening a serialized int or long array
 * to long[], thin wrappers over android.system.Os, and a MediaMetadataRetriever data-source
 * setter.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class ByteUtils {

    /**
     * Two lowercase hex digits per byte; Formatter treats a negative byte as unsigned, so {0x0f,
     * -1} gives "0fff", and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) sb.append(String.format("%02x", bytes[i]));
        return sb.toString();
    }

    /**
     * int[] is widened into a new array, long[] is returned as the same instance, and anything
     * else, including null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = (long) ints[i];
            }
            return longs;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    public static final class OsHelper {
        /**
         * Returns a second descriptor for the same open file; each descriptor must be closed on
         * its own, for example with closeFd.
         */
        public static FileDescriptor dupFd(FileDescriptor fileDescriptor) throws ErrnoException {
            return Os.dup(fileDescriptor);
        }

        public static long seekFd(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
            return Os.lseek(fileDescriptor, offset, whence);
        }

        public static void closeFd(FileDescriptor fileDescriptor) throws ErrnoException {
            Os.close(fileDescriptor);
        }
    }

    public static final class RetrieverDataSourceHelper {
        public static void setDataSource(MediaMetadataRetriever mediaMetadataRetriever,
                                         MediaDataSource mediaDataSource) {
            mediaMetadataRetriever.setDataSource(mediaDataSource);
        }
    }

}
