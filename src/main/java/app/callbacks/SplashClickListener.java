package app.callbacks;

import android.view.View;

import com.fenrano.zuhu.app.activity.SplashActivity;

/**
 * Click handler for the splash screen; any click on a view it is attached to calls openNextScreen.
 */
public class SplashClickListener implements View.OnClickListener {

    public final SplashActivity splashActivity;

    //Constructor to initialize the controller
    public SplashClickListener(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    /**
     * Click event - opens the next screen
     *
     * @param view View component on which OnClick event is triggered
     */
    @Override
    public void onClick(View view) {
        SplashActivity.openNextScreen(splashActivity);
    }
}
