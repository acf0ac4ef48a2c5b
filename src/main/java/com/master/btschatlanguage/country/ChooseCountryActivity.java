/*
 * Lets the user pick a country and stores it as Gson JSON under Constant.COUNTRY, the key
 * ListChatActivity reads. On start, the next button is enabled only if a country is already saved,
 * and ChooseCountryDialog opens at once. A chosen country is saved, RESULT_OK is set and the
 * screen closes. Cancelling the dialog closes the screen with no result set, which the caller
 * treats as no change.
 */
package com.master.btschatlanguage.country;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blongho.country_data.Country;
import com.google.gson.Gson;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.utils.SharedPrefsUtils;
import com.nhozip.ad.ad;

public class ChooseCountryActivity extends AppCompatActivity {
    private ImageView imgNext;
    private ad ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        ads = new ad(this);
        initViews();
        String json = SharedPrefsUtils.getInstance().getString(Constant.COUNTRY);
        // With no saved country, the next button stays disabled, so it cannot close the screen
        // before a country exists.
        imgNext.setEnabled(!TextUtils.isEmpty(json));
        if (!TextUtils.isEmpty(json)) {
            Country country = new Gson().fromJson(json, Country.class);
        }
        imgNext.setOnClickListener(v -> finish());
        ChooseCountryDialog dialog = new ChooseCountryDialog(this);
        dialog.showQuestionWithCallBack(new ChooseCountryDialog.ChooseCountryDialogCallBack() {
            @Override
            public void chooseQuestion(Country country) {
                // Saving, setting the result and finishing all happen inside the callback handed
                // to ads.i, so none of them occur until that callback runs.
                ads.i(100, result -> {
                    Log.e("TAG", "chooseQuestion: " + country.getAlpha2() + "-" + country.getAlpha3());
                    Gson gson = new Gson();
                    String countryJson = gson.toJson(country);
                    SharedPrefsUtils.getInstance().putString(Constant.COUNTRY, countryJson);
                    imgNext.setEnabled(!TextUtils.isEmpty(SharedPrefsUtils.getInstance().getString(Constant.COUNTRY)));
                    setResult(RESULT_OK);
                    finish();
                });

            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }



    private void initViews() {
        imgNext = findViewById(R.id.img_next);

    }
}
