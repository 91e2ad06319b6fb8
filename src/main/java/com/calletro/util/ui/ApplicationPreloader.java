/*
 * A full-screen preloader view that shows web, image or video content before the app continues,
 * plus a separate intro-video path. Callers set the listener, URL, exposure time and type, then
 * call loadView, which dispatches on the type. The web, video and None paths report
 * onPreloaderStart and end through closePreloader, which hides the view and reports
 * onPreloaderFinish. Web pages close after the exposure time through a shared Timer whose task
 * hops to the UI thread. showIntro instead plays a URI on a MediaPlayer bound to the video surface
 * and observes the owner's lifecycle, so pausing releases the player; the listener must be set
 * before any path runs, as it is called without a null check.
 */
package com.calletro.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.model.APPreloadURLType;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ApplicationPreloader extends LinearLayout implements LifecycleObserver {
	View closeButton;
	VideoView videoView;
	ImageView imageView;
	WebView webView;
	String preloadUrl;
	String preloadFallback;
	View loadingIndicator;
	Timer timer = new Timer();
	/**
	 * Seconds, set through setExposureTime; multiplied by 1000 when the close is scheduled.
	 */
	int exposureTime;
	PreloaderListener listener;
	HashMap<String, String> analyticsData = new HashMap<String, String>();
	CloseTimerTask closePreloader;
	APPreloadURLType preloadType;
	/**
	 * Weak, so the preloader does not keep the lifecycle owner alive; it is used to remove this
	 * observer when the intro ends.
	 */
	private WeakReference<LifecycleOwner> lifecycleOwnerWeakReference;

	private MediaPlayer player;

	public ApplicationPreloader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates with attach set to true, so the layout's children become children of this view
		// and the findViewById calls below find them.
		LayoutInflater.from(context).inflate(
				OSUtil.getLayoutResourceIdentifier("app_preloader"), this, true);
		String currentLanguage = CustomApplication.getApplicationLocaleString();

		// Right-to-left locales get the close button on the left
		String closeButtonName = "he".equals(currentLanguage) || "ar".equals(currentLanguage) ?
				"btn_close_left" : "btn_close_right";

		closeButton = findViewById(OSUtil.getResourceId(closeButtonName));
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closePreloader();
			}
		});
		loadingIndicator = findViewById(OSUtil
				.getResourceId("preloading_indicator"));

	}

	/**
	 * Runs on the owner's ON_PAUSE once showIntro has registered this observer. Nulling player
	 * after release keeps a second call, such as the one from finishIntro, from releasing it
	 * again.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void releasePlayer() {

		if (videoView != null) {
			videoView.stopPlayback();
		}

		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void showIntro(final Uri uri, LifecycleOwner lifecycleOwner) {

		lifecycleOwnerWeakReference = new WeakReference<>(lifecycleOwner);

		// Registered so that a pause mid-intro releases the player via releasePlayer.
		lifecycleOwner.getLifecycle().addObserver(this);

		prepareSubviewsForReuse();

		videoView = findViewById(OSUtil
				.getResourceId("preloader_video"));

		videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// The player is created only once the surface exists, since setDisplay needs its
				// holder.
				player = MediaPlayer.create(videoView.getContext(), uri);

				// MediaPlayer.create returns null when the URI cannot be prepared. The callback is
				// removed so a recreated surface does not retry, and the listener is still told
				// the intro finished.
				if (player == null) {
					videoView.getHolder().removeCallback(this);
					listener.onIntroVideoFinished();
					Log.d(getClass().getSimpleName(), "couldn't play intro video");
					return;
				}

				player.setDisplay(holder);
				player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

				player.setOnCompletionListener(this::onVideoCompleted);
				player.setOnErrorListener(this::onVideoError);

				player.start();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			private void onVideoCompleted(MediaPlayer mp) {
				videoView.getHolder().removeCallback(this);
				setVisibility(View.GONE);
				finishIntro();
			}

			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener and finishIntro runs once.
			private boolean onVideoError(MediaPlayer mp, int what, int extra) {
				videoView.getHolder().removeCallback(this);
				finishIntro();
				return true;
			}

			private void finishIntro() {
				// The owner may already have been collected, so the reference is checked before
				// removing the observer.
				if (lifecycleOwnerWeakReference != null && lifecycleOwnerWeakReference.get() != null) {
					lifecycleOwnerWeakReference.get().getLifecycle().removeObserver(ApplicationPreloader.this);
				}

				releasePlayer();
				listener.onIntroVideoFinished();
			}
		});
		setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
	}

	public void loadView() {
		// A null or unlisted type matches no branch, so nothing is shown and the listener hears
		// nothing.
		if (APPreloadURLType.Web.equals(preloadType)) {
			showWeb();
		} else if (APPreloadURLType.Image.equals(preloadType)) {
			showImage();
		} else if (APPreloadURLType.Video.equals(preloadType)) {
			showVideo();
		} else if (APPreloadURLType.None.equals(preloadType)) {

			listener.onPreloaderStart();
			setVisibility(View.GONE);
			closePreloader();
		}
	}

	public void showWeb() {
		prepareSubviewsForReuse();
		FrameLayout webLayout = findViewById(OSUtil
				.getResourceId("preloader_web"));
		// A fresh WebView is built on each call, using the application context rather than the
		// activity.
		webView = new WebView(AppContext.get());
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webLayout.addView(webView);
		setVisibility(View.VISIBLE);
		webLayout.setVisibility(View.VISIBLE);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);

		if (AppData.getBooleanProperty("zoomOutPreloaderWebview")){
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setSupportZoom(true);
			// A value of 50 means 50 percent, so a wide page starts zoomed out.
			webView.setInitialScale(50);
		}

		webView.setWebViewClient(new WebViewClient() {
			boolean pageFinished = false;
			boolean loadFailed = false;

			@Override
			public void onPageFinished(WebView v, String url) {
				// The web view still reports a failed page as finished; the preloader has
				// closed by then.
				if (loadFailed) {
					return;
				}
				AnalyticsAgentUtil.logEvent(
						"Application Preload Viewed", analyticsData);

				listener.onPreloaderStart();
				// exposureTime is in seconds; the default of 6 gives a 6000 ms delay before
				// CloseTimerTask closes the preloader.
				timer.schedule(new CloseTimerTask(), exposureTime * 1000);
				closeButton.setVisibility(View.VISIBLE);
				pageFinished = true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// closePreloader cancels the timer, which accepts no more tasks, so onPageFinished
				// must not schedule one afterwards.
				loadFailed = true;
				closePreloader();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Before the first page finishes, returning false lets redirects load in the
				// WebView. Afterwards, returning true stops any navigation, so links on the shown
				// page do nothing.
				return pageFinished;
			}

		});

		webView.loadUrl(preloadUrl);
	}

	public void showImage() {
		prepareSubviewsForReuse();
		imageView = findViewById(OSUtil
				.getResourceId("preloader_image"));
		imageView.setImageResource(OSUtil
				.getDrawableResourceIdentifier("image_loading"));
		// The cast requires image_loading to be an animation drawable. This path only shows the
		// loading animation; it neither reports a start nor schedules a close.
		AnimationDrawable drawable = (AnimationDrawable) imageView
				.getDrawable();
		drawable.start();
	}

	public void showVideo() {
		prepareSubviewsForReuse();

		videoView = findViewById(OSUtil
				.getResourceId("preloader_video"));
		setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
		// preloadUrl must be set first; the loading indicator stays up until onPrepared hides it.
		videoView.setVideoURI(Uri.parse(preloadUrl));

		loadingIndicator.setVisibility(View.VISIBLE);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				loadingIndicator.setVisibility(View.GONE);
				listener.onPreloaderStart();
				AnalyticsAgentUtil.logEvent(
						"Application Preload Viewed", analyticsData);
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				closePreloader();
			}
		});

		videoView.start();
	}

	protected void closePreloader() {
		// Ends the timer's thread and any pending exposure close, so the listener gets
		// onPreloaderFinish once; a closed preloader schedules no more closes.
		timer.cancel();
		setVisibility(View.GONE);
		listener.onPreloaderFinish();
	}

	public void setListener(PreloaderListener listener) {
		this.listener = listener;
	}

	public void setPreloadUrl(String preloadUrl) {
		this.preloadUrl = preloadUrl;
	}

	public void setExposureTime(String exposureTime) {
		this.exposureTime = parseExposureTimeString(exposureTime);
	}

	public APPreloadURLType getPreloadType() {
		return preloadType;
	}

	public void setPreloadType(APPreloadURLType preloadType) {
		this.preloadType = preloadType;
	}

	public void setPreloadFallback(String preloadFallback) {
		this.preloadFallback = preloadFallback;
	}

	/**
	 * Parses the exposure time in seconds, defaulting to 6 when none is given.
	 */
	private int parseExposureTimeString(String exposureTimeString) {
		// A null or empty string gives 6, while a non-numeric one such as "6s" throws
		// NumberFormatException out of setExposureTime.
		return exposureTimeString == null || exposureTimeString.length() == 0 ? 6 : Integer.parseInt(exposureTimeString);
	}

	private class CloseTimerTask extends TimerTask {
		@Override
		public void run() {
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closePreloader();
				}
			});
		}
	}

	private void prepareSubviewsForReuse() {
		// Only the first non-null view, in web, image, video order, is hidden. webView stays
		// assigned after destroy, so later calls keep taking this branch.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		} else if (imageView != null) {
			imageView.setVisibility(View.GONE);
		} else if (videoView != null) {
			videoView.setVisibility(View.GONE);
		}
	}
}
