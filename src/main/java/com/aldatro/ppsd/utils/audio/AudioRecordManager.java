/*
 * One shared instance holds at most one MediaRecorder. Callers name the output with init before
 * startRecord. startRecord ends any running recording, then configures the recorder in the order
 * MediaRecorder requires: source, format and encoder first, then rates and file, then prepare and
 * start. stopRecord releases the recorder and clears the field, so each startRecord builds a new
 * one.
 */
package com.aldatro.ppsd.utils.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records voice messages from the microphone into an AAC (.m4a) file: init(file), startRecord(),
 * stopRecord().
 */
public class AudioRecordManager {

    private static AudioRecordManager instance;

    private MediaRecorder recorder;
    private String fileName;
    private boolean recording = false;

    private AudioRecordManager() {
    }

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /** Names the file the next recording goes to. */
    public void init(String fileName) {
        this.fileName = fileName;
    }

    public synchronized void startRecord() throws IOException {
        // A second start closes the first file before the new recorder opens, so recordings never
        // overlap.
        if (recording) stopRecord();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 16 kHz sampling at 64 kbps AAC.
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(64000);
        recorder.setOutputFile(fileName);
        // If prepare or start throws, the exception goes to the caller and recording stays false.
        // A later stopRecord then releases that recorder without calling stop.
        recorder.prepare();
        recorder.start();
        recording = true;
    }

    /** Ends the recording and closes the file; does nothing when none runs. */
    public synchronized void stopRecord() {
        if (recorder == null) return;
        try {
            if (recording) recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() throws: the file then holds no sound
            e.printStackTrace();
        } finally {
            // In finally, so the recorder is released and the state reset even when stop throws.
            recorder.release();
            recorder = null;
            recording = false;
        }
    }
}
