/* Stand-in for the Mobclix ads SDK: an ad view of a fixed size; getAd() loads a blank ad, and a click on the view tells the listeners. There is no ad network here. */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class MobclixAdView extends View {
	private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private final int width;
	private final int height;
	private boolean testMode;

	protected MobclixAdView(final Context context, final int widthDp, final int heightDp) {
		super(context);
		final float density = context.getResources().getDisplayMetrics().density;
		this.width = Math.round(widthDp * density);
		this.height = Math.round(heightDp * density);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				for (final MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
					listener.onAdClick(MobclixAdView.this);
				}
			}
		});
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void setTestMode(final boolean testMode) {
		this.testMode = testMode;
	}

	public boolean addMobclixAdViewListener(final MobclixAdViewListener listener) {
		return listeners.add(listener);
	}

	public void getAd() {
		for (final MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
			listener.onSuccessfulLoad(this);
		}
	}
}
