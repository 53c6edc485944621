package unnamed;

import com.connectsdk.service.webos.lgcast.remotecamera.capture.CameraCapture;
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService;

public final class CameraCallback implements ValueResolver, CameraCapture.ErrorCallback {

    public final Object target;

    public CameraCallback(Object obj) {
        this.target = obj;
    }

    /**
     * The request is ignored, and every call returns the same target.
     */
    @Override
    public Object resolve(ProviderRequest request) {
        return target;
    }

    @Override
    public void onError(String s) {
        CameraService.a((CameraService) target, s);
    }

}
