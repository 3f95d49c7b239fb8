/*
 * Copies compressed samples from the inputs into one MP4 without re-encoding. mux scans each
 * input's tracks in order and keeps the first video track and the first audio track it finds. Each
 * kept track gets its own extractor and muxer track, and all samples of one track are written
 * before the next. Every extractor created is released in the finally block, and the muxer is
 * stopped there only if it was started and not yet stopped.
 */
package com.garteria;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.mirezo.action.Action;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins a video file and an audio file (e.g. an .mp4 and an ADTS .aac) into one MP4. The video
 * track is taken from whichever input has one, the audio track likewise. Runs on the worker pool;
 * the action gets true when the output was written.
 */
public class H264_AAC_toMp4_MediaMuxer {
    private static final String TAG = "MediaMuxer";

    public static void startMux(String h264, String aac, String output, Action<Boolean> action) {
        ThreadToolKit.postIntoWorkerPool(() -> {
            // The action is called inside the posted task, not on the caller's thread, and gets
            // false on any failure.
            boolean result = mux(new String[]{h264, aac}, output);
            if (action != null) {
                action.func(result);
            }
        });
    }

    private static boolean mux(String[] inputs, String output) {
        List<MediaExtractor> extractors = new ArrayList<>();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            List<MediaExtractor> sources = new ArrayList<>();
            List<Integer> muxerTracks = new ArrayList<>();
            boolean hasVideo = false;
            boolean hasAudio = false;
            for (String input : inputs) {
                MediaExtractor extractor = new MediaExtractor();
                // Added before setDataSource so that an extractor whose source fails is still
                // released.
                extractors.add(extractor);
                extractor.setDataSource(input);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null) {
                        continue;
                    }
                    boolean video = mime.startsWith("video/");
                    boolean audio = mime.startsWith("audio/");
                    // Example: inputs {video-only .mp4, .aac} take the video track from the first
                    // file and the audio track from the second. A later track of a kind already
                    // taken is skipped.
                    if ((video && !hasVideo) || (audio && !hasAudio)) {
                        hasVideo |= video;
                        hasAudio |= audio;
                        // One extractor per selected track, so each track is read on its own.
                        MediaExtractor source = new MediaExtractor();
                        extractors.add(source);
                        source.setDataSource(input);
                        source.selectTrack(i);
                        sources.add(source);
                        muxerTracks.add(muxer.addTrack(format));
                    }
                }
            }
            if (!hasVideo || !hasAudio) {
                PLog.e(TAG, "mux needs a video and an audio track");
                // Returned before start, so the finally block releases the muxer without stopping
                // it.
                return false;
            }
            muxer.start();
            started = true;
            // Each sample must fit in this 1 MB buffer.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Tracks are written one after another, not interleaved.
            for (int t = 0; t < sources.size(); t++) {
                MediaExtractor source = sources.get(t);
                int track = muxerTracks.get(t);
                while (true) {
                    int size = source.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = source.getSampleTime();
                    // Only the sync flag carries over, as the key-frame flag.
                    info.flags = (source.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                    source.advance();
                }
            }
            // Cleared first so that a stop which throws is not repeated in finally; the exception
            // then makes mux return false.
            started = false;
            muxer.stop();
            return true;
        } catch (Exception e) {
            PLog.e(TAG, "mux failed: " + e);
            e.printStackTrace();
            return false;
        } finally {
            for (MediaExtractor extractor : extractors) {
                // Each release has its own try, so one failure does not leave later extractors
                // unreleased.
                try {
                    extractor.release();
                } catch (Exception ignore) {
                }
            }
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
