// Stand-in for CameraKit's com.wonderkiln.camerakit.CameraView (a device camera; CameraKit is not served):
// a plain View holding facing (0 back, 1 front) and flash (0 off, 1 on); start and stop the (absent)
// preview; captureImage(callback) calls back at once with a small JPEG made on this machine, as a
// CameraKitImage.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraView extends View {

    private int facing = 0;
    private int flash = 0;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public boolean isFacingFront() {
        return facing == 1;
    }

    /** Starts the preview: there is no camera behind this stand-in, so nothing to start. */
    public void start() {
    }

    /** Stops the preview: nothing to stop. */
    public void stop() {
    }

    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        callback.callback(new CameraKitImage(jpeg.toByteArray()));
    }
}
