/*
 * On a banner click, opens the link in the splash screen's updateInfo using an ACTION_VIEW intent,
 * handled by whichever app accepts it. A click does nothing while updateInfo is null.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenrano.zuhu.app.activity.SplashActivity;

public class SplashBannerClickListener implements View.OnClickListener {
    private final SplashActivity splashActivity;

    public SplashBannerClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        if (splashActivity.updateInfo != null) {
            Uri webpage = Uri.parse(splashActivity.updateInfo.link);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            splashActivity.startActivity(webIntent);
        }
    }
}
