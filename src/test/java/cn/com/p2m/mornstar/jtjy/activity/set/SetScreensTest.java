/*
 * Covers the settings screen and the screens it opens: logging out from the member tab, the
 * general screen's push switch and cache clearing, feedback, and the about page. Screens are built
 * one by one with Robolectric and linked with follow, and results are handed back by hand with
 * receiveResult because no real activity stack runs. The checks read views, toasts, the local user
 * table, JPush's stopped state and backend rows.
 */
package cn.com.p2m.mornstar.jtjy.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** "设置" and its screens: log out, general settings, feedback, about. */
public class SetScreensTest extends AppTestSupport {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void logOutShowsTheLoggedOutTabAndTheNextStartStaysLoggedOut() throws Exception {
		AccountTestData.member("13900000701", "abc123");
		pointAtBackend();
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		// The test types the credentials into LoginActivity rather than calling logIn, so the app
		// stores the login itself.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AccountTestData.typeLogin(login, "13900000701", "abc123");
		idleUntil(login::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		// The member tab fills in the user name from a reply, so the test waits for it.
		idleUntil(() -> text(main, R.id.main_five_UserName).equals("乐乐爸"));
		View tab = main.findViewById(R.id.main_five_sv);
		// The right button is not inside the tab's scroll view, so the loop climbs through the
		// parents until it reaches a view that contains it.
		while (tab.findViewById(R.id.rightBtn) == null) {
			tab = (View) tab.getParent();
		}
		tab.findViewById(R.id.rightBtn).performClick();
		SetActivity settings = follow(main, SetActivity.class);
		settings.findViewById(R.id.set_feedback_tv).performClick();
		FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
		feedback.findViewById(R.id.leftBtn).performClick();
		// Feedback is left with its back button, and its cancelled result is passed to settings by
		// hand so that settings is in the state it would have after returning.
		shadowOf(settings).receiveResult(feedback.getIntent(), Activity.RESULT_CANCELED, null);

		settings.findViewById(R.id.set_exit_tv).performClick();
		assertTrue(settings.isFinishing());
		// Main gets whatever result code settings finished with, and this is what switches the tab
		// to its logged-out layout.
		shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_five_noLogin_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_five_sv).getVisibility());
		// Logging out also deletes the stored user row.
		assertNull(new UserImpl().getUserInfo(DBOpenHelper.getInstance(main)));

		// A fresh start through FlashActivity reaches MainActivity without a login, because no
		// user row is left to restore.
		follow(Robolectric.buildActivity(FlashActivity.class).setup().get(), MainActivity.class);
		assertFalse(UserLoginInfo.getInstances().isLogin());
	}

	@Test
	public void thePushSwitchStopsAndResumesPushAndTheCacheIsCleared() throws Exception {
		pointAtBackend();
		GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
		ToggleButton push = (ToggleButton) general.findViewById(R.id.switchOff_tb);
		// Push starts enabled. One click stops JPush, and a newly built GeneralActivity shows the
		// switch off, so the state outlasts the screen.
		assertTrue(push.isChecked());
		push.performClick();
		assertTrue(JPushInterface.isPushStopped(general));
		GeneralActivity again = Robolectric.buildActivity(GeneralActivity.class).setup().get();
		ToggleButton pushAgain = (ToggleButton) again.findViewById(R.id.switchOff_tb);
		assertFalse(pushAgain.isChecked());
		pushAgain.performClick();
		// A second click resumes push.
		assertFalse(JPushInterface.isPushStopped(again));

		again.findViewById(R.id.general_clear_tv).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The confirm button is found by id in the dialog's own layout, and idling lets the
		// clearing finish before the toast and the dialog are checked.
		dialog.findViewById(R.id.queding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
		JsonObject member = AccountTestData.member("13900000702", "abc123");
		logIn(member.get("objectId").getAsLong());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_advice_et)).setText("   ");
		// Text made only of spaces is refused in the same way as empty text.
		feedback.findViewById(R.id.feedback_submit_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_advice_et)).setText("希望增加辅食食谱");
		feedback.findViewById(R.id.feedback_submit_tv).performClick();
		idleUntil(feedback::isFinishing);
		assertEquals("反馈意见提交成功", ShadowToast.getTextOfLatestToast());
		// The opinions row is looked up by the member's objectId and must be the only one.
		JsonArray opinions = AccountTestData.rows("opinions", "userId", member.get("objectId").getAsLong());
		assertEquals(1, opinions.size());
		assertEquals("希望增加辅食食谱", opinions.get(0).getAsJsonObject().get("contentInfo").getAsString());
	}

	@Test
	public void aboutShowsTheTextFromTheServer() throws Exception {
		pointAtBackend();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The about text arrives in a server reply, so the test waits for the content before it
		// checks the address, phone, email and site fields.
		idleUntil(() -> text(about, R.id.about_content_tv).equals("为父母提供科学的育儿知识、健康问答和成长记录。"));
		assertEquals("湖北省武汉市", text(about, R.id.about_address_tv));
		assertEquals("027-00000000", text(about, R.id.about_phone_tv));
		assertEquals("service@example.com", text(about, R.id.about_email_tv));
		assertEquals("http://www.example.com", text(about, R.id.about_url_tv));
	}
}
