/*
 * Fragment listing call contacts. It builds a vertical RecyclerView over Conversation.getData()
 * using CallNormalAdapter. When a row is tapped, it calls ads.i(100, ...), and that callback opens
 * StartCallActivity with the tapped Conversation under the LISTCHAT extra.
 */
package com.master.btschatlanguage.callnormal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;
import com.nhozip.ad.ad;

import java.util.List;

public class CallNormalFragment extends Fragment implements CallNormalAdapter.OnClickItem {
    private RecyclerView rcvCall;
    private CallNormalAdapter adapter;
    private List<Conversation> conversationList;
    private ad ads;

    public CallNormalFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_normal, container, false);
        rcvCall = view.findViewById(R.id.rcvCall);
        ads = new ad(getActivity());
        rcvCall.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationList = Conversation.getData();
        // The method reference simply wraps this fragment's own setOnClickItem, which is the same
        // as passing this.
        adapter = new CallNormalAdapter(conversationList, this::setOnClickItem);
        rcvCall.setAdapter(adapter);
        return view;
    }

    @Override
    public void setOnClickItem(Conversation conversation) {
        // StartCallActivity is launched only from inside the callback given to ads.i, so no
        // navigation happens until that callback runs.
        ads.i(100, dismiss -> {
            Intent intent = new Intent(getActivity(), StartCallActivity.class);
            intent.putExtra(Constant.LISTCHAT, conversation);
            startActivity(intent);
        });
    }
}
