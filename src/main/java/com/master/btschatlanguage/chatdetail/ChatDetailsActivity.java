/*
 * Shows one conversation, taken from the LISTCHAT intent extra or, if that is missing, from the
 * first entry of Conversation.getData(). Saved history is read as JSON from SharedPrefsUtils under
 * a key picked by the conversation id. New exchanges come from the script in
 * Data.getListConversationMembers. Tapping rlBt opens ChooseMessDialog, and a picked line is added
 * together with its scripted reply. onStop writes the adapter's whole list back under the matching
 * key. The call and video buttons pass the conversation on to other activities, and video first
 * requires the camera permission.
 */
package com.master.btschatlanguage.chatdetail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.callnormal.StartCallActivity;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.model.Data;
import com.master.btschatlanguage.model.Messenger;
import com.master.btschatlanguage.utils.SharedPrefsUtils;
import com.master.btschatlanguage.video.StartVideoActivity;
import com.master.btschatlanguage.widget.ChooseMessDialog;
import com.nhozip.ad.ad;

import java.util.List;

public class ChatDetailsActivity extends AppCompatActivity implements ChatDetailCallBack {

    private RecyclerView rcvMess;
    private ChatDetailAdapter adapter;
    private Conversation conversation;
    private TextView tvNameChat;
    private List<Messenger> messengerList;
    private ImageView imgBack, imgAva;
    /**
     * Index in messengerList of the next user line offered. It starts at 0 on each onCreate and is
     * not saved, so a reopened chat keeps its restored history but starts the script again from
     * the first line.
     */
    private int position;
    private RelativeLayout rlBt;
    private ImageView imgCall, imgVideo;

    private ad ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ads = new ad(this);
        if (getIntent() != null && getIntent().hasExtra(Constant.LISTCHAT)) {
            this.conversation = getIntent().getParcelableExtra(Constant.LISTCHAT);
        } else {
            this.conversation = Conversation.getData().get(0);
        }

        initViews();
        adapter = new ChatDetailAdapter(this);
        String mess;
        // default is written first, but Java still uses it only when no case matches. Any id other
        // than the CHAT2_INDEX to CHAT7_INDEX constants reads CHAT1.
        switch (conversation.getId()) {
            default:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT1);
                break;
            case Constant.CHAT2_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT2);
                break;
            case Constant.CHAT3_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT3);
                break;
            case Constant.CHAT4_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT4);
                break;
            case Constant.CHAT5_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT5);
                break;
            case Constant.CHAT6_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT6);
                break;
            case Constant.CHAT7_INDEX:
                mess = SharedPrefsUtils.getInstance().getString(Constant.CHAT7);
                break;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvMess.setLayoutManager(manager);
        // TextUtils.isEmpty is true for both null and "", so a chat with nothing stored starts
        // empty.
        if (!TextUtils.isEmpty(mess)) {
            List<Messenger> listChat = new Gson().fromJson(mess,
                    new TypeToken<List<Messenger>>() {
                    }.getType());
            adapter.addMessengerList(listChat);
            rcvMess.smoothScrollToPosition(listChat.size());
        }



        rcvMess.setAdapter(adapter);

        // The scripted lines, kept apart from the adapter's list. get(0) needs the script to hold
        // at least one message.
        messengerList = Data.getListConversationMembers(this, this.conversation.getId());
        tvNameChat.setText(conversation.getMessengerList().get(0).getNameYou());
        Glide.with(this)
                .load(messengerList.get(0).getAvatarYou())
                .into(imgAva);

        rlBt.setOnClickListener(view -> {
            // position only steps by 2, one user line plus one reply. The dialog offers the lines
            // at position and position + 2, so it opens only while both and their replies exist:
            // with 6 scripted messages at 0 and 2; at 4 a tap only resets to 0 without opening it.
            if (position + 3 < messengerList.size()) {
                // index is the chosen user line in messengerList, and its reply is taken from
                // index + 1.
                new ChooseMessDialog(this, messengerList, position).showQuestionWithCallBack((messenger, index) ->
                        ads.i(30, available -> {
                            adapter.addMessengerItem(messenger, rcvMess);
                            adapter.addMessengerItemYou(messengerList.get(index + 1), rcvMess);
                            // Moves on while the reply is still pending. callBack keeps rlBt
                            // disabled for those 3600 ms, so it cannot be tapped again in the
                            // meantime.
                            position += 2;
                        }));
            } else {
                position = 0;
            }
        });

        imgCall.setOnClickListener(view -> {
            Intent intent = new Intent(ChatDetailsActivity.this, StartCallActivity.class);
            intent.putExtra(Constant.LISTCHAT, conversation);
            startActivity(intent);
        });
        imgVideo.setOnClickListener(view -> {
            // Without the permission this only asks for it and returns. The video then starts from
            // onRequestPermissionsResult once the permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                verifyCameraPermissions(this);
                return;
            }

            this.callVideo();
        });
        imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    private void callVideo() {
        ads.i(50, available -> {
            Intent intent = new Intent(ChatDetailsActivity.this, StartVideoActivity.class);
            intent.putExtra(Constant.LISTCHAT, conversation);
            startActivity(intent);
        });

    }

    public static void verifyCameraPermissions(Activity activity) {

        // Request code 1 must match the check in onRequestPermissionsResult, or the result is
        // ignored.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    1
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // grantResults is empty when the request was interrupted, and that is treated as a
            // denial. Tapping Let's Go asks for the permission again.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setPositiveButton("Let's Go", (dialogInterface, i) -> verifyCameraPermissions(this)).create();
                alert.setTitle("Notice!");
                alert.setMessage("Allowing camera permissions is crucial for the app to work. Please grant the permissions.");
                alert.show();
                return;
            }
            callVideo();
        }

    }

    private void initViews() {
        rcvMess = findViewById(R.id.rcv_mess);
        tvNameChat = findViewById(R.id.tv_name_chat);
        imgBack = findViewById(R.id.img_back);
        imgAva = findViewById(R.id.img_ava);
        rlBt = findViewById(R.id.rl_bt);
        imgCall = findViewById(R.id.img_call);
        imgVideo = findViewById(R.id.img_video);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved under the key that onCreate reads back: CHAT2 to CHAT7 by id, CHAT1 for the rest.
        int id = conversation.getId();
        SharedPrefsUtils.getInstance().putString(
                id >= Constant.CHAT2_INDEX && id <= Constant.CHAT7_INDEX ? "CHAT" + id : Constant.CHAT1,
                new Gson().toJson(adapter.getMessengerList()));
    }

    /**
     * Called by ChatDetailAdapter: false when a reply is queued and true once it has been added.
     */
    @Override
    public void callBack(boolean isEnabled) {
        rlBt.setEnabled(isEnabled);
    }
}
