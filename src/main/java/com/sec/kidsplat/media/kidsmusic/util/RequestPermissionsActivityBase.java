/*
 * Runs a runtime-permission round trip for the app's activities. A caller passes its permission
 * list to startPermissionActivity. If any permission is missing, that method opens the given
 * subclass activity with the caller's own intent as an extra and finishes the caller. On first
 * creation the subclass asks only for the desired permissions not yet granted. When the results
 * arrive, it relaunches the saved intent if every denied permission is outside the required list;
 * otherwise it shows a toast and finishes. Subclasses supply both permission lists.
 */
package com.sec.kidsplat.media.kidsmusic.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.widget.Toast;

import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base activity that requests the runtime permissions and returns to the previous activity.
 */
public abstract class RequestPermissionsActivityBase extends Activity {
	private static final String TAG = "RuntimePermissions - RequestPermissionsActivityBase";

	/** A boolean extra that indicates whether the activity was started from the RequestPermissionsActivityBase activity. */
	public static final String EXTRA_IS_FROM_REQUEST_PERMISSIONS_ACT = "is_from_request_permissions_act";

	private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

	/**
	 * Extra key under which startPermissionActivity stores the caller's intent and
	 * onRequestPermissionsResult reads it back.
	 */
	public static final String PREVIOUS_ACTIVITY_INTENT = "previous_intent";

	/**
	 * Returns true only if every entry is granted, so an empty array gives true; it stops at the
	 * first missing permission, and the finally block closes the trace section even on that early
	 * return.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	protected static boolean hasPermissions(Context context, String[] permissions) {
		boolean result = false;
		Trace.beginSection("hasPermission");

		KidsLog.d(TAG, "hasPermissions");
		try {
			for (String permission : permissions) {
				if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(permission)) {
					KidsLog.d(TAG, "hasPermissions false - " + permission);
					return result;
				}
			}
			result = true;
			KidsLog.d(TAG, "hasPermissions true");
		} finally {
			Trace.endSection();
		}
		return result;
	}

	/**
	 * A denial fails the check only for a required permission; e.g. permissions {A, B}, results
	 * {granted, denied}, required {A} gives true. grantResults must be at least as long as
	 * permissions.
	 */
	private boolean isAllGranted(String[] permissions, int[] grantResults) {
		boolean result = false;
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
				if (isPermissionRequired(permissions[i])) {
					KidsLog.d(TAG, "isAllGranted false");
					return result;
				}
		}
		result = true;
		KidsLog.d(TAG, "isAllGranted true");
		return result;
	}

	private boolean isPermissionRequired(String permission) {
		KidsLog.d(TAG, "isPermissionRequired : " + permission);
		List<String> requiredPermissions = Arrays.asList(getRequiredPermissions());

		return requiredPermissions.contains(permission);
	}

	/**
	 * Returns true when it has launched the request activity and finished the caller, telling the
	 * caller to stop its own setup; returns false when everything is already granted.
	 */
	protected static boolean startPermissionActivity(Activity activity, String[] permissions, Class<?> pendingActivity) {
		boolean showRequestActivity = false;

		KidsLog.d(TAG, "startPermissionActivity");
		if (!hasPermissions(activity, permissions)) {
			Intent intent = new Intent(activity, pendingActivity);
			intent.putExtra(PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
			activity.startActivity(intent);
			activity.finish();
			showRequestActivity = true;
		}
		return showRequestActivity;
	}

	protected abstract String[] getDesiredPermissions();

	protected abstract String[] getRequiredPermissions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setCorrectDensity(this);
		setContentView(R.layout.activity_permission_request);
		// Asks only on a fresh start, so an activity recreated from saved state does not raise a
		// second request.
		if (savedInstanceState == null) {
			requestPermissions();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String[] permissions, int[] grantResults) {

		KidsLog.d(TAG, "onRequestPermissionsResult");
		// An empty or null result array is treated the same as a denial.
		if (permissions != null && permissions.length > 0 && isAllGranted(permissions, grantResults)) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				//go back to previous activity
				Object previousIntent = extras.get(PREVIOUS_ACTIVITY_INTENT);
				if (previousIntent instanceof Intent) {
					try {
						Intent intent = (Intent) previousIntent;
						// setFlags replaces any flags the saved intent carried with the
						// no-animation flag only.
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intent.putExtra(EXTRA_IS_FROM_REQUEST_PERMISSIONS_ACT, true);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						KidsLog.e(TAG, "Could not start activity", e);
					}
				}
			}
			finish();
			// A zero transition keeps the hand-back to the previous activity from animating.
			overridePendingTransition(0, 0);
		} else {
			showRequestPermissionToast();
			finish();
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermissions() {
		Trace.beginSection("requestPermissions");

		KidsLog.d(TAG, "requestPermissions");
		try {
			ArrayList<String> list = new ArrayList<>();

			// Only desired permissions are asked for, so a required permission missing from that
			// list is never requested and never reaches isAllGranted.
			for (String permission : getDesiredPermissions()) {
				if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
					list.add(permission);
				}
			}
			// Being started with nothing to ask is a hard error, so callers must check first, as
			// startPermissionActivity does through hasPermissions.
			if (list.size() == 0) {
				throw new RuntimeException(
				        "Request permission activity was called even though all permissions are satisfied.");
			}

			requestPermissions(list.toArray(new String[list.size()]),
			        PERMISSIONS_REQUEST_ALL_PERMISSIONS);
		} finally {
			Trace.endSection();
		}
	}

	private void showRequestPermissionToast() {
		Toast.makeText(getApplicationContext(), R.string.activity_request_text, Toast.LENGTH_SHORT).show();
	}
}
