/*
 * Lists the picked images from its own copy of the data, and appends an add cell while fewer than
 * maxImgCount are picked. Taps go to the single listener with the image's adapter position, or -1
 * for the add cell, so the caller decides whether to preview or pick more. setImages replaces the
 * copy and redraws every cell.
 */
package com.velridex.client.ui.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.velridex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images, followed by an "add" cell while fewer than max are picked. A tap reports the
 * image's position, or -1 for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final int maxImgCount;
    /**
     * setImages copies the caller's list into this one, but getImages hands out this list itself,
     * not a copy.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(android.view.View view, int position);
    }

    public ImagePickerAdapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        // data must not be null, since ArrayList's copy constructor throws on null.
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        // With a max of 9, three images give 4 cells (the last is the add cell), while nine images
        // give 9 cells and no add cell.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_picker, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_img);
        // The add cell is the one at index images.size(), and it exists only while the count is
        // below the max.
        boolean add = position == images.size();
        if (add) {
            image.setImageResource(R.drawable.community_add_pic);
        } else {
            Glide.with(activity).load(images.get(position).path).into(image);
        }
        // listener must be set before any tap, because it is called without a null check. add is
        // fixed at bind time, while an image's position is read at tap time so it follows later
        // moves.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, add ? -1 : holder.getAdapterPosition()));
    }
}
