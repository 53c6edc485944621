/*
 * Launches a contract registered under a key in a ResultRegistry, looking up its request code at
 * launch time and marking the key pending while it dispatches.
 */
package unnamed;

public final class RegisteredLauncher extends ResultLauncher<Object> {
    public final ResultContract<Object, Object> contract;
    public final String key;
    public final ResultRegistry registry;

    public RegisteredLauncher(ResultRegistry resultRegistry, String key, ResultContract<Object, Object> resultContract) {
        this.registry = resultRegistry;
        this.key = key;
        this.contract = resultContract;
    }

    @Override // unnamed.ResultLauncher
    public final void launch(Object input) {
        Object requestCode = this.registry.requestCodes.get(this.key);
        ResultContract<Object, Object> resultContract = this.contract;
        // A key with no request code cannot be dispatched, so launch throws IllegalStateException.
        if (requestCode == null) {
            throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
        int code = ((Number) requestCode).intValue();
        String key = this.key;
        // The key is marked pending before dispatch and removed again if dispatch throws, so a
        // failed launch leaves no pending entry; the exception is rethrown.
        this.registry.pendingKeys.add(key);
        try {
            this.registry.dispatchLaunch(code, resultContract, input);
        } catch (Exception e) {
            this.registry.pendingKeys.remove(key);
            throw e;
        }
    }
}
