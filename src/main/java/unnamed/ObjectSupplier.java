/*
 * Supplies one object per call; failure surfaces as a GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ObjectSupplier {
    Object get() throws GeneralSecurityException;
}
