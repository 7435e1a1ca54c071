/*
 * Runs MainActivity and drives its bottom menu through clicks on the tab layouts. The helpers icon
 * and colour read the drawable resource and text colour of a tab, so each check compares against R
 * ids and colours. The tests cover the selected tab's icon and colour in each baby skin, page
 * switching, the upload made when leaving tab four, and the confirm dialog before exit. Each test
 * first points the app at the backend server.
 */
package cn.com.p2m.mornstar.jtjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.config.Config;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main frame: five bottom tabs over one pager, in the default baby's skin. */
public class MainFrameTest extends AppTestSupport {

	private static int icon(MainActivity main, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, which can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int colour(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void tabsSwitchPagesAndRestyleTheBar() throws Exception {
		pointAtBackend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pages = (ViewPager) main.findViewById(R.id.mainViewPager);
		int pink = main.getResources().getColor(R.color.jtjy_main_pink_color);
		int grey = main.getResources().getColor(R.color.jtjy_main_gray_text_color);
		// freshInstall sets Config.BADYSEX to 2, which gives the pink _2 icons and the pink text
		// for the selected tab.
		assertEquals(R.drawable.mor_main_menu_ivbg_01_2, icon(main, R.id.mor_main_menu_iv_one));
		assertEquals(pink, colour(main, R.id.mor_main_menu_tv_one));

		main.findViewById(R.id.mor_main_menu_ll_three).performClick();
		// Pages are zero-based, so the third tab shows page 2.
		assertEquals(2, pages.getCurrentItem());
		assertEquals(R.drawable.mor_main_menu_ivbg_03_2, icon(main, R.id.mor_main_menu_iv_three));
		assertEquals(R.drawable.mor_main_menu_ivbg_01, icon(main, R.id.mor_main_menu_iv_one));
		assertEquals(pink, colour(main, R.id.mor_main_menu_tv_three));
		assertEquals(grey, colour(main, R.id.mor_main_menu_tv_one));
	}

	@Test
	public void aBoysSkinIsBlue() throws Exception {
		pointAtBackend();
		Config.BADYSEX = Config.BADYSEX_BOY;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		assertEquals(R.drawable.mor_main_menu_ivbg_05_1, icon(main, R.id.mor_main_menu_iv_five));
		assertEquals(main.getResources().getColor(R.color.jtjy_main_blue_color), colour(main, R.id.mor_main_menu_tv_five));
	}

	@Test
	public void leavingDiscoverUploadsTheChosenSections() throws Exception {
		logIn(41);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		main.findViewById(R.id.mor_main_menu_ll_one).performClick();
		// After opening tab four and going back to tab one, the check polls what the backend would
		// return for user 41 until its configId reads "1", because the upload happens off the main
		// thread.
		idleUntil(() -> "1".equals(backend.reply("appIndexConfigToApp/getAppIndexConfig",
				Collections.singletonMap("userId", "41")).getAsJsonObject("result").get("configId").getAsString()));
	}

	@Test
	public void backAsksBeforeItExits() throws Exception {
		pointAtBackend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出客户端？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The activity finishes only after the positive button is clicked, so the check polls
		// isFinishing instead of asserting at once.
		idleUntil(main::isFinishing);
	}
}
