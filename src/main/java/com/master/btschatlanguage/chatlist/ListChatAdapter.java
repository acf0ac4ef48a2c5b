package com.master.btschatlanguage.chatlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;

import java.util.List;

/**
 * Shows the fixed sample conversations from Conversation.getData, which are read once when the
 * adapter is built.
 */
public class ListChatAdapter extends RecyclerView.Adapter<ListChatAdapter.ViewHolder> {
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
        // A tap hands back the conversation at the position this holder was last bound to.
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
            imgAva = itemView.findViewById(R.id.img_ava);
        }
    }

    /**
     * ListChatActivity implements this to open the tapped conversation.
     */
    interface OnClickItem {
        void setOnClickItem(Conversation e);
    }
}
