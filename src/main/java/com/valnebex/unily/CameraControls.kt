/*
 * Animates two camera buttons and drives a CameraView from their taps. bind() hooks each button's
 * touch stream. Every event plays a press or release scale, and only ACTION_UP, at most one per
 * 200 ms, reaches toggleFacing or toggleFlash. Switching facing hides the preview behind
 * coverView, which fades in, lets the facing change, then fades out and is set GONE. Both toggles
 * spin their button and swap its icon partway through the spin.
 */
package com.valnebex.unily

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import com.jakewharton.rxbinding2.view.RxView
import com.valnebex.elc.R
import com.wonderkiln.camerakit.CameraView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sdk27.coroutines.onClick

class CameraControls(
        val coverView: View,
        val cameraView: CameraView,
        val facingButton: ImageView,
        private val flashButton: ImageView
) {

    private class SetImageResourceRunnable(
            private val view: ImageView,
            private val iconRes: Int
    ) : Runnable {
        override fun run() {
            view.setImageResource(iconRes)
        }
    }

    private fun rotateAndSetIcon(view: ImageView, iconRes: Int) {
        // Starting from 0 makes a completed spin end at 360, upright, whatever angle the button
        // was left at.
        view.rotation = 0F
        view.animate().rotationBy(360F).setDuration(400).setInterpolator(OvershootInterpolator()).start()
        // Swap the icon while the button is still spinning
        view.postDelayed(SetImageResourceRunnable(view, iconRes), 120)
    }

    private class DebouncedTapSubscriber(val function: () -> Boolean) : Consumer<MotionEvent> {

        override fun accept(t: MotionEvent?) {
            function()
        }

    }

    fun bind() {

        facingButton.onClick { }
        flashButton.onClick { }

        subscribeTaps(facingButton, ::toggleFacing)
        subscribeTaps(flashButton, ::toggleFlash)
    }

    @SuppressLint("CheckResult")
    private fun subscribeTaps(view: View, function: () -> Boolean) {
        // Every touch runs onTouch for its scale animation first, so ACTION_CANCEL still restores
        // the size even though it is dropped here and toggles nothing. Then only ACTION_UP passes,
        // and throttleFirst keeps the first in each 200 ms window: UPs at 0, 150 and 250 ms toggle
        // at 0 and 250.
        RxView.touches(view).filter { event ->
            onTouch(view, event)
            event.action == MotionEvent.ACTION_UP
        }
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(DebouncedTapSubscriber(function))

    }

    private fun onTouch(view: View, event: MotionEvent) : Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressDown(view)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> releaseUp(view)
        }
        return true
    }

    private fun toggleFacing() : Boolean {
        coverView.alpha = 0F
        coverView.visibility = View.VISIBLE
        // setStartDelay(0) and setListener are needed because the view's animator keeps both from
        // the last fade-out. Without them the fade-in would wait 200 ms and end by setting the
        // cover GONE.
        coverView.animate().alpha(1F).setStartDelay(0).setDuration(300).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The facing changes only once the cover is opaque, at 300 ms, and the fade-out
                // then runs from 500 to 800 ms.
                if (cameraView.isFacingFront()) {
                    cameraView.facing = 0
                    rotateAndSetIcon(facingButton, R.drawable.camera_facing_front)
                } else {
                    cameraView.facing = 1
                    rotateAndSetIcon(facingButton, R.drawable.camera_facing_back)
                }
                coverView.animate().alpha(0F).setStartDelay(200).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        coverView.visibility = View.GONE
                    }
                }).start()
            }
        }).start()

        return true
    }

    private fun toggleFlash() : Boolean {
        // Only 0 counts as off: 0 becomes 1, and any other value, such as 2, becomes 0.
        if (cameraView.flash == 0) {
            cameraView.flash = 1
            rotateAndSetIcon(flashButton, R.drawable.camera_flash_on)
        } else {
            cameraView.flash = 0
            rotateAndSetIcon(flashButton, R.drawable.camera_flash_off)
        }

        return true
    }

    private fun pressDown(view: View) {
        // Shrinks to 88% while held. releaseUp restores scale 1 on ACTION_UP or ACTION_CANCEL.
        view.animate().scaleX(0.88f).scaleY(0.88f).setDuration(300).setInterpolator(OvershootInterpolator()).start()
    }

    private fun releaseUp(view: View) {
        // This shares the view's animator with rotateAndSetIcon. On a tap the release scale starts
        // first and the spin right after, and both run together since they animate different
        // properties.
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(OvershootInterpolator()).start()
    }
}

/**
 * Readies the controls each time the camera shows: the cover hidden and the taps bound (a new
 * touch listener replaces the one bound before).
 */
fun CameraControls.reset() {
    coverView.visibility = View.GONE
    bind()
}
