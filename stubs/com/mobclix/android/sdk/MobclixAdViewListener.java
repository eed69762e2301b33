/* Stand-in for the Mobclix ads SDK: what an ad view tells its listeners. There is no ad network here. */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	public void onSuccessfulLoad(MobclixAdView view);

	public void onFailedLoad(MobclixAdView view, int errorCode);

	public void onAdClick(MobclixAdView adView);

	public void onCustomAdTouchThrough(MobclixAdView adView, String string);

	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationPlacementCode);

	public String keywords();

	public String query();
}
