/*
 * Shows a full-screen dialog listing countries and reports the outcome through
 * ChooseCountryDialogCallBack. The constructor builds the views and the adapter, but
 * showQuestionWithCallBack has to be called to set the callback and show the dialog. A row tap
 * passes the country on and dismisses the dialog. The clear icon dismisses it and reports cancel.
 */
package com.master.btschatlanguage.country;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.Country;
import com.master.btschatlanguage.R;

public class ChooseCountryDialog implements CountryAdapter.OnClickItem{
    private Dialog mDialog;
    private ImageView  imgClear;
    private LinearLayoutManager layoutManager;
    private RecyclerView rcvCountry;
    private CountryAdapter countryAdapter;
    private ChooseCountryDialogCallBack callBack;

    public ChooseCountryDialog(Context context) {
        mDialog = new Dialog(context, R.style.AppTheme_FullScreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it, so closing goes through the clear icon
        // or a row tap, and both of them notify the callback.
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_country);

        rcvCountry = mDialog.findViewById(R.id.rcv_country);
        imgClear = mDialog.findViewById(R.id.img_clear);
        countryAdapter = new CountryAdapter(e -> setOnClickItem(e));
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcvCountry.setLayoutManager(layoutManager);
        rcvCountry.setAdapter(countryAdapter);
        imgClear.setOnClickListener(v -> {
            mDialog.dismiss();
            // callBack is set only in showQuestionWithCallBack, so it is null if that method was
            // never called or was given null.
            if(callBack != null){
                callBack.cancel();
            }
        });

    }

    public void showQuestionWithCallBack(ChooseCountryDialogCallBack callBack) {
        this.callBack = callBack;
        mDialog.show();
    }

    @Override
    public void setOnClickItem(Country e) {
        // The callback runs before dismiss, so the chosen country is handed over while the dialog
        // is still showing.
        callBack.chooseQuestion(e);
        mDialog.dismiss();
    }

    public interface ChooseCountryDialogCallBack {
        void chooseQuestion(Country country);
        void cancel();
    }
}
