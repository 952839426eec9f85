/*
 * Singleton that plugs UCGameSdk into the fusion layer and also serves U8SDK as its activity
 * callback. Init copies SdkConfig values into inherited fields, registers the event receiver and
 * starts UCGameSdk initialisation. Event 1 then sets AgentInit, which Login's background thread
 * waits on before it opens the login UI. After login, the sid is exchanged for an account id and
 * nickname through a server request, and the login is reported to the fusion server. Pay first
 * creates an order through GetOrder and then hands the returned order data to UCGameSdk.pay.
 * Payment events are passed to U8SDK through notifyU8PayRet, using the CPOrder and payParams saved
 * by Pay.
 */
package com.jh.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.jh.control.ControlModel;
import com.jh.control.PackageUtils;
import com.jh.control.RequestCallback;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.data.UserExtraObject;
import com.jh.game.sdk.fusion.FusionInterface;
import com.jh.game.sdk.fusion.SDK;
import com.jh.game.sdk.plugin.IActivityCallback;
import com.u8.sdk.LoadingActivity;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSDK extends FusionInterface implements IActivityCallback {
	/**
	 * Created lazily by getInstance on its first call.
	 */
	private static FusionSDK				instance;
	private JHUserInfo						info;
	private String							AgentUid, AgentUserName;

	/**
	 * Written by the init-success handler and read by Login's polling thread; volatile makes the
	 * write visible to that thread.
	 */
	private volatile boolean					AgentInit	= false;
	/**
	 * Saved by Pay so that notifyU8PayRet can read the price when the payment event arrives later.
	 */
	private PayParams payParams;

	private FusionSDK() {
	}

	public static FusionSDK getInstance() {
		if (instance == null) {
			instance = new FusionSDK();
		}
		return instance;
	}

	@Override
	public void Init() {
		AppCode = SdkConfig.GAME_ID;
		AppId = SdkConfig.JHAppId;
		OpenKey = SdkConfig.JHOpenKey;
		ProductNo = SdkConfig.JHProductNo;
		GameName = SdkConfig.GameName;
		Log.e("kk", SdkConfig.JHAppId + "   " + SdkConfig.JHProductNo + "   " + SdkConfig.IsTest + "   " + SdkConfig.GameName);

		// SDK.Get().activity must be set before Init runs, because initUc and every UCGameSdk call
		// use this field.
		this.activity = SDK.Get().activity;

		// The receiver is registered before initUc so the init success and failure handlers are in
		// place when initialisation reports back.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		initUc();

		U8SDK.getInstance().setActivityCallback(this);

		SdkConfig.Init(activity, SdkConfig.IsTest);

		SdkConfig.getHttp(activity,
				new SdkConfig.InitListener() {

					@Override
					public void results(boolean res) {
						// Device activation runs whatever the res flag says.
						DeviceActivation(SdkConfig.ACTIONG_DEVICE_ACTIVE);
					}
				});

		Analysis.getInstance().Init(activity);

		// Init is reported to the caller right away without waiting for UCGameSdk. Login covers
		// the gap by polling AgentInit.
		SDK.Get().InitCallBack();
	}

	@Override
	public void Login() {
		// Polls every 500 ms until AgentInit is true. If init never succeeds, this thread keeps
		// looping, while the failure handler keeps retrying initUc.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!AgentInit) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				loginUC();
			}
		}).start();
	}

	private void loginUC() {
		Analysis.getInstance().AgentLogin();
		// The loading screen and the UCGameSdk login are started on the UI thread, because loginUC
		// is called from Login's background thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// When LoginLoading is "yes", LoadingActivity is shown. The login success and
				// failure handlers close it through LoadingActivity.finish.
				if(SdkConfig.LoginLoading.equals("yes")) {
					Intent intent = new Intent(activity, LoadingActivity.class);
					activity.startActivity(intent);
				}
				try {
					UCGameSdk.defaultSdk().login(activity, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void Logout() {
		try {
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
		// The logout callback fires even if the UCGameSdk logout threw. When isNew is set
		// (JHApi.Init sets it), a new login starts straight away.
		SDK.Get().LogoutCallBack();
		if (SDK.Get().isNew) {
			Login();
		}
	}

	@Override
	public void Exit() {

		try {
			// Exceptions are swallowed. The process only ends in the onExit event handler, after
			// UCGameSdk confirms the exit.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (AliNotInitException e) {
		} catch (AliLackActivityException e) {
		}
	}

	@Override
	public void SubmitExtraData() {
		// Built from the inherited UserInfo fields, with channelId fixed to "ALIGAME".
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", Uid);
		map.put("appId", AppId);
		map.put("channelId", "ALIGAME");
		map.put("serverId", "" + UserInfo.zoneid);
		map.put("serverName", UserInfo.zonename);
		map.put("roleId", "" + UserInfo.roleid);
		map.put("roleName", roleName);
		map.put("roleLevel", "" + UserInfo.rolelevel);
		map.put("vip", "" + UserInfo.vip);
		map.put("eventType", "" + UserInfo.type);

		// Role data goes to UCGameSdk only from this callback, using the values in the returned
		// extraObject, and roleCTime comes from the inherited createdTime.
		GetExtraData(map, SdkConfig.ACTIONG_GAME_INFO, UserInfo, new ExtraCallBack() {

			@Override
			public void back(UserExtraObject extraObject) {

				SDKParams data = new SDKParams();
				data.put("roleId", extraObject.roleid);    
				data.put("roleName", extraObject.rolename);  
				data.put("roleLevel", extraObject.rolelevel);  
				data.put("roleCTime", createdTime);
				data.put("zoneId", extraObject.zoneid);          
				data.put("zoneName", extraObject.zonename);    
				try {
					UCGameSdk.defaultSdk().submitRoleData(activity, data);
				} catch (AliNotInitException e) {
					e.printStackTrace();
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void SubmitUserInfo(String type, JHUserInfo info) {
		// The role is reported to the server and to UCGameSdk one after the other. The server call
		// takes no callback, so the UCGameSdk submit does not wait for it.
		this.info = info;
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", Uid);
		map.put("appId", AppId);
		map.put("channelId", "ALIGAME");
		map.put("serverId", "" + info.getZoneId());
		map.put("serverName", info.getZoneName());
		map.put("roleId", info.getRoleId());
		map.put("roleName", info.getRoleName());
		map.put("roleLevel", "" + info.getRoleLevel());
		map.put("vip", "" + info.getVip());
		map.put("eventType", type);
		Log.e("kk", map.toString());
		GetExtraData(map, SdkConfig.ACTIONG_GAME_INFO);
		SDKParams data = new SDKParams();
		data.put("roleId", info.getRoleId());
		data.put("roleName", info.getRoleName());
		data.put("roleLevel", info.getRoleLevel());
		data.put("roleCTime", info.getCreateRoleTimestamp());
		data.put("zoneId", info.getZoneId());
		data.put("zoneName", info.getZoneName());

		try {
			UCGameSdk.defaultSdk().submitRoleData(activity, data);
		} catch (AliNotInitException e1) {
			e1.printStackTrace();
		} catch (AliLackActivityException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void Pay(PayParams payParams) {
		this.payParams = payParams;
		JSONObject data=new JSONObject();
		try {
			// AgentUid and AgentUserName are only filled after the account lookup in the login
			// handler succeeds. Before that they are null here.
			data.put("openUserId", AgentUid);
			data.put("nickName", AgentUserName);
			data.put("simpleCode", "ALIGAME");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		GetOrder(data,SdkConfig.ACTIONG_GETORDER, payParams, new PayCallBack() {
			@Override
			public void results(boolean res, JSONObject data) {
				if (!res) {
					Log.e("U8SDK-pay","融合下单失败");
					return;
				}
				// JHOrder and CPOrder are only updated when order creation succeeds, so a failed
				// order leaves the previous values in place.
				String orderNo=data.optString("orderNo");
				JHOrder = orderNo;
				CPOrder = payParams.getOrderID();
				String notifyUrl=data.optString("notifyUrl");
				JSONObject orderData=data.optJSONObject("orderData");
				String sign=orderData.optString("sign");
				String amount=orderData.optString("amount");
				String callbackInfo=orderData.optString("callbackInfo");
				String signType=orderData.optString("signType");

				// The fusion orderNo, not the game's own order id, is what payUc sends as
				// cpOrderId.
				payUc(orderNo,notifyUrl,sign,amount,callbackInfo,signType);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("U8SDK-LifeCycle","onActivityResult");
	}

	@Override
	public void onCreate() {
		Log.e("U8SDK-LifeCycle","onCreate");
	}

	@Override
	public void onStart() {
		Log.e("U8SDK-LifeCycle","onStart");
	}

	@Override
	public void onPause() {
		Log.e("U8SDK-LifeCycle","onPause");
	}

	@Override
	public void onResume() {
		Log.e("U8SDK-LifeCycle","onResume");
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.e("U8SDK-LifeCycle","onNewIntent");
	}

	@Override
	public void onStop() {
		Log.e("U8SDK-LifeCycle","onStop");
	}

	@Override
	public void onDestroy() {
		Log.e("U8SDK-LifeCycle","onDestroy");
		// Unregisters the receiver registered in Init, so no more UCGameSdk events reach it.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
	}

	@Override
	public void onRestart() {
		Log.e("U8SDK-LifeCycle","onRestart");
	}

	@Override
	public void onBackPressed() {
		Log.e("U8SDK-LifeCycle","onBackPressed");
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e("U8SDK-LifeCycle","onRequestPermissionResult");
	}


	/**
	 * Set in Pay's order callback. CPOrder is read back by notifyU8PayRet.
	 */
	protected String	JHOrder, CPOrder;

	SDKEventReceiver			receiver	= new SDKEventReceiver() {

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			if (null != orderInfo) {
				// Both payment handlers ignore a null orderInfo and otherwise report to U8SDK with
				// a fixed code.
				notifyU8PayRet("sucess", "支付成功");
			}
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			if (null != orderInfo) {
				notifyU8PayRet("quit", "支付取消");
			}
		}

		/**
		 * 初始化成功
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			// Setting this releases the loop in Login.
			AgentInit = true;
			U8SDK.getInstance().runOnMainThread(new Thread() {
				@Override
				public void run() {
				}
			});
		}

		/**
		 * 初始化失败
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String reason) {
			// Initialisation is simply started again, with no limit on attempts and no delay.
			initUc();
		}

		/**
		 * 登陆成功
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.e("U8SDK","sid = "+sid);
			HashMap<String, String> map = new HashMap<>();
			try {
				map.put("gameId", SdkConfig.GAME_ID);
				map.put("sid", sid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// The gameId and sid map is turned into a query string by PackageUtils.mapToString and
			// sent to the account endpoint.
			ControlModel.getInstance().getRequest(SdkConfig.ACTIONG_GET_ACCOUNT, PackageUtils.mapToString(map),
					new RequestCallback() {
						@Override
						public void onSuccess(String content) {
							try {
								Analysis.getInstance().AgentLoginSucceed();
								Log.e("U8SDK","content = "+content);
								JSONObject jsonObject = new JSONObject(content);
								// getString throws if accountId or nickName is missing. The catch
								// then goes through onFail to onLoginFailed, which closes the
								// loading screen and reports the failure.
								AgentUid = jsonObject.getString("accountId");
								AgentUserName = jsonObject.getString("nickName");
								// Called only after both Agent fields are set, because FusionLogin
								// reads them.
								FusionLogin();
								if(LoadingActivity.finish!=null){
									LoadingActivity.finish.FinishNow();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								onFail(e.getMessage());
							}
						}

						@Override
						public void onFail(String message) {
							onLoginFailed(message);
						}
					});
		}

		/**
		 * 登陆失败
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String reason) {
			if(LoadingActivity.finish!=null){
				LoadingActivity.finish.FinishNow();
			}
			// Login failure is reported to U8SDK as "fail", whether it comes from UCGameSdk or
			// from the account lookup.
			U8SDK.getInstance().onLoginResult("fail");
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			U8SDK.getInstance().onLogout();
		}

		@Subscribe(event = 15)
		private void onExit(String msg) {
			// Finishes the activity, opens the home screen, then kills the process, so nothing
			// after this handler runs.
			activity.finish();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
		}

		/**
		 * 登出失败
		 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}
	};

	/**
	 * Reports the UCGameSdk account to the fusion login endpoint under the fixed channel code
	 * "ALIGAME".
	 */
	private void FusionLogin() {
		HashMap<String, String> map = new HashMap<>();
		map.put("simpleCode","ALIGAME");
		map.put("nickName",AgentUserName);
		map.put("openUserId",AgentUid);
		GetLogin(map, SdkConfig.ACTIONG_REPORTLOGIN);

	}

	private void initUc() {
		ParamInfo paramInfo = new ParamInfo();
		// GAME_ID must be a decimal integer string, or parseInt throws NumberFormatException. An
		// orientation that is neither landscape nor portrait leaves it unset on paramInfo.
		paramInfo.setGameId(Integer.parseInt(SdkConfig.GAME_ID));
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			paramInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏
			paramInfo.setOrientation(UCOrientation.PORTRAIT);
		}
		SDKParams sdkparams = new SDKParams();
		sdkparams.put("gameParams", paramInfo);
		try {
			UCGameSdk.defaultSdk().initSdk(activity, sdkparams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All values except accountId come from the fusion order reply. The sign is added after
	 * putAll, so it ends up in sdkParams alongside the copied map.
	 */
	private void payUc(String orderNo,String notifyUrl, String sign,String amount,String callbackInfo,String signType){
		//创建一个map对象
		Map paramMap = new HashMap();
		//服务器回调信息
		paramMap.put("callbackInfo", callbackInfo );
		//设置服务器回调通知地址
		paramMap.put("notifyUrl", notifyUrl );
		//支付金额
		paramMap.put("amount",amount);
		//游戏方订单号
		paramMap.put("cpOrderId", orderNo);
		//填充角色accountId
		paramMap.put("accountId", AgentUid );
		//sign 类型
		paramMap.put("signType", signType);
		//创建SDKParams对象
		SDKParams sdkParams = new SDKParams();
		Log.e("U8SDK","paramMap = "+paramMap.toString());
		//设置支付信息
		sdkParams.putAll(paramMap);
		//sign签名
		sdkParams.put("sign", sign );
		//调用SDK支付接口
		try {
			UCGameSdk.defaultSdk().pay(activity, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the outcome code and message change between events. The amount is the price from the
	 * most recent Pay call.
	 */
	protected void notifyU8PayRet(String code, String msg) {
		PayResult payResult = new PayResult();
		payResult.setExtension(CPOrder);//这里传入CP的订单号，而不是融合的订单号
		payResult.setAmount(payParams.getPrice() + "");
		payResult.setRetMsg(msg);
		payResult.setRetCode(code);
		U8SDK.getInstance().onPayResult(payResult);
	}
}
