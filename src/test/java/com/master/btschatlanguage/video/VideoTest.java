/*
 * Tests the camera permission flow from ChatDetailsActivity and the StartVideoActivity it leads
 * to. Permission results are delivered by calling onRequestPermissionsResult directly with request
 * code 1, since Robolectric shows no system dialog. Cameras are registered with ShadowCamera
 * before the video screen is built, so its front-camera lookup has entries to search.
 */
package com.master.btschatlanguage.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.chatdetail.ChatDetailsActivity;
import com.master.btschatlanguage.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

/** The video call from a chat, behind the CAMERA permission. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The permissions array that goes with each result handed to onRequestPermissionsResult.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void grantOpensTheVideoScreenWithTheFrontCameraWhichEndReleases() {
        ChatDetailsActivity chat = openChat();
        chat.findViewById(R.id.img_video).performClick();
        // With no permission granted yet, tapping video asks for CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        // Any start recorded so far is dropped, so the intent read after the grant is the one the
        // grant caused.
        shadowOf(chat).clearNextStartedActivities();

        // The permission is also granted on the application shadow, so any check made while
        // handling the result sees it.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent video = shadowOf(chat).getNextStartedActivity();
        assertEquals(StartVideoActivity.class.getName(), video.getComponent().getClassName());

        // Back camera at 0 and front camera at 1, so picking the front camera must give 1, not the
        // fallback 0.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivityController<StartVideoActivity> controller = Robolectric.buildActivity(StartVideoActivity.class, video).setup();
        StartVideoActivity screen = controller.get();
        // Index 3 of the conversations is Jin's, and the video screen shows that caller's name.
        assertEquals("Jin", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        screen.findViewById(R.id.img_end).performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
        // screen.camera is read directly, and the camera shadow records whether release was
        // called.
        assertTrue(shadowOf(screen.camera).isReleased());
    }

    @Test
    public void denialShowsTheNoticeWhoseButtonAsksAgain() {
        ChatDetailsActivity chat = openChat();
        // The denial arrives without any tap, so any request recorded afterwards could only come
        // from the notice.
        chat.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // A denial shows the notice instead of asking again at once.
        assertNull(shadowOf(chat).getLastRequestedPermission());

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are posted to the main looper, so idling runs the click that asks
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static ChatDetailsActivity openChat() {
        Intent intent = new Intent().putExtra(Constant.LISTCHAT, Conversation.getData().get(3));
        // Index 3 is used by both tests, so the video screen shows the same caller each time.
        return Robolectric.buildActivity(ChatDetailsActivity.class, intent).setup().get();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
