// Own small replacement for the Leonids particle library (not served): images that fly off a view, turn, scale and fade.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A particle system: each particle is the drawable, starting at the centre of the emitter view, with a random speed
 * (dp per ms) and initial rotation, a constant acceleration (dp per ms squared, at an angle in degrees, 90 = down),
 * a rotation speed (degrees per second), the scale modifiers, and a fade-out over the last part of its life.
 * The particles are drawn over the activity's content and removed when their life ends.
 */
public class c {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();
    private final List<com.plattysoft.leonids.b.c> modifiers = new ArrayList<com.plattysoft.leonids.b.c>();
    private float speedMinX, speedMaxX, speedMinY, speedMaxY;
    private float accelerationX, accelerationY;
    private int rotationMin, rotationMax;
    private float rotationSpeed;
    private long fadeOutMillis;

    public c(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId).mutate();
        this.timeToLive = timeToLive;
        this.dpToPx = activity.getResources().getDisplayMetrics().density;
    }

    /** setSpeedByComponentsRange. */
    public c a(float minX, float maxX, float minY, float maxY) {
        speedMinX = minX * dpToPx;
        speedMaxX = maxX * dpToPx;
        speedMinY = minY * dpToPx;
        speedMaxY = maxY * dpToPx;
        return this;
    }

    /** setAcceleration. */
    public c a(float acceleration, int angle) {
        accelerationX = (float) (acceleration * dpToPx * Math.cos(Math.toRadians(angle)));
        accelerationY = (float) (acceleration * dpToPx * Math.sin(Math.toRadians(angle)));
        return this;
    }

    /** setInitialRotationRange. */
    public c a(int minAngle, int maxAngle) {
        rotationMin = minAngle;
        rotationMax = maxAngle;
        return this;
    }

    /** setRotationSpeed, in degrees per second. */
    public c b(int degreesPerSecond) {
        rotationSpeed = degreesPerSecond;
        return this;
    }

    /** setFadeOut: the particles fade out over the last fadeOutMillis of their life. */
    public c a(long fadeOutMillis) {
        this.fadeOutMillis = fadeOutMillis;
        return this;
    }

    /** addModifier. */
    public c a(com.plattysoft.leonids.b.c modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** oneShot: emits numParticles (at most maxParticles) at once from the centre of the emitter. */
    public void a(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] parentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        parent.getLocationInWindow(parentAt);
        float startX = emitterAt[0] - parentAt[0] + emitter.getWidth() / 2f;
        float startY = emitterAt[1] - parentAt[1] + emitter.getHeight() / 2f;

        final Field field = new Field(activity);
        for (int n = 0; n < Math.min(numParticles, maxParticles); n++) {
            Particle particle = new Particle();
            particle.startX = startX;
            particle.startY = startY;
            particle.speedX = speedMinX + random.nextFloat() * (speedMaxX - speedMinX);
            particle.speedY = speedMinY + random.nextFloat() * (speedMaxY - speedMinY);
            particle.rotation = rotationMin + random.nextInt(rotationMax - rotationMin + 1);
            field.particles.add(particle);
        }
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                field.millis = (Integer) animation.getAnimatedValue();
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        animator.start();
    }

    private static class Particle {
        float startX, startY, speedX, speedY, rotation;
    }

    /** Draws the particles of one shot at their state millis after the shot. */
    private class Field extends View {
        final List<Particle> particles = new ArrayList<Particle>();
        long millis;

        Field(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A drawable without a size of its own (a colour) is drawn 24 dp square.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * dpToPx);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * dpToPx);
            float t = millis;
            float scale = 1f;
            for (com.plattysoft.leonids.b.c modifier : modifiers) {
                scale = modifier.scaleAt(millis);
            }
            int alpha = 255;
            if (fadeOutMillis > 0 && millis > timeToLive - fadeOutMillis) {
                alpha = (int) (255 * (timeToLive - millis) / fadeOutMillis);
            }
            drawable.setBounds(0, 0, width, height);
            drawable.setAlpha(alpha);
            for (Particle particle : particles) {
                float x = particle.startX + particle.speedX * t + accelerationX * t * t / 2f;
                float y = particle.startY + particle.speedY * t + accelerationY * t * t / 2f;
                canvas.save();
                canvas.translate(x - width / 2f, y - height / 2f);
                canvas.rotate(particle.rotation + rotationSpeed * t / 1000f, width / 2f, height / 2f);
                canvas.scale(scale, scale, width / 2f, height / 2f);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
