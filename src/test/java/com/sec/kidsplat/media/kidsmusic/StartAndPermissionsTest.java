/*
 * Builds the player without its permissions. The player finishes in onCreate before making an
 * application controller, and it starts RequestPermissionsActivity. Each test builds that activity
 * from the handed-over intent and reads the permissions it asked for from its shadow. It then
 * feeds results back through onRequestPermissionsResult. A grant shows up as a relaunch intent for
 * the player; a denial shows up as a toast and a finish without one. Whether the phone permission
 * is asked for depends on the telephony shadow's phone type.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.sec.kidsplat.media.kidsmusic.controller.RequestPermissionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Without its permissions the player hands over to RequestPermissionsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartAndPermissionsTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Two entries, matching the storage and phone permissions asked for together.
     */
    private static final int[] GRANTED = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };

    private ActivityController<MusicPlayerActivity> player;

    @After
    public void tearDown() {
        // The player finished in onCreate, so the system only destroys it.
        player.destroy();
    }

    /** Starts the player as the launcher does and returns the intent it hands over with. */
    private Intent startPlayer() {
        player = Robolectric.buildActivity(MusicPlayerActivity.class).create();
        // Finishing before the controller exists shows the player stopped at the permission check
        // rather than after setting up.
        assertTrue(player.get().isFinishing());
        assertNull(player.get().mApplicationController);
        Intent request = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /** The player relaunched by the asking screen, or null (the permission dialog it starts is passed over). */
    private static Intent relaunchedPlayer(RequestPermissionsActivity asking) {
        // Drains the asking activity's queue of started intents and skips any without a component,
        // such as the permission dialog's.
        for (Intent started; (started = shadowOf(asking).getNextStartedActivity()) != null;) {
            if (started.getComponent() != null && MusicPlayerActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static RequestPermissionsActivity ask(Intent request) {
        // setup runs the lifecycle up to resume, during which the activity makes its request.
        return Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();
    }

    @Test
    public void aGrantRelaunchesThePlayerAndADenialToastsAndFinishes() {
        Intent request = startPlayer();

        RequestPermissionsActivity asking = ask(request);
        PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        // With neither permission held, both are asked for, storage first.
        assertArrayEquals(new String[] { STORAGE, PHONE }, asked.requestedPermissions);

        // The grant is recorded in the shadow application before the result arrives, so any
        // recheck of the permissions sees it.
        shadowOf(AppHost.app()).grantPermissions(STORAGE, PHONE);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, GRANTED);
        assertTrue(asking.isFinishing());
        Intent relaunch = relaunchedPlayer(asking);
        // The relaunch marks itself as coming from the permission screen with a true extra.
        assertTrue(relaunch.getBooleanExtra("is_from_request_permissions_act", false));
        assertNull(ShadowToast.getLatestToast());

        shadowOf(AppHost.app()).denyPermissions(STORAGE, PHONE);
        // The same handed-over intent builds a second asking screen after both permissions have
        // been denied.
        RequestPermissionsActivity denied = ask(request);
        asked = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        assertTrue(denied.isFinishing());
        assertNull(relaunchedPlayer(denied));
        assertEquals(AppHost.app().getString(R.string.activity_request_text), ShadowToast.getTextOfLatestToast());
    }

    /** The phone permission counts only on a voice-capable device; a denied one of those, or an interrupted request, is a denial. */
    @Test
    public void whatIsAskedAndWhatCountsAsADenial() {
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);

        // Voice capable: storage alone is not enough, and a denied phone permission is a denial.
        shadowOf(AppHost.app()).grantPermissions(STORAGE);
        // Storage is already granted, so only the phone permission is asked for.
        Intent request = startPlayer();
        RequestPermissionsActivity asking = ask(request);
        PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[] { PHONE }, asked.requestedPermissions);
        // The results list both permissions, and the denied phone entry makes the whole answer a
        // denial.
        asking.onRequestPermissionsResult(asked.requestCode, new String[] { STORAGE, PHONE },
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        assertNull(relaunchedPlayer(asking));
        assertTrue(asking.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // An interrupted request (empty results) is a denial too.
        RequestPermissionsActivity interrupted = ask(request);
        // Arbitrary request code 1 with empty arrays; the toast count reaching 2 shows it was
        // handled as a second denial.
        interrupted.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(relaunchedPlayer(interrupted));
        assertEquals(2, ShadowToast.shownToastCount());
        // startPlayer reassigns the field, and tearDown destroys only the last player, so this one
        // is destroyed here.
        player.destroy();

        // Not voice capable: storage is the only one asked for.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        // Storage was granted earlier in this test, so it is denied again to be asked for.
        shadowOf(AppHost.app()).denyPermissions(STORAGE);
        asking = ask(startPlayer());
        asked = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[] { STORAGE }, asked.requestedPermissions);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertNotNull(relaunchedPlayer(asking));
    }
}
