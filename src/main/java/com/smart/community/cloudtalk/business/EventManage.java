/*
 * Holds the string codes that other classes post through EventBus and compare against. postEvent
 * posts the bare message string, so subscribers receive a String rather than a typed event.
 */
package com.smart.community.cloudtalk.business;

import org.greenrobot.eventbus.EventBus;

public class EventManage {

	/**
	 * nfc未更新事件
	 */
	public static final String ONRELOAD = "2";
	
	/**
	 * 报修未更新事件
	 */
	public static final String REPAIRLIST = "3";
	
	/**
	 * 服务器推送数据事件
	 */
	public static final String PUSH = "4";
	/**
	 * 报警信息
	 */
	public static final String ALARM = "5";
	/**
	 * 点击开锁
	 */
	public static final String UNLOCKTYPE_CLICK = "6";
	/**
	 * App点击开锁
	 */
	public static final String UNLOCKTYPE_APP = "7";
	/**
	 * 发布消息或未读消息
	 */
	public static final String INITNOTICE = "8";
	/**
	 * 发布建议更新
	 */
	public static final String SUGGESTIONLIST_1 = "1";
	/**
	 * Pairs with SUGGESTIONLIST_1, the two suggestion-list codes being "1" and "0".
	 */
	public static final String SUGGESTIONLIST_0 = "0";
	
	/**
	 * 通过EventBus发送事件，只发送message，type未使用
	 */
	public static void postEvent(int type,String message){
		EventBus.getDefault().post(message);
	}
}
