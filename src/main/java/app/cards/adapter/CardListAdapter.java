/*
 * RecyclerView adapter that shows a list of Festival entries, each row with its name and a
 * thumbnail loaded through Glide. Binding resets the row to a loading state, cancels the row's
 * earlier image request and starts a new one into a CardImageTarget kept on the holder. It then
 * attaches a CardPreviewClickListener carrying the bound position, which reads this adapter's
 * listener field when the row is tapped.
 */
package app.cards.adapter;

import android.content.Context;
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

public class CardListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Replaced by the constructor's list, which is kept as given rather than copied, so changes to
     * it appear after a notify call.
     */
    public List<Festival> items = new ArrayList<>();
    /**
     * Read by CardPreviewClickListener, which casts it to another handler type; when null, row
     * taps do nothing.
     */
    public CardClickListener listener;

    public CardListAdapter(Context context, List<Festival> items, CardClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's parameters apply.
        itemView = inflater.inflate(R.layout.item_daily_list, parent, false);
        RecyclerView.ViewHolder vh = new CardViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((CardViewHolder) holder).nameText.setText(items.get(position).name);
        ((CardViewHolder) holder).loader.setVisibility(View.VISIBLE);
        ((CardViewHolder) holder).cardImage.setVisibility(View.GONE);
        // The loader is shown and the image hidden before loading, and the row's earlier load is
        // cleared, so a recycled row never shows the previous card's picture.
        com.bumptech.glide.Glide.with(context).clear(((CardViewHolder) holder).imageTarget);
        ((CardViewHolder) holder).imageTarget = com.bumptech.glide.Glide.with(context)
                .load(items.get(position).thumb)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CardImageTarget(this, ((CardViewHolder) holder)));
        // The position is fixed at bind time, and the listener looks up the list entry at that
        // index when clicked.
        holder.itemView.setOnClickListener(new CardPreviewClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        public LottieAnimationView loader;
        public ImageView cardImage;
        public TextView nameText;
        /**
         * Target of the row's current image request, kept so the next bind can clear it; null
         * until the first bind.
         */
        public CardImageTarget imageTarget;

        public CardViewHolder(View itemView) {
            super(itemView);
            loader = itemView.findViewById(R.id.loader);
            nameText = itemView.findViewById(R.id.tvFestName);
            cardImage = itemView.findViewById(R.id.ivCard);
        }
    }

    /**
     * Empty marker type; the click listener expects the instance passed here to be a
     * CardListCallback.CardClickHandler.
     */
    public interface CardClickListener {

    }
}
