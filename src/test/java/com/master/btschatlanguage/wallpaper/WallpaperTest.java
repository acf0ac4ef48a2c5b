/*
 * Robolectric tests of the wallpaper grid and its preview dialog. The first test runs
 * WallPaperActivity directly with storage already granted, taps one picture, then uses the
 * dialog's set, download and close buttons in that order. The second reaches the grid through
 * MainActivity's wallpaper tab without the grant, so download raises a permission request that the
 * test answers by hand, first denying and then granting it. answer replays the system's reply
 * through the activity's shadow. assertDownloaded polls the BTS folder under external storage
 * until one file appears, then checks it.
 */
package com.master.btschatlanguage.wallpaper;

import static com.master.btschatlanguage.Host.idle;
import static com.master.btschatlanguage.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Browse the wallpapers, preview one, set it, download it, close. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Used both for grantPermissions and as the names in the faked permission result, so the two
     * always agree.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void tappedPictureIsSetAsWallpaperAndDownloaded() throws IOException {
        WallPaperActivity screen = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        // Granted right after setup and before any tap, so the download later in this test needs
        // no permission answer.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        RecyclerView grid = screen.findViewById(R.id.rcv);
        idle();
        // Three pictures, laid out two per row.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        Dialog preview = tap(grid, 1);
        preview.findViewById(R.id.bt_set_wp).performClick();
        // The toast is polled for rather than checked once, and the bitmap is read only after it
        // appears.
        waitFor(() -> "Wallpaper set!".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The expected ARGB value at one pixel of the picture at position 1 shows that this
        // picture, and not another, became the system wallpaper.
        assertEquals(0xFF508CC8, wallpaper.getPixel(10, 10));

        preview.findViewById(R.id.bt_download).performClick();
        assertDownloaded();

        preview.findViewById(R.id.img_close).performClick();
        assertFalse(preview.isShowing());
    }

    @Test
    public void downloadAsksForStorageAndAfterADenialShowsTheNoticeThatAsksAgain() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going through the tab runs the grid inside MainActivity, which is where the permission
        // request and the notice are checked.
        main.findViewById(R.id.tab_wallpaper).performClick();
        idle();
        Dialog preview = tap(main.findViewById(R.id.rcv), 0);
        preview.findViewById(R.id.bt_download).performClick();
        assertAskedForStorage(main);

        // A denial must show the notice and leave storage empty; storedPictures gives null because
        // the BTS folder was never made.
        answer(main, PackageManager.PERMISSION_DENIED);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertNull(storedPictures());
        // The positive button asks again, and that second request is the one answered with a grant
        // below.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The grant is made on the shadow first, so the permission state agrees with the GRANTED
        // result delivered next.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertDownloaded();
    }

    private static Dialog tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for an item not laid out yet, which would
        // throw here; this is why idle runs before each tap.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        return preview;
    }

    private static void assertAskedForStorage(Activity activity) {
        // Only the first requested name is compared, so any other permissions in the same request
        // go unchecked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The host's part: the system's answer to the pending permission request, which must exist. */
    private static void answer(Activity activity, int grant) {
        // The request is recorded as an activity started for result, and taking it removes it, so
        // each call answers one request; with none pending this gives null and the next line
        // throws.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant});
        // The reply is tied to that exact request intent, so it returns to the request the app
        // made.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** One BTS/<uuid>.jpg under external storage, a JPEG, scanned, with the success message. */
    private static void assertDownloaded() throws IOException {
        // storedPictures is read again on every check because the folder can appear between calls;
        // requiring exactly one file also catches a duplicate save.
        waitFor(() -> storedPictures() != null && storedPictures().length == 1);
        File picture = storedPictures()[0];
        // 36 hex digits and dashes, the length of a UUID string, followed by .jpg.
        assertTrue(picture.getName().matches("[0-9a-f-]{36}\\.jpg"));
        try (FileInputStream in = new FileInputStream(picture)) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the saved bytes are JPEG
            // data.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The file's exact path must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
        assertEquals("Download success!", ShadowToast.getTextOfLatestToast());
    }

    private static File[] storedPictures() {
        // listFiles gives null, not an empty array, while the BTS folder does not exist.
        return new File(Environment.getExternalStorageDirectory(), "BTS").listFiles();
    }
}
