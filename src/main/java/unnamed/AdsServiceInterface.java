/*
 * Binder interface that exposes an adapter creator and the lite SDK version info.
 */
package unnamed;

import android.os.IInterface;

public interface AdsServiceInterface extends IInterface {

    AdapterCreator getAdapterCreator();

    LiteSdkVersionInfo getLiteSdkVersion();
}
