/*
 * Loads the four sounds into one pool at init and plays them by index; init must run before any
 * play or stop.
 */
package com.milerio.decision.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.milerio.decision.R;

/**
 * Plays the app's sounds, indexed by Constants.SOUND_CHOUJIANG, SOUND_TOUZI, SOUND_YINGBI and
 * SOUND_CHOUJIANG_END.
 */
public class SoundUtils {

    /**
     * The order here fixes each sound's index.
     */
    private static final int[] SOUNDS = {R.raw.choujiang, R.raw.touzi, R.raw.yingbi, R.raw.choujiang_end};

    private static final SoundUtils INSTANCE = new SoundUtils();

    private SoundPool mSoundPool;
    private final int[] mSoundIds = new int[SOUNDS.length];
    private int mStreamId;

    public static SoundUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(SOUNDS.length)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        for (int i = 0; i < SOUNDS.length; i++) {
            // load returns at once and decodes in the background, so a sound played right after
            // init may not be ready yet.
            mSoundIds[i] = mSoundPool.load(context, SOUNDS[i], 1);
        }
    }

    public void playVoice(int id, int loop, float rate) {
        // Only the latest stream id is kept, so stopVoice stops just the most recently started
        // sound; a loop of -1 repeats until stopped.
        mStreamId = mSoundPool.play(mSoundIds[id], 1, 1, 1, loop, rate);
    }

    public void stopVoice() {
        mSoundPool.stop(mStreamId);
    }
}
