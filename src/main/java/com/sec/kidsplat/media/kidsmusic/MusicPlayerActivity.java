/*
 * Runs the full-screen music player screen: onCreate picks the GL ES version, may hand off to a
 * permissions screen, and otherwise builds the ApplicationController, the BirdView and the
 * VolumeController. onResume registers receivers for volume, screen-off, phone state, alarms,
 * play-time expiry, Bluetooth and headsets, and onPause unregisters them and pauses playback.
 * Calls, alarms and play-time expiry pause the shared ApplicationController; a call or an alarm
 * ending can start it again, and the call case runs through a static handler and a weak reference
 * to the activity. clearReferences tears down the longer-lived registrations and controllers on
 * back, profile switch, user leave and onDestroy.
 */
package com.sec.kidsplat.media.kidsmusic;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.sdk.sgi.base.SGConfiguration;
import com.samsung.android.sdk.sgi.base.SGGLESVersion;
import com.samsung.android.sdk.sgi.vi.SGContextConfiguration;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityController;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.controller.RequestPermissionsActivity;
import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;
import com.sec.kidsplat.media.kidsmusic.receiver.BluetoothReceiver;
import com.sec.kidsplat.media.kidsmusic.receiver.CallReceiver;
import com.sec.kidsplat.media.kidsmusic.receiver.HeadsetPlugReceiver;
import com.sec.kidsplat.media.kidsmusic.receiver.PhoneCallReceiver;
import com.sec.kidsplat.media.kidsmusic.receiver.ScreenReceiver;
import com.sec.kidsplat.media.kidsmusic.receiver.VolumeChangeReceiver;
import com.sec.kidsplat.media.kidsmusic.util.ActivityUtils;
import com.sec.kidsplat.media.kidsmusic.util.ResourceUtils;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;
import com.sec.kidsplat.media.kidsmusic.util.samsunganalytics.SALogUtil;
import com.sec.kidsplat.media.kidsmusic.util.samsunganalytics.SAParameter;
import com.sec.kidsplat.media.kidsmusic.view.BirdView;
import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerActivity extends Activity {
	/**
	 * Base delay for resuming after a call; onCallingIdle posts the resume after DURATION + 100,
	 * which is 2100 ms.
	 */
	private static final int DURATION = 2000;
	
    /**
     * Compared with ConfigurationInfo.reqGlEsVersion, which keeps the major version in the upper
     * 16 bits and the minor in the lower, so this value means GL ES 3.0.
     */
    private static final int GL_ES_30_VERSION = 0x00030000;
    
    private static final String TAG = "KidsMusic";
    
    /**
     * Actions handled by registerAlarmReceiver: the first pauses playback and the second resumes
     * it.
     */
    private static final String ALARM_STARTED_IN_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT";
    private static final String ALARM_STOPPED_IN_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT";
    
    /**
     * The kids-mode receiver finishes the activity only when the "kidsmode" extra equals "end".
     */
    private static final String KIDS_MODE_EXTRA = "kidsmode";    
    private static final String KIDS_MODE_EXTRA_END = "end";
    
    private static final String INTENT_ACTION_PLAYTIME_EXPIRED = "com.sec.kidsplat.parentalcontrol.intent.action.PLAY_TIME_EXPIRED";
    private static final String INTENT_ACTION_PROFILE_SWITCH = "com.sec.android.app.kidshome.action.KIDS_PROFILE_SWITCH";
    
    /**
     * Passed to registerReceiver as the permission a broadcaster must hold for its intent to be
     * delivered here.
     */
    private static final String PLAY_TIMER_PERMISSION = "com.samsung.kidshome.broadcast.PLAY_TIMER_PERMISSION";
    private static final String KIDS_MODE_CHANGE_PERMISSION = "com.samsung.kidshome.broadcast.KIDS_HOME_MODE_CHANGE_PERMISSION";
    
    /**
     * Minimum gap in ms between two repeated volume-key events that handleKeyDown will act on.
     */
    private static final int VOLUME_UPDATE_INTERVAL = 150;
    
    /**
     * Priority set on the headset and volume intent filters.
     */
    private static final int PRIORITY = 999;
    
    private BirdView mBirdView;
    private LoadingPopup mLoadingPopup;
    
    ApplicationController mApplicationController;
    private ContentObserver mContentChangeObserver;
    private VolumeChangeReceiver mVolumeChangeReceiver;
    
    private BroadcastReceiver mKidsHomeModeChangeReceiver;
   
    /**
     * Set through setIsGoingToParental; while true, onUserLeaveHint does not finish the activity.
     */
    private boolean mIsGoingToParental = false;
    /**
     * Set only on a fresh launch from the permissions screen in the wrong orientation;
     * onConfigurationChanged acts on it once and clears it.
     */
    private boolean mIsNeededToRebuildViews;
    /**
     * Reset in onStart and set to true on every path that leaves the app; the call-idle runnable
     * and the content observer check it before touching playback.
     */
    boolean mIsLeavingApp;
    private boolean mIsPaused;
    /**
     * Starts as true, so the first onResume loads music. The content observer sets it while
     * paused, and mediaPlayerControllerSuccessfullyUpdated clears it.
     */
    boolean mIsRefreshNeeded = true;
    
    /**
     * Event time of the last volume key that was acted on, used to throttle key repeats.
     */
    private long lastTimeEvent = 0;
    /**
     * Wall-clock time of the last onResume; onPause subtracts it to log usage time.
     */
    private long usagetime_start;
    
    /**
     * Current step of the fade, from 0 to 100; fadeIn resets it and raiseVolume advances and
     * clamps it, from the timer thread.
     */
    int fadeStep;    
    VolumeController mVolumeControllerInstance;
    
    /**
     * Set by the alarm receiver when an alarm starts; it stays as set until the next alarm start.
     */
    boolean mWasMusicPlayingBeforeInterruption = false;
    /**
     * Set by the play-time receiver and cleared in onResume; while true, the call-idle resume and
     * the finish in onUserLeaveHint are both skipped.
     */
    boolean wasPlaytimerExpired;
    
    
    private PhoneCallReceiver mPhoneCallReceiver;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothReceiver mBluetoothPlugReceiver;
    private BroadcastReceiver mAlarmReceiver = null;
    private CallReceiver mCallReceiver;
    /**
     * Headset profile proxy handed over in mBTListener; onPause closes it through the adapter.
     */
    BluetoothProfile mBluetoothProfileProxy;
    
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private ScreenReceiver mScreenReceiver;
    private SoundEffect mSoundEffect;
    
    /**
     * Reaches the activity through the static weak reference. When the HEADSET profile connects
     * with at least one device attached, it turns off the becoming-noisy state, recomputes the
     * volume and marks Bluetooth as on.
     */
    private BluetoothProfile.ServiceListener mBTListener = new BluetoothProfile.ServiceListener() {

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			if (activity != null) {
				MusicPlayerActivity musicActivity =  activity.get();

				if (musicActivity != null && musicActivity.mVolumeControllerInstance != null) {
					musicActivity.mBluetoothProfileProxy = proxy;
					// Other profiles, or a headset proxy with no connected devices, only store the
					// proxy and leave the volume state alone.
					if (profile == BluetoothProfile.HEADSET && proxy != null && proxy.getConnectedDevices() != null && proxy.getConnectedDevices().size() > 0) {

						musicActivity.mVolumeControllerInstance
								.setBecomeNoisy(false);
						musicActivity.mVolumeControllerInstance
								.changeVolume();
						musicActivity.mVolumeControllerInstance
								.setBluetoothDeviceOn(true);

					}
				}
			}

		}

		@Override
		public void onServiceDisconnected(int profile) {
			if (activity != null) {
				MusicPlayerActivity musicActivity =  activity.get();
				if (musicActivity != null && musicActivity.mVolumeControllerInstance != null) {
					musicActivity.mVolumeControllerInstance.setBluetoothDeviceOn(false);
					musicActivity.mBluetoothProfileProxy = null;

				}
			}
		}

	};
    
    
    /**
     * Pauses any playback when play time runs out; nothing in this receiver resumes it later.
     */
    private BroadcastReceiver mPlaytimeExpiredReceiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	wasPlaytimerExpired = true;
        	if (mApplicationController != null && mApplicationController.isPlaying()) {
        		mApplicationController.pause();
        	}
        }
    };
    
    /**
     * On a profile switch, tears everything down and finishes; clearReferences also unregisters
     * this receiver and nulls its field.
     */
    private BroadcastReceiver mProfileChangedReceiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && INTENT_ACTION_PROFILE_SWITCH.equals(intent.getAction())) {
                mIsLeavingApp = true;
                clearReferences();
                finish();              
            }
        }
    };
    
	/**
	 * Set in onCreate so static code such as sRunnableOnCallingIdle and mBTListener can reach the
	 * current activity without holding it alive.
	 */
	static WeakReference<MusicPlayerActivity> activity = null;

	/**
	 * Shared by every instance; onStop removes all of its pending callbacks, so a post-call resume
	 * is dropped if the activity stops first.
	 */
	static final Handler sMyHandler = new Handler();

	/**
	 * Resumes playback after a call only if the app is not being left, nothing is playing, the
	 * play timer has not expired, and ActivityUtils.isRunningBackground reports true. Playback
	 * starts at zero gain and is ramped up by fadeIn.
	 */
	static final Runnable sRunnableOnCallingIdle = new Runnable() {

		@Override
		public void run() {

			if (null != activity) {

				MusicPlayerActivity musicActivity = activity.get();

				if (null != musicActivity) {
					if (!musicActivity.mIsLeavingApp && (musicActivity.mApplicationController != null)
							&& !(musicActivity.mApplicationController.isPlaying()) 
							&& !musicActivity.getPlaytimerExpired()
							&& ActivityUtils.isRunningBackground(musicActivity)) 
					{
							KidsLog.d(TAG, "Starting playback after call ended.");
							// fadeIn sets the gain to 0 before play is called, so the track starts
							// silent and ramps up.
							musicActivity.fadeIn();

							musicActivity.mApplicationController.play();                        
					}
				}
			}

		}
	};

    /**
     * Each step checks for null and then nulls its field, so a second call, for example
     * onBackPressed followed by onDestroy, skips anything already released. Receivers and the
     * observer go first so that no callback reaches the controllers after they are destroyed; the
     * BirdView, which holds the ApplicationController, is destroyed before the controller itself.
     */
    final void clearReferences() {

    	KidsLog.d(TAG, "clearReferences()");

        if (mProfileChangedReceiver != null) {
            unregisterReceiver(mProfileChangedReceiver);
            mProfileChangedReceiver = null;
        }

        if (mKidsHomeModeChangeReceiver != null) {
            unregisterReceiver(mKidsHomeModeChangeReceiver);
            mKidsHomeModeChangeReceiver = null;
        }

        if (mContentChangeObserver != null) {
            getContentResolver().unregisterContentObserver(mContentChangeObserver);
            mContentChangeObserver = null;
        }

        if (mPhoneCallReceiver != null) {
            mPhoneCallReceiver.stop(getApplicationContext());
            mPhoneCallReceiver = null;
        }

        if (mVolumeControllerInstance !=null) {
        	// Clears the VolumeController singleton so the next getInstance builds a new one.
        	VolumeController.clearInstance();
        	mVolumeControllerInstance = null;
        }
        
        destroyBirdView();

        if (mApplicationController != null) {
            mApplicationController.destroy();
            mApplicationController = null;
        }
    }
    
    /**
     * Safe to call repeatedly; the field is nulled after the first destroy.
     */
    private void destroyBirdView() {
        if (mBirdView != null) {
            mBirdView.destroy();
            mBirdView = null;
        }
    
    }

    /**
     * Ramps the player gain up from silence. It sets the gain to 0, then a daemon Timer
     * adds one step every 20 ms and cancels itself at step 100, about 2000 ms in all.
     */
    final void fadeIn() {

		// Resetting the step and calling raiseVolume with change 0 applies gain 0 at once, before
		// the first timer tick.
		fadeStep = 0;
		raiseVolume(0, 100);
		// A daemon timer runs on its own background thread, so raiseVolume and fadeStep are
		// updated off the UI thread.
		final Timer timer = new Timer(true);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				raiseVolume(1, 100);

				// raiseVolume clamps fadeStep at 100, so the equality check is reached exactly on
				// the 100th tick and stops the timer.
				if (fadeStep == 100) {
					timer.cancel();
					timer.purge();

				}
			}
		}, 20, 20);
	}
    
    /**
     * Builds the GL view from a density-corrected context with an RGB565 surface, partial updates
     * and context preservation, and makes it the content view; it is used by onCreate and by the
     * rebuild in onConfigurationChanged.
     */
    private void initBirdView() {
        Context context = Utils.setCorrectDensity(this);
        SGContextConfiguration configuration = new SGContextConfiguration();
        
        configuration.setRGB565();
        mBirdView = new BirdView(context, this, mApplicationController, configuration);        
        mBirdView.getSurface().setPartialUpdateEnabled(true);
        mBirdView.getSurface().setContextPreservationEnabled(true);
        
        setContentView(mBirdView);
    }

	/**
	 * Maps step fadeStep (clamped to 0..numberOfSteps) to a player gain on a log curve: gain
	 * = 1 - ln(steps - v) / ln(steps). With steps = 100: v = 0 gives 0, v = 50 gives about 0.15, v
	 * = 90 gives 0.5, and v = 99 gives 1.
	 */
	final void raiseVolume(int change, int numberOfSteps) {
		try {

			// Negative changes are not clamped at 0; fadeIn only ever passes 0 or 1.
			fadeStep += change;

			if (fadeStep > numberOfSteps) {
				fadeStep = numberOfSteps;
			}
			float gain = 1 - (float) Math.log(numberOfSteps - fadeStep) / (float) Math
					.log(numberOfSteps);

			// At fadeStep 100, ln(0) is negative infinity, so the gain works out to positive
			// infinity and is clamped here to 1.
			if (gain > 1) {
				gain = 1;
			}

			MediaPlayerController.getInstance().setVolume(gain, gain);

		} catch (IllegalStateException e) {
			KidsLog.e(TAG, "Error trying to raise volume", e);
		}
	}
	
	/**
	 * The receiver is created and registered only when the field is null; onPause nulls it, so
	 * each resume registers a fresh one.
	 */
	private void registerAlarmReceiver() {
		if (mAlarmReceiver == null) {
			mAlarmReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (ALARM_STARTED_IN_ALERT.equals(action)) {
						if (mApplicationController != null && mApplicationController.isPlaying()) {
                			mApplicationController.pause();
                			mWasMusicPlayingBeforeInterruption = true;
                		} else {
                			mWasMusicPlayingBeforeInterruption = false;
                		}
					} else if (ALARM_STOPPED_IN_ALERT.equals(action)) {
						// Resumes only if music was playing when the alarm started, so an alarm
						// does not start music the user had paused.
						if (mWasMusicPlayingBeforeInterruption && mApplicationController != null) mApplicationController.play();
					}
				}
			};

			IntentFilter filter = new IntentFilter(ALARM_STARTED_IN_ALERT);
			filter.addAction(ALARM_STOPPED_IN_ALERT);
			registerReceiver(mAlarmReceiver, filter);
		}

	}
    

	private void registerBluetoothReceiver() {
		// getProfileProxy returns at once; the headset proxy arrives later in
		// mBTListener.onServiceConnected.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mBluetoothAdapter.getProfileProxy(getApplicationContext(), mBTListener,
				BluetoothProfile.HEADSET);

		// Adds ACL connect and disconnect broadcasts, handled by BluetoothReceiver.
		if (mBluetoothPlugReceiver == null) {
			mBluetoothPlugReceiver = new BluetoothReceiver();
			IntentFilter filter = new IntentFilter();

			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

			registerReceiver(mBluetoothPlugReceiver, filter);
		}
	}
    
	private void registerCallReceiver() {

		// The registered CallReceiver is also read by onUserLeaveHint through getIsCall.
		if (mCallReceiver == null) {
			mCallReceiver = new CallReceiver();

			IntentFilter filter = new IntentFilter(
					TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			registerReceiver(mCallReceiver, filter);
		}
	}
    
    private void registerHeadsetReceiver() {
		if (mHeadsetPlugReceiver == null) {
			mHeadsetPlugReceiver = new HeadsetPlugReceiver();
			IntentFilter filter = new IntentFilter();

			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.setPriority(PRIORITY);
			// A null permission and a null handler mean any sender may deliver, and onReceive runs
			// on the main thread.
			registerReceiver(mHeadsetPlugReceiver, filter, null, null);
		}
	} 
    
	
	/**
	 * Called once from onCreate and unregistered in clearReferences; the receiver is created only
	 * if the field is null.
	 */
	private void registerKidsModeReceiver() {
	    final IntentFilter kidsModeIntentFilter = new IntentFilter();
	    kidsModeIntentFilter.addAction("com.sec.android.app.kidshome.action.KIDS_HOME_MODE_CHANGE");

	    if (mKidsHomeModeChangeReceiver == null) {
	        mKidsHomeModeChangeReceiver = new BroadcastReceiver() {
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                // Other mode changes are ignored. Only finish is called here; clearReferences
	                // runs later through onDestroy.
	                if (intent != null && "com.sec.android.app.kidshome.action.KIDS_HOME_MODE_CHANGE".equals(intent.getAction()) 
	                		&& MusicPlayerActivity.KIDS_MODE_EXTRA_END.equals(intent.getStringExtra(MusicPlayerActivity.KIDS_MODE_EXTRA))) {
	                    mIsLeavingApp = true;
	                    finish();
	                }
	            }
	        };
	    }

	    registerReceiver(mKidsHomeModeChangeReceiver, kidsModeIntentFilter, KIDS_MODE_CHANGE_PERMISSION, null);
	}
	
	/**
	 * Registered on every onResume and unregistered on every onPause, reusing the same receiver
	 * object.
	 */
	private void registerPlaytimeExpiredReceiver() {
		IntentFilter filter = new IntentFilter();

        filter.addAction(INTENT_ACTION_PLAYTIME_EXPIRED);

        registerReceiver(mPlaytimeExpiredReceiver, filter, PLAY_TIMER_PERMISSION, null);
	}
	
	private void registerProfileChangedReceiver() {
		final IntentFilter profileIntentFilter = new IntentFilter();
        profileIntentFilter.addAction(INTENT_ACTION_PROFILE_SWITCH);
        
        // Registered once in onCreate; only senders holding this permission can trigger the
        // profile-switch teardown.
        registerReceiver(mProfileChangedReceiver, profileIntentFilter, "com.samsung.kidshome.PARENTALCONTROL_PERMISSION", null);
	}
    
    private void registerScreenReceiver() {
		if (mScreenReceiver == null) {
			mScreenReceiver = new ScreenReceiver();
			IntentFilter filter = new IntentFilter();
			
			// Only screen-off is watched; ScreenReceiver handles it.
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(mScreenReceiver, filter);
		}
	}
    
    private void registerVolumeChangeReceiver() { 
		if (mVolumeChangeReceiver == null) {
			mVolumeChangeReceiver = new VolumeChangeReceiver();
			IntentFilter filter = new IntentFilter();
			// System broadcast sent when a stream volume changes; VolumeChangeReceiver handles it.
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
			filter.setPriority(PRIORITY);
			registerReceiver(mVolumeChangeReceiver, filter, null, null);
		}
	}
    
    /**
     * FLAG_NOT_TOUCHABLE stops the window from taking touches; onPause and the parental transition
     * add it, and onResume removes it.
     */
    private void setWindowTouchableState(boolean shouldTouchable) {
        final Window window = getWindow();
        if (window != null) {
            if (shouldTouchable) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } else {
            KidsLog.w(LogTag.MUSIC
                    , "Invalid window reference. Unable to change window's touch state.");
        }
    }

	/**
	 * The call listener is created once but started on every call; it pauses on ringing or
	 * off-hook and, on idle, schedules a delayed resume only if the pause came from a call.
	 */
	private void setupCallStateListener() {
		if (mPhoneCallReceiver == null) {
			mPhoneCallReceiver = new PhoneCallReceiver() {

				// The accessors are synchronized on this receiver, so reads and writes of the flag
				// are ordered across threads.
				private boolean mWasPausedByCall = false;

				private synchronized void setWasPausedByCall(boolean wasPaused) {
					mWasPausedByCall = wasPaused;
				}

				private synchronized boolean wasPausedByCall() {
					return mWasPausedByCall;
				}

				@Override
				protected void onCallingIdle() {

					// Resumes only when the music list has tracks and playback is stopped.
					if (mApplicationController != null
							&& MusicListController.getInstance(
									MusicPlayerActivity.this).hasMusic()) {
						if (!mApplicationController.isPlaying()
								&& wasPausedByCall()) {
							// The flag is cleared before posting, so a later idle event without a
							// new call does not schedule another resume.
							setWasPausedByCall(false);
							// Example: idle at t=0 posts the runnable for t=2100 ms; the runnable
							// then checks again for leaving, playback, play-time expiry and
							// background state.
							sMyHandler.postDelayed(sRunnableOnCallingIdle,
									DURATION + 100L);
						}
					}

				}

				@Override
				protected void onCallingOffHook() {
					if (mApplicationController != null) {
						// Only pauses that happen here set the flag, so a track the user paused
						// before the call is not resumed.
						if (mApplicationController.isPlaying()) {
							mApplicationController.pause();
							setWasPausedByCall(true);
						}
					}
				}

				@Override
				protected void onCallingRinging() {
					if (mApplicationController != null) {
						if (mApplicationController.isPlaying()) {
							mApplicationController.pause();
							setWasPausedByCall(true);
						}
					}
				}
			};
		}

		mPhoneCallReceiver.start(getApplicationContext());
	} 

    private void setupContentChangeObserver() {
        if (mContentChangeObserver == null) {
            // Watches the sideloaded content URI and its descendants. While paused it only sets
            // mIsRefreshNeeded for onResume; otherwise it reloads through startMusicTask unless
            // the app is being left.
            mContentChangeObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                	KidsLog.d(TAG, "onChange() uri: " + uri.toString());
                	if (isPaused()) {
                		mIsRefreshNeeded = true;
                	} else if (!mIsLeavingApp && mApplicationController != null) {
                		mApplicationController.startMusicTask();		
                	}
                }
            };

            getContentResolver().registerContentObserver(SideLoadedContract.SIDELOADED_CONTENT_URI, true, mContentChangeObserver);
        }
    }
 

	public boolean getPlaytimerExpired() {
		return wasPlaytimerExpired;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {

		int repeatCount = event.getRepeatCount();
		long currentTime = event.getEventTime();
		// Example: with repeats every 50 ms the first press at t=0 acts, then t=50 to t=150 are
		// skipped, and t=200 acts because 200 - 0 > 150.
		boolean isFirstEvent = repeatCount == 0;
		boolean timeToProcessEvent = false;
		boolean isConsumed = true;

		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			if (isFirstEvent) {
				lastTimeEvent = currentTime;
				timeToProcessEvent = true;
			} else {

				if ((currentTime - lastTimeEvent) > VOLUME_UPDATE_INTERVAL) {
					lastTimeEvent = currentTime;
					timeToProcessEvent = true;
				}
			}

			if (timeToProcessEvent) {
				mVolumeControllerInstance.volumeKeyUp();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (isFirstEvent) {
				lastTimeEvent = currentTime;
				timeToProcessEvent = true;
			} else {
				if ((currentTime - lastTimeEvent) > VOLUME_UPDATE_INTERVAL) {
					lastTimeEvent = currentTime;
					timeToProcessEvent = true;
				}
			}

			if (timeToProcessEvent) {

				mVolumeControllerInstance.volumeKeyDown();
			}
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			mApplicationController.playNext();
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			mApplicationController.playPrevious();
			break;
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			// Only the first key-down has eventTime equal to downTime, so auto-repeats are not
			// consumed and do not toggle playback again.
			if (event.getEventTime() == event.getDownTime()) {
				// PLAY, PAUSE, PLAY_PAUSE and HEADSETHOOK all toggle according to the current
				// state, not according to which key was pressed.
				if (MusicListController.getInstance(this).hasMusic()) {
					if (mApplicationController != null && mApplicationController.isPlaying()) {
						mApplicationController.pause();
					} else if (mApplicationController != null) {
						mApplicationController.play();
					}
				}
				break;
			} else {
				isConsumed = false;
				break;
			}

		case KeyEvent.KEYCODE_MEDIA_STOP:
			if (mApplicationController.isPlaying()) {
				mApplicationController.pause();
			}
			// Stop only pauses here and returns false so the event still goes on to other
			// handlers.
			isConsumed = false;

			break;

		default:
			// Unhandled keys fall back to the Activity's own onKeyDown.
			isConsumed = super.onKeyDown(keyCode, event);
			break;
		}
		return isConsumed;
	}
	
	/**
	 * Called from onPause, so an open popup never outlives the foreground state.
	 */
	public void hideLoading() {
	    if (mLoadingPopup != null) {
	        mLoadingPopup.dismiss();
	        mLoadingPopup = null;
	    }
    }
	
	public boolean isGoingToParental() {
		return mIsGoingToParental;
	}
	
	public boolean isLeavingApp() {
	    KidsLog.d(TAG, "isLeavingApp(): " + mIsLeavingApp);
        return mIsLeavingApp;
    }
	
	public boolean isPaused() {
		return mIsPaused;
	}
	
	public void mediaPlayerControllerSuccessfullyUpdated() {
		// Clears the refresh flag so the next onResume does not run startMusicTask again.
		mIsRefreshNeeded = false;
	}

	@Override
	public void onBackPressed() {
	    KidsLog.d(TAG, "onBackPressed() entered");
	    // The flag is set before teardown so callbacks that are still pending see the app as
	    // leaving.
	    mIsLeavingApp = true;
	    clearReferences();
	    super.onBackPressed();
	}
	
	@Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KidsLog.d(LogTag.MUSIC, "Processing 'onConfigurationChanged()'. 'mIsNeededToRebuildViews': " + mIsNeededToRebuildViews);
        // One-shot rebuild of the GL view for the orientation that was wrong after the permissions
        // screen.
        if (mIsNeededToRebuildViews) {
            mIsNeededToRebuildViews = false;
            destroyBirdView();
            initBirdView();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		KidsLog.d(TAG, "onCreate() - 'savedInstanceState': " + savedInstanceState);
        super.onCreate(savedInstanceState);
        
        // A null bundle means a fresh launch, not a recreation, so the rebuild flag is only
        // considered then.
        if (savedInstanceState == null) {
            final boolean isFromRequestPermissionsAct = ActivityUtils.getBooleanExtra(getIntent(), "is_from_request_permissions_act");
            final boolean isOrientationCorrect = ActivityUtils.isOrientationCorrect(getResources());
            KidsLog.d(TAG , "onCreate() - 'isFromRequestPermissionsAct': " + isFromRequestPermissionsAct + ", 'isOrientationCorrect': " + isOrientationCorrect);
            if (isFromRequestPermissionsAct && !isOrientationCorrect) {
                mIsNeededToRebuildViews = true;
            }
        }
        
        setupCallStateListener();
        setupContentChangeObserver();
        registerKidsModeReceiver();
        registerProfileChangedReceiver();

        
        //SG Library setup
        if (SGConfiguration.getGLESVersion(false) == SGGLESVersion.AUTO) {
            ConfigurationInfo deviceConfigurationInfo = null;

            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                deviceConfigurationInfo = activityManager.getDeviceConfigurationInfo();
            }

            if (deviceConfigurationInfo != null && deviceConfigurationInfo.reqGlEsVersion >= GL_ES_30_VERSION) {
                SGConfiguration.setGLESVersion(SGGLESVersion.GL3);
            } else {
                SGConfiguration.setGLESVersion(SGGLESVersion.GL2);
            }
        }
        
        // Application initialization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RequestPermissionsActivity.startPermissionActivity(this)) {
            // permissions to be requested!
        } else {
            
            if (mApplicationController != null) {
                KidsLog.d(TAG, "onCreate() : KidsMusic is terminating");
                finish();
            }
                
            activity = new WeakReference<>(this);
            
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The theme and requestWindowFeature must come before setContentView in initBirdView;
            // requestWindowFeature fails once content has been added.
            setTheme(R.style.KidsMusicTheme);

            requestWindowFeature(Window.FEATURE_NO_TITLE);            
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                       
            final Context context = Utils.setCorrectDensity(this);
            mApplicationController = new ApplicationController(context, this);      
            initBirdView();
            // Fetched after the ApplicationController and BirdView exist; handleKeyDown and
            // mBTListener use it.
            mVolumeControllerInstance = VolumeController.getInstance(this);
        }
    }
	
	@Override
    protected void onDestroy() {
        KidsLog.d(TAG, "onDestroy()");
        // clearReferences skips anything that back, profile switch or user leave already released.
        clearReferences();
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return handleKeyDown(keyCode, event);
	}

	/**
	 * Unregisters what onResume registered and nulls the references that the register methods
	 * create afresh on the next resume.
	 */
	@Override
    public void onPause() {
        KidsLog.d(TAG, "onPause()");
        if (null != mHeadsetPlugReceiver) {
            unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
        if (null != mBluetoothPlugReceiver) {
            unregisterReceiver(mBluetoothPlugReceiver);
            mBluetoothPlugReceiver = null;
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET,
					mBluetoothProfileProxy);
            mBluetoothProfileProxy = null;
            mBluetoothAdapter = null;
        }
        
        if (null != mPlaytimeExpiredReceiver) {
            unregisterReceiver(mPlaytimeExpiredReceiver);
        }
      
        if (mAlarmReceiver != null) {
            unregisterReceiver(mAlarmReceiver);  
            mAlarmReceiver = null;
        }
        
        if (null != mCallReceiver) {
            unregisterReceiver(mCallReceiver);
            mCallReceiver = null;
        }
        
        if (null != mScreenReceiver) {
			unregisterReceiver(mScreenReceiver);
			mScreenReceiver = null;
		}
        
        hideLoading();
        
        if (mBirdView != null) mBirdView.suspend();
        
        if(null != mVolumeChangeReceiver) {
	        unregisterReceiver(mVolumeChangeReceiver);
	        mVolumeChangeReceiver = null;
        }
        
        if(null != mSoundEffect) {
            SoundEffect.clearInstance();
            mSoundEffect = null;
        }
        AccessibilityController.getInstance().clearAccessibilityFocus();
        AccessibilityController.clearInstance();
        
        if (mApplicationController!=null) {
        	// Leaving the foreground always pauses playback.
        	mApplicationController.pause();
        }
        setWindowTouchableState(false);
        
        // Time in ms since the matching onResume, logged as usage for this screen.
        long usage_time = System.currentTimeMillis() - usagetime_start;
        
        KidsLog.d(TAG, "Sending usage time: " + usage_time);
        SALogUtil.insertSALog(SAParameter.SA_KIDS_MODE_NATIVE_APPS_SCREEN_ID,
				SAParameter.SA_KIDS_MUSIC_USAGE_TIME_EVENT_ID, usage_time);
        super.onPause();
        // Set after super.onPause, so the content observer only defers reloads once the pause is
        // complete.
        mIsPaused = true;
    }
	
	@Override
	public void onResume() {
		KidsLog.d(TAG, "onResume()");		

		super.onResume();
		
		// The accessibility controller is cleared in every onPause, so it is set up again here on
		// every resume.
		AccessibilityController.getInstance().init(mBirdView, mApplicationController);	
		mSoundEffect = SoundEffect.getInstance(this);
		registerVolumeChangeReceiver();
		
		if (mBirdView != null) mBirdView.resume();
        
		setWindowTouchableState(true);
		
		// A new foreground session resets the play-time and parental flags.
		wasPlaytimerExpired = false;	
		mIsGoingToParental = false;
		usagetime_start = System.currentTimeMillis();		
		registerScreenReceiver();
		registerCallReceiver();
		registerAlarmReceiver();
		registerPlaytimeExpiredReceiver();
		registerBluetoothReceiver();
		registerHeadsetReceiver();		
		
		KidsLog.d(TAG, "onResume() - 'mIsRefreshNeeded': " + mIsRefreshNeeded);		
		// Reloads the music when the library changed while paused, or on the first resume.
		if (mIsRefreshNeeded) {
			mApplicationController.startMusicTask();
		}
		// Cleared last, so a content change during resume still only marks a refresh.
		mIsPaused = false;
    }

	@Override
	protected void onStart() {
		super.onStart();
		// A restart after leaving without finishing allows call resumes and observer reloads
		// again.
		mIsLeavingApp = false;
	}	
	
	@Override
    public void onStop() {
		// Drops any pending post-call resume so it cannot start playback after the activity stops.
		sMyHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }
	
	@Override
    protected void onUserLeaveHint() {
	    KidsLog.d(TAG, "onUserLeaveHint()");
        // Outside a call, it finishes and tears down only if the app is not reported as running in
        // the background and neither play time nor the parental flow is active; otherwise it does
        // nothing. During a call, or before the call receiver exists, it defers to the default.
        if (mCallReceiver != null && !mCallReceiver.getIsCall())  {                
            if (!ActivityUtils.isRunningBackground(getApplicationContext()) && !wasPlaytimerExpired && !mIsGoingToParental ) {            	 
	    		KidsLog.d(TAG, "We're leaving app...");
                mIsLeavingApp = true;
                clearReferences();
                finish();
            }
        } else {
            super.onUserLeaveHint();
        }
    }

    /**
     * Blocks touches while switching to the parental screen, and re-enables them when coming back.
     */
    public void setIsGoingToParental(boolean isGoingToParental) {
         mIsGoingToParental = isGoingToParental;
            if (isGoingToParental) {
                setWindowTouchableState(false);
            } else {
                setWindowTouchableState(true);
            }
    }
	
	/**
	 * The popup is created once and reused until hideLoading dismisses and nulls it.
	 */
	public void showLoading() {
        if (mLoadingPopup == null) {
            mLoadingPopup = new LoadingPopup(this, ResourceUtils.getString(this, R.string.loading));
        }
        mLoadingPopup.show();
    }
}
