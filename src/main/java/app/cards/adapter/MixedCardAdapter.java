/*
 * RecyclerView adapter listing festivals with name, date and thumbnail, optionally followed by one
 * extra "more" row. View type 0 marks festival rows and 1 the trailing row. getItemViewType
 * derives it by comparing the position with the list size, getItemCount adds one when showMore is
 * set, and both create and bind switch on that type. Taps go to a CardActionListener, with the
 * bound position for a festival and no argument for the more row.
 */
package app.cards.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.zuhu.app.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.cards.model.Festival;

import java.util.ArrayList;
import java.util.List;

public class MixedCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Festival> items = new ArrayList<>();
    public CardActionListener listener;
    /**
     * When true, the count is one more than the list size and the extra last position becomes the
     * more row.
     */
    public boolean showMore;

    public MixedCardAdapter(Context context, List<Festival> items, boolean showMore, CardActionListener listener) {
        this.context = context;
        this.items = items;
        this.showMore = showMore;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        // Both view types share CardItemViewHolder; bind reads its view fields only for type 0.
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.item_card_list, parent, false);
                itemView.setTag(null);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.item_more, parent, false);
                // The tag marks the more row's view, while the festival row's tag is set to null.
                itemView.setTag("MORE");
                break;
        }
        RecyclerView.ViewHolder vh = new CardItemViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Example: three festivals with showMore true give a count of 4; positions 0 to 2 bind as
        // cards and position 3 as the more row.
        switch (getItemViewType(position)) {
            case 0:
                ((CardItemViewHolder) holder).nameText.setText(items.get(position).name);
                ((CardItemViewHolder) holder).dateText.setText("" + items.get(position).date);
                ((CardItemViewHolder) holder).loader.setVisibility(View.VISIBLE);
                ((CardItemViewHolder) holder).cardImage.setVisibility(View.GONE);
                // The row's earlier load is cleared, so it cannot show the previous card later.
                com.bumptech.glide.Glide.with(context).clear(((CardItemViewHolder) holder).imageTarget);
                ((CardItemViewHolder) holder).imageTarget = com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).thumb)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            // Captures this holder and swaps its loader for the image once the
                            // thumbnail is ready.
                            @Override
                            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                ((CardItemViewHolder) holder).cardImage.setImageDrawable(resource);
                                ((CardItemViewHolder) holder).cardImage.setVisibility(View.VISIBLE);
                                ((CardItemViewHolder) holder).loader.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                // The position is captured at bind time and passed to onCardClick; a null listener
                // ignores the tap.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCardClick(position);
                        }
                    }
                });
                break;
            case 1:
                // The more row reports only the tap, with no position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreClick();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (showMore) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list's end is the more row; with showMore off, the count
        // equals the list size, so every position is a card.
        if (position < items.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    public class CardItemViewHolder extends RecyclerView.ViewHolder {

        public LottieAnimationView loader;
        public ImageView cardImage;
        public TextView nameText;
        public TextView dateText;
        /**
         * Target of the row's current thumbnail load, cleared on the next bind; null at first.
         */
        public com.bumptech.glide.request.target.CustomTarget<Drawable> imageTarget;

        public CardItemViewHolder(View itemView) {
            super(itemView);
            loader = itemView.findViewById(R.id.loader);
            nameText = itemView.findViewById(R.id.tvFestName);
            dateText = itemView.findViewById(R.id.tvFestDate);
            cardImage = itemView.findViewById(R.id.ivCard);
        }
    }

    /**
     * Receives taps from both row types.
     */
    public interface CardActionListener {
        public void onCardClick(int position);

        public void onMoreClick();
    }
}
