/*
 * Exercises the bird scene and its themes through taps on screen coordinates. launch finds the
 * bird scene, and the background that parents the instruments, in the accessibility navigation
 * list. State is read back in several ways. Layers are found by name to see notes and hats. The
 * bird's animation controller is read through private fields to see its running clips. The shadow
 * of SoundEffect's private SoundPool shows which sounds played. Time moves only when the main
 * looper is idled.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayer;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;
import com.sec.kidsplat.media.kidsmusic.constants.SceneNames;
import com.sec.kidsplat.media.kidsmusic.entity.InstrumentWidget;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.view.BirdBackground;
import com.sec.kidsplat.media.kidsmusic.view.BirdLocalScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The bird changes the theme, the instruments play, the notes fly while music plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ThemesTest {
    private ActivityController<MusicPlayerActivity> controller;
    private MusicPlayerActivity activity;
    private ViewGroup birdView;
    private BirdLocalScene scene;
    private BirdBackground background;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    @Test
    public void birdChangesTheThemeAndInstrumentsPlay() throws Exception {
        launch(true);
        SGLayer note = layer(scene, SceneNames.NOTE_PREFIX + 1);
        idleFor(3500);
        // After 3500 ms of playing, the first note layer has moved to x = -14.
        assertEquals("the notes flew while the music played", -14f, note.getPosition().getX(), 0.01f);

        assertEquals(SceneNames.HAT_NAMES[0], hat());
        // A tap in the middle of the bird's area moves the hat from index 0 to index 1 and plays
        // the joyous sound.
        tap(birdCenter());
        assertEquals(SceneNames.HAT_NAMES[1], hat());
        Set<String> started = birdAnimations();
        // Either clip counts as the bird's reaction.
        assertTrue(started.toString(), started.contains("turn_start") || started.contains("idle_02_start"));
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_afterplay_joyous_musical));
        // 300 ms lets the new theme's instruments come in, and the sheep is first among them.
        idleFor(300);
        assertEquals(item(R.string.sound_effect_sheep), firstInstrument().getName());

        InstrumentWidget sheep = firstInstrument();
        // Layer 1 of the sheep's decorator is its star. It rests at x = 0 and has moved once the
        // sheep is tapped.
        SGLayer star = new SGWidgetDecorator(sheep).getLayer(1);
        assertEquals(0f, star.getPosition().getX(), 0f);
        tap(center(sheep));
        assertTrue(sounds().wasResourcePlayed(R.raw.sound_animal_sheep));
        assertNotEquals("its sparkles flew", 0f, star.getPosition().getX(), 0.01f);
        assertTrue(birdAnimations().contains("idle_03_start"));
    }

    @Test
    public void themesFollowInOrderAndWrapAroundAfterMonster() throws Exception {
        launch(false);
        // The first instrument expected after each successive bird tap, in theme order.
        int[] firstOfTheme = {R.string.sound_effect_sheep, R.string.airplane_label, R.string.instrument_general_0252,
                R.string.instrument_general_0076};
        for (int i = 0; i < firstOfTheme.length; i++) {
            tap(birdCenter());
            idleFor(300);
            assertEquals(item(firstOfTheme[i]), firstInstrument().getName());
            // The hat index wraps with the modulo; with four hats, the fourth tap gives (3 + 1) %
            // 4 = 0 and brings back the first.
            assertEquals(SceneNames.HAT_NAMES[(i + 1) % SceneNames.HAT_NAMES.length], hat());
        }
    }

    @Test
    public void birdAreaTakesItsTapsAndAnInstrumentPlaysOnceAtATime() throws Exception {
        launch(false);
        RectF area = scene.getAccessibilitySize();
        // The area is taken as half-open: its top-left corner is inside, while its right edge, its
        // bottom edge and a point just left of it are outside.
        assertTrue(Utils.isBirdClick(area.left, area.top));
        assertFalse(Utils.isBirdClick(area.right, area.centerY()));
        assertFalse(Utils.isBirdClick(area.centerX(), area.bottom));
        assertFalse(Utils.isBirdClick(area.left - 1, area.centerY()));

        // A tap beside the bird's area does not change the theme.
        float[] beside = {area.right + 1, area.centerY()};
        String first = firstInstrument().getName();
        tap(beside);
        idleFor(300);
        assertEquals(first, firstInstrument().getName());
        assertFalse(sounds().wasResourcePlayed(R.raw.sound_afterplay_joyous_musical));

        // A second tap while the instrument's frames still run is ignored; once they have run it plays again.
        InstrumentWidget tambourine = firstInstrument();
        tap(center(tambourine));
        tap(center(tambourine));
        // Two taps in a row give one playback, because the second lands while the first tap's
        // frames still run.
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.sound_music_tambourine).size());
        // After 450 ms those frames have run, and the next tap plays again.
        idleFor(450);
        tap(center(tambourine));
        assertEquals(2, sounds().getResourcePlaybacks(R.raw.sound_music_tambourine).size());
    }

    @Test
    public void notesStopWhenTheMusicPauses() throws Exception {
        launch(true);
        SGLayer note = layer(scene, SceneNames.NOTE_PREFIX + 1);
        // Pausing through the controller's own pause handler stops the notes, so the note stays at
        // x = 0.
        activity.mApplicationController.onPauseClick();
        idleFor(3500);
        assertEquals(0f, note.getPosition().getX(), 0f);
    }

    private void launch(boolean withTrack) throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        if (withTrack) {
            AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        }
        controller = AppHost.launch();
        activity = controller.get();
        if (withTrack) {
            // Only with a track can the test wait for playback to start.
            assertTrue(AppHost.idleUntil(activity.mApplicationController::isPlaying));
        }
        birdView = (ViewGroup) activity.findViewById(android.R.id.content);
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            if (widget instanceof BirdLocalScene) {
                scene = (BirdLocalScene) widget;
            } else if (widget instanceof InstrumentWidget) {
                // The instruments' shared parent is taken as the theme's background.
                background = (BirdBackground) ((SGWidget) widget).getParent();
            }
        }
    }

    private InstrumentWidget firstInstrument() {
        // The first instrument in the background's list iteration order.
        return (InstrumentWidget) background.getWidgetsList().iterator().next();
    }

    private String item(int nameId) {
        // Instruments are named through the item format string, so expected names are built the
        // same way.
        return activity.getString(R.string.accessibility_content_description_item_format, activity.getString(nameId));
    }

    private float[] birdCenter() {
        RectF area = scene.getAccessibilitySize();
        return new float[] {area.centerX(), area.centerY()};
    }

    private static float[] center(SGWidget widget) {
        // The widget's centre in its own coordinates, mapped to screen coordinates through its
        // transform relative to null.
        SGVector3f p = widget.getRelativeTransform(null)
                .transformVector(new SGVector3f(widget.getSize().getX() / 2, widget.getSize().getY() / 2, 0));
        return new float[] {p.getX(), p.getY()};
    }

    private void tap(float[] point) {
        AppHost.tap(birdView.getChildAt(0), point[0], point[1]);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches each of the widget's layers and their subtrees for the name, returning null when
     * none holds it.
     */
    private static SGLayer layer(SGWidget widget, String name) {
        SGWidgetDecorator layers = new SGWidgetDecorator(widget);
        for (int i = 0; i < layers.getLayersCount(); i++) {
            SGLayer found = layers.getLayer(i).findLayerByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The hat on the bird. */
    private String hat() {
        // The first name in HAT_NAMES with a layer in the scene is taken as the worn hat; with
        // none found, the result is null.
        for (String name : SceneNames.HAT_NAMES) {
            if (layer(scene, name) != null) {
                return name;
            }
        }
        return null;
    }

    /** The bird's clips that were started and have not finished. */
    private Set<String> birdAnimations() throws Exception {
        Set<String> started = new HashSet<>();
        Map<?, ?> layers = (Map<?, ?>) field(scene.getBirdAnimationController(), "mSkeletonAnimations");
        for (Object clips : layers.values()) {
            for (Object clip : (List<?>) clips) {
                // A clip counts as started when its animation id is anything but -1.
                if ((int) field(clip, "mAnimationId") != -1) {
                    started.add((String) field(clip, "mAnimationName"));
                }
            }
        }
        return started;
    }

    private ShadowSoundPool sounds() throws Exception {
        return shadowOf((SoundPool) field(SoundEffect.getInstance(activity), "mSoundPool"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so each named field must be
        // declared there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
