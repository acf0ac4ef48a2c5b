/*
 * Lists all conversations through ChatAdapter and opens ChatDetailsActivity for the one tapped.
 * The conversation goes as the LISTCHAT extra, which the activity reads in onCreate.
 */
package com.master.btschatlanguage.chatdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;

public class ChatFragment extends Fragment implements ChatAdapter.OnClickItem{
    private RecyclerView rcvChat;
    private ChatAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        this.rcvChat = view.findViewById(R.id.rcv_chat);
        this.rcvChat.setLayoutManager(new LinearLayoutManager(getContext()));
        // A method reference to this fragment's own setOnClickItem, so row taps come back here.
        adapter = new ChatAdapter(this::setOnClickItem);
        rcvChat.setAdapter(adapter);
        return view;
    }

    @Override
    public void setOnClickItem(Conversation conversation) {
        Intent intent = new Intent(getContext(), ChatDetailsActivity.class);
        // Sent as a Parcelable extra, since ChatDetailsActivity reads it with getParcelableExtra
        // under the same key.
        intent.putExtra(Constant.LISTCHAT, conversation);
        startActivity(intent);
    }
}
