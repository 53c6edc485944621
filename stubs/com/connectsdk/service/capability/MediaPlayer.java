// Replacement of Connect SDK's MediaPlayer capability: only asked for (no member is called); the
// stand-in TV offers none, so getCapability answers null.
package com.connectsdk.service.capability;

public interface MediaPlayer {
}
