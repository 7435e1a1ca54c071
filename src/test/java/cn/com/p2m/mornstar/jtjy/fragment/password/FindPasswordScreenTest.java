/*
 * Covers the forgotten-password flow on the login screen. findPassword opens the screen, enters a
 * phone and asks for a code. One test enters the backend's SMS code with a new password twice,
 * then checks that the old password is refused and the new one logs in. The other checks that an
 * unregistered phone gets a toast and the login screen stays open.
 */
package cn.com.p2m.mornstar.jtjy.fragment.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "忘记密码" on the login screen: a code to the registered phone, then a new password. */
public class FindPasswordScreenTest extends AppTestSupport {

	private static LoginActivity findPassword(String phone) throws Exception {
		pointAtBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_textview_forgotpassword).performClick();
		// The main looper is idled so the forgot-password views exist before their fields are
		// filled in.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.findpassword_edt_phone)).setText(phone);
		login.findViewById(R.id.findpassword_getCord).performClick();
		return login;
	}

	@Test
	public void theCodeSetsANewPasswordThatLogsIn() throws Exception {
		JsonObject member = AccountTestData.member("13900000301", "old123");
		LoginActivity login = findPassword("13900000301");
		((EditText) login.findViewById(R.id.findpassword_edt_returnNum)).setText(AccountTestData.smsCode());
		((EditText) login.findViewById(R.id.findpassword_edt_setPassword)).setText("new456");
		((EditText) login.findViewById(R.id.findpassword_edt_surePassword)).setText("new456");
		login.findViewById(R.id.findpassword_submit).performClick();
		idleUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
		// The member object is the backend's own row, so the reset shows up in it directly.
		assertEquals("new456", member.get("password").getAsString());

		// The old password must now fail with 用户名或密码错误, and the new one must finish the login
		// screen.
		AccountTestData.typeLogin(login, "13900000301", "old123");
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		AccountTestData.typeLogin(login, "13900000301", "new456");
		idleUntil(login::isFinishing);
	}

	@Test
	public void anUnknownPhoneGetsNoCode() throws Exception {
		LoginActivity login = findPassword("13900000399");
		idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// Without a code the login screen must stay open.
		assertFalse(login.isFinishing());
	}
}
