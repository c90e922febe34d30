/*
 * Tests the music list. The first test launches the player with nine tracks and drives the list
 * with real touch events on the surface view: toggling it, dragging, flinging, tapping a track and
 * tapping the add-content item, which starts the parental PIN activity. The second test builds a
 * ListViewAdapter against a proxy list controller to check how tracks are split into rows. Scroll
 * state is read from getCurrentPosition().getY(), which is 0 at the list's start and a negative
 * end value at its bottom. The helpers find a visible icon by path, check whether it carries the
 * shared marked layer, and check whether it lies inside the list's window.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.AlbumIconView;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.IListViewController;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ListViewAdapter;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.RowModelItem;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The music list shown by the list toggle, scrolled, flung and tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MusicListTest {
    /**
     * Null in theRowsOfTheList, which launches nothing, so tearDown checks it.
     */
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
        // Drops the shared list controller so the next test loads its own library.
        MusicListController.clearInstance();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs whatever becomes due in that span;
        // SystemClock.uptimeMillis moves with it, and drag relies on that for its event times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A vertical drag on the screen; a slow one rests before lifting, a fast one lifts while moving. */
    private static void drag(View view, float x, float fromY, float toY, long stepMillis, boolean rest) {
        // Every event shares this down time, and each move reads the clock after idling, so
        // stepMillis sets the gesture's speed: 300 to 450 with 100 ms steps moves 30 px per step,
        // while 300 to 360 with 5 ms steps moves 12 px per step.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Five moves end exactly at toY, because on the fifth step (toY - fromY) * 5 / 5 is the
        // whole distance.
        for (int i = 1; i <= 5; i++) {
            idleFor(stepMillis);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        if (rest) {
            // After a 300 ms pause, a move is repeated at toY, so the finger is still, not moving,
            // just before it lifts.
            idleFor(300);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        // Runs the work the gesture posted, so callers see its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlbumIconView icon(IListViewController list, String path) {
        for (Object icon : list.getVisibleItemsList()) {
            Audio audio = ((AlbumIconView) icon).getAudio();
            // A null path selects the add-content item. The method returns null if no visible icon
            // matches, and callers that pass that on to inView or isMarked then fail.
            if (path == null ? audio.isAddContentButton() : path.equals(audio.getPath())) {
                return (AlbumIconView) icon;
            }
        }
        return null;
    }

    private static boolean isMarked(ApplicationController app, SGWidget icon) {
        // An icon counts as marked when one of its layers is the very object the list view keeps
        // as its marked icon; the layers are compared by identity.
        SGWidgetDecorator layers = new SGWidgetDecorator(icon);
        for (int i = 0; i < layers.getLayersCount(); i++) {
            if (layers.getLayer(i) == app.mMusicListView.getMarkedIcon()) {
                return true;
            }
        }
        return false;
    }

    /** The icon shows on the screen, inside the list's window. */
    private static boolean inView(SGWidget icon) {
        // The top edge is the icon's origin mapped through getRelativeTransform(null). The icon is
        // in view only if both this top and the top plus its height lie between the list's top
        // dimension and that top plus the list height.
        float top = icon.getRelativeTransform(null).transformVector(new SGVector3f(0, 0)).getY();
        float listTop = AppHost.app().getResources().getDimension(R.dimen.music_list_view_y);
        return top >= listTop && top + icon.getSize().getY() <= listTop + listHeight();
    }

    private static float listHeight() {
        // The height of the list's visible window, in pixels from the dimension resource.
        return AppHost.app().getResources().getDimension(R.dimen.music_list_round_height);
    }

    @Test
    public void theListShowsScrollsFlingsAndPlaysTheTappedTrack() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        List<String> newestFirst = new ArrayList<>();
        // Each track is put at index 0, so the list ends newest first: index 0 is Song 9 and index
        // 8 is Song 1. The date text is built for single-digit i only.
        for (int i = 1; i <= 9; i++) {
            newestFirst.add(0, AppHost.addTrack("Song " + i, "2026-12-0" + i + " 09:00:00"));
        }
        String newest = newestFirst.get(0);
        String oldest = newestFirst.get(8);
        controller = AppHost.launch();
        ApplicationController app = controller.get().mApplicationController;
        View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppHost.idleUntil(app::isPlaying));
        SGWidget root = app.mControlsWidget.getParent();
        IListViewController list = app.mMusicListView.getListViewController();
        // Three rows of 260 px (four tracks, four, then the last one and the add-content item): the list ends there.
        float end = listHeight() - 3 * AppHost.app().getResources().getDimension(R.dimen.music_row_height);

        // Previous from the newest wraps to the oldest; the toggle then shows the list instead of the scene, at its
        // end where the playing (oldest) track is, marked, beside the add-content item.
        AppHost.tapWidget(view, MainScreenTest.widget(app, R.string.accessibility_previous));
        // Previous from the newest track wraps around to the oldest; the test waits until that
        // track is both current and playing.
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && oldest.equals(app.mCurrentAudio.getPath())));
        AppHost.tapWidget(view, MainScreenTest.widget(app, R.string.accessibility_music_list_checked));
        assertTrue(app.mMusicListView.isVisible());
        assertFalse(root.getWidget(1).isVisible());
        // Nine tracks plus the add-content item make ten items, which at four per row is three
        // rows; the list opens scrolled to its bottom, end, because the playing track is in the
        // last row.
        assertEquals(end, list.getCurrentPosition().getY(), 0.5f);
        assertTrue(inView(icon(list, oldest)));
        assertTrue(isMarked(app, icon(list, oldest)));
        assertTrue(inView(icon(list, null)));
        // Each track has its album icon (drawn white-tinted once its picture is loaded) and its title.
        List<?> icons = list.getVisibleItemsList();
        // -1 is the int form of opaque white, the tint applied once an icon's picture has loaded;
        // the test waits until every visible icon has it.
        assertTrue(AppHost.idleUntil(() -> icons.stream().allMatch(icon -> ((AlbumIconView) icon).getColor() == -1)));
        for (Object icon : icons) {
            Audio audio = ((AlbumIconView) icon).getAudio();
            if (!audio.isAddContentButton()) {
                // The icon's name is the file name without ".mp3", so this check relies on
                // addTrack writing .mp3 files.
                assertEquals(new File(audio.getPath()).getName(), ((AlbumIconView) icon).getName() + ".mp3");
                // Exactly one icon, the oldest track's, is marked.
                assertEquals(audio.getPath().equals(oldest), isMarked(app, (AlbumIconView) icon));
            }
        }

        // A slow drag moves the list with the finger only; a short fling carries it on to its start.
        drag(view, 640, 300, 450, 100, true);
        float dragged = list.getCurrentPosition().getY();
        // A slow 150 px drag downward scrolls back from the bottom without a fling, so the
        // position lies strictly between end + 50 and 0.
        assertTrue("dragged to " + dragged, dragged > end + 50 && dragged < 0);
        // A 60 px drag over about 25 ms lifts while still moving; after two seconds of animation
        // the list has settled exactly at its start.
        drag(view, 640, 300, 360, 5, false);
        idleFor(2000);
        assertEquals(0, list.getCurrentPosition().getY(), 0);

        // Tapping the newest track plays it and goes back to the scene.
        AppHost.tapWidget(view, icon(list, newest));
        // The test waits until the media player's data source is the newest file, not just until
        // something plays.
        assertTrue(AppHost.idleUntil(() -> app.isPlaying()
                && DataSource.toDataSource(newest).equals(shadowOf(MediaPlayerController.getInstance()).getDataSource())));
        assertFalse(app.mMusicListView.isVisible());
        assertTrue(root.getWidget(1).isVisible());
        // Tapping a track saves it as kid 1's last played song.
        assertEquals(newest, LastPlayedSong.getLastPlayedSong(AppHost.app(), 1));

        // Shown again, the list opens at the playing track, marked; flung to its end, its add-content item asks
        // for the parental screen.
        AppHost.tapWidget(view, MainScreenTest.widget(app, R.string.accessibility_music_list_checked));
        // The newest track is in the first row, so the list reopens at position 0.
        assertEquals(0, list.getCurrentPosition().getY(), 0);
        assertTrue(inView(icon(list, newest)));
        assertTrue(isMarked(app, icon(list, newest)));
        assertFalse(isMarked(app, icon(list, oldest)));
        // An upward fling carries the list to its bottom, where the add-content item is.
        drag(view, 640, 600, 540, 5, false);
        idleFor(2000);
        assertEquals(end, list.getCurrentPosition().getY(), 0.5f);
        // Nothing has been started yet, so the next intent captured can only come from the
        // add-content tap.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        AppHost.tapWidget(view, icon(list, null));
        Intent parental = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.sec.android.app.kidshome", parental.getComponent().getPackageName());
        assertEquals("com.sec.kidsplat.parentalcontrol.ui.PincodeActivity", parental.getComponent().getClassName());
        assertEquals("Confirm", parental.getStringExtra("pincode_mode"));
        assertEquals("KidsMusic", parental.getStringExtra("pincode_from"));
        // The activity records that it is going to the parental screen.
        assertTrue(controller.get().isGoingToParental());
    }

    /** Rows of four, the add-content item last, the last played song's place marked; no rows without tracks. */
    @Test
    public void theRowsOfTheList() throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // Eight tracks newest first: paths[0] is Song 8 and paths[7] is Song 1.
            paths.add(0, AppHost.addTrack("Song " + i, "2026-12-0" + i + " 09:00:00"));
        }
        // paths[5] is the sixth item in list order, which is the place the adapter should report
        // as the favorite.
        LastPlayedSong.saveLastPlayedSong(AppHost.app(), paths.get(5), 1);
        // The adapter reads the shared controller's loaded list, so loadAudio has to run before
        // the adapter is built.
        MusicListController.getInstance(AppHost.app()).loadAudio();
        int[] favorite = new int[2];
        // The proxy answers getColumnCount with 4 and records the two arguments of
        // setFavoriteItemPosition; any other call gets null, which would throw
        // NullPointerException for a method with a primitive return type.
        IListViewController list = (IListViewController) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IListViewController.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getColumnCount")) {
                        return 4;
                    }
                    if (method.getName().equals("setFavoriteItemPosition")) {
                        favorite[0] = (int) args[0];
                        favorite[1] = (int) args[1];
                    }
                    return null;
                });

        ListViewAdapter rows = new ListViewAdapter(AppHost.app(), list);
        // Eight tracks plus the add-content item make nine items, which at four columns is rows of
        // 4, 4 and 1.
        assertEquals(3, rows.getRowsCount());
        List<Integer> sizes = new ArrayList<>();
        for (Object row : rows.getRows()) {
            sizes.add(((RowModelItem) row).getRowData().size());
        }
        assertEquals(List.of(4, 4, 1), sizes);
        // Row 1 begins with the fifth item, paths[4].
        assertEquals(paths.get(4), ((Audio) rows.getRowItem(1).getRowData().get(0)).getPath());
        assertTrue(((Audio) rows.getRowItem(2).getRowData().get(0)).isAddContentButton());
        // Index 5 with four columns gives 5 / 4 = 1 and 5 % 4 = 1, so both recorded arguments are
        // 1.
        assertEquals(1, favorite[0]);
        assertEquals(1, favorite[1]);

        // Clearing the controller and deleting every file makes the reload see an empty library.
        MusicListController.clearInstance();
        for (String path : paths) {
            assertTrue(new File(path).delete());
        }
        MusicListController.getInstance(AppHost.app()).loadAudio();
        // With no tracks, the adapter builds no rows at all, not even one for the add-content
        // item.
        assertEquals(0, new ListViewAdapter(AppHost.app(), list).getRowsCount());
    }
}
