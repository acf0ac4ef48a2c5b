/*
 * Runs a voice call from start to end under Robolectric. The Call tab's list starts
 * StartCallActivity, and its accept button starts CallActivity. Both screens are checked for the
 * caller's name, a sound playing in a loop, and a player released on destroy. Each recorded intent
 * is passed to buildActivity, which stands in for the system starting the next screen. Two shorter
 * tests start a call from a chat's call button and decline a call.
 */
package com.master.btschatlanguage.callnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.chatdetail.ChatDetailsActivity;
import com.master.btschatlanguage.main.MainActivity;
import com.master.btschatlanguage.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The voice call, from the Call tab or a chat, through the incoming screen to the call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void soundsArePlayable() {
        // The host's part: Robolectric plays no media it has not been told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void rowRingsThenAcceptOpensTheCallWhichEnds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_call).performClick();
        // The tab click only queues the fragment swap; idling runs it so the call list exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = main.findViewById(R.id.rcvCall);
        // Row 1 carries the conversation with id 2, which the accept step checks below.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent ring = shadowOf(main).getNextStartedActivity();
        assertEquals(StartCallActivity.class.getName(), ring.getComponent().getClassName());

        // The screen is built from the recorded intent, so the row's extras reach it.
        ActivityController<StartCallActivity> incoming = Robolectric.buildActivity(StartCallActivity.class, ring).setup();
        StartCallActivity start = incoming.get();
        assertEquals("JungKook", ((TextView) start.findViewById(R.id.tv_call)).getText().toString());
        assertNotNull(((ImageView) start.findViewById(R.id.img_bg)).getDrawable());
        // mPlayer is read directly from the screen.
        assertPlaysInALoop(start.mPlayer);

        start.findViewById(R.id.img_incoming).performClick();
        Intent call = shadowOf(start).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The call screen receives the same conversation the row picked.
        assertEquals(2, ((Conversation) call.getParcelableExtra(Constant.LISTCHAT)).getId());
        assertTrue(start.isFinishing());
        // destroy drives onDestroy, where the player must reach END, the state ShadowMediaPlayer
        // enters after release.
        incoming.destroy();
        assertReleased(start.mPlayer);

        ActivityController<CallActivity> ongoing = Robolectric.buildActivity(CallActivity.class, call).setup();
        CallActivity callScreen = ongoing.get();
        assertEquals("JungKook", ((TextView) callScreen.findViewById(R.id.tv_call)).getText().toString());
        // The host's part: Robolectric leaves the window GONE, so nothing that ticks would run.
        callScreen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // 2.5 s of looper time covers two one-second ticks, so the chronometer reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((Chronometer) callScreen.findViewById(R.id.simpleChronometer)).getText().toString());
        assertPlaysInALoop(callScreen.mPlayer);
        callScreen.findViewById(R.id.img_end).performClick();
        assertTrue(callScreen.isFinishing());
        // The call screen must also release its own player when destroyed.
        ongoing.destroy();
        assertReleased(callScreen.mPlayer);
    }

    @Test
    public void chatsCallButtonRingsThatConversation() {
        // Index 5 is the sixth conversation, whose id is 6.
        Intent chat = new Intent().putExtra(Constant.LISTCHAT, Conversation.getData().get(5));
        ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class, chat).setup().get();
        details.findViewById(R.id.img_call).performClick();
        Intent ring = shadowOf(details).getNextStartedActivity();
        assertEquals(StartCallActivity.class.getName(), ring.getComponent().getClassName());
        // The ringing screen gets the chat's own conversation, not a fixed one.
        assertEquals(6, ((Conversation) ring.getParcelableExtra(Constant.LISTCHAT)).getId());
    }

    @Test
    public void declineFinishesWithoutACall() {
        // The activity is built with no intent extras. Declining must still finish the screen and
        // start nothing.
        StartCallActivity start = Robolectric.buildActivity(StartCallActivity.class).setup().get();
        start.findViewById(R.id.img_endcoming).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    private static void assertPlaysInALoop(MediaPlayer player) {
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    private static void assertReleased(MediaPlayer player) {
        // END is reached only through release, so any other state means the player is still held.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
