package com.smart.community.cloudtalk.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//业务基类
public abstract class BaseBusiness {
	private volatile Handler mHandler;
	private Thread mMessageDealThread = new Thread(new Runnable() {
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					//通过调用抽象方法实现将逻辑放到子线程中执行
					messageDeal(msg);
				}
			};
			Looper.loop();
		}
	});
	public BaseBusiness() {
		mMessageDealThread.start();
	}

	public Handler getHandler() {
		// The handler is made on the message thread: wait until it exists.
		while (mHandler == null) {
			Thread.yield();
		}
		return mHandler;
	}
	
	//使子线程的任务由子类实现
	protected abstract void messageDeal(Message msg);
}
