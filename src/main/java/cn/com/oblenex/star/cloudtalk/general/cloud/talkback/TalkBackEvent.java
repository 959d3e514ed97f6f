/*
 * Wraps an event payload held as a JSONObject so it can cross Android process or component
 * boundaries as a Parcelable, and defines string constants for event types and hang-up reasons. A
 * parcel carries only the JSON text. writeToParcel writes message.toString() as one string, and
 * CREATOR reads that string back and re-parses it through the protected constructor.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkBackEvent implements Parcelable
{

	/**
	 * The event payload; it can be null if the string constructor failed to parse its input or a
	 * caller passed or set null.
	 */
	private JSONObject message;

    /**
     * Name constants for payload fields; this class itself never reads or writes them.
     */
    public static final String EVENT_MODULE_NAME = "EVENT_MODULE_NAME";
    public static final String EVENT_TYPE = "EVENT_TYPE";

	/**
	 * Reads exactly one string, matching the single writeString in writeToParcel; the two must
	 * stay in the same order and count.
	 */
	public static final Creator<TalkBackEvent> CREATOR = new Creator<TalkBackEvent>()
	{
		@Override
		public TalkBackEvent createFromParcel(Parcel in)
		{
			String string = in.readString();
			return new TalkBackEvent(string);
		}

		@Override
		public TalkBackEvent[] newArray(int size)
		{
			return new TalkBackEvent[size];
		}
	};

	public JSONObject getMessage()
	{
		return message;
	}

	public void setMessage(JSONObject message)
	{
		// Stores the caller's object by reference, so later changes to it show up in this event.
		this.message = message;
	}

	/* 1.呼叫过程 */
	public static final String CALL_IN_EVENT = "CALL_IN"; /* 呼入 */
	public static final String USER_NEWCALL_EVENT = "USER_NEWCALL_EVENT"; /* 新设备呼叫终端设备回复 */

	public static final String RING_EVENT = "RINGING"; /* 振铃 */
	public static final String USER_PICK_EVENT = "USER_PICK_EVENT"; /* 应答 */
	public static final String TALK_COUNT_EVENT = "TALK_COUNT"; /* 通话计时 */
	public static final String TALKING_EVENT = "TALKING"; /* 通话进入进行时 */
	public static final String USER_MONITOR_EVENT = "USER_MONITOR_EVENT"; /* 客户端监视申请 */
	public static final String MONITOR_EVENT = "MONITOR"; /* 监视中 */
	public static final String MONITOR_COUNT_EVENT = "MONITOR_COUNT"; /* 监视计时 */

	/* 2.挂断 */
	public static final String HANDUP_BUSY = "HandUp Busy"; /* 挂断原因:用户在通话中 */
	public static final String HANDUP_TIMEOUT = "HandUp TimeOut"; /* 挂断原因:操作超时 */
	public static final String HANDUP_DISCONNECTED = "HandUp Disconnected"; /* 挂断原因:网络异常中断 */
	public static final String HANDUP_NO_USER = "HandUp No User"; /* 挂断原因:用户不存在 */
	public static final String HANDUP_TRANSFER = "HandUp Transfer"; /* 挂断原因:用户呼叫转移失败 */
	public static final String HANDUP_NORMAL = "HandUp Normal"; /* 挂断原因:正常挂断 */
	public static final String HANDUP_ERRO = "HandUp Erro"; /* 挂断原因:错误 */
	public static final String HANDUP_INTERRUPT = "HandUp Interrupt"; /* 挂断原因:打断 */
	public static final String HANDUP_NO_ANSWER = "HandUp No Answer"; /* 挂断原因:无人接听 */
	public static final String HANDUP_CHANGE_TO_NEW_CALL = "HandUp Change To New Call"; /* 呼叫等待时，转接到新设备 */
	public static final String HANDUP_TURN = "HandUp Turn"; /* 挂断原因:对方结束本次通话 */
	public static final String USER_HANDUP_EVENT = "USER_HAND_UP"; /* 程序调用挂断 */
	public static final String NEW_CALL_HANDUP_EVENT = "NEW_CALL_HANDUP"; /* 呼叫等待，挂断 */
	public static final String NEW_CALL_IN_EVENT = "NEW_CALL_IN"; /* 呼叫等待，有新的呼入 */
	public static final String HAND_UP_EVENT = "HAND_UP"; /* 呼入超时没应答，挂断 */
	public static final String HANDUP_MONITOR_POLL = "HandUp Monitor Poll"; /* 当前监视设备的视频机数量达到上限 */
	public static final String HANDUP_ALL = "HandUp All"; /* 所有视频机都不在线 */

	/* 3.解锁 */
	public static final String UNLOCK_EVENT = "UNLOCK"; /* 代表本地解锁成功 */
	public static final String RING_COUNT_EVENT = "RING_COUNT"; /* 振铃计时 */

	public static final String USER_TALKBACK_ENABLE_EVENT = "USER_TALKBACK_ENABLE"; /* 对讲启用 */

	public static final String USER_UNLOCK_EVENT = "USER_UNLOCK"; /* 用户解锁申请 */

	protected TalkBackEvent(String message)
	{
		try
		{
			// On invalid JSON, the exception is printed and message remains null instead of the
			// constructor throwing.
			this.message = new JSONObject(message);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public TalkBackEvent(JSONObject message)
	{
		// Keeps the reference as given, without copying or validating it.
		this.message = message;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel holds only a string and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Only the JSON text is written, so the receiving side gets a freshly parsed JSONObject
		// rather than the sender's instance.
		dest.writeString(message.toString());
	}
}
