/* Stand-in for the Mobclix ads SDK: the 300x50 banner. There is no ad network here. */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(final Context context) {
		super(context, 300, 50);
	}
}
