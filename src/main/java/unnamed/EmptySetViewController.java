/*
 * Controller whose emptyResult ignores the given set and returns a result over an immutable empty
 * set; its constructor passes null as the superclass's second argument.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class EmptySetViewController extends BaseViewController {

    public EmptySetViewController(View view, ProviderDataMapper providerDataMapper, ViewListener viewListener) {
        super(view, null, providerDataMapper, viewListener);
    }

    @Override
    public final EmptyResult emptyResult(Set set) {
        return new EmptyResult(Collections.emptySet());
    }

}
