/*
 * Opens the dialer, prefilled with the contact number resource, when the view is clicked.
 */
package app.card.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.fragment.HomeFragment;

public class CallClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public CallClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:" + homeFragment.getString(R.string.contact_no));
        // ACTION_DIAL only prefills the number; the user places the call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        homeFragment.startActivity(intent);
    }
}
