/*
 * Plays sounds from the asset cache: each play checks the enabled switch and an optional per-path
 * overlap cap, and returns the play id or -1. One music sound is kept at a time with its loop id
 * so stopMusic can stop it.
 */
package com.bravotix.layout;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays the sound items of the UI packages by path, e.g. "loading/sound/sound_logo出现".
 * volume runs from 0 to 1; limit is how many plays of the sound may overlap, counted by the
 * plays started within the last second.
 */
public class Audio {
    final Assets assets;
    public boolean enabled = true;
    private Sound music;
    private long musicId;
    /**
     * Per path, the start times in milliseconds of the latest plays, one slot for each allowed
     * overlap.
     */
    private final com.badlogic.gdx.utils.ObjectMap<String, long[]> recent = new com.badlogic.gdx.utils.ObjectMap<>();

    Audio(Assets assets) {
        this.assets = assets;
    }

    public void load(String path) {
        assets.getSound(path);
    }

    public long play(String path) {
        return play(path, 1f, 0);
    }

    public long play(String path, float volume, int limit) {
        if (!enabled) return -1;
        Sound s = assets.getSound(path);
        if (s == null) {
            if (AuditLog.enabled) AuditLog.log("Audio", "no sound", path);
            return -1;
        }
        if (limit > 0) {
            long now = System.currentTimeMillis();
            long[] starts = recent.get(path);
            // New slots start at zero, so the first plays of a path always pass.
            if (starts == null) recent.put(path, starts = new long[limit]);
            int oldest = 0;
            for (int i = 1; i < starts.length; i++) if (starts[i] < starts[oldest]) oldest = i;
            // With limit 2 and plays at 0 and 300 ms, a third at 800 ms is refused because the
            // oldest is only 800 ms old; one at 1100 ms takes the oldest slot.
            if (starts.length == limit && now - starts[oldest] < 1000) return -1;
            starts[oldest] = now;
        }
        return s.play(volume);
    }

    public long playSound(String path) {
        return play(path);
    }

    public long playSound(String path, float volume, int limit) {
        return play(path, volume, limit);
    }

    public long playSoundWithVolume(String path, float volume, int limit) {
        return play(path, volume, limit);
    }

    public long playLoop(String path, float volume, int limit) {
        long id = play(path, volume, limit);
        Sound s = assets.getSound(path);
        // Looping is set on the returned play id, so a refused or disabled play loops nothing.
        if (id != -1 && s != null) s.setLooping(id, true);
        return id;
    }

    public void playMusic(String path) {
        stopMusic();
        music = assets.getSound(path);
        // Music ignores the overlap cap; when disabled the sound is still kept, so stopMusic stays
        // harmless.
        if (music != null && enabled) musicId = music.loop();
    }

    public void stopMusic() {
        if (music != null) music.stop(musicId);
        music = null;
    }
}
