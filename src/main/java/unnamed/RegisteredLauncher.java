package unnamed;

import java.util.ArrayList;

public final class RegisteredLauncher extends ResultLauncher<Object> {
    public final ResultContract<Object, Object> contract;
    public final String key;
    public final ResultRegistry registry;

    public RegisteredLauncher(ResultRegistry resultRegistry, String str, ResultContract<Object, Object> resultContract) {
        this.registry = resultRegistry;
        this.key = str;
        this.contract = resultContract;
    }

    /**
     * Throws IllegalStateException, naming contract and input, when the key has no request code in
     * the registry.
     */
    @Override // unnamed.ResultLauncher
    public final void launch(Object obj) {
        Object obj2 = this.registry.requestCodes.get(this.key);
        ResultContract<Object, Object> resultContract = this.contract;
        if (obj2 == null) {
            throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
        int intValue = ((Number) obj2).intValue();
        ArrayList arrayList = this.registry.pendingKeys;
        String str = this.key;
        // The key is added to pendingKeys before dispatch and removed only if dispatch throws. A
        // failed launch therefore leaves no pending entry.
        arrayList.add(str);
        try {
            this.registry.dispatchLaunch(intValue, resultContract, obj);
        } catch (Exception e) {
            ArrayList arrayList2 = this.registry.pendingKeys;
            arrayList2.remove(str);
            throw e;
        }
    }
}
