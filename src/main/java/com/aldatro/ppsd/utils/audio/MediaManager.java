/*
 * All state is static: one MediaPlayer and an isPause flag shared across the app. Playing a sound
 * releases the previous one, so a new sound cuts off the old. Completion also releases the player,
 * so after a sound ends, pause and resume do nothing. isPause tells a pause() apart from a sound
 * that simply ended, so resume restarts only the former.
 */
package com.aldatro.ppsd.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time (voice messages, the message tone), and pauses and resumes it while
 * a voice message is being recorded.
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;
    private static boolean isPause = false;

    /**
     * Plays a sound from res/raw on the call (voice) stream; the listener is told when it ends.
     */
    public static void playSoundRawToCall(Context context, int rawId, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = MediaPlayer.create(context, rawId, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(), 0);
        // MediaPlayer.create returns null when the resource cannot be prepared. No sound plays
        // then, and the listener is never called.
        if (mediaPlayer == null) return;
        mediaPlayer.setOnCompletionListener(mp -> {
            // The caller's listener runs before release, so it still gets a live player in mp.
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
            release();
        });
        isPause = false;
        mediaPlayer.start();
    }

    /** Pauses what plays now. */
    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    /** Goes on with what {@link #pause()} stopped. */
    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when no player exists, so a later resume never acts on a stale pause.
        isPause = false;
    }
}
