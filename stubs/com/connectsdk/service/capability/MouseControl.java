// Replacement of Connect SDK's MouseControl: the TV's pointer.
package com.connectsdk.service.capability;

public interface MouseControl {
    void connectMouse();

    void disconnectMouse();

    void click();

    void move(float dx, float dy);

    void scroll(float dx, float dy);

    void scroll(int dx, int dy);
}
