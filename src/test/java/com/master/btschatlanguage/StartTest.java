/*
 * Checks the app's start and the home screen under Robolectric. One test builds the activity L and
 * inspects what it started. The other clicks each MainActivity tab and button, reading the
 * fragment in the container and the recorded started intents.
 */
package com.master.btschatlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.master.btschatlanguage.callnormal.CallNormalFragment;
import com.master.btschatlanguage.chatdetail.ChatFragment;
import com.master.btschatlanguage.chatlist.ListChatActivity;
import com.master.btschatlanguage.main.MainActivity;
import com.master.btschatlanguage.wallpaper.WallPaperActivity;
import com.master.btschatlanguage.wallpaper.WallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher, and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherCreatesAppAndOpensMainActivity() {
        // setup drives create, start and resume, so everything onCreate and onResume start is
        // recorded.
        L launcher = Robolectric.buildActivity(L.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // getNextStartedActivity takes the oldest intent recorded by startActivity and removes it
        // from the record.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void homeShowsChatFirstThenEachTabAndOpensBothScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first ChatFragment comes from onCreate; the later checks follow the tab clicks.
        assertTrue(shown(main) instanceof ChatFragment);

        main.findViewById(R.id.tab_call).performClick();
        assertTrue(shown(main) instanceof CallNormalFragment);
        main.findViewById(R.id.tab_wallpaper).performClick();
        assertTrue(shown(main) instanceof WallpaperFragment);
        main.findViewById(R.id.tab_chat).performClick();
        assertTrue(shown(main) instanceof ChatFragment);

        // Each getNextStartedActivity call removes its intent, so the second check sees only the
        // wallpaper button's start.
        main.findViewById(R.id.bt_list_chat).performClick();
        assertEquals(ListChatActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bt_wallpaper).performClick();
        assertEquals(WallPaperActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment shown(MainActivity main) {
        // The main looper is idled first because commit only queues the fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
