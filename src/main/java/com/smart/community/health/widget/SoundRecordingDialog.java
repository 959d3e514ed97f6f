/*
 * Records a short voice clip from the microphone, lets the user play it back, and hands the saved
 * file path to a callback. The dialog moves through four panels (ready, recording, playback and
 * finished), and each show method makes one panel visible and hides the others. Starting a
 * recording creates a new AMR file under the external cache. A countdown timer shows the seconds
 * left and ends the recording; its onFinish releases the recorder, prepares a MediaPlayer on the
 * same file and switches to playback. Saving passes the path to resultListener and closes the
 * dialog one second later.
 */
package com.smart.community.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

import java.io.File;
import java.io.IOException;

public class SoundRecordingDialog extends Dialog implements View.OnClickListener {
    private static final String LOG_TAG = "SoundRecordingDialog";
    private String mFileName;
    private String mFilePath;
    private Context mContext;

    private MediaRecorder  mRecorder;
    private MediaPlayer    mPlayer;
    private TimeCount      mTimeCount;
    private resultListener mListener;

    private RelativeLayout rlReady;
    private RelativeLayout rlRecording;
    private RelativeLayout rlPlay;
    private TextView       tvTime;
    private TextView       tvPlayOrStop;
    private TextView       tvFinish;
    private int STATUS_PLAY = 1;
    private int STATUS_STOP = 2;
    /**
     * Stays 0 until the playback panel is first shown, and in that state the play/stop button does
     * nothing.
     */
    private int mStatus     = 0;

    public SoundRecordingDialog(Context context, resultListener listener) {
        super(context, R.style.customDialog);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sound_recording);
        initView();
        showReadyView();
    }

    /**
     * A new player is made for each finished recording. When the clip ends, the completion
     * callback puts the button back into its play state.
     */
    private void initMediaPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlayView(STATUS_STOP);
            }
        });
    }

    /**
     * The setters follow MediaRecorder's required order: audio source, then output format, then
     * encoder. The result is 8 kHz mono AMR narrowband.
     */
    private void initMediaRecorder() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setAudioEncodingBitRate(8000);
    }

    private void initView() {
        rlReady = findViewById(R.id.rl_ready);
        TextView tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);
        rlRecording = findViewById(R.id.rl_recording);
        tvTime = findViewById(R.id.tv_time);
        TextView tvEnd = findViewById(R.id.tv_end);
        tvEnd.setOnClickListener(this);
        rlPlay = findViewById(R.id.rl_play);
        tvPlayOrStop = findViewById(R.id.tv_play_or_stop);
        TextView tvRecord = findViewById(R.id.tv_record);
        TextView tvSave = findViewById(R.id.tv_save);
        tvPlayOrStop.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvFinish = findViewById(R.id.tv_finish);

        // Limits each recording to 6100 ms and ticks once per second, so the first tick comes near
        // 6100 ms and is shown as 6.
        mTimeCount = new TimeCount(6100, 1000);
    }

    private void showReadyView() {
        rlReady.setVisibility(View.VISIBLE);
        rlRecording.setVisibility(View.GONE);
        rlPlay.setVisibility(View.GONE);
        tvFinish.setVisibility(View.GONE);
    }

    private void showRecordingView() {
        rlReady.setVisibility(View.GONE);
        rlRecording.setVisibility(View.VISIBLE);
        rlPlay.setVisibility(View.GONE);
        tvFinish.setVisibility(View.GONE);
    }

    /**
     * STATUS_PLAY starts the player and shows the stop icon. Any other status pauses the player if
     * it is running and shows the play icon, so this method both drives playback and updates the
     * panel.
     */
    private void showPlayView(int status) {
        mStatus = status;
        rlReady.setVisibility(View.GONE);
        rlRecording.setVisibility(View.GONE);
        rlPlay.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);

        int drawable;
        if (mStatus == STATUS_PLAY) {
            tvPlayOrStop.setText("点击暂停播放");
            drawable = R.mipmap.icon_sound_stop;
            startPlaying();
        } else {
            tvPlayOrStop.setText("点击播放录音");
            drawable = R.mipmap.icon_sound_play;
            pausePlaying();
        }
        Drawable icon_sound_stop = mContext.getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height and placed above the text.
        icon_sound_stop.setBounds(0, 0, icon_sound_stop.getMinimumWidth(), icon_sound_stop.getMinimumHeight());
        tvPlayOrStop.setCompoundDrawables(null, icon_sound_stop, null, null);
    }

    private void showEndView() {
        rlReady.setVisibility(View.GONE);
        rlRecording.setVisibility(View.GONE);
        rlPlay.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        // Closes the dialog one second after the finished panel appears. Dialog.cancel ends in the
        // overridden dismiss, which releases the media objects.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundRecordingDialog.this.cancel();
            }
        }, 1000);
    }

    private void startRecord() {
        showRecordingView();
        initMediaRecorder();
        setFileNameAndPath();
        // The output file has to be set after the format and encoder are configured and before
        // prepare.
        mRecorder.setOutputFile(mFilePath);
        // If prepare fails, the countdown is cancelled, the recorder is released and the ready
        // view is shown again.
        mTimeCount.start();
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.i(LOG_TAG, e.getMessage());
            mTimeCount.cancel();
            stopRecord();
            mFilePath = null;
            showReadyView();
        }
    }

    private void setFileNameAndPath() {
        // The name is the current time in milliseconds plus ".amr", so each recording writes to a
        // new file.
        mFileName = System.currentTimeMillis() + ".amr";
        mFilePath = getContext().getExternalCacheDir() +  "/SoundRecorder/" + mFileName;
        File file = new File(mFilePath);
        // mkdirs creates the SoundRecorder folder and any missing parents the first time it is
        // needed.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    private void stopRecord() {
        if (mRecorder != null) {
            // stop throws IllegalStateException if recording never started, for example after
            // prepare failed. The exception is logged and the recorder is released anyway.
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
                Log.e(LOG_TAG, "stop() failed");
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Prepares synchronously on the recorded path. If preparing fails, only a log entry is written
     * and the player remains unprepared.
     */
    private void readyPlay() {
        initMediaPlayer();
        try {
            mPlayer.setDataSource(mFilePath);
            mPlayer.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed" + e.getMessage());
        }
    }

    private void startPlaying() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void pausePlaying() {
        // The isPlaying check keeps pause from being called on a player that is idle or has
        // completed.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_start:
            startRecord();
            break;
        case R.id.tv_end:
            // Stop the countdown so it does not finish a second time later
            mTimeCount.cancel();
            // Calling onFinish directly makes an early stop follow the same path as running out of
            // time: release the recorder, prepare the player, show the playback panel.
            mTimeCount.onFinish();
            break;
        case R.id.tv_play_or_stop:
            // Toggles between playing and paused. A status of 0 matches neither branch.
            if (mStatus == STATUS_PLAY) {
                showPlayView(STATUS_STOP);
            } else if (mStatus == STATUS_STOP) {
                showPlayView(STATUS_PLAY);
            }
            break;
        case R.id.tv_record:
            // Re-record: the timer is cancelled, the old player is released and the ready panel
            // comes back. The next start picks a new file name.
            mTimeCount.cancel();
            stopPlaying();
            showReadyView();
            break;
        case R.id.tv_save:
            mTimeCount.cancel();
            stopPlaying();
            // The listener receives the path before the dialog closes. Nothing is sent when the
            // path is null or empty, as it is after a failed prepare.
            uploadFile();
            showEndView();
            break;
        default:
            break;
        }
    }

    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, so 4900 ms appears as 4.
            tvTime.setText(String.format("%d", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            stopRecord();
            readyPlay();
            showPlayView(STATUS_STOP);
        }
    }

    private void uploadFile() {
        if (TextUtils.isEmpty(mFilePath)) {
            return;
        }
        mListener.callback(mFilePath);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the player, then the recorder (stopping it first if it is still recording),
        // then the timer, so dismissing mid-recording also ends capture.
        stopPlaying();
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
                Log.e(LOG_TAG, "stop() failed");
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    public interface resultListener {
        /**
         * Receives the full path of the saved .amr file.
         */
        void callback(String path);
    }
}
