/*
 * Lists the asset images in a two-column grid and opens a ChooseImageDialog when one is tapped.
 * Download requests from that dialog are gated on WRITE_EXTERNAL_STORAGE. Without that permission
 * it is requested with code 1, and a later grant saves the image of the most recent dialog. A
 * denial shows an alert whose Ok button asks again.
 */
package com.master.btschatlanguage.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.utils.AssetUtils;
import com.nhozip.ad.ad;

public class WallPaperActivity extends AppCompatActivity implements WallpaperAdapter.OnClickItem {
    private WallpaperAdapter adapter;
    private RecyclerView rcv;
    /**
     * Permission state is captured when an item is tapped, not when the download button is
     * pressed, and the dialog callback reads this stored value.
     */
    private int permissionWriteStorage;
    /**
     * Holds only the most recently opened dialog, which is the one a permission grant downloads
     * from.
     */
    private ChooseImageDialog chooseImage;
    private ad ads;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        ads = new ad(this);
        rcv=findViewById(R.id.rcv);
        // The names from AssetUtils.getImage become the adapter's items, and taps come back to
        // setOnClickItem.
        adapter=new WallpaperAdapter(AssetUtils.getImage(WallPaperActivity.this),this::setOnClickItem);
        rcv.setLayoutManager(new GridLayoutManager(this,2));
        rcv.setAdapter(adapter);
    }

    @Override
    public void setOnClickItem(String name) {
        permissionWriteStorage = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each tap builds a new dialog and overwrites chooseImage, so an earlier dialog can no
        // longer be reached from onRequestPermissionsResult.
        chooseImage = new ChooseImageDialog(WallPaperActivity.this,name);
        chooseImage.showDialogWithCallBack(() -> {
            if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
                verifyStoragePermissions();
            }else {
                ads.i(50, shown -> chooseImage.checkDownloadImage());


            }
        });
    }
    /**
     * Re-checks the live permission state so that no request is made when it is already granted;
     * request code 1 is matched in onRequestPermissionsResult.
     */
    private void verifyStoragePermissions() {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, and only index 0 is read
        // because a single permission was requested.
        if(requestCode == 1 && grantResults.length > 0){
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                // Pressing Ok re-runs verifyStoragePermissions, which asks again while the
                // permission is still missing.
                AlertDialog alert = new AlertDialog.Builder(WallPaperActivity.this)
                        .setPositiveButton("Ok", (dialog, which) -> verifyStoragePermissions())
                        .create();
                alert.setTitle("Notice!");
                alert.setMessage("Allowing storage permissions is crucial for the app to work. Please grant the permissions.");
                alert.show();
            }else {
                // The null guard covers a result arriving before any item was tapped.
                if(chooseImage!=null) chooseImage.checkDownloadImage();
            }
        }

    }
}
