/*
 * Robolectric tests that drive GameActivity against FusionServer and the UCGameSdk class in this
 * tree. They cover init, login, pay, order queries, logout, exit, role reports, lifecycle and the
 * agreement links. Requests run on real threads, but their callbacks are posted to the main
 * looper, which runs only when the test idles it. For that reason await idles the looper and
 * sleeps until a condition holds. The server and the UC SDK object outlive each test, so startGame
 * resets the UC flags and records the device count before setup.
 */
package com.jh.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.jh.game.sdk.ForQueryPay;
import com.jh.game.sdk.FusionSDK;
import com.jh.game.sdk.JHApi;
import com.jh.game.sdk.SdkConfig;
import com.jh.game.sdk.data.JHUserInfo;
import com.jh.game.sdk.data.PayParams;
import com.jh.game.sdk.data.UserExtraObject;
import com.jh.server.FusionServer;
import com.u8.sdk.LoadingActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JHApiTest {
	private FusionServer					server;
	private ActivityController<GameActivity>	controller;
	private GameActivity					game;
	/**
	 * Device count before this test's setup, because the server keeps the devices from earlier
	 * tests.
	 */
	private int								devices;

	@Before
	public void startGame() throws Exception {
		// Returns the server already running if an earlier test started it.
		server = FusionServer.start();
		devices = server.devices.size();
		// By default login succeeds and pay answers unpaid.
		UCGameSdk.defaultSdk().pays = false;
		UCGameSdk.defaultSdk().refusesLogin = false;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// Setup counts as finished only once this activity's device activation has reached the
		// server.
		await(() -> server.devices.size() > devices);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, after which the test fails if the
		// condition still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private String result(String kind) throws InterruptedException {
		// Takes the first matching result and removes it, so a later call for the same kind waits
		// for a new result.
		await(() -> game.results.stream().anyMatch(r -> r.startsWith(kind)));
		String result = game.results.stream().filter(r -> r.startsWith(kind)).findFirst().get();
		game.results.remove(result);
		return result;
	}

	private void login() throws InterruptedException {
		JHApi.Login(game);
		// Code 0 is JHCallBack.SUCCESS.
		assertTrue(result("login").startsWith("login 0 "));
	}

	private String reported(String key) {
		// Value from the latest /game/info report, or null before any report.
		return server.reports.isEmpty() ? null : server.reports.get(server.reports.size() - 1).get(key);
	}

	@Test
	public void initLoadsSettingsAndReportsTheDevice() {
		// init must be the first result. LoginLoading "yes" is the value in the server's /sdk/init
		// answer.
		assertEquals("init", game.results.get(0));
		assertEquals("jh1001", server.devices.get(devices).get("appId"));
		assertEquals("yes", SdkConfig.LoginLoading);
	}

	@Test
	public void loginShowsLoadingAndGivesTheServersUidAndToken() throws Exception {
		JHApi.Login(game);
		await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		// Expects a uid of JH plus a number, a 36-character UUID token, and the success message,
		// for example "login 0 JH1 <uuid> 登录成功".
		assertTrue(result("login").matches("login 0 JH\\d+ [0-9a-f-]{36} 登录成功"));
		// The loading page must close once the login answer arrives.
		assertTrue(loading.isFinishing());
	}

	@Test
	public void loginFailsWhenUcOrTheServerRefuses() throws Exception {
		UCGameSdk.defaultSdk().refusesLogin = true;
		JHApi.Login(game);
		// Code 1 is FAIL. The empty uid and token leave three spaces before the message.
		assertEquals("login 1   fail", result("login"));
		HashMap<String, String> map = new HashMap<>();
		map.put("openUserId", "nobody");
		// Calls GetLogin directly with an id the server never issued, so the failure carries the
		// server's refusal message.
		FusionSDK.getInstance().GetLogin(map, SdkConfig.ACTIONG_REPORTLOGIN);
		assertEquals("login 1   unknown account", result("login"));
	}

	@Test
	public void payAnswersUnpaidUnlessBillingPays() throws Exception {
		login();
		JHApi.Pay(game, new PayParams("gem", "Gems", 600, "cp-1"));
		// Code 2 is CANCEL, because pays is still false.
		assertEquals("pay 2 cp-1 600 支付取消", result("pay"));
		UCGameSdk.defaultSdk().pays = true;
		JHApi.Pay(game, new PayParams("gem", "Gems", 600, "cp-2"));
		assertEquals("pay 0 cp-2 600 支付成功", result("pay"));
	}

	@Test
	public void aRefusedOrderIsLoggedAndNotPaid() throws Exception {
		login();
		// A price of 0 fails the server's positive-price check, so the order is refused and only
		// logged, and no pay result reaches the game.
		JHApi.Pay(game, new PayParams("gem", "Gems", 0, "cp-3"));
		await(() -> ShadowLog.getLogsForTag("U8SDK-pay").stream().anyMatch(log -> log.msg.equals("融合下单失败")));
		assertTrue(game.results.stream().noneMatch(r -> r.startsWith("pay")));
	}

	@Test
	public void queryingAStuckOrderChecksTheSign() throws Exception {
		new ForQueryPay(game, SdkConfig.JHAppId, SdkConfig.JHOpenKey, "JH1", "n1", "Gems", "gem");
		// With the right key the game gets code 1 (FAIL); with a wrong key it gets 3 (UNKNOWN).
		// Both carry empty ids.
		assertEquals("pay 1   未知", result("pay"));
		new ForQueryPay(game, SdkConfig.JHAppId, "wrong-key", "JH2", "n2", "Gems", "gem");
		assertEquals("pay 3   未知", result("pay"));
	}

	@Test
	public void logoutTellsTheGameAndLogsInAgain() throws Exception {
		login();
		JHApi.Logout(game);
		// After logout a new login result arrives, and results then holds only init and logout.
		assertTrue(result("login").startsWith("login 0 JH"));
		assertEquals(Arrays.asList("init", "logout"), game.results);
	}

	@Test
	public void exitFinishesAndGoesHome() {
		JHApi.Exit(game);
		assertTrue(game.isFinishing());
		// Exiting must also start the home screen.
		assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void userGameInfoReportsTheRoleOrToastsAWrongType() throws Exception {
		login();
		JHUserInfo info = new JHUserInfo(3, "S3", "r9", "Hero", 12, 2, 1700000000L);
		// The role goes to the UC SDK, checked at once, and to the server's /game/info, which is
		// awaited because that post runs on another thread.
		JHApi.UserGameInfo(game, JHApi.LevelUp, info);
		assertEquals("Hero", UCGameSdk.defaultSdk().roleData.get("roleName"));
		await(() -> "Hero".equals(reported("roleName")));
		assertEquals(JHApi.LevelUp, reported("eventType"));
		JHApi.UserGameInfo(game, "dance", info);
		// An unknown event type shows this toast.
		assertEquals("Type错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitExtraDataReportsThenHandsTheRoleToUc() throws Exception {
		login();
		FusionSDK sdk = FusionSDK.getInstance();
		// The fields are set directly because SubmitExtraData reads them rather than taking
		// arguments.
		sdk.UserInfo = new UserExtraObject();
		sdk.UserInfo.rolename = "Mage";
		sdk.roleName = "Mage";
		sdk.createdTime = 1600000000L;
		sdk.SubmitExtraData();
		// Awaited because the role reaches UC only after the server report has answered.
		await(() -> Long.valueOf(1600000000L).equals(UCGameSdk.defaultSdk().roleData.get("roleCTime")));
		assertEquals("Mage", reported("roleName"));
		assertEquals("Mage", UCGameSdk.defaultSdk().roleData.get("roleName"));
	}

	@Test
	public void lifecycleReachesTheChannelAndDestroyUnregisters() {
		// Runs the remaining lifecycle steps after setup. The channel's log must list all six
		// steps in order, and destroy must leave no UC receiver registered.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
				ShadowLog.getLogsForTag("U8SDK-LifeCycle").stream().map(log -> log.msg).collect(Collectors.toList()));
		assertTrue(UCGameSdk.defaultSdk().receivers.isEmpty());
	}

	@Test
	public void channelAndSupportComeFromThePayPlugin() {
		// Both answers come from the pay plugin.
		assertEquals("ALIGAME", JHApi.GetChannel());
		assertTrue(JHApi.Support("pay"));
	}

	@Test
	public void stateOpensThePageOrToastsAWrongType() {
		JHApi.State(game, JHApi.PRIVACY_PROTECTION);
		// The page URL is the privacy link that the server's init answer built from its host.
		assertEquals(SdkConfig.TestServer + "/privacy", shadowOf(game).getNextStartedActivity().getDataString());
		JHApi.State(game, 3);
		// An unsupported type shows a toast instead of opening a page.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Type 请传入"));
	}
}
