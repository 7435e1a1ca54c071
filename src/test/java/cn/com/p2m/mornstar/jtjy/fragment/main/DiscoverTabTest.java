/*
 * Tests the discover tab. Each entry tap must start a given activity. Ticking or unticking a
 * section changes both the home tab's section list and the config stored on the server. A tap that
 * first needed a login still works after it. Helpers open MainActivity on tab four, wait for the
 * next started intent, read the home section tabs and fetch a user's stored config string.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.BabyTiebaActivity;
import cn.com.p2m.mornstar.jtjy.activity.babytips.BabyTipsActivity;
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.BabyVideoActivity;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.vaccinetime.VaccineTimeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The discover tab: its entries, and the sections it puts on the home tab. */
public class DiscoverTabTest extends AppTestSupport {

	private static MainActivity openDiscover() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		return main;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call waits only for the start
	 * caused by this tap. The one-element array carries the class name out of the lambda.
	 */
	private static String opened(MainActivity main, int entry) throws Exception {
		main.findViewById(entry).performClick();
		String[] name = new String[1];
		idleUntil(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			name[0] = next == null ? null : next.getComponent().getClassName();
			return next != null;
		});
		return name[0];
	}

	private static List<String> homeTabs(MainActivity main) {
		return texts(main.findViewById(R.id.main_one_fragment_layout_menu_llayout));
	}

	private static String storedConfig(long userId) {
		// Queries the same config endpoint the app uses and returns result.configId, a
		// comma-separated id list.
		return backend.reply("appIndexConfigToApp/getAppIndexConfig", Collections.singletonMap("userId", String.valueOf(userId)))
				.getAsJsonObject("result").get("configId").getAsString();
	}

	@Test
	public void eachEntryOpensItsScreenAndGrowthTimeAsksForLogin() throws Exception {
		pointAtBackend();
		MainActivity main = openDiscover();
		assertEquals(BabyTiebaActivity.class.getName(), opened(main, R.id.main_four_itemImageFour));
		assertEquals(BabyVideoActivity.class.getName(), opened(main, R.id.main_four_itemImageFive));
		assertEquals(VaccineTimeActivity.class.getName(), opened(main, R.id.main_four_itemImageOne));
		assertEquals(BabyTipsActivity.class.getName(), opened(main, R.id.main_four_itemImageTwo));
		// Logged out, the growth time entry starts LoginActivity; after logIn, the same tap starts
		// GrowthTimeActivity.
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.main_four_itemImageThree));

		logIn(7401);
		assertEquals(GrowthTimeActivity.class.getName(), opened(main, R.id.main_four_itemImageThree));
	}

	@Test
	public void tickingASectionPutsItOnTheHomeTabAndStoresIt() throws Exception {
		logIn(7402);
		MainActivity main = openDiscover();
		// Two sections are on the home tab before any tick; the wait covers the config reply for
		// this user.
		idleUntil(() -> homeTabs(main).size() == 2);
		main.findViewById(R.id.main_four_itemCheckOne).performClick();
		// The new section shows at once, but the stored config is written later, hence the wait
		// for 1,3.
		assertEquals(Arrays.asList("育儿科普", "育儿视频", "疫苗时间表"), homeTabs(main));
		idleUntil(() -> "1,3".equals(storedConfig(7402)));

		main.findViewById(R.id.main_five_check).performClick();
		assertEquals(Arrays.asList("育儿科普", "疫苗时间表"), homeTabs(main));
		// Unticking drops that section both on screen and from the stored list.
		idleUntil(() -> "3".equals(storedConfig(7402)));
	}

	@Test
	public void afterLoggingInTheFirstTapUnticksTheVideosShownTicked() throws Exception {
		AccountTestData.member("13900000403", "abc123");
		pointAtBackend();
		MainActivity main = openDiscover();
		ImageView videos = (ImageView) main.findViewById(R.id.main_five_check);
		// While logged out, this tap leads to login instead of changing the ticks.
		videos.performClick();
		LoginActivity login = follow(main, LoginActivity.class);
		AccountTestData.typeLogin(login, "13900000403", "abc123");
		idleUntil(login::isFinishing);
		// The login changed the skin to the boy's; the videos still show ticked, in its colour.
		idleUntil(() -> shadowOf(videos.getDrawable()).getCreatedFromResId() == R.drawable.wp_mycar_select_1);

		// After login, the tap unticks the videos, leaving a single home section.
		videos.performClick();
		assertEquals(Arrays.asList("育儿科普"), homeTabs(main));
	}
}
