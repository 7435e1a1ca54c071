package cn.com.p2m.mornstar.jtjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Members on the stand-in and the typing the account tests share. */
public final class AccountTestData {
	private AccountTestData() {
	}

	/** A member of the stand-in (a father) with a boy as default baby and a second baby. */
	public static JsonObject member(String phone, String password) throws Exception {
		BackendServer backend = backend();
		JsonObject member = new JsonObject();
		member.addProperty("objectId", backend.nextId("members", "objectId"));
		member.addProperty("userName", phone);
		member.addProperty("password", password);
		member.addProperty("nickName", "乐乐爸");
		member.addProperty("sex", 1);
		member.addProperty("birthDate", "946684800000");
		member.addProperty("memberIMG", "");
		backend.table("members").add(member);
		for (int status = 1; status >= 0; status--) {
			JsonObject baby = new JsonObject();
			baby.addProperty("objectId", backend.nextId("babies", "objectId"));
			baby.addProperty("userId", member.get("objectId").getAsLong());
			baby.addProperty("nickname", status == 1 ? "乐乐" : "欢欢");
			baby.addProperty("sex", status == 1 ? 1 : 2);
			baby.addProperty("birthDate", "1420070400000");
			baby.addProperty("status", status);
			backend.table("babies").add(baby);
		}
		return member;
	}

	/** The rows of the table whose field has that value. */
	public static JsonArray rows(String table, String field, Object value) throws Exception {
		BackendServer backend = backend();
		JsonArray rows = new JsonArray();
		backend.table(table).forEach(row -> {
			if (row.getAsJsonObject().has(field) && row.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
				rows.add(row);
			}
		});
		return rows;
	}

	/** The running stand-in. */
	public static BackendServer backend() throws Exception {
		AppTestSupport.backendPort();
		return AppTestSupport.backend;
	}

	/** Types the account into the login form on screen and presses "登录". */
	public static void typeLogin(Activity login, String phone, String password) {
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.login_edt_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_edt_password)).setText(password);
		login.findViewById(R.id.login_textview_login).performClick();
	}

	/** Waits for the toast of a sent SMS code and reads the code from it. */
	public static String smsCode() throws InterruptedException {
		AppTestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
		return ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
	}
}
