/*
 * Checks where the splash screen leads. With the first-run flag unset it loads eight menu
 * categories and opens the guide, and with the flag cleared and no baby it opens the baby form.
 * With a stored boy baby it opens the main screen in the boy skin. With no server reachable it
 * shows a dialog whose positive button finishes the splash. launch is the shared way to build and
 * set up the splash.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.BabyDataActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash: categories from the server, then the guide, the baby form or the main screen. */
public class StartTest extends AppTestSupport {

	private FlashActivity launch() {
		return Robolectric.buildActivity(FlashActivity.class).setup().get();
	}

	@Test
	public void firstRunLoadsCategoriesThenShowsTheGuide() throws Exception {
		pointAtBackend();
		follow(launch(), GalleryActivity.class);
		// The loaded categories are kept in MyApplication's menu list. The first must pair the
		// server's name with a bundled drawable id.
		assertEquals(8, MyApplication.getMenuList().size());
		assertEquals("营养喂养", MyApplication.getMenuList().get(0).getName());
		assertEquals(R.drawable.home_yyhl, MyApplication.getMenuList().get(0).getResImageId());
	}

	@Test
	public void withoutABabyTheBabyFormOpens() throws Exception {
		pointAtBackend();
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		follow(launch(), BabyDataActivity.class);
	}

	@Test
	public void withADefaultBabyTheMainScreenOpensInItsSkin() throws Exception {
		pointAtBackend();
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		BabyInfoEntity boy = new BabyInfoEntity();
		boy.setNickname("小明");
		boy.setSex(Config.BADYSEX_BOY);
		boy.setBirthDate("1420070400000");
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), boy);

		follow(launch(), MainActivity.class);
		assertEquals(Config.BADYSEX_BOY, Config.BADYSEX);
	}

	@Test
	public void withoutAServerTheAppOffersOnlyToExit() throws Exception {
		// Port 1 on the loopback address is expected to be unreachable, so the category load
		// fails.
		pointAt("127.0.0.1", "1");
		FlashActivity flash = launch();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统菜单异常，退出客户端!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pressing the dialog's positive button must finish the splash.
		idleUntil(flash::isFinishing);
	}
}
