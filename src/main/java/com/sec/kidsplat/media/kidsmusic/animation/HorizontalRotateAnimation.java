/*
 * Android view animation that turns a view about the vertical axis from one angle to another
 * around a fixed pivot point.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HorizontalRotateAnimation extends Animation {

    private static final int CAMERA_Z_LOCATION = -100;

    private final float pivotX;
    private final float pivotY;
    private final Camera camera;
    private final int from;
    private final int to;
    private float degrees;
    private Matrix matrix;

    public HorizontalRotateAnimation(final int from, final int to, final float pivotX,
                                      final float pivotY) {
        this.from = from;
        this.to = to;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transform) {
        // Linear in time: from 0 to 180 at interpolatedTime 0.5 gives 90 degrees.
        degrees = from + (to - from) * interpolatedTime;
        matrix = transform.getMatrix();
        // save and restore keep the camera's rotation from adding up across frames.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        camera.setLocation(camera.getLocationX(), camera.getLocationY(), CAMERA_Z_LOCATION);
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen around (pivotX, pivotY).
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

}
