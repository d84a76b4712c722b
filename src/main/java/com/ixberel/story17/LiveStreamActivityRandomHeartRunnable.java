/*
 * Builds and starts a fresh one-heart particle burst over showLoveView, replacing the activity's
 * shared particleSystem and particleModifier fields, so each run leaves its own objects there.
 */
package com.ixberel.story17;

/**
 * Plays one heart burst with a random image. The index is always in 0..length-1.
 */
class LiveStreamActivityRandomHeartRunnable implements Runnable {
	final LiveStreamActivity activity;

	LiveStreamActivityRandomHeartRunnable(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.particleSystem != null)
			activity.particleSystem=null;
		if(activity.particleModifier != null)
			activity.particleModifier = null;
		// The two random scales fall in [0.8, 1.0) and [1.0, 1.2).
		activity.particleModifier = new com.plattysoft.leonids.b.c(0.8f + (float)(Math.random() * 0.2), 1.0f + (float)(Math.random() * 0.2), 0L, 1500L);
		// Unlike the tap path, the image is picked at random instead of from heartIndex; for
		// example, 5 images and a random 0.7 pick index 3.
		activity.particleSystem = new com.plattysoft.leonids.c(activity.self,1, activity.heartImageIds[(int)(Math.random() * activity.heartImageIds.length)], 3000L);
		activity.particleSystem.a(-0.02f, 0.02f, -0.2f, -0.1f);
		activity.particleSystem.a(0.000003f, 90);
		activity.particleSystem.a(-20,20);
		// A random value from -20 to 19.
		activity.particleSystem.b((int)(Math.random()*40)-20);
		activity.particleSystem.a(2000L);
		activity.particleSystem.a(activity.particleModifier);
		
		activity.particleSystem.a(activity.showLoveView, 10);
	}
}
