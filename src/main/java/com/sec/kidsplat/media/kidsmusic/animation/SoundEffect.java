/*
 * Process-wide holder of one SoundPool: the first getInstance call creates it with that context
 * and loads every sound, the getters hand out the sound ids, and playSound and stopSound take
 * those ids back. A pause flag set by setApplicationPaused gates playback through a per-sound
 * permission, and the latest stream id of each sound is kept so stopSound can stop it.
 * clearInstance releases the pool and drops the instance, so the next getInstance loads everything
 * again into a new pool.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.sec.kidsplat.media.kidsmusic.R;

/********************************************************************
 * Use this class to load and play sound effects during the experience.
 ********************************************************************/
public final class SoundEffect {

    /**
     * Playback settings passed to play: normal rate, no repeat (LOOP 0 plays once) and full volume
     * on both channels.
     */
    private static final float RATE = 1.0f;
    /**
     * Priority passed to load; playback uses SOUND_PRIORITY instead.
     */
    private static final int PRIORITY = 1;
    private static final int LOOP = 0;
    private static final float RIGHT_VOLUME = 1.0f;
    private static final float LEFT_VOLUME = 1.0f;
    private static SoundEffect instance = null;
    /**
     * Whether a sound id may play while mApplicationPaused is set; ids never loaded read as false.
     */
    private final SparseBooleanArray mSoundIdPermission = new SparseBooleanArray();
    /**
     * Maps each played sound id to the stream id of its latest play, which is what stop takes.
     */
    private final SparseIntArray mSoundStreamIds = new SparseIntArray();
    private SoundPool mSoundPool;

    private int mDrumId;
    private int mGuitarId;
    private int mMaracasId;
    private int mMusicChangeInstrumentsId;
    private int mTambourineId;
    private int mTriangleId;
    private int mXylophoneId;
    /**
     * Changed only through setApplicationPaused and read by playSound.
     */
    private boolean mApplicationPaused;
    private static final int SOUND_PRIORITY = 1;
    private int mDogSoundId;
    private int mTrainSoundId;
    private int mAirplaneSoundId;
    private int mFartSoundId;
    private int mFireEngineSoundId;
    private int mShipSoundId;
    private int mCatSoundId;
    private int mCarSoundId;
    private int mBicycleSoundId;
    private int mDuckSoundId;
    private int mPigSoundId;
    private int mClapSoundId;
    private int mSheepSoundId;
    private int mGargleSoundId;
    private int mNoseBlowingSoundId;
    private int mHorseSoundId;
    private int mBurpSoundId;
    private int mKissSoundId;

    /**
     * Private so that getInstance is the only way to create the pool.
     */
    private SoundEffect(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().build();
        } else {
            // Before Lollipop the pool is built directly with up to seven streams on the music
            // stream; newer releases use the builder's defaults.
            mSoundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool loads asynchronously, so a play right after the first getInstance may find a
        // sound not yet ready, and play then returns 0.
        loadSounds(context);
    }

    /***************************************************************************************************************************************
     * Instance cleaner
     *************************************************************************************************************************************** */
    public static void clearInstance() {
        // Afterwards getInstance builds a new pool and reloads every sound; an old reference still
        // held elsewhere has a null pool, so its play, stop and pause calls do nothing.
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    /********************************************************************
     * Current class instance
     *
     * @param context used to load the sounds
     * @return instance of current class
     */
    public static SoundEffect getInstance(Context context) {
        // The context matters only on the first call; later contexts are ignored until
        // clearInstance.
        if (instance == null) {
            instance = new SoundEffect(context);
        }
        return instance;
    }

    private int load(Context context, int resourceId, boolean playableWhilePaused) {
        // load returns the pool's id for the resource, and the permission entry is keyed by that
        // same id.
        int soundId = mSoundPool.load(context, resourceId, PRIORITY);
        mSoundIdPermission.put(soundId, playableWhilePaused);
        return soundId;
    }

    /********************************************************************
     * Loads sounds
     *
     * @param context used to load the sounds
     */
    private void loadSounds(Context context) {
        // Main Menu
        mMusicChangeInstrumentsId = load(context, R.raw.sound_afterplay_joyous_musical, true);
        //Music Theme
        mGuitarId = load(context, R.raw.sound_music_guitar, true);
        mMaracasId = load(context, R.raw.sound_music_maracas, true);
        mTambourineId = load(context, R.raw.sound_music_tambourine, true);
        mTriangleId = load(context, R.raw.sound_music_triangle, true);
        mXylophoneId = load(context, R.raw.sound_music_xylophone, true);
        mDrumId = load(context, R.raw.sound_music_drum, true);

        //Animal Theme
        mDogSoundId = load(context, R.raw.sound_animal_dog, true);
        mCatSoundId = load(context, R.raw.sound_animal_cat, true);
        mSheepSoundId = load(context, R.raw.sound_animal_sheep, true);
        mDuckSoundId = load(context, R.raw.sound_animal_duck, true);
        mHorseSoundId = load(context, R.raw.sound_animal_horse, true);
        mPigSoundId = load(context, R.raw.sound_animal_pig, true);
        mShipSoundId = load(context, R.raw.sound_animal_ship, true);

        //Vehicle Theme
        mBicycleSoundId = load(context, R.raw.sound_vehicles_bicycle, true);
        mAirplaneSoundId = load(context, R.raw.sound_vehicles_airplane, true);
        mTrainSoundId = load(context, R.raw.sound_vehicles_train, true);
        mCarSoundId = load(context, R.raw.sound_vehicles_car, true);
        mFireEngineSoundId = load(context, R.raw.sound_vehicles_fire_engine, true);

        //Body Theme
        mClapSoundId = load(context, R.raw.sound_body_clap, true);
        mFartSoundId = load(context, R.raw.sound_body_fart, true);
        mBurpSoundId = load(context, R.raw.sound_body_burp, true);
        mGargleSoundId = load(context, R.raw.sound_body_gargle, true);
        mKissSoundId = load(context, R.raw.sound_body_kiss, true);
        mNoseBlowingSoundId = load(context, R.raw.sound_body_nose_blowing, true);

    }

    /********************************************************************
     * Destroys this instance
     */
    public void destroy() {
        if (mSoundPool != null) {
            // release frees the pool; nulling the field turns later calls on this instance into
            // no-ops through their null checks.
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * The getters return ids from this instance's pool; destroy leaves them unchanged, and they
     * only mean something to the pool that loaded them.
     */
    public int getAirplaneSoundEffectId() {
        return mAirplaneSoundId;
    }

    public int getBicycleSoundEffectId() {
        return mBicycleSoundId;
    }

    public int getBurpSoundEffectId() {
        return mBurpSoundId;
    }

    public int getCarSoundEffectId() {
        return mCarSoundId;
    }

    public int getCatSoundEffectId() {
        return mCatSoundId;
    }

    public int getClapSoundEffectId() {
        return mClapSoundId;
    }

    public int getDogSoundEffectId() {
        return mDogSoundId;
    }

    public int getDrumId() {
        return mDrumId;
    }

    public int getDuckSoundEffectId() {
        return mDuckSoundId;
    }

    public int getFartSoundEffectId() {
        return mFartSoundId;
    }

    public int getFireEngineSoundEffectId() {
        return mFireEngineSoundId;
    }

    public int getGargleSoundEffectId() {
        return mGargleSoundId;
    }

    public int getHorseSoundEffectId() {
        return mHorseSoundId;
    }

    public int getKissSoundEffectId() {
        return mKissSoundId;
    }

    public int getNoseBlowingSoundEffectId() {
        return mNoseBlowingSoundId;
    }

    public int getPigSoundEffectId() {
        return mPigSoundId;
    }

    public int getSheepSoundEffectId() {
        return mSheepSoundId;
    }

    public int getShipSoundEffectId() {
        return mShipSoundId;
    }

    public int getTrainSoundEffectId() {
        return mTrainSoundId;
    }

    public int getGuitarId() {
        return mGuitarId;
    }

    public int getMaracasId() {
        return mMaracasId;
    }

    public int getMusicChangeInstrumentsId() {
        return mMusicChangeInstrumentsId;
    }

    public int getTambourineId() {
        return mTambourineId;
    }

    public int getTriangleId() {
        return mTriangleId;
    }

    public int getXylophoneId() {
        return mXylophoneId;
    }

    public void pauseAll() {
        if (mSoundPool != null) {
            // autoPause pauses every active stream in the pool, whatever the pause flag says.
            mSoundPool.autoPause();
        }
    }

    /********************************************************************
     * Plays sound on the current stream
     *
     * @param soundId of the current sound effect
     */
    public void playSound(int soundId) {
        // A sound plays when the app is not paused or when its id was loaded as playable while
        // paused; since loadSounds marks every id playable, only unknown ids are blocked while
        // paused.
        if ((!mApplicationPaused || mSoundIdPermission.get(soundId)) && mSoundPool != null) {
            // Only the newest stream id per sound is kept: playing the dog sound twice and then
            // stopping it stops just the second play, and a failed play stores 0.
            mSoundStreamIds.put(soundId, mSoundPool.play(soundId, LEFT_VOLUME, RIGHT_VOLUME, SOUND_PRIORITY, LOOP, RATE));
        }
    }

    public void setApplicationPaused(boolean paused) {
        mApplicationPaused = paused;
    }

    /********************************************************************
     * Stops sound
     *
     * @param soundId of the current sound effect
     */
    public void stopSound(int soundId) {
        // Only loaded ids with the permission flag are stopped; a loaded sound that was never
        // played looks up stream 0, which matches no stream.
        if (mSoundIdPermission.get(soundId) && mSoundPool != null) {
            mSoundPool.stop(mSoundStreamIds.get(soundId));
        }
    }
}
