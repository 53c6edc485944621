/*
 * Empty ServerListener that ConnectionServer registers for service events while running.
 */
package unnamed;

public final class ServerStateListener implements ServerListener {
}
