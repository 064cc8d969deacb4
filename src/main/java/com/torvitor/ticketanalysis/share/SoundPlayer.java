package com.torvitor.ticketanalysis.share;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The Class SoundPlayer.
 */
public class SoundPlayer {
	
	/** The sound pool. */
	private SoundPool soundPool;
	
	/** The sound id. */
	private int soundId;
	
	/** The stream id. */
	private int streamId;
	
	/**
	 * Instantiates a new sound player.
	 *
	 * @param context the context
	 * @param soundResId the sound res id
	 */
	public SoundPlayer(Context context, int soundResId) {
		// The pool allows at most one stream at a time and plays on the voice call stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
		soundId = soundPool.load(context, soundResId, 0);
	}

	/**
	 * Release.
	 */
	public void release() {
		// The pool is released first. Any exception that unload then throws is swallowed.
		soundPool.release();
		try {
			soundPool.unload(soundId);
		} catch (Exception e) {
			// suppress
		}
	}

	/**
	 * Play once.
	 *
	 * @param loop the loop value, unused
	 */
	public void play(int loop) {
		stop();
		
		// Playback always runs once (loop 0), at full volume on both channels and at normal rate.
		// The stream id is kept for stop.
		streamId = soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
	
	/**
	 * Stop.
	 */
	public void stop() {
		soundPool.stop(streamId);
	}
}
