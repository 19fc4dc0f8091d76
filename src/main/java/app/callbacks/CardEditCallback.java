package app.callbacks;

import android.graphics.drawable.Drawable;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardEditActivity;
import com.fenrano.zuhu.app.utils.RemoveCard;

import f.c.a.p.h.a;
import f.c.a.p.i.b;

import app.cards.model.CardDetailsResponse;

import k.h0;

import m.d_2;
import m.g0;

/**
 * Loads card details for CardEditActivity and then the card background image. Every failure goes
 * through reportError.
 */
public class CardEditCallback implements m.f_2<h0> {

    public final CardEditActivity cardEditActivity;

    //Constructor to initialize the controller
    public CardEditCallback(CardEditActivity cardEditActivity){
        this.cardEditActivity = cardEditActivity;
    }

    /**
     * Failure Callback to notify if network request is failed
     *
     * @param call    Call
     * @param t       Throwable - Class for an occurrence that disrupts the normal flow of a program
     */
    @Override
    public void a(d_2<h0> call, Throwable t) {
        t.printStackTrace();
        CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
    }

    /**
     * Response Callback to notify when response is come
     *
     * @param call     Call
     * @param response Response - Status of the response
     */
    @Override
    public void b(d_2<h0> call, g0<h0> response) {
        if (!response.equals("") && response.a()) {
            try {
                String responseString = response.b.l();
                if (responseString != null) {
                    if (!responseString.equals("")) {
                        //Decrypt the response body
                        byte[] jsonAsBytes = new RemoveCard().decrypt(responseString);
                        String responseText = new String(jsonAsBytes);
                        // The parsed result is kept on the activity as cardLoader.
                        cardEditActivity.cardLoader = new f.d.c.j_2().b(responseText, CardDetailsResponse.class);

                        if (cardEditActivity.cardLoader != null && cardEditActivity.cardLoader.success) {
                            // The loading dialog stays up until the background image arrives, not
                            // just until the JSON is parsed.
                            f.c.a.b.e(CardEditActivity.currentActivity).m(cardEditActivity.cardLoader.cardImage).f()
                                    .e(f.c.a.l.n.k_2.a_5)
                                    .v(new a() {
                                        @Override
                                        public void d(Object resource, b transition) {
                                            cardEditActivity.ivCardBG.setImageDrawable((Drawable) resource);
                                            cardEditActivity.dismissLoadingDialog();

                                            try {
                                                // Card size is read in a pre-draw listener because
                                                // measured width and height are valid only after
                                                // layout. A failure to register is only logged.
                                                cardEditActivity.editCardView.getViewTreeObserver().addOnPreDrawListener(new CardEditPreDrawListener(cardEditActivity));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void h(Drawable placeholder) { }
                                    });
                        } else {
                            // A server-side failure shows the server's message rather than the
                            // generic one.
                            CardEditActivity.reportError(cardEditActivity, cardEditActivity.cardLoader.message);
                        }
                    } else {
                        CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
                    }
                } else {
                    CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
            }
        } else {
            CardEditActivity.reportError(cardEditActivity, cardEditActivity.getString(R.string.went_wrong));
        }
    }
}
