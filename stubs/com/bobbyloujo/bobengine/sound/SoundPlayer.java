/*
 * Stand-in for the engine's sound player (com.bobbyloujo.bobengine): short sounds from raw
 * resources, played through a SoundPool.
 */
package com.bobbyloujo.bobengine.sound;

import android.content.Context;
import android.media.SoundPool;

public class SoundPlayer {
    private final Context context;
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /** Loads a raw resource and returns the id to play it by. */
    public int newSound(int rawId) {
        return soundPool.load(context, rawId, 1);
    }

    public void play(int id) {
        soundPool.play(id, 1, 1, 1, 0, 1);
    }
}
