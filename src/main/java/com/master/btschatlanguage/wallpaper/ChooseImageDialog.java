/*
 * Shows a full-screen dialog that previews one image and lets the user close it, download it or
 * set it as the wallpaper. The image is found by appending the relative path to
 * Constant.ASSETS_PATH. The constructor builds the views and wires all three clicks to onClick,
 * and showDialogWithCallBack stores the host's callback before showing the dialog. A download
 * click only forwards to that callback, so the host decides when to call checkDownloadImage. Both
 * download and wallpaper start a fresh Glide bitmap load of the same source and act in
 * onResourceReady.
 */
package com.master.btschatlanguage.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.nhozip.ad.ad;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ChooseImageDialog implements View.OnClickListener {
    private Dialog mDialog;
    private Context context;

    private ImageView imgBg, imgClose;
    private Button btWallPaper, btDownload;
    private ChooseImageCallBack callBack;
    /**
     * Relative image path, appended to Constant.ASSETS_PATH in every load, so the preview, the
     * saved file and the wallpaper all come from the same source.
     */
    private String path;
    ad ads;
    public ChooseImageDialog(Activity context,String path) {
        this.context = context;
        this.path=path;
        mDialog = new Dialog(context, R.style.AppTheme_FullScreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_show_wallpaper);
        // With cancelable off, back presses and outside taps leave the dialog open, so the close
        // icon through hideDialog is the way out.
        mDialog.setCancelable(false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ads = new ad(context);
        imgBg = mDialog.findViewById(R.id.img_bg);
        imgClose = mDialog.findViewById(R.id.img_close);

        btWallPaper = mDialog.findViewById(R.id.bt_set_wp);
        btDownload = mDialog.findViewById(R.id.bt_download);

        // This load only fills the preview; downloadImage and setWallpaper each issue their own
        // bitmap request rather than reading this view.
        Glide.with(context).load(Uri.parse(Constant.ASSETS_PATH + path)).into(imgBg);

        btWallPaper.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btDownload.setOnClickListener(this);
    }

    /**
     * The callback must be stored here before showing, because a download click with a null
     * callback does nothing.
     */
    public void showDialogWithCallBack(ChooseImageCallBack callBack) {
        this.callBack = callBack;
        mDialog.show();
    }

    /**
     * The isShowing guard makes repeated calls harmless.
     */
    public void hideDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                hideDialog();
                break;

            // Nothing is saved here; the host's callback decides, for example after a permission
            // check, whether to call checkDownloadImage.
            case R.id.bt_download:
                if (callBack != null) {
                    callBack.setOnDownloadImage();
                }
                break;
            case R.id.bt_set_wp:
                        // The wallpaper is only applied from inside the lambda given to ads.i.
                        // Its argument is unused.
                        ads.i(50, shown -> setWallpaper());


                break;
        }
    }

    public interface ChooseImageCallBack {
        public void setOnDownloadImage();
    }

    /**
     * Public entry the hosts call once saving is allowed; it delegates to the private
     * downloadImage.
     */
    public void checkDownloadImage() {
        downloadImage();
    }

    private void downloadImage() {
        // Glide.with(imgBg) ties the request to the lifecycle of whatever hosts the preview view,
        // so it can be cleared along with that host.
        Glide.with(imgBg)
                .asBitmap()
                .load(Uri.parse(Constant.ASSETS_PATH + path))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Target folder is the external storage root with "BTS" appended, so every
                        // download lands in the same folder.
                        String root = Environment.getExternalStorageDirectory() + "/BTS/";
                        File myDir = new File(root);
                        // A random UUID gives each download a new name, for example "<uuid>.jpg",
                        // so saving the same image twice makes two files.
                        File file = new File(myDir.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
                        // mkdir creates only the last folder level, and its result is not checked;
                        // if the folder is still missing, opening the stream throws
                        // FileNotFoundException, which is handled below.
                        if(!myDir.exists()){
                            myDir.mkdir();
                        }
                        if (!file.exists()) {
                            try {
                                FileOutputStream fOut = new FileOutputStream(file);
                                try {
                                    // Quality 100 is the highest JPEG quality setting.
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100,fOut);
                                    fOut.flush();
                                } finally {
                                    fOut.close();
                                }
                                // The saved file's path is handed to MediaScannerWrapper before
                                // the success toast is shown.
                                new MediaScannerWrapper(context, file.getPath(), null).scan();
                                Toasty.success(context, "Download success!", Toast.LENGTH_LONG, true).show();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toasty.success(context, "Error1!", Toast.LENGTH_LONG, true).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.success(context, "Error!", Toast.LENGTH_LONG, true).show();
                            }
                        }
                    }

                    // There is nothing to release, since the bitmap is used only inside
                    // onResourceReady and not kept.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * The bitmap is reloaded through Glide and passed to WallpaperManager.setBitmap, which
     * replaces the system wallpaper; an IOException from it shows the error toast instead of the
     * confirmation.
     */
    private void setWallpaper() {
        Glide.with(imgBg)
                .asBitmap()
                .load(Uri.parse(Constant.ASSETS_PATH + path))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                        try {
                            wallpaperManager.setBitmap(resource);
                            Toasty.success(context, "Wallpaper set!", Toast.LENGTH_LONG, true).show();
                        } catch (IOException e) {
                            Toasty.success(context, "Error!", Toast.LENGTH_LONG, true).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
