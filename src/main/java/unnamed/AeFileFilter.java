/*
 * Accepts a file name only when it starts with ".ae", whatever directory lists it.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AeFileFilter implements FilenameFilter {
   @Override
   public final boolean accept(File dir, String name) {
      return name.startsWith(".ae");
   }
}
