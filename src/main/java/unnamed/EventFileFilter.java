/*
 * Accepts names that start with "event" unless they end with an underscore, so "event1" passes and
 * "event1_" does not.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
   @Override
   public final boolean accept(File dir, String name) {
      boolean matches;
      if (name.startsWith("event") && !name.endsWith("_")) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
