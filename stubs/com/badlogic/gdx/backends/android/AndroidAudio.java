// Stand-in for libGDX's gdx-backend-android AndroidAudio: the device has no speaker here, so sounds and music load
// (the file must exist) and play silently; music reports itself playing until paused or stopped.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidAudio implements Audio {
    @Override
    public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
        // Throws here, where the library's backend returns an AudioTrack-based device.
        throw new GdxRuntimeException("No audio device");
    }

    @Override
    public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
        throw new GdxRuntimeException("No audio recorder");
    }

    @Override
    public Sound newSound(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("Error loading audio file: " + file);
        return new Sound() {
            private long id;
            // Ids count up from 1 and nothing sounds; the library returns a SoundPool stream id.
            @Override public long play() { return ++id; }
            @Override public long play(float volume) { return ++id; }
            @Override public long play(float volume, float pitch, float pan) { return ++id; }
            @Override public long loop() { return ++id; }
            @Override public long loop(float volume) { return ++id; }
            @Override public long loop(float volume, float pitch, float pan) { return ++id; }
            @Override public void stop() { }
            @Override public void pause() { }
            @Override public void resume() { }
            @Override public void dispose() { }
            @Override public void stop(long soundId) { }
            @Override public void pause(long soundId) { }
            @Override public void resume(long soundId) { }
            @Override public void setLooping(long soundId, boolean looping) { }
            @Override public void setPitch(long soundId, float pitch) { }
            @Override public void setVolume(long soundId, float volume) { }
            @Override public void setPan(long soundId, float pan, float volume) { }
        };
    }

    @Override
    public Music newMusic(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("Error loading audio file: " + file);
        return new Music() {
            private boolean playing, looping;
            private float volume = 1;
            @Override public void play() { playing = true; }
            @Override public void pause() { playing = false; }
            @Override public void stop() { playing = false; }
            // Stays true until pause, stop or dispose, even past a non-looping track's length, and
            // the completion listener is never kept.
            @Override public boolean isPlaying() { return playing; }
            @Override public void setLooping(boolean isLooping) { looping = isLooping; }
            @Override public boolean isLooping() { return looping; }
            @Override public void setVolume(float volume) { this.volume = volume; }
            @Override public float getVolume() { return volume; }
            @Override public void setPan(float pan, float volume) { this.volume = volume; }
            @Override public void setPosition(float position) { }
            @Override public float getPosition() { return 0; }
            @Override public void dispose() { playing = false; }
            @Override public void setOnCompletionListener(OnCompletionListener listener) { }
        };
    }
}
