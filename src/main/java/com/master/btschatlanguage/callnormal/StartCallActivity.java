/*
 * Shows the incoming-call screen for one Conversation before CallActivity: the caller name and
 * avatar, a blurred randomly chosen wallpaper, and a looping ring clip. Accepting forwards the
 * same Conversation under LISTCHAT to CallActivity and finishes, so this screen leaves the back
 * stack. Declining just finishes. The player is stopped and released in onDestroy, which follows
 * finish on both paths.
 */
package com.master.btschatlanguage.callnormal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.utils.BlurUtils;

import java.util.Random;

public class StartCallActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgInComing;
    ImageView imgEndComing;
    ImageView imgBackground;
    ImageView imgCall;
    TextView tvCall;
    int wallpaperIndex;
    Conversation conversation;
    MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_call_whatsapp);
        // Falls back to the first Conversation from getData when launched without a LISTCHAT
        // extra, the same default CallActivity uses.
        if (getIntent() != null && getIntent().getParcelableExtra(Constant.LISTCHAT) != null) {
            conversation = getIntent().getParcelableExtra(Constant.LISTCHAT);
        } else {
            conversation = Conversation.getData().get(0);
        }
        initViews();
        tvCall.setText(conversation.getMessengerList().get(0).getNameYou());
        // With three wallpapers, nextInt(3) picks 0, 1 or 2. That drawable is then decoded and
        // passed to BlurUtils with 10.5f.
        wallpaperIndex = new Random().nextInt(Constant.wallPaper.length);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Constant.wallPaper[wallpaperIndex]);
        imgBackground.setImageBitmap(new BlurUtils().blur(this, bitmap, 10.5f));
        // Glide loads the avatar asynchronously, tied to this activity's lifecycle.
        Glide.with(this)
                .load(conversation.getMessengerList().get(0).getAvatarYou())
                .into(imgCall);
        initPlayer();
        imgInComing.setOnClickListener(this);
        imgEndComing.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    private void initPlayer() {
        // Looping is set after start and applies for the rest of playback, so the clip repeats
        // until onDestroy.
        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ring);
        mPlayer.start();
        mPlayer.setLooping(true);
    }

    private void initViews() {
        imgInComing = findViewById(R.id.img_incoming);
        imgEndComing = findViewById(R.id.img_endcoming);
        imgBackground = findViewById(R.id.img_bg);
        imgCall = findViewById(R.id.img_call);
        tvCall = findViewById(R.id.tv_call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_endcoming:
                finish();
                break;
            case R.id.img_incoming:
                // The Conversation is sent again so CallActivity shows this contact rather than
                // its getData default.
                Intent intent = new Intent(this, CallActivity.class);
                intent.putExtra(Constant.LISTCHAT, conversation);
                startActivity(intent);
                // Finishing removes the incoming screen from the back stack, and its ring stops
                // once onDestroy runs.
                finish();
                break;
        }
    }
}
