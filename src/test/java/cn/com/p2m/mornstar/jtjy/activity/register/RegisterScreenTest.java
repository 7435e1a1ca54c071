/*
 * Runs the register screen against the backend with a baby stored on the phone and no member
 * logged in, then checks what the server and the phone hold. form seeds that baby and types the
 * phone number, and submit fills the code and password and clicks. The SMS code is read back from
 * AccountTestData after the send-code click, so that click must come first.
 */
package cn.com.p2m.mornstar.jtjy.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code from the stand-in; the phone's baby becomes the member's. */
public class RegisterScreenTest extends AppTestSupport {

	/** The register form of a phone whose baby (a girl born 2015-03-08) is kept on it. */
	private static RegisterActivity form(String phone) throws Exception {
		pointAtBackend();
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setNickname("小雨");
		baby.setSex(Config.BADYSEX_GIRL);
		baby.setBirthDate("1425744000000");
		// The baby has no member id and no objectId yet; registering is what ties it to the new
		// member.
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), baby);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.edt_register_phone)).setText(phone);
		return register;
	}

	private static void submit(RegisterActivity register, String code, String password) {
		((EditText) register.findViewById(R.id.edt_register_returnNum)).setText(code);
		((EditText) register.findViewById(R.id.edt_register_setPassword)).setText(password);
		register.findViewById(R.id.register_text_submit).performClick();
	}

	@Test
	public void theCodeRegistersTheMemberAndBabyWhoThenLogIn() throws Exception {
		RegisterActivity register = form("13900000201");
		register.findViewById(R.id.edt_register_sendcode).performClick();
		submit(register, AccountTestData.smsCode(), "abc123");
		LoginActivity login = follow(register, LoginActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The new member is found by user name, and its objectId then selects the babies rows
		// created along with it.
		JsonObject member = AccountTestData.rows("members", "userName", "13900000201").get(0).getAsJsonObject();
		JsonArray babies = AccountTestData.rows("babies", "userId", member.get("objectId").getAsLong());
		assertEquals(1, babies.size());
		JsonObject baby = babies.get(0).getAsJsonObject();
		assertEquals("小雨", baby.get("nickname").getAsString());
		assertEquals(Config.BADYSEX_GIRL, baby.get("sex").getAsInt());
		assertEquals(1, baby.get("status").getAsInt());
		// The phone's default baby now carries the server's objectId, so both sides name the same
		// baby.
		assertEquals(baby.get("objectId").getAsString(),
				new BabyInfoImpl().getDefaultBady(DBOpenHelper.getInstance(login)).getObjectId());

		// Logging in with the new credentials finishes the login screen and sets the logged-in
		// member's user name.
		AccountTestData.typeLogin(login, "13900000201", "abc123");
		idleUntil(login::isFinishing);
		assertEquals("13900000201", UserLoginInfo.getInstances().getMember().getUserName());
	}

	@Test
	public void aRegisteredPhoneGetsNoCodeAndAWrongCodeIsRefused() throws Exception {
		RegisterActivity register = form("13800000001");
		register.findViewById(R.id.edt_register_sendcode).performClick();
		// A number that already belongs to a member gets this toast instead of a code.
		idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) register.findViewById(R.id.edt_register_phone)).setText("13900000202");
		register.findViewById(R.id.edt_register_sendcode).performClick();
		String code = AccountTestData.smsCode();
		// Appending a digit makes the code wrong, so the toast appears and no member row is
		// created for the number.
		submit(register, code + "0", "abc123");
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AccountTestData.rows("members", "userName", "13900000202").isEmpty());
	}
}
