/*
 * Opens a debug dialog of ad actions when the user long-presses, while debug logging is enabled.
 * Callers first set two ad view holders through the chained setters, then feed raw touches to
 * dispatchTouch, which passes them to a GestureDetector that calls back into onLongPress. A long
 * press with both holders still reachable builds the dialog on the top activity. Once it gets past
 * the holder checks, the press drops both holder references, so each setup serves one press at
 * most.
 */
package com.galrato.c.f.cloudcache;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrato.c.ad.AdSdk;
import com.galrato.sdk.adview.core.AdViewHolder;
import com.galrato.c.v.c.overlay.GestureLogListener;
import com.galrato.c.common.log.Logger;
import com.galrato.c.a.task.activity.ActivityStack;
import com.galrato.config.AdConfig;
import com.quatetia.ActivityButtonListener;
import com.quatetia.ClickAdButtonListener;
import com.quatetia.CmButtonListener;
import com.quatetia.DebugInfoBuilder;
import com.quatetia.ListViewButtonListener;
import com.quatetia.ManagerButtonListener;
import com.quatetia.RequestButtonListener;
import com.quatetia.RequestClickButtonListener;
import com.quatetia.ResultButtonListener;
import com.quatetia.StartButtonListener;
import com.quatetia.ViewButtonListener;

import java.lang.ref.WeakReference;

/**
 * Extends the gesture log listener so it can serve as the GestureDetector's own listener.
 */
public final class DebugLongPressDetector extends GestureLogListener {

	private GestureDetector gestureDetector = null;

	/**
	 * Weak references let the view holders be garbage collected while this detector keeps living.
	 */
	private WeakReference<AdViewHolder> firstTargetRef;
	private WeakReference<AdViewHolder> secondTargetRef;
	/**
	 * The shown code only ever resets this to null, at the end of each long press.
	 */
	com.galrato.c.services.cloudcache.model.AdErrorCode pendingTarget;

	public DebugLongPressDetector() {
		// Uses the application context, so building the detector needs no activity, and registers
		// this object for gesture callbacks.
		gestureDetector = new GestureDetector(AdSdk.getAppContext(), this);
	}

	public final DebugLongPressDetector setFirstTarget(AdViewHolder target) {
		firstTargetRef = new WeakReference<AdViewHolder>(target);
		return this;
	}

	public final DebugLongPressDetector setSecondTarget(AdViewHolder target) {
		secondTargetRef = new WeakReference<AdViewHolder>(target);
		return this;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
		super.onLongPress(event);
		// Returns early if either setter was never called; the references survive, so a later
		// press can still succeed.
		if (firstTargetRef == null || secondTargetRef == null) {
			return;
		}

		AdViewHolder firstTarget = firstTargetRef.get();
		AdViewHolder secondTarget = secondTargetRef.get();
		// A holder collected since it was set also ends the press early, again keeping the
		// references.
		if (firstTarget == null || secondTarget == null) {
			return;
		}

		// Both logging flags must be on, while dispatchTouch checks only the first, so gestures
		// can be detected yet show nothing.
		if (AdConfig.getInstance().ipLogEnabled && AdConfig.getInstance().appInfoLogEnabled) {
			Logger.debug("DebugDialog", "*******************try show enter");
			// The dialog needs a live activity window; the application context would not do.
			final Activity activity = ActivityStack.getInstance().getTopActivity();
			if (activity == null) {
				Logger.debug("DebugDialog", "*******************try show fail , topActivity not found");
			} else {
				final ScrollView scrollView = new ScrollView(activity);
				scrollView.setVerticalScrollBarEnabled(true);

				final LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setBackgroundColor(Color.WHITE);

				final TextView infoView = new TextView(activity);
				infoView.setPadding(15, 5, 5, 15);
				infoView.setTextColor(Color.BLACK);
				layout.addView(infoView);

				// Each button hands its action to a listener built with the holder and the
				// activity; the button here only carries the label.
				Button adClick = new Button(activity);
				adClick.setText("LK_ADCLK_IK_SCK");
				adClick.setAllCaps(false);
				adClick.setOnClickListener(new ClickAdButtonListener(firstTarget, activity));
				layout.addView(adClick);

				Button reqClk = new Button(activity);
				reqClk.setText("LK_ADREQ_IK_SCK");
				reqClk.setAllCaps(false);
				reqClk.setOnClickListener(new RequestClickButtonListener(firstTarget, activity));
				layout.addView(reqClk);

				Button adReq = new Button(activity);
				adReq.setText("LK_ADREQ");
				adReq.setAllCaps(false);
				adReq.setOnClickListener(new RequestButtonListener(firstTarget, activity));
				layout.addView(adReq);

				Button adRes = new Button(activity);
				adRes.setText("LK_ADRES");
				adRes.setAllCaps(false);
				adRes.setOnClickListener(new ResultButtonListener(firstTarget, activity));
				layout.addView(adRes);

				final Button adCm = new Button(activity);
				adCm.setText("CM");
				adCm.setAllCaps(false);
				adCm.setOnClickListener(new CmButtonListener(firstTarget, activity));
				layout.addView(adCm);

				if (null != firstTarget) {
					Button startVideo = new Button(activity);
					startVideo.setText("LK_ADSTE");
					startVideo.setAllCaps(false);
					startVideo.setOnClickListener(new StartButtonListener(firstTarget, activity));
					layout.addView(startVideo);

					Button watch = new Button(activity);
					watch.setText("LK_ADVW");
					watch.setAllCaps(false);
					watch.setOnClickListener(new ViewButtonListener(firstTarget, activity));
					layout.addView(watch);
				}

				// This listener gets only the activity and no holder.
				Button videoManager = new Button(activity);
				videoManager.setText("LK_ADVWMGR");
				videoManager.setAllCaps(false);
				videoManager.setOnClickListener(new ManagerButtonListener(activity));
				layout.addView(videoManager);

				if (null != secondTarget) {
					Button listView = new Button(activity);
					listView.setText("LK_AD_LST_VW");
					listView.setAllCaps(false);
					listView.setOnClickListener(new ListViewButtonListener(secondTarget, activity));
					layout.addView(listView);
				}

				Button activites = new Button(activity);
				activites.setText("LK_ADACT_SCK");
				activites.setAllCaps(false);
				activites.setOnClickListener(new ActivityButtonListener(activity));
				layout.addView(activites);

				StringBuffer buffer = new StringBuffer();
				// The info text comes from the first holder's request event and is set once the
				// layout is assembled.
				buffer.append(DebugInfoBuilder.buildInfo(firstTarget.getRequestEvent()));

				scrollView.addView(layout);
				infoView.setText(buffer.toString());

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("ADINFOS");
				builder.setView(scrollView);
				builder.create().show();
			}
		}

		// Reached whether or not the dialog appeared, for example when a flag is off or no
		// activity was found, so the setters must be called again before the next press.
		pendingTarget = null;
		if (firstTargetRef != null) {
			firstTargetRef.clear();
			firstTargetRef = null;
		}
		if (secondTargetRef != null) {
			secondTargetRef.clear();
			secondTargetRef = null;
		}
	}

	/**
	 * Takes an Object but casts it to MotionEvent, so any other type throws ClassCastException;
	 * the result is false whenever logging is off, leaving the touch unconsumed.
	 */
	public final boolean dispatchTouch(Object event) {
		if (AdConfig.getInstance().ipLogEnabled) {
			return gestureDetector.onTouchEvent((MotionEvent) event);
		}
		return false;
	}
}
