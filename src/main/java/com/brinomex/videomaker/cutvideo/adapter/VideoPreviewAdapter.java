/*
 * Shows a list of VideoPreview entries as rows of video_preview_item, each with the file's name
 * and a video thumbnail, and passes taps and long presses to two listeners together with the row's
 * adapter position. The list is kept by reference, so whoever changes it must notify the adapter
 * for the rows to follow.
 */
package com.brinomex.videomaker.cutvideo.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinomex.videomaker.cutvideo.R;
import com.brinomex.videomaker.cutvideo.interfaces.RecyclerViewOnClickListener;
import com.brinomex.videomaker.cutvideo.interfaces.RecyclerViewOnLongClickListener;
import com.brinomex.videomaker.cutvideo.model.VideoPreview;

import java.io.File;
import java.util.List;

/**
 * One row per preview: the file's name, and a thumbnail where Android can make one. Taps and long
 * presses go to the listeners with the row's position.
 */
public class VideoPreviewAdapter extends RecyclerView.Adapter<VideoPreviewAdapter.ViewHolder> {

    private Context context;
    private List<VideoPreview> videoPreviews;
    private RecyclerViewOnClickListener clickListener;
    private RecyclerViewOnLongClickListener longClickListener;

    public VideoPreviewAdapter(Context context, List<VideoPreview> videoPreviews) {
        this.context = context;
        this.videoPreviews = videoPreviews;
    }

    /**
     * Must be called before the first tap or long press, because the row handlers call both
     * listeners without a null check.
     */
    public void setListeners(RecyclerViewOnClickListener clickListener,
                             RecyclerViewOnLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.video_preview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the file's own name is shown, so a file in a subfolder, such as cuts/part.mkv,
        // appears as part.mkv.
        File file = videoPreviews.get(position).getFile();
        holder.name.setText(file.getName());
        // The thumbnail is decoded on the main thread at each bind. When Android can't decode the
        // file, createVideoThumbnail returns null and the image is cleared, so a reused row never
        // keeps its old picture.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
                file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND));
    }

    @Override
    public int getItemCount() {
        return videoPreviews.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click is delivered after it.
                    longClickListener.onLongClick(v, getAdapterPosition());
                    return true;
                }
            });
        }
    }
}
