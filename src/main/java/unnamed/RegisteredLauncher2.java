/*
 * A launcher tied to one key. launch3 looks up the request code stored for that key in the k3
 * instance, records the key in launchedKeys, and passes the code, contract and input to onLaunch.
 * unregister passes the key back to the same instance.
 */
package unnamed;

public final class RegisteredLauncher2 extends i3<Object> {
    public final String key;
    public final k3 registry;
    public final e3<Object, Object> contract;

    public RegisteredLauncher2(k3 registry, String key, e3<Object, Object> contract) {
        super();
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch3(Object input) {
        k3 registry = this.registry;
        e3<Object, Object> contract = this.contract;
        String key = this.key;
        Object requestCode = registry.keyToRequestCode.get(key);
        // A key with no stored request code fails with IllegalStateException before anything is
        // recorded.
        if (requestCode != null) {
            int code = ((Number) requestCode).intValue();
            // The key is added before onLaunch, so it counts as launched during the call. If
            // onLaunch throws, the catch removes the key again so the failed launch does not stay
            // recorded, then rethrows.
            registry.launchedKeys.add(key);
            try {
                registry.onLaunch(code, contract, input);
                return;
            } catch (Exception e) {
                registry.launchedKeys.remove(key);
                throw e;
            }
        } else {
            throw new IllegalStateException(
                    "Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + contract
                            + " and input "
                            + input
                            + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }

    public final void unregister() {
        // Only the key is passed; the contract and input play no part in unregistering.
        registry.unregister(key);
    }
}
