/*
 * Wraps a java.util.Timer that ticks every period, counts the ticks and forwards each one to an
 * IExTimer; it can be stopped, restarted, rescheduled and torn down. A cancelled TimerTask cannot
 * be scheduled again, so every restart builds a new ExTimerTask. After destroy, mTimer is null and
 * the control methods do nothing.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import java.util.Timer;

public class ExTimer {
	private String name;
	private int lifeCount;
	private int life;
	private long period;
	private long startDelay;
	private IExTimer iExTimer = null;

	private Timer mTimer = null;
	private ExTimerTask mTimerTask = null;

	private boolean mStartFlag;  //用于区分Timer是否停止还是在运行中。
	
	/**
	 * Starts at once: the first tick comes after startDelay ms, then one every period ms.
	 */
	public ExTimer(String name, int life, int startDelay, int period, IExTimer iExTimer) {
		super();
		this.name = name;
		this.life = life;
		this.period = period;
		this.startDelay = startDelay;
		this.iExTimer = iExTimer;
		lifeCount = 0;

		mTimer = new Timer();
		mTimerTask = new ExTimerTask(this);
		mTimer.schedule(mTimerTask, startDelay, period);

		mStartFlag = true;
	}

	public int getLifeCount() {
		return lifeCount;
	}

	public void setLifeCount(int lifeCount) {
		this.lifeCount = lifeCount;
	}

	public IExTimer getiExTimer() {
		return iExTimer;
	}

	public void setiExTimer(IExTimer iExTimer) {
		this.iExTimer = iExTimer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLife() {
		return life;
	}

	/**
	 * Also resets the count, so the timer gets the full new number of ticks.
	 */
	public void setLife(int life) {
		this.life = life;
		this.lifeCount = 0;
	}

	public long getPeriod() {
		return period;
	}

	/**
	 * A stopped timer is not rescheduled here and uses the new period at its next start().
	 */
	public void setPeriod(int period) {
		this.period = period;
		if (mTimer != null && mStartFlag) {
			mTimerTask.cancel();
			mTimerTask = new ExTimerTask(this);
			mTimer.schedule(mTimerTask, this.period, this.period);
		}
	}

	public void destroy() {
		if (mTimer != null) {
			mTimerTask.cancel();
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		iExTimer.destory(this.name);
	}

	/**
	 * Resumes after one period rather than startDelay, and keeps the current lifeCount.
	 */
	public void start() {

		if (mTimer != null) {
			if (!mStartFlag) {
				mTimerTask = new ExTimerTask(this);
				mTimer.schedule(mTimerTask, this.period, this.period);
				mStartFlag = true;
			}
		}
	}

	public void stop() {
		if (mTimer != null) {
			mTimerTask.cancel();
			mStartFlag = false;
		}
	}

	public void refresh() {
		if (mTimer != null && mStartFlag) {
			mTimerTask.cancel();
			mTimerTask = new ExTimerTask(this);
			mTimer.schedule(mTimerTask, this.period, this.period);
		}
	}
}
