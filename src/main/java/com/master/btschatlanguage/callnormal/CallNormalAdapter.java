/*
 * RecyclerView adapter that renders one row per Conversation in the call list, showing the first
 * messenger's avatar and name plus a fixed call icon. Images load through Glide, and a tap hands
 * that row's Conversation to the OnClickItem callback supplied by the owning screen. The list is
 * stored as passed, not copied, so the caller and adapter share it.
 */
package com.master.btschatlanguage.callnormal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;

import java.util.List;

public class CallNormalAdapter extends RecyclerView.Adapter<CallNormalAdapter.ViewHolder> {
    List<Conversation> conversationList;
    OnClickItem callBack;

    public CallNormalAdapter(List<Conversation> conversationList, OnClickItem callBack) {
        this.conversationList = conversationList;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_call_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the avatar and the name come from index 0 of the Conversation's messenger list, so
        // every Conversation shown needs at least one messenger.
        Glide.with(holder.itemView.getContext())
                .load(conversationList.get(position).getMessengerList().get(0).getAvatarYou())
                .into(holder.image);
        Glide.with(holder.itemView.getContext())
                .load(R.drawable.ic_call_tab)
                .into(holder.imgCall);
        holder.tvName.setText(
                conversationList.get(position).getMessengerList().get(0).getNameYou()
        );
        // A new listener is set on each bind, replacing any listener left on a recycled row view.
        holder.itemView.setOnClickListener(view -> {
            callBack.setOnClickItem(conversationList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    /**
     * Holds the three child views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView tvName;
        private ImageView imgCall;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tvName);
            imgCall = itemView.findViewById(R.id.imgCall);
        }
    }

    /**
     * Package-private callback that CallNormalFragment implements to react when a row is tapped.
     */
    interface OnClickItem {
        void setOnClickItem(Conversation conversation);
    }
}
