package unnamed;

import com.connectsdk.service.webos.lgcast.remotecamera.capture.CameraCapture;
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService;

/**
 * Hands back the same stored object for every ProviderRequest and ignores the request. Camera
 * capture errors are passed, together with that object cast to CameraService, to CameraService.a.
 */
public final class CameraCallback implements ValueResolver, CameraCapture.ErrorCallback {

    public final Object target;

    public CameraCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object resolve(ProviderRequest request) {
        return target;
    }

    @Override
    public void onError(String message) {
        // The cast throws ClassCastException if target is not a CameraService.
        CameraService.a((CameraService) target, message);
    }

}
