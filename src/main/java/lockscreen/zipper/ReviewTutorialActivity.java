/*
 * Plays a short hint animation and then closes itself. After a 300 ms delay an image fades in low
 * on the screen, slides up and fades out, and this pass runs twice before finish(). Each stage
 * starts from onAnimationEnd of the stage before it. Positions are fractions of Screen.height, so
 * Screen.init must run before the first pass.
 */
package lockscreen.zipper;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lock.screen.themes.autumn.R;

import util.Screen;

public class ReviewTutorialActivity extends AppCompatActivity {
    ImageView slideUpView;
    /**
     * Counts the passes made after the first; it only goes from 0 to 1.
     */
    int animationRepeats = 0;
    /**
     * Places the view at 60% of the screen height, fades it in over 300 ms, moves it to 20% over
     * 700 ms, then fades it out over 300 ms. On a 2000 px screen that is y 1200 moving to y 400.
     */
    void playSlideAnimation(){
        slideUpView.setY((int)(Screen.height * 0.6));
        slideUpView.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slideUpView.animate()
                        .y((int) (Screen.height * 0.2))
                        .setDuration(700).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slideUpView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The first pass ends with the count at 0, so it becomes 1 and the
                                // pass replays; the second pass ends with 1 and the activity
                                // finishes, two passes in all.
                                if(animationRepeats < 1){
                                    animationRepeats++;
                                    playSlideAnimation();
                                }else{
                                    finish();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        })
        .start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.easein, R.anim.easeout);
        setContentView(R.layout.review_tutorual_layout);
        slideUpView = findViewById(R.id.slideup);
        slideUpView.setAlpha(0);
        Screen.init(this);
        // The Handler is created on the main thread here, so the first pass starts there 300 ms
        // later; the view already has alpha 0, so nothing shows before the fade-in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSlideAnimation();
            }
        }, 300);
    }
}
