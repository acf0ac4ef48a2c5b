/*
 * Holds the messages of one open chat and binds each one to a row showing either the user's bubble
 * or the other side's bubble. Messages come in three ways: a bulk add of saved history, an
 * immediate add of the user's line, or a delayed reply. The delayed reply disables the sender
 * through ChatDetailCallBack, shows a typing animation on the row bound most recently, then
 * appends the reply and enables the sender again. The viewHolder field ties onBindViewHolder to
 * that delayed path.
 */
package com.master.btschatlanguage.chatdetail;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Messenger;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.ViewHolder> {


    /**
     * getMessengerList returns this same list, which ChatDetailsActivity serialises in onStop, so
     * later adds are part of what gets saved.
     */
    private List<Messenger> messengerList;

    private ChatDetailCallBack callBack;

    private ViewHolder viewHolder;


    public ChatDetailAdapter(ChatDetailCallBack callBack) {
        messengerList = new ArrayList<>();
        this.callBack = callBack;
    }

    /**
     * Appends to what is already held rather than replacing it, then redraws every row.
     */
    public void addMessengerList(List<Messenger> messengerList) {
        this.messengerList.addAll(messengerList);
        notifyDataSetChanged();
    }

    public List<Messenger> getMessengerList() {
        return messengerList;
    }

    /**
     * Passing size as the scroll target asks RecyclerView to scroll to the end of the list.
     */
    public void addMessengerItem(Messenger messenger, RecyclerView recyclerView) {
        this.messengerList.add(messenger);
        notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(messengerList.size());
    }

    /**
     * Timeline: the sender is disabled at once. After 1000 ms the animation shows. After another
     * 2600 ms, 3600 ms from the call, the animation hides, the reply is appended and the sender is
     * enabled again. new Handler() uses the calling thread's Looper, so this must be called from a
     * thread that has one. viewHolder must have been set by a bind before the first delay ends.
     */
    public void addMessengerItemYou(final Messenger messenger, final RecyclerView recyclerView) {
        callBack.callBack(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.ltLoading.setVisibility(View.VISIBLE);
                recyclerView.smoothScrollToPosition(messengerList.size());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.ltLoading.setVisibility(View.GONE);
                        messengerList.add(messenger);
                        notifyDataSetChanged();
                        callBack.callBack(true);
                        recyclerView.smoothScrollToPosition(messengerList.size());
                    }
                }, 2600);
            }
        }, 1000);


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keeps whichever row RecyclerView bound last. That row is what addMessengerItemYou
        // animates, and it need not be the bottom one.
        viewHolder = holder;
        bindMessenger(holder, position);


    }


    private void bindMessenger(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        Messenger messenger = this.messengerList.get(position);
        // A typeUser of 0 shows the rlMessMe layout. Any other value shows lnMessYou instead.
        if (messenger.getTypeUser() != 0) {
            holder.lnMessYou.setVisibility(View.VISIBLE);
            holder.rlMessMe.setVisibility(View.GONE);

        } else {
            holder.lnMessYou.setVisibility(View.GONE);
            holder.rlMessMe.setVisibility(View.VISIBLE);

        }
        // Both avatars are loaded whichever side is visible, so a reused row never keeps an old
        // image in the hidden side.
        Glide.with(context)
                .load(messenger.getAvatarYou())
                .into(holder.imgAvaYou);

        Glide.with(context)
                .load(messenger.getAvatarMe())
                .into(holder.imgAvaMe);


        // A reused row keeps what its last message left: the typing animation, and the text or
        // picture of the other type, so each bind clears them first.
        holder.ltLoading.setVisibility(View.GONE);
        holder.tvMessYou.setText(null);
        holder.tvMessMe.setText(null);
        Glide.with(context).clear(holder.imgMessYou);
        Glide.with(context).clear(holder.imgMessMe);

        // The image for typeMessenger 1 comes from getImageLink and the one for 2 from
        // getImageRes. Each goes into both image views, and any other type writes its text into
        // both text views. Only the side picked above is visible.
        switch (messenger.getTypeMessenger()) {
            case 1://link
                Glide.with(context)
                    .load(messenger.getImageLink())
                    .into(holder.imgMessYou);

                Glide.with(context)
                    .load(messenger.getImageLink())
                    .into(holder.imgMessMe);

                break;
            case 2://res
                Glide.with(context)
                    .load(messenger.getImageRes())
                    .into(holder.imgMessYou);

                Glide.with(context)
                    .load(messenger.getImageRes())
                    .into(holder.imgMessMe);
                break;
            default:
                holder.tvMessYou.setText(messenger.getText());
                holder.tvMessMe.setText(messenger.getText());
        }


    }


    @Override
    public int getItemCount() {
        return messengerList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnMessYou;
        private ImageView imgAvaYou, imgAvaMe;
        private TextView tvMessYou, tvMessMe;
        private ImageView imgMessYou, imgMessMe;
        private RelativeLayout rlMessMe;
        private LinearLayout rlMessYou;
        private LottieAnimationView ltLoading;


        public ViewHolder(View itemView) {
            super(itemView);
            lnMessYou = itemView.findViewById(R.id.ln_mess_you);
            imgAvaYou = itemView.findViewById(R.id.img_ava_you);
            imgAvaMe = itemView.findViewById(R.id.img_ava_me);
            tvMessYou = itemView.findViewById(R.id.tv_mess_you);
            tvMessMe = itemView.findViewById(R.id.tv_mess_me);
            imgMessYou = itemView.findViewById(R.id.img_mess_you);
            imgMessMe = itemView.findViewById(R.id.img_mess_me);
            rlMessMe = itemView.findViewById(R.id.rl_mess_me);
            rlMessYou = itemView.findViewById(R.id.rl_mess_you);
            ltLoading = itemView.findViewById(R.id.lt_loading);


        }

    }


}
