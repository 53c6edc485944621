/*
 * Joins values with StringBuilder.append(Object): concat("a", 1, null) gives "a1null", and calling
 * it with no parts gives an empty string.
 */
package unnamed;

public final class Strings {
    /** The parts' string forms one after another; a null part gives "null". */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }
}
