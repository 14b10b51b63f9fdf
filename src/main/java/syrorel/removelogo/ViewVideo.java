/*
 * Lets the user pick a time range and a rectangle on a video, then writes a copy of that range
 * with the rectangle hidden by an ffmpeg delogo filter. onCreate finds the views and calls
 * setupVideo. setupVideo reads the video's size and rotation to size the crop overlay, and links
 * the slice seek bar to a shared ConversionTask that holds the start, end and saved playback
 * position. Playing a slice starts at the left thumb while PlaybackHandler polls until the right
 * thumb is reached. The crop button converts the overlay rectangle to video pixels. CutVideoTask
 * then maps it to the stored frame orientation, runs the command off the UI thread, opens the
 * result in VideoViewActivity and ends the process.
 */
package syrorel.removelogo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.concurrent.TimeUnit;

import seton.remove.logo.RemoveLogoCmd;

import unnamed.VideoRepository;
import unnamed.ConversionTask;

@SuppressLint("HandlerLeak")
public class ViewVideo extends Activity implements OnSeekBarChangeListener {

	private TextView fileNameView;
	private TextView leftTimeView;
	private TextView rightTimeView;
	int screenWidth;

	protected final int defaultState = 1;
	int pendingSeek = 0;
	int videoDuration = 0;
	private Bitmap transparentBitmap;
	InterstitialAd interstitialAd;
	private ConversionTask trimState;
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	private NotificationManager notificationManager;
	private Notification notification;
	private AdView adView;

	TextView titleView;
	Typeface typeface;
	
	/**
	 * Crop rectangle in video pixels, written by computeCropRegion before each cut; runCut reads
	 * these values to derive the delogo geometry.
	 */
	int scaledTop, scaledRight, scaledLeft, scaledBottom;
	/**
	 * Outputs of runCut's orientation mapping; logoX and logoY are the final delogo x and y passed
	 * to runRemoveLogo.
	 */
	int logoX, rect_Right, rect_Left, logoY;
	int savedRight, savedBottom;
	int videoHeight, videoWidth;
	int rotatedX, rotatedY;
	int rotation;
	
	boolean initialized = false;
	boolean cropping = false;
	
	String currentTimeText = "00", durationText;
	
	View playButton;
	View.OnClickListener playClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The icon is chosen from the state before the toggle, so a playing video gets the
			// play icon because it is about to pause.
			playButton.setBackgroundResource((videoView != null && videoView.isPlaying()) ? 
					R.drawable.play : R.drawable.pause);
			togglePlayback();
		}
	};
	ImageView backButton;

	@SuppressLint("NewApi")
	private void setupVideo() {
		videoView.setVideoPath(videoPath);		
		durationText = formatTime(videoView.getDuration(), true);
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(videoPath);
		videoWidth = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		videoHeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		// The rotation metadata key is only read on API 17 and above; older devices treat every
		// video as unrotated.
		rotation = (Build.VERSION.SDK_INT > 16) ? Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) : 0;
		// Frees the retriever's native resources; a failure to do so doesn't stop the setup.
		try { mmr.release(); } catch (Exception e) {}
		
		LayoutParams lp = (LayoutParams) cropImageView.getLayoutParams();
		
		// Fit the crop overlay to the screen width, keeping the video's aspect ratio
		if (rotation == 90 || rotation == 270) {
			if (videoWidth < videoHeight) {
				if (videoHeight >= screenWidth){
					lp.width = screenWidth;
					lp.height = (int) (screenWidth / ((float) videoHeight / videoWidth));
				}
				else {
					lp.width = (int) (videoWidth * ((float) screenWidth / videoHeight));
					lp.height = screenWidth;
				}
			}
			else {
				if (videoWidth >= screenWidth) {	
					lp.height = screenWidth;
					lp.width = (int) (screenWidth / ((float) videoWidth / videoHeight));
				}
				else {					
					lp.width = screenWidth;
					lp.height = (int)(videoHeight * ((float)screenWidth / videoWidth));
				}
			}
		}
		else {
			if (videoWidth < videoHeight) {
				if (videoHeight >= screenWidth) {					
					lp.width = (int) (screenWidth / ((float) videoHeight / videoWidth));
					lp.height = screenWidth;
				}
				else {					
					lp.width = (int) (videoWidth * ((float) screenWidth / videoHeight));
					lp.height = screenWidth;
				}
			}
			else {
				// Unrotated landscape case: 1920x1080 on a screenWidth of 1080 gives width 1080
				// and height 1080 / 1.778 = 607, so the overlay keeps the video's aspect ratio.
				if (videoWidth >= screenWidth) {				
					lp.width = screenWidth;
					lp.height = (int) (screenWidth / ((float) videoWidth / videoHeight));
				}
				else {					
					lp.width = screenWidth;
					lp.height = (int)(videoHeight * ((float) screenWidth / videoWidth));
				}
			}
		}

		cropImageView.setLayoutParams(lp);
		// A blank bitmap of the overlay's exact size is shown, so the crop rectangle is measured
		// in the same coordinates as the layout computed above.
		cropImageView.setImageBitmap(Bitmap.createBitmap(lp.width, lp.height, Config.ARGB_8888));
		try{
		// The MediaStore lookup is wrapped so that any exception it throws is ignored and setup
		// continues.
		queryVideoRecord(getApplicationContext(), videoPath, lp.width, lp.height);}catch(Exception e)
		{}
		// In normal flow trimState's name equals videoPath, because onCreate sets both from the
		// same source before this call.
		videoView.setVideoPath(trimState.getName());
		videoView.seekTo(100);

		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// The listener is attached only once the player is prepared, so thumb changes
				// never seek an unprepared video.
				sliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {

					@Override
					public void onSeekBarValueChanged(int leftThumb, int rightThumb) {
						// The video follows the thumb only while the left thumb is dragged. Both
						// labels and the trim range are updated either way.
						if (sliceSeekBar.getSelectedThumb() == VideoSliceSeekBarH.LEFT_THUMB) {
							videoView.seekTo(sliceSeekBar.getLeftProgress());
						}
						leftTimeView.setText(formatDuration(leftThumb));
						rightTimeView.setText(formatDuration(rightThumb));
						currentTimeText = formatTime(leftThumb, true);
						trimState.setStart(leftThumb);
						durationText = formatTime(rightThumb, true);
						trimState.setEnd(rightThumb);
					}
				});
				durationText = formatTime(mp.getDuration(), true);
				// The seek bar range is the full duration in milliseconds. The right thumb starts
				// at the end, so the default trim covers the whole video.
				sliceSeekBar.setMaxValue(mp.getDuration());
				sliceSeekBar.setLeftProgress(0);
				sliceSeekBar.setRightProgress(mp.getDuration());
				sliceSeekBar.setProgressMinDiff(0);
				videoView.seekTo(100);
				videoDuration = videoView.getDuration();
			}
		});
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playButton.setBackgroundResource(R.drawable.play);
				// After completion the position and the left label reset to zero, but the trim
				// thumbs are left unchanged.
				videoView.seekTo(0);
				leftTimeView.setText("00:00");
				playing = false;
			}
		});
	}

	private void togglePlayback() {
		if (videoView.isPlaying()) {
			videoView.pause();
			sliceSeekBar.setSliceBlocked(false);
			sliceSeekBar.clearPlayProgress();
		} else {
			// Playback always restarts from the left thumb, not from where it was paused, and
			// scheduleUpdate then starts polling toward the right thumb.
			videoView.seekTo(sliceSeekBar.getLeftProgress());
			videoView.start();
			sliceSeekBar.setPlayProgress(sliceSeekBar.getLeftProgress());
			playbackHandler.scheduleUpdate();
		}
	}

	/**
	 * Order matters: the rectangle is converted while the overlay still has its laid-out size,
	 * then playback pauses before the background cut starts.
	 */
	private View.OnClickListener createCropListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				computeCropRegion();
				cropping = true;
				videoView.pause();
				new CutVideoTask().execute();
			}
		};
	}

	// Converts the crop rectangle from view coordinates to video pixels
	private void computeCropRegion() {
		// The display axes swap for rotated video, so the overlay's width maps to the stored
		// height. Each static edge value from CropImageView is scaled by video size over view
		// size; with viewWidth 1080 and videoWW 1920, a view coordinate of 540 becomes 960.
		float videoWW = (rotation == 90 || rotation == 270) ? videoHeight : videoWidth;
		float videoHH = (rotation == 90 || rotation == 270) ? videoWidth : videoHeight;
		float viewWidth = cropImageView.getWidth();
		float viewHeight = cropImageView.getHeight();
		scaledLeft = (int) (CropImageView.b * videoWW / viewWidth);
		scaledRight = (int) (CropImageView.c * videoWW / viewWidth);
		scaledTop = (int) (CropImageView.d * videoHH / viewHeight);
		scaledBottom = (int) (CropImageView.a_3 * videoHH / viewHeight);
	}
	
	/**
	 * Queries MediaStore for videos whose DATA path contains videoName, newest _ID first, logs the
	 * row count and reads the first row's _ID. The cursor is managed, so its lifecycle follows the
	 * activity.
	 */
	public void queryVideoRecord(Context context, String videoName, int width,
			int height) {
		Cursor cursor = managedQuery(Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, Video.Media._ID },
				MediaStore.Video.Media.DATA + "  like ?",
				new String[] { "%" + videoName + "%" }, 
				" " + MediaStore.Video.Media._ID + " DESC");
		int count = cursor.getCount();
		Log.e("", "count" + count);
		if (count > 0) {
			cursor.moveToFirst();
			cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			cursor.moveToNext();
		}
	}

	/**
	 * Hours and total minutes are both computed from millis, and seconds are what remains after
	 * whole minutes. 3,725,000 ms gives hours 1, minute 62 shown as 02, and second 5, producing
	 * "01:02:05". Each call also stores millis in lastTimeMillis.
	 */
	public static String formatTime(int millis, boolean leading) {
		ViewVideo.lastTimeMillis = millis;
		int hours = millis / 3600000;
		int minute = millis / 60000;
		int second = (millis - minute * 60 * 1000) / 1000;
		String preH = (leading && hours < 10) ? "0" : "";
		String preM = (leading && minute % 60 < 10) ? "0" : "";
		StringBuilder builder = new StringBuilder().append(preH).append(hours).append(":")
				.append(preM).append(minute % 60).append(":");
		if (second < 10)
			builder.append("0");
		builder.append(second);
		return builder.toString();
	}

	@SuppressLint("NewApi")
	public static String formatDuration(final long millis) {
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES
								.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks to where the user released the thumb and updates the left label to match.
		int position = seekBar.getProgress();
		videoView.seekTo(position);
		leftTimeView.setText(formatDuration(position));
	}
	
	/**
	 * The constructor runs on the calling thread and shows the blocking dialog before execute
	 * starts background work; finishCut dismisses it on the UI thread.
	 */
	class CutVideoTask extends AsyncTask<Void, Void, Void> {

		private String extension;
		
		public CutVideoTask() {
			progressDialog = new ProgressDialog(ViewVideo.this);
			progressDialog.setMessage("Remove Logo...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		/**
		 * Runs in doInBackground, so the ffmpeg call blocks a worker thread rather than the UI.
		 */
		protected Void runCut(Void... params) {
			int logoWidth, logoHeight;
			// Map the crop rectangle onto the stored frame orientation
			if(rotation==90) {
				logoX = scaledTop;
				rect_Left = scaledLeft;
				rotatedX = scaledTop;
				rotatedY = scaledRight;
				rect_Right = scaledBottom;
				rect_Left = scaledLeft;
				savedRight = scaledBottom;
				savedBottom = scaledRight;
				logoWidth = rect_Right - logoX;
				logoHeight = rotatedY - rect_Left;
				Log.v("wat90", logoWidth+"");
				Log.v("hat90", logoHeight+"");
				logoY = videoHeight - (rect_Left + logoHeight); 

			}
			else if(rotation==270) {
				logoX = scaledTop;
				rect_Left = scaledLeft;
				rotatedX = scaledTop;
				rotatedY = scaledRight;
				rect_Right = scaledBottom;
				rect_Left = scaledLeft;
				savedRight = scaledBottom;
				savedBottom = scaledRight;
				logoWidth = rect_Right - logoX;
				logoHeight = rotatedY - rect_Left;
				Log.v("wat270", logoWidth+"");
				Log.v("hat270", logoHeight+"");
				// For rotation 270, x mirrors against videoWidth: with the same edges and
				// videoWidth 1920, x = 1920 - 150 = 1770 and y = 100.
				logoX = videoWidth - (logoX + logoWidth);
				logoY = rect_Left;
			}
			else {
				// Unrotated frames use the rectangle directly: x and y are its left and top edges,
				// and width and height are the differences of opposite edges.
				logoX = scaledLeft;
				rect_Right = scaledLeft;
				rotatedX = scaledRight;
				rotatedY = scaledTop;
				rect_Left = scaledBottom;
				logoY = scaledTop;
				savedRight = scaledRight;
				savedBottom = scaledBottom;
				logoWidth = rotatedX - logoX;
				logoHeight = rect_Left - logoY;
			}
			// Trim bounds are truncated to whole seconds, so a start of 12,345 ms becomes "12".
			String startSeconds = String.valueOf(trimState.getStart() / 1000);
			String endSeconds = String.valueOf(trimState.getEnd() / 1000);
			String srcvideo = trimState.getName();
			// videoPath is overwritten with the new output path here; finishCut relies on this to
			// open the written file rather than the source.
			videoPath = VideoRepository.getUniqueOutputPath(srcvideo);
			
		    File in = new File(srcvideo);
	        String inputpath = in.getAbsolutePath();

		    File out = new File(videoPath);
	        String outputpath = out.getAbsolutePath();
	        
	        // The argument order matters. logoX lands in runRemoveLogo's "left" (the delogo x)
	        // and logoY lands in its "top" (the delogo y).
	        runRemoveLogo(startSeconds, endSeconds, inputpath, outputpath, logoWidth+"", logoHeight+"", logoX+"", logoY+"");
			return null;
		}
		
		protected void finishCut(Void result) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.ic_launcher, "Notification!",
					System.currentTimeMillis());
			extension = videoPath.substring(videoPath.lastIndexOf(".")+1);
			final File file = new File(videoPath);
			progressDialog.dismiss();
			// If an interstitial is ready, the result screen opens only after it is closed, and
			// another ad load starts first; otherwise the result opens at once.
			if(interstitialAd.isLoaded()) {
				interstitialAd.setAdListener(new AdListener(){

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadInterstitialAd();
						Intent in = new Intent(ViewVideo.this, VideoViewActivity.class);
						in.putExtra("videourl", file.getAbsolutePath());
						in.putExtra("isfrommain", true);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ViewVideo.this.startActivity(in);
						// System.exit ends the whole process right after startActivity, so no
						// later lifecycle code in this activity runs.
						System.exit(0);
					}
				});
				interstitialAd.show();
			} else {
				Intent in = new Intent(ViewVideo.this, VideoViewActivity.class);
				in.putExtra("videourl", file.getAbsolutePath());
				in.putExtra("isfrommain", true);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ViewVideo.this.startActivity(in);
				System.exit(0);
			}
			
		}
		
		protected void publishCutProgress(Void... values) {

		}

		@Override
		protected Void doInBackground(Void... params) {
			return runCut(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishCut(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			publishCutProgress(values);
		}
	};
	
	/**
	 * Runs synchronously on the calling thread and writes outputPath, the part of inputPath from start
	 * to end (both in seconds of the source). "-y" overwrites an existing output file.
	 */
	void runRemoveLogo(String start, String end, String inputPath, String outputPath, String width, String height, String left, String top) {
			// With width 100, height 200, left 50 and top 780 the filter argument becomes
			// "delogo=x=50:y=780:w=100:h=200".
			RemoveLogoCmd.remLogo("ffmpeg", "-y",                         
					"-ss", start,
					"-to", end,
			"-i" ,inputPath,
			"-vf", "delogo=x=" + left + ":y=" + top + ":w=" + width + ":h=" + height,
			"-strict", "experimental",
			"-preset","ultrafast",
					outputPath);
	}

	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		// A new InterstitialAd replaces the field each time, so isLoaded in finishCut refers to
		// the most recent request.
		interstitialAd.setAdUnitId(getString(R.string.inst_placement));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_view);
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		loadInterstitialAd();
		typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), VideoRepository.fontFileName);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		titleView.setTypeface(typeface);
		leftTimeView  = (TextView) findViewById(R.id.left_pointer);
		rightTimeView  = (TextView) findViewById(R.id.right_pointer);
		fileNameView  = (TextView) findViewById(R.id.textfilename);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewVideo.this.finish();
			}
		});
		screenWidth = VideoRepository.getScreenWidth();
		// Views must be found before setupVideo, which reads videoView, cropImageView,
		// sliceSeekBar and screenWidth.
		videoFrame = (FrameLayout) findViewById(R.id.flv);
		playButton = findViewById(R.id.buttonply);
		playButton.setOnClickListener(playClickListener);
		cropImageView = (CropImageView) findViewById(R.id.cropperView);
		cropImageView.setVisibility(View.VISIBLE);
		sliceSeekBar = (VideoSliceSeekBarH) findViewById(R.id.seek_bar);
		transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen stays dimmed-on only while
		// the activity is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		// After a configuration change the retained trim state is reused, and its name is the video.
		// Only a fresh start reads the "videofilename" extra.
		Object object = getLastNonConfigurationInstance();
		if (object != null) {
			trimState = (ConversionTask) object;
			videoPath = trimState.getName();
		} else {
			Bundle bundle = getIntent().getExtras();
			trimState.setName(bundle.getString("videofilename"));
			videoPath = bundle.getString("videofilename");
			// The file name label is taken from the last path segment and is set only on a fresh
			// start.
			String[] name = (bundle.getString("videofilename")).split("/");
			fileNameView.setText(name[name.length - 1]);
		}
		videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(ViewVideo.this, "can't play video", Toast.LENGTH_LONG).show();
				return true;
			}
		});
		setupVideo();
		ImageView cutButton = (ImageView) findViewById(R.id.trimbut);
		cutButton.setOnClickListener(createCropListener());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Log.i("VideoView", "In on create dialog");
		return null;
	}


	@Override
	public void onDestroy() {
		// Clears the keep-screen-on window flag before the ad view is destroyed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		wakeLock.release();
		Log.i("VideoView", "In on pause");
		// Saves the playback position into the retained trimState so onResume can seek back to it.
		trimState.setProgress(videoView.getCurrentPosition());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		wakeLock.acquire();
		Log.i("VideoView", "In on resume");
		videoView.seekTo(trimState.getProgress());
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		Log.i("VideoView", "In on retain");
		return trimState;
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		super.onWindowFocusChanged(focused);
		// The cropping flag makes this run only on the first focus change; the crop listener also
		// sets it.
		if (!cropping) {
			Bitmap.createScaledBitmap(transparentBitmap, videoView.getWidth(), videoView.getHeight(), false);
			cropping = true;
		}
	}

	/**
	 * Holds the millis value from the most recent formatTime call.
	 */
	static int lastTimeMillis;
	
	
	Handler uiHandler = new Handler();
	ProgressDialog progressDialog = null;
	String videoPath = null;

	Boolean playing = false;
	
	// Moves the play position marker while the selected slice plays
	class PlaybackHandler extends Handler {
		private boolean updatePending = false;
		private Runnable updateRunnable = new Runnable() {
			@Override
			public void run() {
				sendEmptyMessage(0);
			}
		};

		private PlaybackHandler() {}

		private void scheduleUpdate() {
			// updatePending stays set while a polling chain runs, so only one chain ever runs.
			if (!updatePending) {
				updatePending = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			sliceSeekBar.setPlayProgress(videoView.getCurrentPosition());
			// Repeats every 50 ms while the video plays and is before the right thumb. Reaching
			// the right thumb pauses playback, resets the icon and seeks back to 100 ms.
			if (videoView.isPlaying() && (videoView.getCurrentPosition() < sliceSeekBar.getRightProgress())) {
				postDelayed(updateRunnable, 50);
			} else {
				// The chain ends here, so the next scheduleUpdate can start one.
				updatePending = false;
				if (videoView.isPlaying()) {
					videoView.pause();
					playButton.setBackgroundResource(R.drawable.play);
					videoView.seekTo(100);
				}
				// Runs on both stopping paths, so the slice becomes editable again even if
				// playback already ended or was paused.
				sliceSeekBar.setSliceBlocked(false);
				sliceSeekBar.clearPlayProgress();
			}
		}
	};
	
	private PlaybackHandler playbackHandler;
	
	VideoSliceSeekBarH sliceSeekBar;
	private VideoView videoView;
	FrameLayout videoFrame;
	CropImageView cropImageView;
	int initialThumb = 2;
	
	{
		// trimState exists before onCreate runs, so a fresh start can set its name immediately.
		trimState = new ConversionTask();
		playbackHandler = new PlaybackHandler();
	}
}
