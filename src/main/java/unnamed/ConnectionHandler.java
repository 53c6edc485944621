/*
 * Extends ConnectionBase with a request setter and getters for the response, listener and status.
 */
package unnamed;

public interface ConnectionHandler extends ConnectionBase {
   void setRequest(ConnectionRequest request);

   ConnectionResponse getResponse();

   ConnectionListener getListener();

   int getStatus();
}
