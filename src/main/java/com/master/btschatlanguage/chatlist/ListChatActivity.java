/*
 * Shows the conversation list and a flag for the chosen country, and sends taps on to other
 * screens. onCreate reads the country saved as JSON under Constant.COUNTRY, falls back to a fixed
 * code when nothing is stored, and loads that country's flag. It then attaches ListChatAdapter to
 * a vertical RecyclerView. Tapping the language area opens ChooseCountryActivity, and
 * onActivityResult reloads the flag from the same preference. A tapped row comes back through the
 * OnClickItem callback and opens ChatDetailsActivity with that Conversation as an extra.
 */
package com.master.btschatlanguage.chatlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.Country;
import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.chatdetail.ChatDetailsActivity;
import com.master.btschatlanguage.country.ChooseCountryActivity;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.utils.SharedPrefsUtils;
import com.nhozip.ad.ad;

public class ListChatActivity extends AppCompatActivity implements ListChatAdapter.OnClickItem {
    private ad ads;
    private ListChatAdapter listChatAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rcvChat;
    private ImageView imgFlag;
    private RelativeLayout rlLanguage, rlAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_chat);
        ads = new ad(this);
        initViews();
        // rlAds is looked up in initViews, so that call must come before the view is handed to
        // ads.b here.
        ads.b(rlAds, "BANNER");
        String json = SharedPrefsUtils.getInstance().getString(Constant.COUNTRY);
        Gson gson = new Gson();
        Country country;
        // An empty or missing preference means no country has been saved yet, so a fixed code is
        // looked up through World instead of parsing JSON.
        if (TextUtils.isEmpty(json)) {
            country = World.getCountryFrom("AS");
        } else {
            country = gson.fromJson(json, Country.class);
        }
        Glide.with(this).load(country.getFlagResource()).into(imgFlag);
        // The lambda sends each row tap to this activity's setOnClickItem, which does the
        // navigation.
        listChatAdapter = new ListChatAdapter(e -> setOnClickItem(e));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvChat.setLayoutManager(layoutManager);
        rcvChat.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcvChat.setAdapter(listChatAdapter);
        // Request code 101 must match the check in onActivityResult. A cancelled chooser finishes
        // without setting a result, so the flag stays as it is.
        rlLanguage.setOnClickListener(v -> startActivityForResult(new Intent(ListChatActivity.this, ChooseCountryActivity.class), 101));
    }

    private void initViews() {
        imgFlag = findViewById(R.id.img_flag);
        rlLanguage = findViewById(R.id.rl_language);
        rlAds = findViewById(R.id.rl_ads);
        rcvChat = findViewById(R.id.rcv_chat);

    }

    @Override
    public void setOnClickItem(Conversation e) {
        // ChatDetailsActivity is started inside the callback handed to ads.i, so it opens only
        // when that callback runs; the result argument is not read.
        ads.i(70, result -> {
            Intent intent = new Intent(ListChatActivity.this, ChatDetailsActivity.class);
            // Conversation is Parcelable, so the whole object, with its Messenger list, goes into
            // the Intent.
            intent.putExtra(Constant.LISTCHAT, e);
            startActivity(intent);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is reloaded only after a completed choice. The chooser saves the new country
        // before it sets RESULT_OK, so the preference already holds it here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String json = SharedPrefsUtils.getInstance().getString(Constant.COUNTRY);
            Gson gson = new Gson();
            Country country = gson.fromJson(json, Country.class);
            Glide.with(this).load(country.getFlagResource()).into(imgFlag);
        }
    }
}
