/*
 * Page-change listener for a ViewPager whose three callbacks do nothing; the constructor takes a
 * DashboardActivity but does not keep it.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.fenrano.zuhu.app.activity.DashboardActivity;

public class DashboardPageListener implements ViewPager.OnPageChangeListener {

    //Constructor to initialize the controller
    public DashboardPageListener(DashboardActivity dashboardActivity){

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
