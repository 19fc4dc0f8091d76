package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Click listener. It dismisses the dialog and, if requested, finishes the activity.
 */
public final class DismissAndFinishListener implements DialogInterface.OnClickListener {

    /**
     * When finishActivity is true, context must be an Activity, or the cast in onClick throws
     * ClassCastException. The dialog is dismissed before the activity finishes.
     */
    public final Context context;
    public final boolean finishActivity;

    /**
     * @param finishActivity whether the activity is finished after the dialog is dismissed
     * @param context        the activity to finish
     */
    public DismissAndFinishListener(boolean finishActivity, Context context) {
        this.finishActivity = finishActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Make sure dialog is dismissed.
        dialog.dismiss();
        // Finish the activity if requested
        if (finishActivity) {
            ((Activity) context).finish();
        }
    }

}
