// Replacement of Connect SDK's DLNA service: a stand-in TV listed with service=DLNA is found under it;
// it offers no capability and does not connect.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import standin.StandInTv;

public class DLNAService extends DeviceService {
    public DLNAService(ConnectableDevice device, StandInTv tv) {
        super(device, tv);
    }
}
