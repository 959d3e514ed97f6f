/*
 * Plays the incoming-call ringtone on a loop and stops it. The Ringtone is static, so every
 * PlayVoiceBusiness instance shares one player. playSound creates it lazily and starts it only
 * when it is not already playing.
 */
package com.smart.community.cloudtalk.business;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.smart.community.cloudtalk.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 来电声音播放处理
 */
public class PlayVoiceBusiness {
	private static Ringtone mRingtone;
	/**
	 * 播放声音
	 */
	public synchronized void playSound(Context context) {
		if(mRingtone == null)
		{
			LogUtils.e("initial Ringtone");
        // The sound comes from an app resource addressed by its numeric id under the package's
        // android.resource URI.
        mRingtone = RingtoneManager.getRingtone(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131623938"));
		}
		if(!mRingtone.isPlaying())
		{
			LogUtils.e("play Ringtone" + mRingtone.isPlaying());
			// Looping is set before play(); if reflection fails, the exceptions are only logged
			// and the ringtone plays once.
			setRingtoneRepeat(mRingtone);
			mRingtone.play();
		}
	}
	
	public void stopSound()
	{
		if(mRingtone != null) {
			// A no-op until playSound has created the ringtone.
			mRingtone.stop();
		}
	}
	
	//通过反射设置铃声循环播放
	private void setRingtoneRepeat(Ringtone ringtone){
        try {
            // Reads the ringtone's private MediaPlayer so it can be set to loop.
            Field field = Ringtone.class.getDeclaredField("mLocalPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
            if(mediaPlayer != null){
                mediaPlayer.setLooping(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
