/*
 * An inline video player page holding a thumbnail with a big play button, a SurfaceView for
 * playback, a seek bar with times, and play and pause buttons. Each control is wired to a listener
 * class that receives this view. startPlayback switches to the surface and the loading state, and
 * only when ready is true does it prepare the MediaPlayer asynchronously from filePath and
 * schedule a progress timer. stopPlayer and resetView cancel the timer and return to the thumbnail
 * state, and detaching from the window releases the player.
 */
package com.dji.mediaDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.AppLog;
import com.dji.vision.R;

import java.io.IOException;
import java.util.Timer;

public class VideoPlayer extends RelativeLayout {

	/**
	 * Set to null by onDetachedFromWindow, after which this view cannot play again.
	 */
	public MediaPlayer mediaPlayer = null;

	Context context;

	String filePath;

	ImageView thumbnailView;
	ImageButton bigPlayButton;

	SurfaceView surfaceView;
	ProgressBar loadingBar;

	/**
	 * Package-visible; startPlayback touches the player only when this is true.
	 */
	boolean ready = false;

	SeekBar seekBar;
	TextView currentTimeView;
	TextView totalTimeView;

	ImageButton playButton;
	ImageButton pauseButton;

	Timer progressTimer = null;

	Handler handler = new ProgressHandler(this);
	
	public static boolean videoFlag = false;
	boolean paused = false;


	public VideoPlayer(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_videoplay_view, this);

		thumbnailView = (ImageView) findViewById(R.id.PlayerthumbnailView);
		bigPlayButton = (ImageButton) findViewById(R.id.playBtn);

		surfaceView = (SurfaceView) findViewById(R.id.playerSurf);

		surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));

		loadingBar = (ProgressBar) findViewById(R.id.playWaitting);

		seekBar = (SeekBar) findViewById(R.id.playSeekBar);

		currentTimeView = (TextView) findViewById(R.id.currentTime);
		totalTimeView = (TextView) findViewById(R.id.fileTime);

		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
		seekBar.setProgress(0);

		loadingBar.setVisibility(View.INVISIBLE);

		playButton = (ImageButton) findViewById(R.id.id_play_btn);
		pauseButton = (ImageButton) findViewById(R.id.id_pause_btn);
		playButton.setOnClickListener(new PlayClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));

		mediaPlayer = new MediaPlayer();
	    mediaPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this, 0));
	    mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
	    
	    findViewById(R.id.playingTimerBar).setVisibility(View.INVISIBLE);
	    
	    // A timer exists from construction. cancelTimer nulls it, and startPlayback makes a new
	    // one, because a cancelled Timer cannot schedule again.
	    progressTimer = new Timer();
	    
		bigPlayButton.setOnClickListener(new OpenFullscreenListener(this));
	    
		this.setOnTouchListener(new PlayerTouchListener(this));
	}
		
	public void showVideoFlag(){
	}
	
	
	final void startPlayback(){
		AppLog.debug("play() %s", filePath);

		surfaceView.setVisibility(View.VISIBLE);
		bigPlayButton.setVisibility(View.INVISIBLE);

		loadingBar.setVisibility(View.VISIBLE);
		// The pause control appears at once, before preparation finishes.
		showPauseButton();

		try {
			if (ready) {
				// reset returns a reused player to idle so setDataSource is legal again;
				// prepareAsync returns at once and reports readiness through the prepared
				// listener.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepareAsync();

				if (progressTimer == null)
					progressTimer = new Timer();
				// Progress ticks every 500 ms after a 100 ms delay, on the timer's own thread.
				progressTimer.schedule(new ProgressTimerTask(this), 100L, 500L);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	final void showPauseButton()
	{
		playButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
	}

	final void showPlayButton()
	{
		// Showing the play control always marks the player paused.
		paused = true;
		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
	}
	
	private void cancelTimer(){
		if (progressTimer != null) {
			progressTimer.cancel();
			// purge drops cancelled tasks, and the null field is what makes startPlayback create a
			// new timer.
			progressTimer.purge();
			progressTimer = null;
		}
	}
	
	final void resetView(){
		loadingBar.setVisibility(View.INVISIBLE);
		surfaceView.setVisibility(View.INVISIBLE);
		thumbnailView.setVisibility(View.VISIBLE);
		bigPlayButton.setVisibility(View.VISIBLE);
		seekBar.setProgress(0);

		cancelTimer();
	}
	
	public void stopPlayer(){
		cancelTimer();
		
		// A player that is not playing, such as a paused one, is not stopped here; only the view
		// is reset.
		if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		
		resetView();
	}
	
	/**
	 * A page leaves the window when the pager drops it or the screen closes, and is not added
	 * again, so its player is released here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer is cancelled before release so no progress task reads the player afterwards.
		cancelTimer();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	@Override
	protected void finalize() throws Throwable {
		AppLog.verbose("VideoPlayer finalize()");
		if(progressTimer != null)
		{
			progressTimer.cancel();
		}
		super.finalize();
	}

	public void setFilePath(String path) {
		this.filePath = path;

	}

	public void setFileTime(String time) {
		totalTimeView.setText(time);
	}

	/**
	 * Delegates to setThumbnailBitmap.
	 */
	public void setThumbnail(Bitmap bitmap) {
		setThumbnailBitmap(bitmap);

	}

	public void setThumbnailBitmap(Bitmap bitmap) {
		thumbnailView.setImageBitmap(bitmap);
	}

}
