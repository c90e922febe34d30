// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent.SGAction;

public class SGView extends SurfaceView {
    private final SGSurface mSurface = new SGSurface(this);

    public SGView(Context context, SGContextConfiguration configuration) {
        super(context);
    }

    public SGSurface getSurface() {
        return mSurface;
    }

    /**
     * Both resume and suspend have empty bodies in this stub, since nothing renders, while the
     * engine's SGView starts and stops its rendering in them.
     */
    public void resume() {
    }

    public void suspend() {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            mSurface.resize(width, height);
        }
    }

    /** Turns the MotionEvent into an SGTouchEvent in surface px and dispatches it down the widget tree. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        SGTouchEvent touch = new SGTouchEvent();
        for (int i = 0; i < event.getPointerCount(); i++) {
            SGAction a = SGAction.MOVE;
            if (action == MotionEvent.ACTION_CANCEL) {
                a = SGAction.CANCEL;
            } else if (i == index && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                a = SGAction.DOWN;
            } else if (i == index && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
                a = SGAction.UP;
            }
            touch.addPointer(event.getPointerId(i), event.getX(i), event.getY(i), event.getX(i), event.getY(i), a,
                    event.getPressure(i), SGTouchEvent.SGPointerType.FINGER);
        }
        mSurface.mRoot.dispatchTouchEvent(touch);
        return true;
    }
}
