/*
 * Full-screen player for the file path passed as the "filepath" intent extra. onCreate builds the
 * controls and a new MediaPlayer, publishes it in a static field and keeps its own reference.
 * startPlayback resets that player, attaches prepared and completion listeners, prepares
 * asynchronously and schedules a progress task every 500 ms. Player errors other than -38 open a
 * non-cancelable dialog unless the activity is paused. onDestroy cancels the timer, then stops and
 * releases the player this instance made. The stopped and paused flags carry state between the
 * play control, onPause and onResume.
 */
package com.dji.mediaDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.AppLog;
import com.utils.DateUtils;
import com.dji.vision.R;

import java.io.IOException;
import java.util.Timer;

public class VideoPlayerActivity extends Activity implements
	      MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener
{
	ImageButton bigPlayButton;

	/**
	 * Static. Each onCreate replaces it. onDestroy stops and releases only the player that this
	 * instance created.
	 */
	public static MediaPlayer mediaPlayer = null;
	/**
	 * Holds the player this instance created, so onDestroy releases that one even after a later
	 * onCreate has replaced the static field.
	 */
	private MediaPlayer ownPlayer = null;
	
	/**
	 * Static; overwritten by each onCreate from the window's display metrics.
	 */
	public static int screenWidth;
	public static int screenHeight;

	SurfaceView surfaceView;
	ProgressBar loadingBar;

	RelativeLayout headerLayout;
	
	String filePath ="";
	int position = 0;
	TextView currentTimeView;
	TextView totalTimeView;
	SeekBar seekBar;
	Timer progressTimer = null;

	ImageButton playButton;
	ImageButton pauseButton;
	
	GestureDetector gestureDetector;
	
	/**
	 * Set once the error dialog has been shown, and cleared in onCreate.
	 */
	boolean errorShown  = false;
	
	/**
	 * True between onPause and onResume; showErrorDialog checks it.
	 */
	private boolean paused = false;
	

	protected void onCreate(Bundle savedInstanceState)
	{
		AppLog.verbose(" VideoPlayerActivity  onCreate");
		super.onCreate(savedInstanceState);
		
		errorShown = false;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   //屏幕全屏 隐藏状态栏
		this.setContentView(R.layout.activity_videoplayer);
		
		filePath = getIntent().getStringExtra("filepath");
		
		bigPlayButton = (ImageButton) findViewById(R.id.playBtn);
		// The big play button starts hidden; showPlayButton reveals it and showPauseButton hides
		// it again.
		bigPlayButton.setVisibility(View.INVISIBLE);
		bigPlayButton.setOnClickListener(new ActivityPlayClickListener(this));
		
		playButton = (ImageButton) findViewById(R.id.id_play_btn);
		pauseButton = (ImageButton) findViewById(R.id.id_pause_btn);
		playButton.setOnClickListener(new ActivityPlayClickListener(this));
		pauseButton.setOnClickListener(new ActivityPauseClickListener(this));
		
		showPauseButton();

		headerLayout = (RelativeLayout)findViewById(R.id.id_detailheader);
		

		surfaceView = (SurfaceView) findViewById(R.id.playerSurf);
		gestureDetector = new GestureDetector(new ActivityGestureListener(this));
		surfaceView.setOnTouchListener(new ActivityTouchListener(this));
		surfaceView.getHolder().addCallback(new SurfaceCallback(this));
	
		
		loadingBar = (ProgressBar) findViewById(R.id.playWaitting);
		// The spinner shows from the start; showErrorDialog hides it.
		loadingBar.setVisibility(View.VISIBLE);
		
		// Replaces whatever player a previous instance left in the static field; that instance
		// still holds and releases its own.
		mediaPlayer = new MediaPlayer();
		ownPlayer = mediaPlayer;
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnInfoListener(this);
		
		seekBar = (SeekBar)findViewById(R.id.playSeekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		
		seekBar.setProgress(0);
		
		currentTimeView = (TextView)findViewById(R.id.currentTime);
		totalTimeView = (TextView)findViewById(R.id.fileTime);
		
		// One timer per instance; once onDestroy cancels it, Timer rejects new tasks.
		progressTimer = new Timer();
		
	DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
	}
	
	final void showErrorDialog(){
		try{
			
			// no dialog while the activity is paused
			if(paused)
			return ;
			// Hides the spinner so it does not keep turning behind the dialog.
			if(loadingBar.getVisibility() == View.VISIBLE)
			{
				loadingBar.setVisibility(View.INVISIBLE);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
			builder.setMessage(R.string.VideoCannotPlay);
			builder.setTitle(R.string.info);
			// With no cancel, the only way out is the positive button, handled by ErrorOkListener.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.yes,new	ErrorOkListener(this));
			AlertDialog dialog  = builder.create();
			dialog. show();
			
			// Set only after show returns; an exception before that is logged and leaves the flag
			// false.
			errorShown = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	final void showPauseButton()
	{
		playButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		bigPlayButton.setVisibility(View.INVISIBLE);
	}

	final void showPlayButton()
	{
		// Marks playback stopped, which onResume uses to reset the controls.
		stopped = true;
		
		bigPlayButton.setVisibility(View.VISIBLE);
		
		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
	}
	
	final void startPlayback() throws IOException{

		
		
		// reset puts a used player back to idle so setDataSource is legal again, and the listeners
		// are attached anew on each call.
		mediaPlayer.reset();
		
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, 0));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		
		mediaPlayer.setDataSource(filePath);
		
		
		// Returns at once; VideoPreparedListener is called when preparation finishes.
		mediaPlayer.prepareAsync(); 
		
		// Each call adds one more repeating task to the same timer, and tasks already scheduled
		// keep running.
		progressTimer.schedule(new ActivityProgressTask(this), 100L, 500L);
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no progress task touches the player after release.
		progressTimer.cancel();
		try
		{
			// stop can throw IllegalStateException in states where stopping is invalid; it is
			// caught so that release always runs.
			ownPlayer.stop();
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
		ownPlayer.release();
		
		super.onDestroy();
	}
	
	boolean stopped = false;
	
	public void onReturn(android.view.View v)
	{
		
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	         paused = true;
	    }
	    
	    @Override
	    protected void onResume() {
	    	// After the play control has been shown, resuming puts the controls into the loading
	    	// state, with the spinner on, progress and both times at zero and the pause control
	    	// shown. Playback itself is not started here.
	    	if(stopped == true )
	    	{
	    		
	    		AppLog.debug(" ttt 3");
	    		loadingBar.setVisibility(View.VISIBLE);
	    		seekBar.setProgress(0);
	    		currentTimeView.setText(DateUtils.formatDuration(0));
	    		totalTimeView.setText(DateUtils.formatDuration(0));
	    		
	    		showPauseButton();
	    		
	    		stopped  = false;

	    	}
	    	paused = false;
	        super.onResume();
	    }
	    
	    @Override
	    protected void onRestart() {
	        super.onRestart();
	    }

		@Override
		public void onBufferingUpdate(MediaPlayer arg0, int precent)
		{
			AppLog.verbose("=========> onBufferingUpdate percent="+precent);
		}

		@Override
		public boolean onError(MediaPlayer arg0, int what, int arg2) {
			AppLog.debug("=========> onError");
			
			// error code -38 does not bring up the dialog
			if(what != -38){
				showErrorDialog();
			}
			
			// Returning false reports the error as unhandled, so MediaPlayer also calls the
			// completion listener.
			return false;
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			AppLog.verbose("=========> onInfo what="+what);
			// Only logged; false reports the info as unhandled.
			return false;
		}
		
		

}
