// Replacement of Connect SDK's TextInputControl: the TV's focused text field.
package com.connectsdk.service.capability;

public interface TextInputControl {
    /** Empty text clears the field; other text is added at its end. */
    void sendText(String input);

    void sendDelete();
}
