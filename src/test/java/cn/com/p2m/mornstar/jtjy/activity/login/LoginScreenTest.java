/*
 * Runs LoginActivity against the backend's members and checks what a login leaves behind. That
 * covers UserLoginInfo's state, the user and babies in the local database, Config's baby sex, and
 * the my tab of a MainActivity opened beforehand. logInAs builds a fresh login screen for each
 * attempt, so a test can try several inputs in a row. Other tests cover a wrong password, empty
 * fields and the two links.
 */
package cn.com.p2m.mornstar.jtjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.register.RegisterActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen (LoginActivity with LoginFragment) against the stand-in's members. */
public class LoginScreenTest extends AppTestSupport {

	/** Opens the login screen, types the account and presses "登录". */
	static LoginActivity logInAs(String phone, String password) throws Exception {
		// pointAtBackend comes first, so the request the screen sends goes to the test backend.
		pointAtBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AccountTestData.typeLogin(login, phone, password);
		return login;
	}

	@Test
	public void loggingInStoresTheMemberAndBabiesAndRefreshesTheMyTab() throws Exception {
		// The member must exist before the login, and its objectId is compared with the logged-in
		// member below.
		JsonObject member = AccountTestData.member("13900000101", "abc123");
		pointAtBackend();
		// Opened and switched to the my tab before logging in, so the later name check is on a
		// screen updated from outside.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_five_login).getVisibility());

		LoginActivity login = logInAs("13900000101", "abc123");
		idleUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UserLoginInfo.getInstances().isLogin());
		assertEquals(member.get("objectId").getAsLong(), UserLoginInfo.getInstances().getMember().getObjectId());
		DBOpenHelper db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
		UserInfoEntity stored = new UserImpl().getUserInfo(db);
		assertEquals("13900000101", stored.getUserName());
		// The password is kept in the local user row exactly as typed.
		assertEquals("abc123", stored.getPassword());
		BabyInfoEntity baby = new BabyInfoImpl().getDefaultBady(db);
		assertEquals("乐乐", baby.getNickname());
		// Both of the member's babies are stored, and 乐乐 is the default.
		assertEquals(2, new BabyInfoImpl().getBabyListByUserId(db).size());
		// A login also leaves the global Config.BADYSEX set to the boy value.
		assertEquals(Config.BADYSEX_BOY, Config.BADYSEX);
		// Posted ChangeEvent: the my tab, which did not start the login, shows the member.
		idleUntil(() -> "乐乐爸".equals(((TextView) main.findViewById(R.id.main_five_UserName)).getText().toString()));
		assertEquals(View.GONE, main.findViewById(R.id.main_five_noLogin_layout).getVisibility());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = logInAs("13800000001", "wrong1");
		// The toast text comes from the server's reply. The screen stays open and no login is
		// recorded.
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserLoginInfo.getInstances().isLogin());
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		// The phone is checked first. With a phone present, an empty password gets its own
		// message.
		logInAs("", "123456");
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		logInAs("13800000001", "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		assertFalse(UserLoginInfo.getInstances().isLogin());
	}

	@Test
	public void theLinksOpenFindPasswordAndRegister() throws Exception {
		pointAtBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_textview_forgotpassword).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(login.getWindow().getDecorView()).contains("找回密码"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.findpassword_getCord).getVisibility());
		// fragmentBack returns from the find-password fragment to the login form, so its register
		// link can be tapped.
		login.fragmentBack();
		shadowOf(Looper.getMainLooper()).idle();
		login.findViewById(R.id.login_textview_register).performClick();
		follow(login, RegisterActivity.class);
		// Opening register also finishes the login screen.
		assertTrue(login.isFinishing());
	}
}
