/*
 * Builds a full-screen, untitled dialog that offers one or two messages from a list as tappable
 * choices, and reports the tapped message and its list index to a callback. The constructor fills
 * both text views and wires their click handlers. showQuestionWithCallBack must then be called to
 * set the callback and display the dialog. A tap dismisses the dialog whether or not a callback is
 * set.
 */
package com.master.btschatlanguage.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Messenger;

import java.util.List;

public class ChooseMessDialog {

    /**
     * Receives the chosen message together with its index in the list passed to the constructor.
     */
    public interface ChooseMessDialogCallBack {
        void chooseQuestion(Messenger message, int position);
    }

    private TextView btQ1;
    private TextView btQ2;
    private Dialog mDialog;
    private ChooseMessDialog.ChooseMessDialogCallBack callBack;

    public ChooseMessDialog(Context mContext, final List<Messenger> messageList, final int position) {
        mDialog = new Dialog(mContext, R.style.AppTheme_FullScreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default window background with a transparent one, so only the layout's
        // views are drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_choose_mess);

        btQ1 = mDialog.findViewById(R.id.bt_q1);
        btQ2 = mDialog.findViewById(R.id.bt_q2);

        // With fewer than two messages, only entry 0 is shown and the second button is hidden. An
        // empty list throws here.
        if (messageList.size() < 2) {
            btQ2.setVisibility(View.GONE);
            btQ1.setText(messageList.get(0).getText());
        } else {
            btQ2.setVisibility(View.VISIBLE);
            btQ1.setText(messageList.get(position).getText());
            // The second option is the entry two places after the first. With two or more
            // messages, the list must hold at least position + 3 entries.
            btQ2.setText(messageList.get(position + 2).getText());
        }

        btQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback field is read at click time, so the one passed to
                // showQuestionWithCallBack is used.
                if (callBack != null)
                    callBack.chooseQuestion(messageList.get(position), position);
                mDialog.dismiss();
            }
        });

        btQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports index position + 2, the entry whose text this button shows. For example,
                // position 1 reports entry 3.
                if (callBack != null)
                    callBack.chooseQuestion(messageList.get(position + 2), position + 2);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Stores the callback before showing so that clicks can read it. Calling this again replaces
     * the earlier callback.
     */
    public void showQuestionWithCallBack(ChooseMessDialogCallBack callBack) {
        this.callBack = callBack;
        mDialog.show();
    }
}
