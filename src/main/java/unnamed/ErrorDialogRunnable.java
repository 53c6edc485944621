/*
 * Builds and shows an alert dialog when run, titled "Error" or "Info" according to isError. With
 * neutralOnly it offers only Dismiss; otherwise it shows Learn More, whose listener receives this
 * runnable, plus Dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class ErrorDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean neutralOnly;

    public ErrorDialogRunnable(Context context, String message, boolean isError, boolean neutralOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
        DialogUtils dialogUtils = ServiceLocator.INSTANCE.dialogUtils;
        AlertDialog.Builder builder = DialogUtils.createDialogBuilder(context);
        builder.setMessage(message);
        builder.setTitle(isError ? "Error" : "Info");
        if (neutralOnly) {
            // A null listener means the button only closes the dialog.
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new LearnMoreListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
