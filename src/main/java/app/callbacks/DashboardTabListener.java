package app.callbacks;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.DashboardActivity;

import androidx.core.content.ContextCompat;

/**
 * Tints each tab's icon to mark selection, so every tab view needs an ImageView with id tab_icon.
 * SRC_ATOP keeps the icon's shape and applies only the color. Reselecting a tab changes nothing.
 */
public class DashboardTabListener implements TabLayout.OnTabSelectedListener {

    public final DashboardActivity dashboardActivity;

    //Constructor to initialize the controller
    public DashboardTabListener(DashboardActivity dashboardActivity){
        this.dashboardActivity = dashboardActivity;
    }

    /**
     * Controller - Callback to tell when tab has been unselected
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon))
                .setColorFilter(ContextCompat.getColor(dashboardActivity.activity, R.color.tabUnselColor),
                        PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Controller - Callback to tell when tab has been selected
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon))
                .setColorFilter(ContextCompat.getColor(dashboardActivity.activity, R.color.tabSelColor),
                        PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Controller - Callback to tell when tab has been reselected
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
