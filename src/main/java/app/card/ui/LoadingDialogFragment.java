/*
 * Keeps one lazily built, non-cancelable loading dialog and shows or hides it against a given
 * activity, doing no dialog work once that activity is finishing; it also hides a separate
 * progress dialog field.
 */
package app.card.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.fenrano.zuhu.app.R;

import java.util.Objects;

public class LoadingDialogFragment extends Fragment {


    /**
     * loadingDialog is created on the first showLoading call and reused by later calls.
     */
    public Dialog loadingDialog, progressDialog;

    public void showLoading(Activity context) {
        if (loadingDialog == null) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.setContentView(R.layout.save_loading);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside tap closes it, so hideLoading must be called to remove
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The size is applied after show, once the window is attached; a finishing activity
            // gets no show, but the dialog is still cached.
            if (!context.isFinishing()) dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
            loadingDialog = dialog;
        }

        // On the first call the dialog is already showing, so this only reshows a cached dialog
        // that was dismissed earlier.
        if (!context.isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideProgressDialog(Activity context) {
        if (!context.isFinishing() && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void hideLoading(Activity context) {
        if (!context.isFinishing() && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
