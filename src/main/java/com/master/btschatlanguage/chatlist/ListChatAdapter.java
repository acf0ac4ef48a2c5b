/*
 * Binds a fixed set of sample conversations to chat rows, showing the avatar, name and text of
 * each conversation's first message. The list comes from Conversation.getData when the adapter is
 * built. Row taps go back through the OnClickItem interface, which ListChatActivity implements.
 */
package com.master.btschatlanguage.chatlist;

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
import com.master.btschatlanguage.model.Messenger;

import java.util.List;

public class ListChatAdapter extends RecyclerView.Adapter<ListChatAdapter.ViewHolder> {
    /**
     * Filled once in the constructor and not replaced afterwards, so getItemCount matches the size
     * that getData returned.
     */
    List<Conversation> conversationList;
    OnClickItem callBack;

    public ListChatAdapter(OnClickItem callBack) {
        conversationList = Conversation.getData();
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the message at index 0 is shown, so every conversation needs at least one
        // Messenger; each one built by getData has exactly one.
        Messenger first = conversationList.get(position).getMessengerList().get(0);
        Glide.with(holder.itemView.getContext()).load(first.getAvatarYou()).into(holder.imgAva);
        holder.tvAva.setText(first.getNameYou());
        holder.tvMess.setText(first.getText());
        holder.itemView.setOnClickListener(v -> callBack.setOnClickItem(conversationList.get(position)));
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgAva;
        private TextView tvMess, tvAva;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAva = itemView.findViewById(R.id.image);
            tvAva = itemView.findViewById(R.id.tvName);
            tvMess = itemView.findViewById(R.id.tvMess);
        }
    }

    /**
     * Package-private, so only classes in the chatlist package can implement it.
     */
    interface OnClickItem {
        void setOnClickItem(Conversation e);
    }
}
