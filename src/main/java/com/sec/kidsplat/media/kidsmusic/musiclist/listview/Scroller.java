/*
 * Animates a fling. The velocity is turned into a distance and duration by speed band, a
 * ValueAnimator runs from 0 to that distance with a decelerating interpolator, and each frame
 * passes the controller only the change since the previous frame. When the animation ends, the
 * offset and active flag are reset and the controller is told the animation finished. start and
 * cancel also reset the offset, so each run measures its deltas from zero.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

import java.io.File;
import java.lang.ref.WeakReference;

public class Scroller {
  private static final String TAG = LogTag.MUSIC + File.separator
      + Scroller.class.getSimpleName();

  private final ValueAnimator mValueAnimator;

  /**
   * Last animated value seen; frame values 0, 30, 50 produce scroll(30) then scroll(20), so the
   * deltas add up to mDistance.
   */
  float mOffset = 0;

  private boolean mIsScrollActive;

  private float mDistance;

  private long mDuration;

  /**
   * Weak link used for per-frame scrolling; clearReferences nulls it, which stops further scroll
   * calls. onAnimationEnd instead uses the constructor parameter captured by the listener.
   */
  WeakReference mListViewController;

  public Scroller(float velocity, final ListViewController listViewController) {

    mListViewController = new WeakReference(listViewController);
    calculateDistanceAndDuration(velocity);

    // mDistance keeps the sign of the velocity, so a negative fling animates toward negative
    // values.
    mValueAnimator = ValueAnimator.ofFloat(0.0f, mDistance);
    mValueAnimator.setDuration(mDuration);
    mValueAnimator.setInterpolator(new LinearOutSlowInInterpolator());

    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(final ValueAnimator animation) {
        final Float value = (Float) animation.getAnimatedValue();
        if (value != null && mListViewController != null) {
          final float floatValue = value;
          ((ListViewController) mListViewController.get()).scroll(floatValue - mOffset);

          mOffset = floatValue;
        }
      }
    });
    mValueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        mOffset = 0;
        setIsScrollActive(false);
        listViewController.onAnimationFinished();
      }
    });

  }

  private void calculateDistanceAndDuration(float velocity) {

    // Bands are chosen on the magnitude while the distance keeps the original sign.
    final float vel = Math.abs(velocity);

    Log.d(TAG, "calculateDistanceAndDuration velocity = " + velocity);

    // For velocity -1200 the magnitude falls in the under-1500 band: distance is -1200 × 0.22 =
    // -264 and duration is 1200 × 0.45 = 540 ms.
    if (vel < 500) {
      mDistance = velocity * 0.1f;
      mDuration = (long) (vel * 0.5f);
    } else if (vel < 1000) {
      mDistance = velocity * 0.15f;
      mDuration = (long) (vel * 0.48f);
    } else if (vel < 1500) {
      mDistance = velocity * 0.22f;
      mDuration = (long) (vel * 0.45f);
    } else if (vel < 2000) {
      mDistance = velocity * 0.27f;
      mDuration = (long) (vel * 0.42f);
    } else if (vel < 2500) {
      mDistance = velocity * 0.30f;
      mDuration = (long) (vel * 0.4f);
    } else if (vel < 3000) {
      mDistance = velocity * 0.33f;
      mDuration = (long) (vel * 0.31f);
    } else if (vel < 3500) {
      mDistance = velocity * 0.35f;
      mDuration = (long) (vel * 0.3f);
    } else if (vel < 4000) {
      mDistance = velocity * 0.38f;
      mDuration = (long) (vel * 0.28f);
    } else if (vel < 4500) {
      mDistance = velocity * 0.42f;
      mDuration = (long) (vel * 0.26f);
    } else if (vel < 5000) {
      mDistance = velocity * 0.45f;
      mDuration = (long) (vel * 0.22f);
    } else if (vel < 6000) {
      mDistance = velocity * 0.52f;
      mDuration = (long) (vel * 0.18f);
    } else if (vel < 7000) {
      mDistance = velocity * 0.55f;
      mDuration = (long) (vel * 0.16f);
    } else if (vel < 8000) {
      mDistance = velocity * 0.8f;
      mDuration = (long) (vel * 0.15f);
    } else if (vel < 9000) {
      mDistance = velocity * 0.95f;
      mDuration = (long) (vel * 0.2f);
    } else {
      mDistance = velocity * 1.3f;
      mDuration = (long) (vel * 0.2f);
    }
    Log.d(TAG, "mDistance = " + mDistance + " mDuration = " + mDuration);
  }

  public void cancel() {

    KidsLog.d(TAG, "cancel()");

    // Resetting state before cancelling; a running ValueAnimator also fires onAnimationEnd on
    // cancel, so onAnimationFinished still runs.
    mOffset = 0;
    setIsScrollActive(false);

    mValueAnimator.cancel();
  }

  public void clearReferences() {
    mListViewController = null;
  }

  public boolean isScrollActive() {
    return mIsScrollActive;
  }

  public void setIsScrollActive(boolean isScrollActive) {
    mIsScrollActive = isScrollActive;
  }

  public void start() {

    KidsLog.d(TAG, "start()");
    // Starts deltas from zero even if a previous run left an offset.
    mOffset = 0;

    setIsScrollActive(true);
    mValueAnimator.start();
  }
}
