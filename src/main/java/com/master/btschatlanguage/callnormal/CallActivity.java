/*
 * Shows the in-progress call screen for one Conversation: the contact name, a blurred random
 * wallpaper, a running chronometer and a looping audio clip. The Conversation comes from the
 * LISTCHAT extra, or from the first entry of Conversation.getData() when that extra is absent.
 * Tapping the end button hands a finish callback to ads.i, and onDestroy stops and releases the
 * player.
 */
package com.master.btschatlanguage.callnormal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.utils.BlurUtils;
import com.nhozip.ad.ad;

import java.util.Random;

public class CallActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgEnd;
    ImageView imgBackground;
    TextView tvCall;
    Chronometer simpleChronometer;
    int wallpaperIndex;
    ad ads;
    Conversation conversation;
    MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_whatsapp);
        // The extra is read once for the null test and again for the value. The test only decides
        // between the passed Conversation and the default first one.
        if (getIntent() != null && getIntent().getParcelableExtra(Constant.LISTCHAT) != null) {
            conversation = getIntent().getParcelableExtra(Constant.LISTCHAT);
        } else {
            conversation = Conversation.getData().get(0);
        }
        initViews();
        // Assumes the messenger list has at least one entry, because its first item supplies the
        // caller name.
        tvCall.setText(conversation.getMessengerList().get(0).getNameYou());
        ads = new ad(this);
        wallpaperIndex = new Random().nextInt(Constant.wallPaper.length);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Constant.wallPaper[wallpaperIndex]);
        imgBackground.setImageBitmap(new BlurUtils().blur(this, bitmap, 10.5f));
        simpleChronometer.start();
        initPlayer();
        imgEnd.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPlayer stays null if onCreate never reached initPlayer. Calling stop and then release
        // frees the native player when the screen goes away.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    private void initPlayer() {
        // Playback begins right away and repeats until onDestroy stops it.
        mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.boy);
        mPlayer.start();
        mPlayer.setLooping(true);
    }

    private void initViews() {
        imgEnd = findViewById(R.id.img_end);
        simpleChronometer = findViewById(R.id.simpleChronometer);
        imgBackground = findViewById(R.id.img_bg);
        tvCall = findViewById(R.id.tv_call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_end:
                // The activity does not close directly here: finish runs only when the callback
                // handed to ads.i is invoked.
                ads.i(50, dismiss -> {
                    finish();
                });
                break;
        }
    }
}
