/*
 * Drives the password change screen under Robolectric for a member made by AccountTestData, then
 * reads that member's password field back. The change helper logs the member in, types the old
 * password and the new one twice, and submits. Each test waits with idleUntil for the toast before
 * reading the field, because the outcome only shows once the main looper has run.
 */
package cn.com.p2m.mornstar.jtjy.activity.my.center;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "密码修改": the stand-in checks the old password before it stores the new one. */
public class PasswordChangeScreenTest extends AppTestSupport {

	/**
	 * Both new-password fields get the same value, so a mismatch between them is never what
	 * decides these tests; only the old-password check does.
	 */
	private static PasswordChangeActivity change(JsonObject member, String old, String now) throws Exception {
		logIn(member.get("objectId").getAsLong());
		PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.passwordchange_edt_oldPassword)).setText(old);
		((EditText) screen.findViewById(R.id.passwordchange_edt_newPassword)).setText(now);
		((EditText) screen.findViewById(R.id.passwordchange_edt_againNewPassword)).setText(now);
		screen.findViewById(R.id.passwordchange_submit).performClick();
		return screen;
	}

	@Test
	public void theNewPasswordIsStoredAndTheLoginScreenOpens() throws Exception {
		JsonObject member = AccountTestData.member("13900000501", "old123");
		PasswordChangeActivity screen = change(member, "old123", "new456");
		idleUntil(() -> "修改密码成功,请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		// The member object from AccountTestData is read again after the change, so this assertion
		// sees the backend's update to that same row.
		assertEquals("new456", member.get("password").getAsString());
		follow(screen, LoginActivity.class);
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		JsonObject member = AccountTestData.member("13900000502", "old123");
		change(member, "bad123", "new456");
		idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The field still holds the first password, so a refused change writes nothing.
		assertEquals("old123", member.get("password").getAsString());
	}
}
