/*
 * Records a MediaProjection into an MPEG-4 file on its own thread. run sets up an H.264 surface
 * encoder and a muxer, and points a virtual display at the encoder's input surface. It then loops
 * in drainEncoder, copying encoded buffers into the muxer until stopRecording is called from
 * another thread, and the finally block releases everything. The muxer's single track is added
 * only once the encoder reports its output format.
 */
package com.torvitor.ticketanalysis.share2;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorder extends Thread {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int IFRAME_INTERVAL = 10; // 10 seconds between I-frames
    private static final int FRAME_RATE = 30;
    private int width;
    private int height;
    private int bitrate;
    private int dpi;
    private MediaProjection mediaProjection;
    private MediaCodec encoder;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private VirtualDisplay virtualDisplay;
    private String outputPath;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Index returned by addTrack; -1 until startMuxer runs.
     */
    private int trackIndex = -1;
    /**
     * Set by stopRecording from another thread and polled by drainEncoder, hence atomic.
     */
    private AtomicBoolean stopRequested;
    /**
     * Guards muxer.stop in releaseResources, since a muxer that never started cannot be stopped.
     */
    private boolean muxerStarted = false;

    public ScreenRecorder(int width, int height, int bitrate, int dpi, MediaProjection mediaProjection, String outputPath) {
        stopRequested = new AtomicBoolean(false);
        bufferInfo = new MediaCodec.BufferInfo();
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.dpi = dpi;
        this.mediaProjection = mediaProjection;
        this.outputPath = outputPath;
    }

    private void writeOutputSample(int index) {
        ByteBuffer byteBuffer = encoder.getOutputBuffer(index);
        // Codec config data is already carried in the format passed to addTrack, so it is not
        // written as a sample.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            bufferInfo.size = 0;
        }

        if (bufferInfo.size == 0) {
            byteBuffer = null;
        }

        if (byteBuffer != null) {
            // The muxer reads from position to limit, so the buffer is narrowed to this sample's
            // offset and size.
            byteBuffer.position(bufferInfo.offset);
            byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
            muxer.writeSampleData(trackIndex, byteBuffer, bufferInfo);
        }
    }

    private void drainEncoder() {
        while (!stopRequested.get()) {
            // Waits up to 10000 µs, that is 10 ms, for an output buffer.
            int outBufferId = encoder.dequeueOutputBuffer(bufferInfo, 10000);

            if (outBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                try {
                    Thread.sleep(10);
                    continue;
                }
                catch (InterruptedException ex) {

                }

                continue;
            }
            else if (outBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                startMuxer();
                continue;
            }

            else if (outBufferId < 0) {
                // Other negative status codes are skipped.
                continue;
            }
            else if (!muxerStarted) {
                // A data buffer arriving before the format change ends the loop, and with it the
                // recording.
                break;
            }

            writeOutputSample(outBufferId);
            // Hands the buffer back to the encoder; false because it is not rendered to a surface.
            encoder.releaseOutputBuffer(outBufferId, false);
        }
    }

    private void startMuxer() {
        // addTrack must precede start, and a muxer starts only once, hence the flag.
        if (!muxerStarted) {
            MediaFormat outputFormat = encoder.getOutputFormat();
            trackIndex = muxer.addTrack(outputFormat);
            muxer.start();
            muxerStarted = true;
        }
    }

    private void prepareEncoder() throws IOException {
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, ScreenRecorder.FRAME_RATE);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, ScreenRecorder.IFRAME_INTERVAL);
        this.encoder = MediaCodec.createEncoderByType(ScreenRecorder.MIME_TYPE);
        encoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();
    }

    private void releaseResources() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
        }

        // Stops the caller's projection too, so one projection serves one recording.
        if (mediaProjection != null) {
            mediaProjection.stop();
        }

        if (muxer != null) {
            // A muxer that never started cannot be stopped, only released.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }

    public final void stopRecording() {
        // Only sets the flag; the recording thread sees it on its next loop pass and then releases
        // resources itself.
        stopRequested.set(true);
    }

    @Override
    public void run() {
        try {
            try {
                prepareEncoder();
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            catch (IOException e) {
                // Setup failures end the thread with an unchecked exception, after the finally
                // block has run.
                throw new RuntimeException(e);
            }

            // Since Android 14 a projection gives no display until a callback is registered.
            mediaProjection.registerCallback(new MediaProjection.Callback() { }, new Handler(Looper.getMainLooper()));
            // The display renders straight into the encoder's input surface, so frames never pass
            // through app code.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecordDisplay", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    inputSurface, null, null);
            drainEncoder();
        }
        finally {
            // Runs after a normal stop and after a setup exception alike.
            releaseResources();
        }
    }
}
