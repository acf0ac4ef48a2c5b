/*
 * Hosts the home screen. onCreate inflates activity_main, looks up the three tab labels and two
 * buttons through initViews, then wires each click. The tabs swap a new fragment into
 * R.id.container through showFragment, and the buttons start other activities instead. initViews
 * must run before any listener is set, because the view fields stay null until it has run.
 */
package com.master.btschatlanguage.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.callnormal.CallNormalFragment;
import com.master.btschatlanguage.chatdetail.ChatFragment;
import com.master.btschatlanguage.chatlist.ListChatActivity;
import com.master.btschatlanguage.wallpaper.WallPaperActivity;
import com.master.btschatlanguage.wallpaper.WallpaperFragment;

/**
 * Home screen: the Chat, Call and Wallpaper tabs over one container, Chat first, and two buttons
 * that open the chat list and the wallpaper screen.
 */
public class MainActivity extends AppCompatActivity {
    private TextView tabChat, tabCall, tabWallpaper;
    private Button btListChat, btWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // This runs only on a first start. After recreation the fragment manager restores the
        // fragment it already held, and adding ChatFragment here would replace that restored one.
        if (savedInstanceState == null) {
            showFragment(new ChatFragment());
        }
        // Each tap builds a new fragment instance, so the tab's old state is never reused, even
        // when the same tab is tapped twice.
        tabChat.setOnClickListener(v -> showFragment(new ChatFragment()));
        tabCall.setOnClickListener(v -> showFragment(new CallNormalFragment()));
        tabWallpaper.setOnClickListener(v -> showFragment(new WallpaperFragment()));
        btListChat.setOnClickListener(v -> startActivity(new Intent(this, ListChatActivity.class)));
        btWallpaper.setOnClickListener(v -> startActivity(new Intent(this, WallPaperActivity.class)));
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container before adding this one. commit
        // only queues the transaction, which runs later on the main looper, so the container still
        // holds the old fragment straight after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void initViews() {
        tabChat = findViewById(R.id.tab_chat);
        tabCall = findViewById(R.id.tab_call);
        tabWallpaper = findViewById(R.id.tab_wallpaper);
        btListChat = findViewById(R.id.bt_list_chat);
        btWallpaper = findViewById(R.id.bt_wallpaper);
    }
}
