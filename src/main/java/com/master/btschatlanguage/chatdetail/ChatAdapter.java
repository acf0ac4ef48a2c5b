/*
 * Shows one row per conversation from Conversation.getData(), built from the first message in that
 * conversation: the other side's avatar, name and text. A tap on a row hands that Conversation to
 * the OnClickItem given to the constructor. The list is read once, when the adapter is created,
 * and is never changed afterwards.
 */
package com.master.btschatlanguage.chatdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Filled when the adapter is built, so a change to the source data later on is not shown until
     * a new adapter is made.
     */
    List<Conversation> conversationList = Conversation.getData();
    OnClickItem callBack;

    public ChatAdapter(OnClickItem callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row reads message 0, so each conversation needs at least one message, or get(0)
        // throws IndexOutOfBoundsException.
        Glide.with(holder.itemView.getContext())
                .load(conversationList.get(position).getMessengerList().get(0).getAvatarYou())
                .into(holder.image);
        holder.tvName.setText(conversationList.get(position).getMessengerList().get(0).getNameYou());
        holder.tvMess.setText(conversationList.get(position).getMessengerList().get(0).getText());
        // The listener is set again on each bind because rows are reused. It captures the position
        // from that bind, so a tap reports the conversation this row was last bound to.
        holder.itemView.setOnClickListener(view -> {
            callBack.setOnClickItem(conversationList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    /**
     * Only package-visible, so callers such as ChatFragment must be in this package.
     */
    interface OnClickItem{
        void setOnClickItem(Conversation conversation);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView tvName;
        private TextView tvMess;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tvName);
            tvMess = itemView.findViewById(R.id.tvMess);

        }
    }
}
