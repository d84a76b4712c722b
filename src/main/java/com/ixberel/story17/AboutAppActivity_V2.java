/*
 * Runs a timed intro on a single screen: a logo fades in and rises, then four background and
 * slogan slides play, and the screen hands off to LoginMenuActivity_V2. Several animator sets
 * chain into each other through their end listeners, and the shared counter slideIndex picks the
 * next slide's text and images. A one-shot global layout callback starts the chain once the logo
 * has been measured. Tapping the continue button records a preference, stops the chain and jumps
 * straight to the exit animation, which opens the login screen when it ends.
 */
package com.ixberel.story17;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AboutAppActivity_V2 extends BaseActivity {

    ImageView logoImage;
    TextView sloganText;
    private ImageView backgroundImage;
    ImageView blurBackgroundImage;
    private RelativeLayout continueButton;
    private LinearLayout loginViewGroup;
    private RelativeLayout sloganParent;

    /**
     * Vertical positions in pixels that onCreate derives from the screen height: the logo's start,
     * the logo's end, and the slogan block halfway between them.
     */
    private float sloganY;
    float logoStartY;
    private float logoEndY;

    /**
     * The screen size and a size 5% larger. The difference between them is the offset the
     * oversized backgrounds are placed at before they slide.
     */
    int screenWidth;
    private int screenHeight;
    int scaledWidth;
    private int scaledHeight;

    ObjectAnimator logoFadeIn;
    ObjectAnimator logoMoveUp;
    AnimatorSet logoAnimSet;

    AnimatorSet slideInSet;
    AnimatorSet slideOutSet;
    AnimatorSet slideTransitionSet;

    ObjectAnimator backgroundFadeIn;
    ObjectAnimator sloganFadeIn;
    ObjectAnimator backgroundSlideIn;
    ObjectAnimator backgroundFadeOut;
    ObjectAnimator sloganFadeOut;

    private List<Animator> animatorList;

    AnimatorSet continueFadeInSet;
    AnimatorSet continueFadeOutSet;
    AnimatorSet continuePulseSet;

    ObjectAnimator continueFadeIn;
    ObjectAnimator continueFadeOut;
    ObjectAnimator pulseScaleX;
    ObjectAnimator pulseScaleY;
    AnimatorSet exitSet;
    ObjectAnimator backgroundFadeInAlt;
    /**
     * Counts progress through the chain. It goes from 0 to 1 when the logo animation ends, to 2
     * after the first transition, then up one after each slide-in, reaching 5 (slideCount + 1)
     * after the fourth slide, which triggers the exit.
     */
    int slideIndex = 0;

    /**
     * Number of slides. Cases 2 to 4 in the listeners handle slides after the first, so raising
     * this also needs new cases and drawables.
     */
    private final int slideCount = 4;
    /**
     * Guards the global layout callback so the logo is positioned and animated only on the first
     * layout pass, not on every later one.
     */
    boolean layoutDone = false;

    /**
     * Skips the rest of the intro. It marks the intro as seen, stops every running chain set and
     * plays the exit animation, which then opens the login screen.
     */
    View.OnClickListener continueClickListener =  new View.OnClickListener() {
        public void onClick(View view)
        {
            switch( view.getId() )
            {
                case R.id.btnContinue:
                {
                    savePreference("about","ok");

                    // Listeners are removed before end() because end() jumps an animator to its
                    // final state and fires onAnimationEnd. With the listeners still attached,
                    // that would advance slideIndex and start the next set in the chain.
                    logoAnimSet.removeAllListeners();
                    logoAnimSet.end();
                    logoAnimSet.cancel();

                    slideOutSet.removeAllListeners();
                    slideOutSet.end();
                    slideOutSet.cancel();

                    slideInSet.removeAllListeners();
                    slideInSet.end();
                    slideInSet.cancel();

                    slideTransitionSet.removeAllListeners();
                    slideTransitionSet.end();
                    slideTransitionSet.cancel();

                    // Shows the last slogan but fully transparent, so it takes the text of slide
                    // four without appearing on screen.
                    sloganText.setVisibility(View.VISIBLE);
                    sloganText.setAlpha(0);
                    sloganText.setText(getText(R.string.slogand4));

                    // exitSet keeps its loginListener, so the login screen opens once the pulse
                    // and fade-out finish.
                    exitSet.start();
                }
            }
        }
    };

    @Override
    protected  void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_v2);
        // Colours the status bar on API 21 and above. Any exception is swallowed, so the screen
        // still opens with the default status bar if this fails.
        try
        {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.main_color));
            }
        } catch(Exception ex) {};

        logoImage = (ImageView) findViewById( R.id.imgLogo);
        sloganText = (TextView) findViewById(R.id.txtSlogan);
        backgroundImage = (ImageView) findViewById(R.id.imgBackground);
        blurBackgroundImage = (ImageView) findViewById(R.id.imgBlurBackground);
        continueButton = (RelativeLayout) findViewById(R.id.btnContinue);
        loginViewGroup = (LinearLayout) findViewById(R.id.loginViewGroup);
        sloganParent = (RelativeLayout) findViewById(R.id.sloganParent);

        screenWidth =   getResources().getDisplayMetrics().widthPixels;
        screenHeight =  getResources().getDisplayMetrics().heightPixels;
        // For example, a height of 1920 gives a logo start of 960, a logo end of 240, and a slogan
        // at 240 + (960 − 240) / 2 = 600.
        logoStartY = screenHeight/2.0f;
        logoEndY = logoStartY/4.0f;
        sloganY = logoEndY  +  ( logoStartY - logoEndY ) / 2.0f;
        // For example, a width of 1080 becomes round(1134.0) = 1134. The offset screenWidth −
        // scaledWidth is then −54, so the image overhangs the left edge.
        scaledWidth =   Math.round( (float)(screenWidth) * 1.05f );
        scaledHeight =  Math.round( (float)(screenHeight) * 1.05f );

        // Both backgrounds are sized to the 5% larger dimensions, so sliding by the offset never
        // exposes an edge.
        backgroundImage.getLayoutParams().width = scaledWidth;
        backgroundImage.getLayoutParams().height = scaledHeight;
        blurBackgroundImage.getLayoutParams().width = scaledWidth;
        blurBackgroundImage.getLayoutParams().height = scaledHeight;
        // The blurred layer stays hidden until the first slide-out starts, when blurListener makes
        // it visible.
        blurBackgroundImage.setVisibility( View.INVISIBLE );

        logoAnimSet = new AnimatorSet();
        logoAnimSet.addListener( introListener );

        slideInSet = new AnimatorSet();
        slideInSet.addListener( slideListener );

        slideOutSet = new AnimatorSet();
        slideOutSet.addListener( blurListener );

        slideTransitionSet = new AnimatorSet();
        slideTransitionSet.addListener( resetListener );

        exitSet = new AnimatorSet();
        exitSet.addListener(loginListener);

        continueFadeInSet = new AnimatorSet();
        continueFadeOutSet = new AnimatorSet();
        continuePulseSet = new AnimatorSet();

        // The continue animators must be built first, because the slide setup nests
        // continueFadeInSet and the exit setup nests continuePulseSet and continueFadeOutSet. Sets
        // added before their children exist would play empty sets.
        setupContinueAnimators();
        setupLogoAnimators();
        setupSlideAnimators();
        setupExitAnimators();

	      /* Set initial values for some elements */
        sloganParent.setY( sloganY );
        continueButton.setOnClickListener( continueClickListener );

        // The logo's width is only known after layout, so centring and starting the chain wait for
        // this callback.
        logoImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if( !layoutDone ) {
                    layoutDone = true;
                    logoImage.setY(logoStartY);
                    // Centres the logo horizontally. For example, a 1080 screen and a 300 wide
                    // logo give x = 540 − 150 = 390.
                    logoImage.setX((screenWidth / 2.0f) - (logoImage.getWidth() / 2.0f));
                    logoImage.setAlpha(0f);
                    logoAnimSet.start();
                }
            }
        });
    }

    /**
     * Writes one string into the private "settings" preferences. The click handler stores "about"
     * = "ok" here.
     */
    public void savePreference(String name,String value){
        SharedPreferences.Editor loginprefsEditor = getSharedPreferences("settings",
                MODE_PRIVATE).edit();
        loginprefsEditor.putString(name, value);
        // commit() writes synchronously on the calling thread, so the value is stored before the
        // exit animation starts.
        loginprefsEditor.commit();
    }

    /* Animator listeners: */

    Animator.AnimatorListener introListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        // Runs once after the logo fades in and rises. It prepares the first slide's slogan and
        // background at alpha 0, then starts the transition set that fades and slides them in.
        @Override
        public void onAnimationEnd(Animator animation) {
            sloganText.setAlpha( 0 );
            sloganText.setText( getText(R.string.slogand1) );
            setBackgroundImage( R.drawable.bg1a );
            ++slideIndex;
            slideTransitionSet.start();

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Handles the end of a slide-out. The blurred layer shown at start stays visible while the
     * next slide's text and image are loaded.
     */
    Animator.AnimatorListener blurListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            blurBackgroundImage.setVisibility( View.VISIBLE );
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // slideIndex is 2, 3 or 4 here, since each slide-out is started only after it was
            // advanced to one of those values. Each case sets the next slogan and background, then
            // starts slideInSet.
            if( slideIndex <= slideCount ) {
                switch (slideIndex) {
                    case 2: {
                        sloganText.setText(getText(R.string.slogand2));
                        setBackgroundImage(R.drawable.bg2a);
                        slideInSet.start();
                    }
                    break;

                    case 3: {
                        sloganText.setText(getText(R.string.slogand3));
                        setBackgroundImage(R.drawable.bg3a);
                        slideInSet.start();
                    }
                    break;

                    case 4: {
                        sloganText.setText(getText(R.string.slogand4));
                        setBackgroundImage( R.drawable.bg4a );
                        slideInSet.start();
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * When a slide-in starts, places the matching blurred image at the same starting offset as the
     * sharp background that is about to slide.
     */
    Animator.AnimatorListener slideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

            if( slideIndex >= 2 ) {
                if( slideIndex <= 4  ) {
                    switch( slideIndex ) {
                        case 2: {
                            setBlurBackgroundImage( R.drawable.bg2b, screenWidth - scaledWidth );
                        }
                        break;

                        case 3: {
                            setBlurBackgroundImage( R.drawable.bg3b, screenWidth - scaledWidth );
                        }
                        break;

                        case 4: {
                            setBlurBackgroundImage( R.drawable.bg4b, screenWidth - scaledWidth );
                        }
                    }
                }
            }
        }

        // Advances to the next slide. Cases 2 to 4 park the blurred copy of the slide just shown
        // at x = 0, where the sharp image ended its slide, then fade the slide out.
        @Override
        public void onAnimationEnd(Animator animation) {

            ++slideIndex;

            if( slideIndex <= slideCount ) {
                switch (slideIndex) {
                    case 2: {
                        setBlurBackgroundImage( R.drawable.bg1b, 0);
                        slideOutSet.start();
                    }
                    break;

                    case 3: {
                        setBlurBackgroundImage( R.drawable.bg2b, 0);
                        slideOutSet.start();
                    }
                    break;

                    case 4: {
                        setBlurBackgroundImage( R.drawable.bg3b, 0 );
                        slideOutSet.start();
                    }
                }
            }

            // After the fourth slide, slideIndex becomes 5 and the exit animation runs instead of
            // another slide-out.
            if( slideIndex == slideCount + 1 ) {
                exitSet.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Ends the first slide. It moves slideIndex from 1 to 2, puts the blurred copy of the first
     * background at x = 0, and starts the first slide-out.
     */
    Animator.AnimatorListener resetListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ++slideIndex;
            setBlurBackgroundImage( R.drawable.bg1b, 0 );
            slideOutSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    Animator.AnimatorListener loginListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // finish() removes this screen, so going back from the login screen does not replay
            // the intro.
            startActivity( new Intent(AboutAppActivity_V2.this, LoginMenuActivity_V2.class) );
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /* Animator setup methods: */

    private void setupLogoAnimators() {
        // The logo fades in over 800 ms, then rises over 1000 ms, because the two are played in
        // sequence.
        logoFadeIn = ObjectAnimator.ofFloat( logoImage, "alpha", 0, 1 );
        logoFadeIn.setDuration( 800 );

        // Animates translationY from half the screen height to a quarter of it, for example 960 to
        // 240.
        logoMoveUp = ObjectAnimator.ofFloat( logoImage, "translationY", logoStartY, logoEndY );
        logoMoveUp.setDuration( 1000 );

        List<Animator> animList = new ArrayList<Animator>();
        animList.add( logoFadeIn );
        animList.add( logoMoveUp );

        logoAnimSet.playSequentially(animList);
    }

    private void setupSlideAnimators() {

        // Each slide's background starts its fade from 0.3 alpha rather than 0.
        backgroundFadeIn = ObjectAnimator.ofFloat( backgroundImage, "alpha", 0.3f, 1 );
        backgroundFadeIn.setDuration( 500 );

        sloganFadeIn = ObjectAnimator.ofFloat( sloganText, "alpha", 0, 1 );
        sloganFadeIn.setDuration( 500 );

        // Slides the background from the negative offset to 0, for example from −54 to 0, over 1.5
        // s.
        backgroundSlideIn = ObjectAnimator.ofFloat( backgroundImage, "translationX", screenWidth - scaledWidth, 0 );
        backgroundSlideIn.setDuration( 1500 );

        backgroundFadeOut = ObjectAnimator.ofFloat( backgroundImage, "alpha", 1, 0 );
        backgroundFadeOut.setDuration( 500 );

        sloganFadeOut = ObjectAnimator.ofFloat( sloganText, "alpha", 1, 0 );
        sloganFadeOut.setDuration( 500 );

        animatorList = new ArrayList<Animator>();
        animatorList.add( backgroundFadeIn );
        animatorList.add( sloganFadeIn );

        AnimatorSet displayAnimatorSet = new AnimatorSet();
        displayAnimatorSet.playSequentially( animatorList );
        // The first slide fades in its background then its slogan (1 s in all), then slides the
        // background while the continue button fades in.
        slideTransitionSet.play( displayAnimatorSet ).before( backgroundSlideIn );
        slideTransitionSet.play( backgroundSlideIn ).with(continueFadeInSet);

        // The same animator instances are shared with the transition set above. In later slides
        // the slogan fades in while the background slides.
        slideInSet.play( backgroundFadeIn ).before( sloganFadeIn );
        slideInSet.play( sloganFadeIn ).with( backgroundSlideIn );

        // Background and slogan fade out together over 500 ms.
        slideOutSet.play( backgroundFadeOut ).with( sloganFadeOut );
    }

    private void setupContinueAnimators() {
        continueFadeIn = ObjectAnimator.ofFloat( continueButton, "alpha", 0, 1 );
        continueFadeIn.setDuration( 1000 );
        continueFadeInSet.play( continueFadeIn );

        continueFadeOut = ObjectAnimator.ofFloat( continueButton, "alpha", 1, 0 );
        continueFadeOut.setDuration( 500 );
        continueFadeOut.setInterpolator( new AccelerateInterpolator() );
        continueFadeOutSet.play( continueFadeOut );

        // Given one value, each pulse animates from the button's current scale to 0.98.
        pulseScaleX = ObjectAnimator.ofFloat( continueButton, "scaleX", 0.98f );
        pulseScaleX.setInterpolator(  new BounceInterpolator() );

        // This second call replaces the bounce interpolator, so each pulse accelerates.
        pulseScaleX.setInterpolator(  new AccelerateInterpolator() );
        // A repeat count of 2 plays each pulse three times in total, using the default duration.
        pulseScaleX.setRepeatCount( 2 );

        pulseScaleY = ObjectAnimator.ofFloat( continueButton, "scaleY", 0.98f );
        pulseScaleY.setInterpolator( new BounceInterpolator() );

        pulseScaleY.setInterpolator( new AccelerateInterpolator() );

        pulseScaleY.setRepeatCount( 2 );
        continuePulseSet.play( pulseScaleX ).with( pulseScaleY );
    }

    private void setupExitAnimators() {
        backgroundFadeInAlt = ObjectAnimator.ofFloat( backgroundImage,   "alpha", 0.3f, 1.0f );
        backgroundFadeInAlt.setDuration( 500 );

        // The exit pulses the continue button, then fades it out over 500 ms. The loginListener
        // acts when both are done.
        exitSet.play( continuePulseSet ).before( continueFadeOutSet );
    }

    /* Other helper methods: */

    final void setBackgroundImage( int resourceID ) {
        // Hides the background and parks it at the negative offset in both axes. This matches the
        // start value of backgroundSlideIn, so the next fade and slide begin from where it was
        // placed.
        backgroundImage.setAlpha( 0f );
        backgroundImage.setX( screenWidth - scaledWidth );
        backgroundImage.setY( screenHeight - scaledHeight );
        backgroundImage.setImageResource( resourceID );
    }

    /**
     * Shows the blurred layer fully opaque at the given x and the same vertical offset as the
     * sharp background. Callers pass 0 before a slide-out and the slide offset before a slide-in.
     */
    private void setBlurBackgroundImage( int resourceID, float x ) {
        blurBackgroundImage.setAlpha( 1f );
        blurBackgroundImage.setX( x );
        blurBackgroundImage.setY( screenHeight - scaledHeight );
        blurBackgroundImage.setImageResource(resourceID);
    }

}
