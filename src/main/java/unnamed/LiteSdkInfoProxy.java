/*
 * A Binder client proxy for the interface named by the descriptor string. Each method sends a
 * request under its own transaction code (1 for the version, 2 for the adapter creator), reads the
 * reply and recycles it before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class LiteSdkInfoProxy extends ProxyBase implements AdsServiceInterface {
    public LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override // unnamed.AdsServiceInterface
    public final LiteSdkVersion getLiteSdkVersion() {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 1);
        LiteSdkVersion liteSdkVersion = (LiteSdkVersion) ParcelUtil.readTypedObject(reply, LiteSdkVersion.CREATOR);
        reply.recycle();
        return liteSdkVersion;
    }

    @Override // unnamed.AdsServiceInterface
    public final AdapterCreator getAdapterCreator() {
        Parcel data = obtainParcel();
        Parcel reply = transactAndRead(data, 2);
        // The reply carries a binder, which the stub's asInterface wraps into an AdapterCreator.
        AdapterCreator adapterCreator = AdapterCreatorStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return adapterCreator;
    }
}
