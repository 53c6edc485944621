/*
 * Adds nothing to BaseActivityDelegate; its constructor only passes the Activity upward.
 */
package unnamed;

import android.app.Activity;

public final class ActivityDelegate extends BaseActivityDelegate {

    public ActivityDelegate(Activity activity){
        super(activity);
    }

}
