// Replacement of Connect SDK's ServiceCommandError: the error a command or a connection answers with.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
