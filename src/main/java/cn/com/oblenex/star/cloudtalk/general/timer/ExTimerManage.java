/*
 * Keeps a process-wide registry of named ExTimer objects and drives them by name, returning
 * EXTIMER_* codes instead of throwing. Every public call locks the shared list, and because that
 * lock is reentrant the helpers can take it again. A timer leaves the list when it is destroyed,
 * either through destoryExTimer or when its life runs out on its own timer thread. After that its
 * name can be registered again.
 */
package cn.com.oblenex.star.cloudtalk.general.timer;

import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExTimerManage {
	public static final String TAG = "ExTimerManage";
	public final static int EXTIMER_SUCCESS = 0;
	public final static int EXTIMER_NAME_EXIST = -1;
	public final static int EXTIMER_NO_EXIST = -2;
	public final static int EXTIMER_ARG_ERRO = -3;

	private static List<ExTimer> exTimers = new ArrayList<ExTimer>();

	/**
	 * Linear scan by exact name. A null name matches nothing and yields null, because equals(null)
	 * is false.
	 */
	public static ExTimer exTimers_find(String name) {
		ExTimer rst = null;
		synchronized (exTimers) {
			for (int i = 0; i < exTimers.size(); i++) {
				ExTimer item = exTimers.get(i);
				if (item.getName().equals(name)) {
					rst = item;
					break;
				}
			}
			return rst;
		}
	}

	private static void exTimers_Delete(String name) {
		synchronized (exTimers) {
			ExTimer rst = exTimers_find(name);
			if (rst != null) {
				exTimers.remove(rst);
			}
		}
	}

	public static int registerExTimer(final String name, int life, final int startDelay, final int period, final TimerRun timerRun) {
		synchronized (exTimers) {
			// A life of 0 is accepted and means the timer never expires. The period must be
			// positive because Timer.schedule rejects a zero or negative period.
			if (name == null || life < 0 || startDelay < 0 || period <= 0 || timerRun == null) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item != null) {
				return EXTIMER_NAME_EXIST;
			}

			// Adapts the caller's TimerRun to IExTimer. Its destory hook removes the entry when
			// the timer tears itself down.
			final IExTimer iExTimer = new IExTimer() {

				@Override
				public void run(String name, int count) {

					timerRun.run(name, count);
				}

				@Override
				public void destory(String name) {
					LogUtil.v(TAG, "ExTimer " + name + " exit!");
					exTimers_Delete(name);
				}
			};

			// The constructor already schedules the timer, so a registered timer runs without any
			// startExTimer call; startExTimer only resumes a timer that was stopped.
			item = new ExTimer(name, life, startDelay, period, iExTimer);
			LogUtil.v(TAG, "registerExTimer:" + name);
			exTimers.add(item);

			return EXTIMER_SUCCESS;
		}
	}

	public static int startExTimer(String name) {
		synchronized (exTimers) {
			if (name == null) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}

			item.start();

			return EXTIMER_SUCCESS;
		}
	}

	public static int stopExTimer(String name) {
		synchronized (exTimers) {
			if (name == null) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}
			item.stop();

			return EXTIMER_SUCCESS;
		}
	}

	public static int refreshExTimer(String name) {
		synchronized (exTimers) {
			if (name == null) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}

			item.refresh();

			return EXTIMER_SUCCESS;
		}
	}

	public static int setExTimerPeriod(String name, int period) {
		synchronized (exTimers) {
			if (name == null || period <= 0 ) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}
			item.setPeriod(period);

			return EXTIMER_SUCCESS;
		}
	}

	public static int setExTimerLife(String name, int life) {
		synchronized (exTimers) {
			// Unlike registration, 0 is rejected here, so an unlimited life can only be given when
			// the timer is registered.
			if (name == null || life <= 0 ) {
				return EXTIMER_ARG_ERRO;
			}

			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}
			item.setLife(life);

			return EXTIMER_SUCCESS;
		}
	}

	public static int destoryExTimer(String name) {

		synchronized (exTimers) {
			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}

			item.destroy();

			return EXTIMER_SUCCESS;
		}
	}
	
	/**
	 * Lives are never negative, so a negative result such as EXTIMER_NO_EXIST (-2) signals an
	 * unknown name.
	 */
	public static int getExtimerLife(String name) {
		synchronized (exTimers) {
			ExTimer item = exTimers_find(name);
			if (item == null) {
				return EXTIMER_NO_EXIST;
			}

			return item.getLife();
		}
	}
	
	public interface TimerRun {
		public void run(String name, int cnt);
	}

}
