package app.callbacks;

import com.fenrano.zuhu.app.activity.CardPreviewActivity;

public class CardPreviewRunnable implements Runnable {

    public final CardPreviewActivity cardPreviewActivity;

    //Constructor to initialize the controller
    public CardPreviewRunnable(CardPreviewActivity cardPreviewActivity){
        this.cardPreviewActivity = cardPreviewActivity;
    }

    /**
     * Controller - Hides the loading dialog of CardPreviewActivity
     */
    @Override
    public void run() {
        // Any exception from dismissing is logged and swallowed, so this runnable never throws to
        // whoever runs it.
        try {
            cardPreviewActivity.dismissLoadingDialog();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
