/*
 * RecyclerView adapter listing image files, each row showing a file's picture loaded by Glide.
 * Binding puts the row into its loading state, builds a Drawable request with the File as model,
 * and cancels the holder's previous target. It then starts the new request into a fresh
 * DownloadImageTarget stored on the holder and attaches a DownloadClickListener for that position.
 * The files list and listener are read back by that click listener.
 */
package app.cards.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.zuhu.app.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Replaced by the constructor's list, kept as given; DownloadClickListener indexes it by the
     * bound position.
     */
    public List<File> files = new ArrayList<>();
    /**
     * Cast to DownloadCallback by the click listener; when null, row taps do nothing.
     */
    public DownloadListener listener;

    public DownloadListAdapter(Context context, List<File> files, DownloadListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        itemView = inflater.inflate(R.layout.item_download_list, parent, false);
        RecyclerView.ViewHolder vh = new DownloadViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((DownloadViewHolder) holder).loader.setVisibility(View.VISIBLE);
        ((DownloadViewHolder) holder).cardImage.setVisibility(View.GONE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        File file = files.get(position);
        // as(Drawable.class) fixes the decoded resource type to Drawable, matching what
        // DownloadImageTarget receives.
        com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.as(Drawable.class);
        // use the file as the request's model
        request = request.load(file);
        // The row's earlier load is cleared, so it cannot show the previous file later.
        requestManager.clear(((DownloadViewHolder) holder).imageTarget);
        // The new target is stored on the holder inside the into call, so the next bind of this
        // row clears this request. RESOURCE caches the decoded, transformed image on disk rather
        // than the source data.
        request.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(((DownloadViewHolder) holder).imageTarget = new DownloadImageTarget(this, ((DownloadViewHolder) holder)));
        holder.itemView.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Empty marker type; the instance given here is cast to DownloadCallback on click.
     */
    public interface DownloadListener {

    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public LottieAnimationView loader;
        public ImageView cardImage;
        /**
         * Current image target for this row; null before the first bind.
         */
        public DownloadImageTarget imageTarget;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            loader = itemView.findViewById(R.id.loader);
            cardImage = itemView.findViewById(R.id.ivCard);
        }
    }
}
