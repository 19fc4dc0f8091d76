/*
 * Base activity that keeps two reusable dialogs in public fields: a title-less, non-cancelable
 * loading dialog from R.layout.screen_loading and a full-width progress dialog from
 * R.layout.dialog_progress. Each show method builds its dialog on first use and reuses it
 * afterwards. Both show and dismiss do nothing while the activity is finishing, so a late callback
 * does not touch a window that is going away.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrano.zuhu.app.R;

import java.util.Objects;

public class BaseDialogActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Both stay null until the matching show method first runs; the dismiss methods do nothing
     * while they are null.
     */
    public Dialog loadingDialog, progressDialog;

    /**
     * Show loading dialog
     *
     * @param activity Activity where Dialog needs to be show
     */
    public void showLoadingDialog(Activity activity) {
        // The dialog is built only once; later calls reuse the stored instance.
        if (loadingDialog == null) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager
                    .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setContentView(R.layout.screen_loading);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither Back nor a tap outside closes it, so only dismissLoadingDialog hides it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
            lp2.copyFrom(dialog.getWindow().getAttributes());
            lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // On the first call the dialog is shown here, so the isShowing check below finds it
            // already visible and does not show it again.
            if (!isFinishing())
                dialog.show();
            // The wrap-content size is applied after show, once the dialog's window attributes
            // have been copied and changed.
            dialog.getWindow().setAttributes(lp2);
            loadingDialog = dialog;
        }
        // Re-shows a dialog built earlier and later dismissed; isShowing prevents a second show of
        // a visible one.
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Create progress dialog
     *
     * @param context Context where the Dialog needs to be shown
     */
    public Dialog createProgressDialog(Context context) {
        // This local shadows the field: the dialog is returned without being stored, and only
        // showProgressDialog assigns it.
        Dialog progressDialog = new Dialog(context, R.style.DialogTheme);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        progressDialog.setContentView(view);
        TextView tvProgress = view.findViewById(R.id.tvProgress);
        tvProgress.setVisibility(View.GONE);
        // setLayout after setContentView stretches the window to the full width while keeping its
        // height to the content.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Hide progress dialog
     */
    public void dismissProgressDialog() {
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Hide loading dialog
     */
    public void dismissLoadingDialog() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    /**
     * Show progress dialog
     *
     * @param activity Activity where Dialog needs to be show
     */
    public void showProgressDialog(Activity activity) {
        // Lazily created on the first call and reused on later calls.
        if (progressDialog == null) {
            progressDialog = createProgressDialog(activity);
        }
        if (!isFinishing()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
}
