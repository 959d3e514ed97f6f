/*
 * Runs one ExTimer tick: raise the count, report it, then destroy the timer once a non-zero life
 * is reached. For example, life 3 reports 1, 2 and 3 and then stops.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import java.util.TimerTask;

public class ExTimerTask extends TimerTask{

	ExTimer mTimer = null;
	
	public ExTimerTask( ExTimer mtimer){
		this.mTimer = mtimer;
	}

	@Override
	public void run() {
		mTimer.setLifeCount(mTimer.getLifeCount()+1);
		if (mTimer.getiExTimer() != null) {
			mTimer.getiExTimer().run(mTimer.getName(),mTimer.getLifeCount());
		}
		if(0 != mTimer.getLife() && mTimer.getLifeCount() >= mTimer.getLife()){
			mTimer.destroy();
		}
	}

	
}
