/*
 * Holds a TokenStore with a mutable initialization flag, pending request and cache, the last two
 * null until set.
 */
package unnamed;

public final class TokenState {

    public final TokenStore store;

    public boolean initialized;

    public TokenRequest pendingRequest = null;

    public TokenCache cache = null;

    public TokenState(TokenStore tokenStore) {
        store = tokenStore;
    }

}
