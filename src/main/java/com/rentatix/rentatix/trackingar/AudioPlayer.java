/*
 * Streams 16-bit PCM sample blocks to an AudioTrack through a daemon playback thread and ties the
 * track's volume to audio focus. The first writeSamples call builds the track and starts the
 * thread, and every call queues its block; the thread writes queued blocks in order while playback
 * is not paused. startPlaying resumes the thread and requests music-stream focus, pause pauses it,
 * and reset gives up focus and drops queued blocks. audioTrack is shared by caller threads and the
 * playback thread.
 */
package com.rentatix.rentatix.trackingar;


import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener
{
	static final Logger logger = new Logger("animAud");

	/**
	 * Rate of the current track. A different rate passed to writeSamples is applied with
	 * setPlaybackRate rather than by building a new track.
	 */
	private int	sampleRate = 0;

	private final AudioManager audioManager;
	/**
	 * Null until the first writeSamples call, and this class never sets it back to null, so the
	 * track and the thread are each created once.
	 */
	AudioTrack audioTrack = null;

	private final PlaybackThread playbackThread = new PlaybackThread();

	public AudioPlayer()
	{
		audioManager = (AudioManager) DataManager.get().getSystemService( Context.AUDIO_SERVICE );
	}

	@Override
	public void onAudioFocusChange( int focusChange )
	{
		// check if we are currently playing
		if ( audioTrack == null
			|| !( audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED ) )
			return;

		// Full volume on gain, 0.1 while ducking, and muted on transient or permanent loss; any
		// other focus code leaves the volume as it is.
		switch ( focusChange )
		{
			case AudioManager.AUDIOFOCUS_GAIN:
				audioTrack.setStereoVolume( 1, 1 );
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				audioTrack.setStereoVolume( 0.1f, 0.1f );
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				audioTrack.setStereoVolume( 0, 0 );
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				audioTrack.setStereoVolume( 0, 0 );
				break;
		}
	}

	public void pause()
	{
		playbackThread.pausePlayback();
	}

	public double playbackPosition()
	{
		if ( audioTrack == null )
			return 0;
		// The head position counts frames, so dividing by the rate gives seconds; e.g. 88200
		// frames at 44100 Hz gives 2.0.
		return audioTrack.getPlaybackHeadPosition() / ( (double) audioTrack.getPlaybackRate() );
	}

	public void reset()
	{
		audioManager.abandonAudioFocus( this );
		playbackThread.stopPlayback();
	}

	public void startPlaying()
	{
		// The thread resumes before focus is requested, so if focus is refused an existing track
		// is already playing and then gets muted. If no track exists yet, nothing is muted.
		playbackThread.resumePlayback();
		int result = audioManager.requestAudioFocus( this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );
		if ( result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED )
		{
			// could not get audio focus, mute the audio unless it changes to allow it
			if ( audioTrack != null )
				audioTrack.setStereoVolume( 0, 0 );
		}
	}

	public void writeSamples( short data[], int sampleRate, int channels )
	{
		if ( audioTrack == null )
		{
			
			// Channel counts not matched below (e.g. 3) keep the default layout, 5 maps to 5.1 and
			// 7 to 7.1. The count is only used here, when the track is first built.
			int mapChannels = AudioFormat.CHANNEL_OUT_DEFAULT;
			if ( channels == 1 )
				mapChannels = AudioFormat.CHANNEL_OUT_MONO;
			else if ( channels == 4 )
				mapChannels = AudioFormat.CHANNEL_OUT_QUAD;
			else if ( channels == 2 )
				mapChannels = AudioFormat.CHANNEL_OUT_STEREO;
			else if ( channels == 6 || channels == 5 )
				mapChannels = AudioFormat.CHANNEL_OUT_5POINT1;
			else if ( channels == 8 || channels == 7 )
				mapChannels = AudioFormat.CHANNEL_OUT_7POINT1;

			// The buffer is a multiple of the platform minimum; e.g. a 4096-byte minimum gives
			// 16384 bytes on low-memory devices and 32768 elsewhere.
			int bufferSize = AudioTrack.getMinBufferSize( sampleRate, mapChannels, AudioFormat.ENCODING_PCM_16BIT );
			if ( DataManager.get().isLowMemoryDevice() ) //using a smaller stream buffer size for memory contrained devices
				bufferSize *= 4;
			else
				bufferSize *= 8;
			
			final String s = "Values for input for AudioTrack = (streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode) are " + AudioManager.STREAM_MUSIC + " " + sampleRate + " " + mapChannels + " " + AudioFormat.ENCODING_PCM_16BIT + " " + bufferSize + " " + AudioTrack.MODE_STREAM;
			audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC, sampleRate, mapChannels, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM );
			// The thread starts only after audioTrack is assigned, so run() always finds a track.
			playbackThread.start();
			this.sampleRate = sampleRate;
		}
		else if ( sampleRate != this.sampleRate )
		{
			audioTrack.setPlaybackRate( sampleRate );
			this.sampleRate = sampleRate;
		}
		playbackThread.enqueue( data );
	}


	/**
	 * Writes the queued samples to the track, in order, while playback is not paused; a stop drops what is
	 * queued and keeps the thread for the next samples.
	 */
	final class PlaybackThread extends Thread
	{
		private final LinkedBlockingQueue<short[]> queue = new LinkedBlockingQueue<short[]>();
		/**
		 * Starts true, so queued blocks wait in run() until resumePlayback is first called.
		 */
		private boolean paused = true;

		PlaybackThread()
		{
			setDaemon( true );
		}

		void enqueue( short[] data )
		{
			// Needs no lock because LinkedBlockingQueue is thread-safe.
			queue.add( data );
		}

		synchronized void pausePlayback()
		{
			paused = true;
			if ( audioTrack != null )
				audioTrack.pause();
		}

		synchronized void resumePlayback()
		{
			paused = false;
			if ( audioTrack != null )
				audioTrack.play();
			// Wakes run() if it is waiting in its paused loop.
			notifyAll();
		}

		synchronized void stopPlayback()
		{
			paused = true;
			// A block that run() has already taken is no longer in the queue, so it is held until
			// the next resume and then written.
			queue.clear();
			if ( audioTrack != null )
			{
				audioTrack.stop();
				audioTrack.flush();
			}
		}

		@Override
		public void run()
		{
			try
			{
				while ( true )
				{
					// Blocks until a sample block arrives. An interrupt leaves the loop through
					// the catch and ends the thread.
					final short[] data = queue.take();
					synchronized ( this )
					{
						while ( paused )
							wait();
						if ( audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING )
							audioTrack.play();
					}
					// The write happens outside the lock, so pause and stop calls are not held up
					// while a streaming write blocks.
					audioTrack.write( data, 0, data.length );
				}
			}
			catch ( InterruptedException e )
			{
				logger.i( "Audio playback ended" );
			}
		}
	}
}
