// Replacement of Connect SDK's ToastControl: only asked for (no member is called); the stand-in TV
// offers none, so getCapability answers null.
package com.connectsdk.service.capability;

public interface ToastControl {
}
