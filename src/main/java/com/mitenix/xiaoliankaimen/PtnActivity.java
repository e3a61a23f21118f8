/*
 * Shows the user's points from the "PTNADDUP" preference as a rank label and a circular progress
 * bar. initView maps the point count to a rank name and to a fill level in steps of 0.2. animate
 * then moves the bar to that level, counting the number shown upward while it does so. At the end
 * it writes the rank into the bar's thumb text.
 */
package com.mitenix.xiaoliankaimen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.util.PrefrenceUtils;
import com.mitenix.widget.HoloCircularProgressBar;

public class PtnActivity extends BaseActivity {

    TextView tv_num;
    HoloCircularProgressBar holoCircularProgressBar;
    private String userPtn,type;
    private double ptn;
    ImageView ivBack;
    /**
     * Fill level from 0.0 to 1.0 given to the progress bar; it starts at 0.2.
     */
    float integral=0.2F;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptn);
        initView();
    }

    private void initView() {
        ivBack= (ImageView) findViewById(R.id.regis_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_num= (TextView) findViewById(R.id.tv_integral_num);
        holoCircularProgressBar= (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        userPtn=PrefrenceUtils.getStringUser("PTNADDUP", PtnActivity.this);
        // An empty value or "0" means no points: the fill is 0 and no rank text is set. Any other
        // value must parse as a number.
        if (!userPtn.equals("")&&!userPtn.equals("0")){
          ptn=  Double.valueOf(userPtn);
            // Rank bands: 0 to 500 points, above 500 up to 1000, and above 1000.
            if (ptn>=0&&ptn<=500){
                type=" 开门小白";
            }else if (ptn<=1000&&ptn>500){
                type=" 开门学徒";
            }else{
                type=" 开门大师";
            }
            // Each full 100 points adds 0.2, capped at 1.0 from 400 points on; for example, 250
            // points gives 0.6 and the first rank band. A negative value keeps the default of 0.2.
            if (ptn> 0&&ptn<100){
                integral=0.2F;
            }else if(ptn>=100&&ptn<200){
                integral=0.4F;
            }else if(ptn>=200&&ptn<300){
                integral=0.6F;
            }else if(ptn>=300&&ptn<400){
                integral=0.8F;
            }else if(ptn>=400){
                integral=1.0F;
            }

        }else{
            integral= 0.0F;

        }
        animate(holoCircularProgressBar, null, integral, 1000);
    }
    private ObjectAnimator mProgressBarAnimator;
    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {
         // With one value given, the animation runs from the bar's current progress to the target
         // fill.
         mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Sets the exact target at the end, so the bar does not rest on the last
                // in-between frame value.
                progressBar.setProgress(progress);
                holoCircularProgressBar.setThumbStrokeText(type);

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
                // The number shown grows with the fill. For example, with a target of 0.6 and 250
                // points, a frame value of 0.3 shows 0.3 / 0.6 * 250 = 125.
                tv_num.setText(((int)(((Float) animation.getAnimatedValue()) / progress * ptn)) + "");
            }
        });
        mProgressBarAnimator.start();
    }
}
