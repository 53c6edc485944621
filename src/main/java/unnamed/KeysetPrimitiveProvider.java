/*
 * Builds a provided primitive from key material; failure is reported as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeysetPrimitiveProvider {
    ProvidedPrimitive provide(KeyMaterial keyMaterial) throws GeneralSecurityException;
}
