/*
 * Feeds a list of asset image names into RecyclerView cells. Each cell loads its image with Glide
 * from Constant.ASSETS_PATH plus the name and reports a tap to the OnClickItem callback with that
 * same name.
 */
package com.master.btschatlanguage.wallpaper;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    /**
     * The list is kept by reference and not copied; getItemCount and every bind read it directly.
     */
    List<String> image;
     OnClickItem callBack;

    public WallpaperAdapter(List<String> image, OnClickItem callBack) {
        this.image = image;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(Uri.parse(Constant.ASSETS_PATH + image.get(position))).into(holder.image);
        // The lambda captures the position given at bind time, and each rebind replaces the
        // listener, so a tap reports the name bound to that cell.
        holder.itemView.setOnClickListener(view -> callBack.setOnClickItem(image.get(position)));

    }

    @Override
    public int getItemCount() {
        return image.size();
    }
    /**
     * Package-private, so only classes in this package, such as the activity and fragment, can
     * implement it.
     */
    interface OnClickItem{
        void setOnClickItem(String name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;

        public ViewHolder(View view){
            super(view);
            image=view.findViewById(R.id.image);
        }

    }
}
