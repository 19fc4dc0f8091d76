package app.card.ui;

import android.graphics.drawable.Drawable;

import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import com.fenrano.zuhu.app.fragment.CardFragment;
import com.fenrano.zuhu.app.utils.Utils;

import f.c.a.g_2;
import f.c.a.l.n.k_2;

/**
 * First load step. It sets the card background, then starts loading the user image on top of it.
 */
public class CardBackgroundTarget extends f.c.a.p.h.a {
    public final CardFragment cardFragment;

    public CardBackgroundTarget(CardFragment fragment) {
        cardFragment = fragment;
    }

    @Override
    public void d(Object resource, f.c.a.p.i.b transition) {
        cardFragment.ivCardBG.setImageDrawable((Drawable) resource);

        // The user image is requested only after the background is set, and UserDataImageTarget
        // finishes the card.
        CardPreviewActivity activity = cardFragment.activity;
        ((g_2) ((g_2) f.c.a.b.c(activity).d(activity).m(Utils.getUserImagePath(cardFragment.activity)).f()).e(k_2.a_5)).v(new UserDataImageTarget(this));
    }

    @Override
    public void h(Drawable placeholder) {
        // Do nothing.
    }
}
