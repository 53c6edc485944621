/*
 * Holds a Play services Status and returns that same reference from getStatus.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements ResultTypes.StatusHolder {

    public final Status status;

    public StatusResult(final Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
