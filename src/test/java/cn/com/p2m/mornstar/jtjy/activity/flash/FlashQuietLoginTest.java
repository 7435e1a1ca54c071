/*
 * Checks that the splash screen quietly logs in the user saved in the local database, and what
 * happens when that fails. When the stored password matches the account, the default baby becomes
 * the account's and the fifth tab shows the member's name. When the stored password is stale, the
 * app stays logged out and keeps the local baby. usedPhone prepares an install that has been used
 * before: first-run flag cleared, a local baby and a saved user. AccountTestData.member creates
 * the server account before that.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start logs the stored user in quietly against the stand-in. */
public class FlashQuietLoginTest extends AppTestSupport {

	/** A phone that has been used before: a baby of its own and the user of a past login. */
	private static void usedPhone(String phone, String password) throws Exception {
		// Comes first so the splash has a server to reach.
		pointAtBackend();
		// Clearing the first-run flag keeps the splash from sending the user to the guide.
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		DBOpenHelper db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setNickname("本地宝宝");
		baby.setSex(Config.BADYSEX_GIRL);
		baby.setBirthDate("1420070400000");
		// A local girl baby is stored so the tests can tell whether the login replaced it. After a
		// good login the default baby is the account's, otherwise this one remains.
		new BabyInfoImpl().addBodyInfo(db, baby);
		UserInfoEntity user = new UserInfoEntity();
		user.setUserName(phone);
		user.setPassword(password);
		// The saved password may differ from the account's, which is how the second test makes the
		// quiet login fail.
		new UserImpl().addUserInfo(db, user);
	}

	@Test
	public void theStoredUserIsLoggedInAndTheMyTabShowsThem() throws Exception {
		AccountTestData.member("13900000111", "abc123");
		usedPhone("13900000111", "abc123");
		MainActivity main = follow(Robolectric.buildActivity(FlashActivity.class).setup().get(), MainActivity.class);
		assertTrue(UserLoginInfo.getInstances().isLogin());
		assertEquals("乐乐", new BabyInfoImpl().getDefaultBady(DBOpenHelper.getInstance(main)).getNickname());
		// The skin sex must follow the account's baby, not the local girl baby stored beforehand.
		assertEquals(Config.BADYSEX_BOY, Config.BADYSEX);
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		idleUntil(() -> "乐乐爸".equals(((TextView) main.findViewById(R.id.main_five_UserName)).getText().toString()));
	}

	@Test
	public void aPasswordChangedElsewhereLeavesTheAppLoggedOut() throws Exception {
		// The account holds new123 while the phone still stores old123, so the quiet login must
		// not succeed.
		AccountTestData.member("13900000112", "new123");
		usedPhone("13900000112", "old123");
		MainActivity main = follow(Robolectric.buildActivity(FlashActivity.class).setup().get(), MainActivity.class);
		assertFalse(UserLoginInfo.getInstances().isLogin());
		assertEquals("本地宝宝", new BabyInfoImpl().getDefaultBady(DBOpenHelper.getInstance(main)).getNickname());
	}
}
