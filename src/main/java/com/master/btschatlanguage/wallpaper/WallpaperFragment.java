/*
 * Shows the same two-column grid of asset images as WallPaperActivity, but inside a fragment,
 * using getActivity() and getContext() wherever a context is needed. Tapping an image opens a
 * ChooseImageDialog. A download from it checks WRITE_EXTERNAL_STORAGE, requests it with code 1
 * when missing and saves after a grant. A denial shows an alert that asks again.
 */
package com.master.btschatlanguage.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master.btschatlanguage.R;
import com.master.btschatlanguage.utils.AssetUtils;
import com.nhozip.ad.ad;

public class WallpaperFragment extends Fragment implements WallpaperAdapter.OnClickItem {
    private WallpaperAdapter adapter;
    private RecyclerView rcv;
    /**
     * Set when an item is tapped and read later by the dialog's download callback, so it reflects
     * the state at tap time.
     */
    private int permissionWriteStorage;
    /**
     * Only the latest dialog is kept; onRequestPermissionsResult downloads from it.
     */
    private ChooseImageDialog chooseImage;
    private ad ads;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // The ad helper and the adapter both get the hosting activity, so this view must be
        // created while the fragment is attached.
        ads = new ad(getActivity());
        rcv=view.findViewById(R.id.rcv);
        adapter=new WallpaperAdapter(AssetUtils.getImage(getActivity()),this::setOnClickItem);
        rcv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rcv.setAdapter(adapter);
        return view;
    }

    @Override
    public void setOnClickItem(String name) {
        permissionWriteStorage = ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new dialog is created per tap, replacing the reference to any earlier one.
        chooseImage = new ChooseImageDialog(getActivity(),name);
        chooseImage.showDialogWithCallBack(() -> {
            if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
                verifyStoragePermissions();
            }else {
                ads.i(50, shown -> chooseImage.checkDownloadImage());


            }
        });
    }
    /**
     * Fragment.requestPermissions delivers the answer to this fragment's
     * onRequestPermissionsResult, where code 1 is matched.
     */
    private void verifyStoragePermissions() {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
        // An empty grantResults means the request was interrupted; only the first entry matters,
        // since one permission was asked for.
        if(requestCode == 1 && grantResults.length > 0){
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
               // Pressing Ok calls verifyStoragePermissions again, prompting once more while the
               // permission is still missing.
               AlertDialog alert = new AlertDialog.Builder(getActivity())
                        .setPositiveButton("Ok", (dialog, which) -> verifyStoragePermissions())
                        .create();
                alert.setTitle("Notice!");
                alert.setMessage("Allowing storage permissions is crucial for the app to work. Please grant the permissions.");
                alert.show();
            }else {
                // Guarded because no dialog exists until an item has been tapped.
                if(chooseImage!=null) chooseImage.checkDownloadImage();
            }
        }

    }

}
