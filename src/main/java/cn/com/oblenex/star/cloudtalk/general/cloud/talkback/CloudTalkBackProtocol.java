/*
 * Builds JSON text messages for an intercom-style session protocol, covering asks and replies for
 * call, pick, hang-up, monitor, random and unlock, and hands each one to a single static
 * ICloudInterface. Every send method follows the same path. It creates a JSONObject with
 * sessionId, source, destination, action and a local timestamp, then adds its command-specific
 * fields. It then logs the compact JSON and calls sendCloudData with the destination as the
 * address. setiCloudInterface must run before any send; until then, messages are built and logged
 * but go nowhere. cloudEncrypt is a standalone helper that delegates to MD5Util.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules.ICloudInterface;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;
import cn.com.oblenex.star.cloudtalk.general.utils.MD5Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalkBackProtocol
{

	/**
	 * Log tag passed to LogUtil.v by every send method, so all outgoing payloads show under this
	 * class's simple name.
	 */
	private static final String TAG = CloudTalkBackProtocol.class.getSimpleName();

	/**
	 * Shared by every send method and null until setiCloudInterface is called; each method checks
	 * it for null instead of throwing, so an early send is silently dropped after logging.
	 */
	private static ICloudInterface iCloudInterface = null;


	/**
	 * 设置iCloudInterface
	 * @param iCloudInterface 产品工程暴露的接口,物联网传输层将会通过这个接口来调用型能云接口
	 */
	public static void setiCloudInterface(ICloudInterface iCloudInterface)
	{
		// Replaces any previously set interface; passing null turns sending off again for all
		// later calls.
		CloudTalkBackProtocol.iCloudInterface = iCloudInterface;
	}

	/* 云服务 键 */
	public static final String KEY_SESSIONID = "sessionId";
	/**
	 * The sessionId, source, destination, action and time keys are written into every message this
	 * class builds; only the extra argument keys below differ per command.
	 */
	public static final String KEY_SRCADDR = "source";				/* 数据来源，如app用户账号，终端设备唯一标识 */
	public static final String KEY_DESTADDR = "destination";		/* 数据去向，如终端设备唯一标识，app用户账号 */
	/**
	 * The value stored under this key is always one of the CLOUD_CMD_* constants, chosen by the
	 * send method rather than by the caller.
	 */
	public static final String KEY_CMD = "action";					/* 指令 */
	public static final String KEY_TIME = "time";					/* 时间 */

	/* 报文 键 */
	public static final String CLOUD_ARG_INFO = "info";
	/**
	 * Payload argument keys; which ones appear depends on the command, for example only the unlock
	 * ask carries both "random" and "key".
	 */
	public static final String CLOUD_ARG_RANDOM = "random";
	public static final String CLOUD_ARG_KEY = "key";
	/**
	 * Reply methods store their result parameter here, except cloudSendRandomReply, which stores
	 * it under "random" instead.
	 */
	public static final String CLOUD_ARG_RESULT = "result";
	public static final String CLOUD_ARG_APPACCOUNT = "appAccount";
	public static final String CLOUD_ARG_ROOMNUMBER = "roomNumber";


	/* CLOUD CMD */
	public static final String CLOUD_CMD_CALL_ASK = "callAsk";		// 呼叫
	public static final String CLOUD_CMD_CALL_REPLY = "callReply";
	public static final String CLOUD_CMD_PICK_ASK = "pickAsk";		// 接听
	public static final String CLOUD_CMD_PICK_REPLY = "pickReply";
	public static final String CLOUD_CMD_HANDUP_ASK = "handUpAsk";	// 挂断
	public static final String CLOUD_CMD_HANDUP_REPLY = "handUpReply";
	public static final String CLOUD_CMD_MONITOR_ASK = "monitorAsk";// 监视
	public static final String CLOUD_CMD_MONITOR_REPLY = "monitorReply";
	public static final String CLOUD_CMD_RANDOM_ASK = "randomAsk";	// 随机数
	public static final String CLOUD_CMD_RANDOM_REPLY = "randomReply";
	/**
	 * The unlock ask value is the bare "unlock" rather than an "...Ask" form, so any receiver
	 * matching on action must compare against this exact string.
	 */
	public static final String CLOUD_CMD_UNLOCK_ASK = "unlock";		// 开锁
	public static final String CLOUD_CMD_UNLOCK_REPLY = "unlockReply";

	/* CLOUD RESULT */
	public static final String CLOUD_RESULT_OK = "ok";
	/**
	 * Suggested values for the result parameter of the reply methods; the methods accept any
	 * string and do not check it against these.
	 */
	public static final String CLOUD_RESULT_BUSY = "busy";
	public static final String CLOUD_RESULT_ERROR = "error";

	/* CLOUD */
	public static final int CLOUD_CALLIN = 0;
	/**
	 * Integer mode codes for an incoming call versus monitoring; nothing in this class reads them.
	 */
	public static final int CLOUD_MONITOR = 1;

	/* CLOUD Handup */
	public static final String CLOUD_HANDUP_NORMAL = "normal";
	/**
	 * Hang-up reason strings; note that CLOUD_HANDUP_ERROR and CLOUD_RESULT_ERROR share the same
	 * text.
	 */
	public static final String CLOUD_HANDUP_ERROR = "error";
	
	// 本地账号参数
	public static String localAppAccount = "";
	/**
	 * Public, mutable and starting as empty strings; these are not read or written anywhere in
	 * this class, so their values come entirely from outside code.
	 */
	public static String localUserId = "";

	/**
	 * 发送给终端设备通话请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 */
	public static void cloudSendCallAsk(String sessionId, String source, String destination)
	{
		// A new formatter per call, using the default time zone and locale; the output has second
		// precision and no zone offset, so sender and receiver clocks are compared as plain local
		// wall time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		// With Android's org.json, a null value passed to put removes that key instead of failing.
		// For example, a null sessionId yields a message without a sessionId field.
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_CALL_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));

		} catch (JSONException e)
		{
			// The message is still serialized and sent with whatever fields were added before the
			// exception.
			e.printStackTrace();
		}
		// toString produces compact JSON with no whitespace; this exact string is both logged and
		// sent.
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		// The destination parameter serves twice, once as the routing address for sendCloudData
		// and once inside the JSON.
		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 当前终端设备回复另一个客户端通话请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 * @param appAccount
	 */
	public static void cloudSendCallReply(String sessionId, String source, String destination, String result,
			String appAccount)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_CALL_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// Call reply is the only reply that also carries appAccount, placed before result.
			json.put(CLOUD_ARG_APPACCOUNT, appAccount);
			json.put(CLOUD_ARG_RESULT, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 终端设备应答另个一客户端发的对接消息
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 */
	public static void cloudSendPickAsk(String sessionId, String source, String destination)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			// Pick ask carries only the common header fields, with no payload arguments.
			json.put(KEY_CMD, CLOUD_CMD_PICK_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 终端设备应答另一方的对接申请
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 */
	public static void cloudSendPickReply(String sessionId, String source, String destination, String result)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_PICK_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// The reply outcome travels under the "result" key; the receiver interprets it.
			json.put(CLOUD_ARG_RESULT, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 客户端对某个终端设备发起监视请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param appAccount
	 * @param roomNumber
	 */
	public static void cloudSendMonitorAsk(String sessionId, String source, String destination, String appAccount, String roomNumber)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_MONITOR_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// The monitor ask adds both appAccount and roomNumber, matching the unlock ask's
			// identity fields but without random or key.
			json.put(CLOUD_ARG_APPACCOUNT, appAccount);
			json.put(CLOUD_ARG_ROOMNUMBER, roomNumber);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 请求监视终端 or 终端回复监视请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 */
	public static void cloudSendMonitorReply(String sessionId, String source, String destination, String result)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_MONITOR_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// Same shape as the pick and hang-up replies; only the action value tells them apart.
			json.put(CLOUD_ARG_RESULT, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 客户端对某个终端设备发起挂断请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param token
	 */
	public static void cloudSendHandUpAsk(String sessionId, String source, String destination, String token)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_HANDUP_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// The token goes under the "info" key, not "key", so receivers must read it from
			// "info".
			json.put(CLOUD_ARG_INFO, token);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 终端设备回复另一个客户端的挂断请求
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 */
	public static void cloudSendHandUpReply(String sessionId, String source, String destination, String result)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_HANDUP_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			json.put(CLOUD_ARG_RESULT, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 获取终端设备给的随机数申请
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 */
	public static void cloudSendRandomAsk(String sessionId, String source, String destination)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			// The random ask is header-only; the value comes back in a randomReply message.
			json.put(KEY_CMD, CLOUD_CMD_RANDOM_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 终端设备发来的获取随机数回复
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 */
	public static void cloudSendRandomReply(String sessionId, String source, String destination, String result)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_RANDOM_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// The caller's result parameter is stored under "random", so a random reply has no
			// "result" field at all.
			json.put(CLOUD_ARG_RANDOM, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 给终端设备发的开锁申请
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param random
	 * @param key
	 * @param appAccount 终端时候app账号
	 * @param roomNumber
	 */
	public static void cloudSendUnlockAsk(String sessionId, String source, String destination, String random, String key,
			String appAccount, String roomNumber)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();

		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_UNLOCK_ASK);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// The unlock ask is the largest message, carrying four extra fields: roomNumber,
			// appAccount, random and key, each stored exactly as passed.
			json.put(CLOUD_ARG_ROOMNUMBER, roomNumber);
			json.put(CLOUD_ARG_APPACCOUNT, appAccount);
			json.put(CLOUD_ARG_RANDOM, random);
			json.put(CLOUD_ARG_KEY, key);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	/**
	 * 终端设备回复开锁申请
	 * 
	 * @param source 数据来源
	 * @param destination 数据去向
	 * @param result
	 */
	public static void cloudSendUnlockReply(String sessionId, String source, String destination, String result)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject json = new JSONObject();
		try
		{
			json.put(KEY_SESSIONID, sessionId);
			json.put(KEY_SRCADDR, source);
			json.put(KEY_DESTADDR, destination);
			json.put(KEY_CMD, CLOUD_CMD_UNLOCK_REPLY);
			json.put(KEY_TIME, df.format(new Date(System.currentTimeMillis())));
			// Unlock reply reports the outcome under "result", like the other non-random replies.
			json.put(CLOUD_ARG_RESULT, result);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String cloudSendData = json.toString();
		LogUtil.v(TAG, "cloudSendData:" + cloudSendData);

		if (iCloudInterface != null)
			iCloudInterface.sendCloudData(destination, cloudSendData);
	}

	// 公用函数

	/**
	 * 云端加密 (MD5)
	 * 
	 * @param src
	 * @return
	 */
	public static String cloudEncrypt(String src)
	{
		// Returns whatever MD5Util.getMD5 yields for src; no send method in this class calls it.
		return MD5Util.getMD5(src);
	}

}
