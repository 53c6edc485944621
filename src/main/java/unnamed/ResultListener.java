/*
 * Callbacks reporting an operation's start, progress out of a total, completion with elapsed time,
 * status codes, failures and errors.
 */
package unnamed;

public interface ResultListener {
    void onStarted();
    void onProgress(int current, int total);
    void onComplete(boolean success, long elapsed);
    void onFailure(String message, Exception error);
    void onStatus(int status);
    void onError(Exception error);
}
