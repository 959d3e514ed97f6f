/*
 * Plays one raw audio resource at a time on a named channel and lets a new request replace the
 * current sound only by priority. play, stop and the player's completion and error callbacks all
 * lock playLock, so state, priority and player change together. stop and both callbacks release
 * the MediaPlayer and return the channel to idle; after that, a request at any priority is
 * accepted. getMediaPlayer builds a player with a subtitle controller attached by reflection,
 * while play creates its players through MediaPlayer.create.
 */
package cn.com.oblenex.star.cloudtalk.general.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MediaPlay implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final String TAG = MediaPlay.class.getSimpleName();
    /** play state*/
    private final int STA_IDEL = 0;
    private final int STA_PLAYING = 1;

    /**
     * Priority of the sound now playing; it is compared only while state is playing, and a higher
     * number wins.
     */
    private int priority = 0;               //优先级：越高越优先
    private int state = STA_IDEL;          //状态
    private int resId;                     //audio id
    private boolean isLoop = false;        //是否循环播放
    private MediaPlayer player = null;     //player
    private String chanelName;              //频道名
    /**
     * Lock object guarding state, priority, loop flag and player across play, stop and the
     * callbacks.
     */
    private Object playLock = null;      //play 互斥量

    public MediaPlay(String chanelName) {
        this.chanelName = chanelName;
        playLock = new Object();
    }

    public int getState() {
        return state;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public String getChanelName() {
        return chanelName;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * 获取播放器
     * @param context
     * @return
     */
    private MediaPlayer getMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        // Below API 19 the plain player is returned without the subtitle setup.
        final int version = Build.VERSION.SDK_INT;

        if (version < 19) {
            return mediaPlayer;
        }

        try {
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            // The controller is built with a null time provider and listener. Its private mHandler
            // is then set to a Handler made on the calling thread; that needs a Looper on the
            // thread, or the Handler constructor throws and the outer catch logs it.
            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);

            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mediaPlayer;
            } finally {
                f.setAccessible(false);
            }

            Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);

            // The controller is attached with a null anchor. Any reflection failure, such as a
            // missing class, field or method, is logged by the catch below, and the player is
            // still returned without it.
            setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);

        } catch (Exception e) {
            LogUtil.d(TAG,"getMediaPlayer crash ,exception = " + e);
        }
        return mediaPlayer;
    }

    /**
     * 播放音频
     * @param context
     * @param resId
     * @param isLoop
     * @param priority
     * @return
     */
    public boolean play(Context context, int resId, boolean isLoop, int priority) {
        synchronized(playLock) {
            //检测当前音频优先级
            if (state == STA_PLAYING) {

                if(isLoop){ //循环播放
                    if (priority <= this.priority) {
                        LogUtil.w(TAG, "playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        // The old player is stopped and released here, but state stays playing
                        // until the new player starts or the failure path below resets it.
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                }else{
                    if (priority < this.priority) {
                        LogUtil.w(TAG,"playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                }
            }

            this.priority = priority;
            this.resId = resId;
            this.isLoop = isLoop;
            // MediaPlayer.create returns null when the resource cannot be prepared, and by then
            // priority, resId and isLoop are already overwritten with the new request.
            player = MediaPlayer.create(context,resId);
            if (player != null) {
                player.setLooping(isLoop);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.start();
                state = STA_PLAYING;

                return true;
            } else {
                // stop runs while playLock is already held, which works because Java monitors are
                // reentrant. It sets state to idle, so a failed create does not leave the channel
                // marked busy with no player.
                stop();
                LogUtil.e(TAG,"media creat erro!-->" + chanelName);
                return false;
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        synchronized(playLock) {
            if (state == STA_PLAYING) {
                LogUtil.d(TAG,"media play stop!-->" + chanelName);

                state = STA_IDEL;
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    player = null;
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized(playLock) {
            // Releases the stored player and marks the channel idle, so the next play is accepted
            // at any priority.
            if (player != null) {
                player.release();
                player = null;
            }
            state = STA_IDEL;
            LogUtil.d(TAG,"media play done!-->" + chanelName);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        synchronized(playLock) {
            if (player != null) {
                player.release();
                player = null;
            }
            state = STA_IDEL;
            LogUtil.d(TAG,"media play erro!-->" + chanelName);

            // Returning true tells MediaPlayer the error was handled, so onCompletion is not
            // called for it afterwards.
            return true;
        }
    }
}
