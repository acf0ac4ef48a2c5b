/*
 * Runs a video-call screen. onCreate reads the Conversation passed in, fills the name and avatar,
 * opens a camera and registers this activity as the SurfaceView's callback. When the surface
 * exists, surfaceCreated points the preview at it and starts it. The camera stays open from
 * onCreate until onDestroy, which stops the preview and releases the camera. The end button's
 * finish leads to onDestroy.
 */
package com.master.btschatlanguage.video;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.master.btschatlanguage.Constant;
import com.master.btschatlanguage.R;
import com.master.btschatlanguage.model.Conversation;
import com.master.btschatlanguage.model.Messenger;

import java.io.IOException;

/**
 * Video-call screen: the caller's name and avatar over the user's own front-camera preview. The
 * camera is released when the screen closes; the end button finishes it.
 */
public class StartVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private TextView tvName;
    private ImageView imgAva, imgEnd;
    private SurfaceView surfaceView;
    /**
     * This field is package-private, and VideoTest reads it to check that the camera was released.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_video);
        initViews();
        // Opened with the conversation under LISTCHAT; its first Messenger is the caller.
        Conversation conversation = getIntent().getParcelableExtra(Constant.LISTCHAT);
        Messenger caller = conversation.getMessengerList().get(0);
        tvName.setText(caller.getNameYou());
        // Glide loads the avatar off the main thread and sets it later. with(this) ties the load
        // to this activity's lifecycle.
        Glide.with(this).load(caller.getAvatarYou()).into(imgAva);
        // Camera.open throws a RuntimeException when it cannot connect to the camera. The chat
        // screen asks for the CAMERA permission before starting this screen.
        camera = Camera.open(frontCameraId());
        // The preview can only be shown once the surface exists, so it starts from surfaceCreated
        // rather than here.
        surfaceView.getHolder().addCallback(this);
        imgEnd.setOnClickListener(v -> finish());
    }

    /** The id of the first front-facing camera, or of the first camera when none faces front. */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        // With no camera at all, the loop never runs and 0 is still returned. With cameras 0
        // facing back and 1 facing front, as in VideoTest, the result is 1.
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If this throws, the preview stays off, but the name, avatar and end button still
            // work.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // camera is set in onCreate, so it is always set by the time onDestroy runs. The preview
        // is stopped before release.
        camera.stopPreview();
        camera.release();
    }

    private void initViews() {
        tvName = findViewById(R.id.tv_name);
        imgAva = findViewById(R.id.img_ava);
        imgEnd = findViewById(R.id.img_end);
        surfaceView = findViewById(R.id.surface_view);
    }
}
