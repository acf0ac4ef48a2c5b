/*
 * Tests the chat list, the country picker and the scripted chat in ChatDetailsActivity. Screens
 * are built from intents the way the app would start them. The paused main looper is advanced by
 * fixed amounts so the delayed typing indicator and reply can be checked at set times. Rows are
 * read through row, which scrolls a position into layout first. Stored values go through
 * SharedPrefsUtils. Robolectric gives each test fresh preferences, so each test stores what it
 * needs before opening a chat.
 */
package com.master.btschatlanguage.chatdetail;

import static com.master.btschatlanguage.Host.idle;
import static com.master.btschatlanguage.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.World;
import com.google.gson.Gson;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.chatlist.ListChatActivity;
import com.master.btschatlanguage.country.ChooseCountryActivity;
import com.master.btschatlanguage.main.MainActivity;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.model.Messenger;
import com.master.btschatlanguage.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chat list, the country that sets the language, the scripted chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The animation clock keeps its last reading from the test before, while the host's clock
     * starts again: read it once, so that a scroll starts at this test's time.
     */
    @Before
    public void restartAnimationClock() {
        AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * The conversation names in list order. Row i holds the conversation whose id is i + 1, as the
     * open-chat checks below rely on.
     */
    private static final String[] NAMES = {"JHope", "JungKook", "Jimin", "Jin", "Rap Monster", "SUGA", "V"};

    @Test
    public void chatListShowsTheConversationsAndOpensTheTappedOne() {
        ListChatActivity list = Robolectric.buildActivity(ListChatActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_chat);
        // The adapter's rows are laid out only after the main looper runs.
        idle();
        assertEquals(NAMES.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) row(rows, i).findViewById(R.id.tvName)).getText().toString());
        }
        // Positions are 0-based and ids start at 1. Row 2 of the list opens id 3, and row 4 on the
        // home screen opens id 5.
        row(rows, 2).performClick();
        assertOpensChat(shadowOf(list).getNextStartedActivity(), 3);

        // MainActivity shows ChatFragment first, and that fragment holds the same rcv_chat list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main.findViewById(R.id.rcv_chat), 4).performClick();
        assertOpensChat(shadowOf(main).getNextStartedActivity(), 5);
    }

    @Test
    public void pickedCountryIsStoredAndItsFlagShown() {
        ActivityController<ListChatActivity> controller = Robolectric.buildActivity(ListChatActivity.class).setup();
        ListChatActivity list = controller.get();
        ImageView flag = list.findViewById(R.id.img_flag);
        list.findViewById(R.id.rl_language).performClick();
        // Tapping the language row starts the picker. This intent is later passed back as the
        // request that receiveResult answers.
        Intent request = shadowOf(list).getNextStartedActivity();
        assertEquals(ChooseCountryActivity.class.getName(), request.getComponent().getClassName());

        ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class, request).setup().get();
        // The picker shows its list in a dialog, so the RecyclerView is looked up in the latest
        // dialog, not in the activity.
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_country);
        idle();
        // Albania is at row 1, not row 0.
        View albania = row(countries, 1);
        assertEquals("Albania", ((TextView) albania.findViewById(R.id.tv_country)).getText().toString());
        albania.performClick();

        // The pick must set RESULT_OK and close the picker in the same click.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
        // The country is stored as Gson JSON of the library's Country. Reading it back and
        // comparing the two-letter code proves it was stored.
        assertEquals("AL", new Gson().fromJson(SharedPrefsUtils.getInstance().getString(Constant.COUNTRY),
                com.blongho.country_data.Country.class).getAlpha2());
        // The flag is cleared first, so the wait below can pass only once the result handler loads
        // a flag again.
        flag.setImageDrawable(null);
        // receiveResult calls onActivityResult as if the picker had returned. The flag then
        // arrives through Glide, which is why waitFor is used.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> flag.getDrawable() != null);
    }

    @Test
    public void clearingThePickerReturnsNoResult() {
        ChooseCountryActivity chooser = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The clear button must cancel: it finishes the picker, closes its dialog and stores
        // nothing.
        dialog.findViewById(R.id.img_clear).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertFalse(dialog.isShowing());
        // The fresh preferences held no country, and clearing must not add one.
        assertNull(SharedPrefsUtils.getInstance().getString(Constant.COUNTRY));
    }

    @Test
    public void pickedLineIsSentThenTheReplyComesInTheStoredCountrysLanguage() {
        // Viet Nam is stored before the chat opens, so the offered lines and the reply come in
        // Vietnamese.
        SharedPrefsUtils.getInstance().putString(Constant.COUNTRY, new Gson().toJson(World.getCountryFrom("VN")));
        ChatDetailsActivity chat = openChat(1).get();
        RecyclerView messages = chat.findViewById(R.id.rcv_mess);
        View send = chat.findViewById(R.id.rl_bt);

        Dialog lines = tapSend(chat);
        TextView first = lines.findViewById(R.id.bt_q1);
        assertEquals("Xin chào! Bạn khỏe không?", first.getText().toString());
        assertEquals("Bạn đang làm gì vậy?", ((TextView) lines.findViewById(R.id.bt_q2)).getText().toString());
        first.performClick();
        idle();
        // The sent line appears at once as the only row.
        assertEquals(1, messages.getAdapter().getItemCount());
        // Send stays disabled until the reply arrives, so a second pick cannot overlap the pending
        // one.
        assertFalse(send.isEnabled());

        // After 1 s the typing indicator shows on row 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.lt_loading).getVisibility());
        // After 2.6 s more, the reply is added as row 1 and send is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("Mình khỏe, cảm ơn.", ((TextView) row(messages, 1).findViewById(R.id.tv_mess_you)).getText().toString());
        assertTrue(send.isEnabled());

        // Indonesia's locales report Indonesian as "in" on Android and Javanese as "jv", never as
        // the asset names "id" and "jw"; one of its languages is still read, not English.
        SharedPrefsUtils.getInstance().putString(Constant.COUNTRY, new Gson().toJson(World.getCountryFrom("ID")));
        // The check only rules out English; which Indonesian line is offered is not pinned down.
        assertNotEquals("Hello! How are you?", ((TextView) tapSend(openChat(2).get()).findViewById(R.id.bt_q1)).getText().toString());
    }

    @Test
    public void typingIndicatorStaysOffRowsReusedWhileTheReplyIsPending() {
        // 30 stored lines, alternating by i % 2, make the list long enough to scroll and recycle
        // rows.
        List<Messenger> history = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            history.add(new Messenger(R.drawable.jhope, R.drawable.jungkook, i % 2, 0, null, -1, "line " + i));
        }
        // The history is stored under CHAT1 before chat 1 opens, so the chat starts with these 30
        // lines.
        SharedPrefsUtils.getInstance().putString(Constant.CHAT1, new Gson().toJson(history));
        ChatDetailsActivity chat = openChat(1).get();
        RecyclerView messages = chat.findViewById(R.id.rcv_mess);
        tapSend(chat).findViewById(R.id.bt_q1).performClick();
        // After 1 s the reply is still pending and the indicator is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The user reads back through older lines while the reply is typed: rows come back reused.
        row(messages, 0);
        messages.scrollBy(0, messages.getHeight());
        idle();
        // No laid-out row may show the indicator after being reused.
        for (int i = 0; i < messages.getChildCount(); i++) {
            assertEquals(View.GONE, messages.getChildAt(i).findViewById(R.id.lt_loading).getVisibility());
        }
    }

    @Test
    public void lastStepOfTheScriptOpensNoDialogAndStartsOver() {
        ChatDetailsActivity chat = openChat(2).get();
        // Two picks, each with its reply, reach the last step of chat 2's script.
        for (int step = 0; step < 2; step++) {
            tapSend(chat).findViewById(R.id.bt_q1).performClick();
            awaitReply();
        }
        Dialog last = ShadowDialog.getLatestDialog();
        // At the last step, the send button opens no new dialog, so the latest dialog is still the
        // same one.
        chat.findViewById(R.id.rl_bt).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());

        // The next tap starts the script over with its first English line, since no country is
        // stored.
        assertEquals("Hello! How are you?", ((TextView) tapSend(chat).findViewById(R.id.bt_q1)).getText().toString());
    }

    @Test
    public void historyIsSavedAndShownWhenTheChatOpensAgain() {
        ActivityController<ChatDetailsActivity> first = openChat(4);
        tapSend(first.get()).findViewById(R.id.bt_q2).performClick();
        awaitReply();
        // pause, stop and destroy run the lifecycle steps in which the history is saved.
        first.pause().stop().destroy();
        // Chat 4's history is not stored under CHAT1, which belongs to chat 1.
        assertNull(SharedPrefsUtils.getInstance().getString(Constant.CHAT1));

        ChatDetailsActivity again = openChat(4).get();
        RecyclerView messages = again.findViewById(R.id.rcv_mess);
        idle();
        // Reopened, chat 4 shows the sent line and then the reply.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("What are you doing?", ((TextView) row(messages, 0).findViewById(R.id.tv_mess_me)).getText().toString());
        assertEquals("I am listening to music.", ((TextView) row(messages, 1).findViewById(R.id.tv_mess_you)).getText().toString());
    }

    private static ActivityController<ChatDetailsActivity> openChat(int id) {
        // Ids start at 1 while the list returned by getData is 0-based.
        Intent intent = new Intent().putExtra(Constant.LISTCHAT, Conversation.getData().get(id - 1));
        return Robolectric.buildActivity(ChatDetailsActivity.class, intent).setup();
    }

    private static Dialog tapSend(ChatDetailsActivity chat) {
        // Comparing with the dialog from before the tap proves that the tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        chat.findViewById(R.id.rl_bt).performClick();
        Dialog lines = ShadowDialog.getLatestDialog();
        assertTrue(lines != before && lines.isShowing());
        return lines;
    }

    /** The reply comes 1 s after the pick with the typing indicator, and 2.6 s after that itself. */
    private static void awaitReply() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
    }

    private static void assertOpensChat(Intent intent, int id) {
        assertEquals(ChatDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Conversation conversation = intent.getParcelableExtra(Constant.LISTCHAT);
        assertEquals(id, conversation.getId());
    }

    private static View row(RecyclerView rows, int position) {
        // Only laid-out rows have view holders. Scrolling first and then idling lets the layout
        // run before the lookup.
        rows.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }
}
