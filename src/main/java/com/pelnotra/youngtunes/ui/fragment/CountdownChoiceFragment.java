/*
 * Shows a two-option choice with an 8-second progress countdown, built through newInstance, whose
 * Bundle onViewCreated reads back. When attached, onViewCreated binds the views, fills them with
 * setupContent and then starts the timer with startCountdown. Tapping the left or right image
 * highlights it, posts ChoiceEvent 1 or 2 and stops the countdown. If time runs out, ChoiceEvent 3
 * is posted instead. onDestroy cancels any running timer so that no tick touches the views after
 * teardown.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.event.ChoiceEvent;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.shapps.mintubeapp.utils.EventBus;

public class CountdownChoiceFragment extends SubscriptionFragment3 {
    /**
     * Bundle keys shared by newInstance (writing) and onViewCreated (reading); both sides must use
     * the same field for each value.
     */
    public static String ARG_KEY_TEXT = StringDecoder.decode("", "");
    public static String ARG_KEY_SOURCE = StringDecoder.decode("", "");
    public static String ARG_KEY_INDEX = StringDecoder.decode("", "");
    public static String ARG_KEY_LABEL = StringDecoder.decode("", "");
    public static String ARG_KEY_COUNT = StringDecoder.decode("", "");

    private String text, source, label;
    private int index;
    private int count;
    CountDownTimer timer;

    protected void setupViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.softrs;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer stays null when onViewCreated skipped startCountdown because the fragment was not
        // added.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields, declared further down, must be bound here before setupContent and
        // startCountdown use them.
        actionButton = view.findViewById(R.id.btn_aJH0);
        leftImage = view.findViewById(R.id.iv_acf5);
        rightImage = view.findViewById(R.id.sa_aGH6);
        messageText = view.findViewById(R.id.ll_aAL4);
        progressBar = view.findViewById(R.id.btn_aon7);
        leftImage.setOnClickListener((v) -> {

            this.onChoiceClick(v);
        });
        rightImage.setOnClickListener((v) -> {

            this.onChoiceClick(v);
        });
        view.findViewById(R.id.iv_aHk1).setOnClickListener((v) -> {

            this.onChoiceClick(v);
        });
        // getArguments() is only non-null when the fragment came from newInstance; both int values
        // fall back to 0 if absent.
        text = getArguments().getString(ARG_KEY_TEXT);
        source = getArguments().getString(ARG_KEY_SOURCE);
        label = getArguments().getString(ARG_KEY_LABEL);
        index = getArguments().getInt(ARG_KEY_INDEX, 0);
        count = getArguments().getInt(ARG_KEY_COUNT, 0);
        // Content and countdown start only while attached, because setupContent needs
        // getActivity() for image loading.
        if (isAdded()) {
            setupContent();
            startCountdown();
        }
    }




    IconView leftImage;
    IconView rightImage;
    TextView messageText;

    private void setupContent() {
        // 566 and 586 are the unselected pair; onChoiceClick swaps in 577 or 590 to mark the
        // chosen side and restores the other.
        leftImage.setMyImageDrawable(566);
        rightImage.setMyImageDrawable(586);
        ImageLoader.load(getActivity(), actionButton, label);
        String joiner = StringDecoder.getInstance().getText(1439);
        messageText.setText(TextFormatter.format(joiner,text));
        // Enlarges the tap target of each small image by 10 via ViewUtils.
        ViewUtils.expandTouchArea(leftImage,10);
        ViewUtils.expandTouchArea(rightImage,10);
    }



    /**
     * Parameter order (source, label, text, index, total) differs from the key order in the
     * Bundle; total is stored under ARG_KEY_COUNT.
     */
    public static CountdownChoiceFragment newInstance(String source, String label,String text, int index, int total){
        Bundle args = new Bundle();
        CountdownChoiceFragment fragment = new CountdownChoiceFragment();
        args.putString(ARG_KEY_TEXT, text);
        args.putString(ARG_KEY_SOURCE, source);
        args.putInt(ARG_KEY_INDEX, index);
        args.putString(ARG_KEY_LABEL,label);
        args.putInt(ARG_KEY_COUNT, total);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left id gives event 1, right id gives event 2; each also cancels the timer so onFinish
     * cannot later post event 3.
     */
    public void onChoiceClick(View v){
        int id = v.getId();
        if (id == R.id.iv_acf5) {
            leftImage.setMyImageDrawable(577);
            rightImage.setMyImageDrawable(586);
            EventBus.getInstance().post(new ChoiceEvent(1));
            cancelTimer();
        } else if (id == R.id.sa_aGH6) {

            leftImage.setMyImageDrawable(566);
            rightImage.setMyImageDrawable(590);
            EventBus.getInstance().post(new ChoiceEvent(2));
            cancelTimer();
        }

    }



    ProgressBar progressBar;
    IconView actionButton;




    private void cancelTimer() {
        // 160 equals the max set in startCountdown, so a stopped countdown always shows a full
        // bar.
        progressBar.setProgress(160);
        if(timer != null) {
            timer.cancel();
        }

    }


    // 8 s countdown in 50 ms steps, i.e. 160 progress ticks
    private void startCountdown(){

        progressBar.setMax(160);
        // Progress grows as time runs down: with 6000 ms left, 6000/50 = 120, so progress = 160 -
        // 120 = 40.
        timer = new CountDownTimer(8000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = 160 - (int) (millisUntilFinished / 50);
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Timeout posts event 3, then fills the bar through cancelTimer.
                EventBus.getInstance().post(new ChoiceEvent(3));
                finishCountdown(CountdownChoiceFragment.this);
            }
        };
        timer.start();

    }

    private static void finishCountdown(CountdownChoiceFragment fragment) {
        fragment.cancelTimer();
    }
}
