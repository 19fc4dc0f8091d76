package app.callbacks;

import android.content.Intent;

import com.fenrano.zuhu.app.activity.MobileNumberActivity;
import com.fenrano.zuhu.app.activity.SplashActivity;

public class SplashNavigateRunnable implements Runnable {

    public final SplashActivity splashActivity;

    //Constructor to initialize the controller
    public SplashNavigateRunnable(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    /**
     * Controller - Opens MobileNumberActivity and closes the splash screen
     */
    @Override
    public void run() {
        // Finishing after starting MobileNumberActivity removes the splash from the back stack, so
        // Back does not return to it.
        splashActivity.startActivity(new Intent(splashActivity.activity, MobileNumberActivity.class));
        splashActivity.finish();
    }
}
