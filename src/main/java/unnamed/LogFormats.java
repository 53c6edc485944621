/*
 * priorityLabels is indexed by level, so level 3 gives "W" and a level outside 0 to 4 throws an
 * IndexOutOfBoundsException; the list is fixed-size.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** FileLogger's file-name date and the letter of each priority level, 0 to 4. */
final class LogFormats {
    static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    static final List<String> priorityLabels = Arrays.asList("V", "D", "I", "W", "E");
}
