/*
 * Preloads two raw sounds into a SoundPool of up to four streams and plays them by resource id.
 * The map links each resource id to the sample id the pool returned, and release frees the pool.
 */
package app.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.alneza.shuhua.R;

import java.util.HashMap;

public class SoundPlayer {
    public SoundPool soundPool = null;
    public HashMap soundIds = new HashMap<>();

    public SoundPlayer(Context context) {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds.put(R.raw.voice_xiaoshu_begin,
                soundPool.load(context, R.raw.voice_xiaoshu_begin, 1));
        soundIds.put(R.raw.voice_xiaoshu_into,
                soundPool.load(context, R.raw.voice_xiaoshu_into, 1));
    }

    public void play(int resId) {
        // Only the two resource ids loaded in the constructor have entries here.
        int soundId = (int) soundIds.get(resId);
        // Near-full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundId, (float) 0.99, (float) 0.99, 0, 0, (float) 1.0);
    }

    public void release(){
        soundPool.release();
        soundPool = null;
    }
}
