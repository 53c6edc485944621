/*
 * Lifecycle notifications for a connection: started, stopped, failed and connected.
 */
package unnamed;

public interface ConnectionCallbacks
{
     void onStarted();

     void onStopped();

     void onFailed();

     void onConnected();
}
