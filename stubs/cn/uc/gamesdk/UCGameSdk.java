// Stand-in for the UC game SDK (sign-in and billing, can't be had here). It answers through the receivers'
// @Subscribe(event = N) methods; pay answers unpaid (8) unless a test's own call sets pays (then 7).
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class UCGameSdk {
	private static final UCGameSdk			sdk			= new UCGameSdk();
	public final Set<SDKEventReceiver>	receivers	= new LinkedHashSet<>();
	public boolean						pays, refusesLogin;
	public SDKParams					roleData;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		send(1);
	}

	/**
	 * Answers at once, before returning, with a random sid or with a refusal when refusesLogin is
	 * set, unlike the UC SDK, which shows its own sign-in page and answers later.
	 */
	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		if (refusesLogin) {
			send(5, "login refused");
		} else {
			send(4, UUID.randomUUID().toString());
		}
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		send(13);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		send(15, "exit");
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		roleData = params;
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		send(pays ? 7 : 8, new OrderInfo());
	}

	private void send(int event, Object... args) {
		for (SDKEventReceiver receiver : receivers) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe != null && subscribe.event() == event) {
					try {
						method.setAccessible(true);
						method.invoke(receiver, args);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
