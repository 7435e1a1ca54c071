/*
 * Tests the second tab's health lists: an all list plus one list per category in a ViewPager with
 * a tab strip. openMain stores a girl locally and goes from FlashActivity to MainActivity, and
 * openHealthTab then taps the tab. list and page reach a pager page's fragment view, and rows
 * flattens each row's texts. The tests cover category filtering, skin colour, paging with pull-up
 * and refresh with pull-down, a retry panel after a failed load, and a notice that hides after
 * three seconds.
 */
package cn.com.p2m.mornstar.jtjy.fragment.maintwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.main.MainTwoFragment;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;
import cn.com.p2m.mornstar.jtjy.utils.widget.PagerSlidingTabStrip;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The health tab: the "全部" list and one list per category, paged, pulled to refresh. */
public class HealthTabTest extends AppTestSupport {

	/** From the app's start (a returning user with a girl) to the main screen's health tab. */
	public static MainActivity openHealthTab() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.mor_main_menu_ll_two).performClick();
		return main;
	}

	/** From the app's start (a returning user with a girl) to the main screen. */
	public static MainActivity openMain() throws Exception {
		// The first-run flag is set to false and a girl is stored before FlashActivity starts,
		// which is what openMain relies on to reach MainActivity.
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		BabyInfoEntity girl = new BabyInfoEntity();
		girl.setNickname("豆豆");
		girl.setSex(Config.BADYSEX_GIRL);
		girl.setBirthDate("1420070400000");
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), girl);
		return follow(Robolectric.buildActivity(FlashActivity.class).setup().get(), MainActivity.class);
	}

	/** The list of the health tab's page (0 = "全部"), once it shows rows. */
	public static ListView list(MainActivity main, int page) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.tiebaViewPage);
		Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		ListView list = (ListView) fragment.getView().findViewById(R.id.main_two_fragment_main_lv);
		// The list is returned only once it has rows, so callers can index into it at once.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The texts of each row the list holds. */
	public static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with a null convertView, so rows past the visible range are
			// read too.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static View page(MainActivity main, int page) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.tiebaViewPage);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
	}

	private static MainTwoFragment healthTab(MainActivity main) {
		// The health tab fragment is found by type among those the activity's fragment manager
		// holds. An AssertionError is thrown if none is present.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof MainTwoFragment) {
				return (MainTwoFragment) fragment;
			}
		}
		throw new AssertionError("no health tab");
	}

	@Test
	public void theTabsListAnsweredQuestionsAllOrByCategoryAndFollowTheSkin() throws Exception {
		pointAtBackend();
		MainActivity main = openHealthTab();
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
		List<String> titles = texts(strip);
		assertEquals("全部", titles.get(0));
		assertEquals("营养喂养", titles.get(1));
		// 全部 is the first title and 营养喂养 the second, with 9 titles in all.
		assertEquals(9, titles.size());

		List<String> first = rows(list(main, 0)).get(0);
		assertTrue(first.toString(), first.contains("小米妈"));
		assertTrue(first.contains("心理行为"));
		assertTrue(first.contains("问:孩子一岁多，晚上总是醒，怎么办？"));
		assertTrue(first.contains("答:建立固定的睡前程序，白天保证足够活动。"));

		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
		// The strip's first child holds the tab views, so child 4 is the fifth tab, matching
		// titles.get(4).
		tabs.getChildAt(4).performClick();
		assertEquals("疾病护理", titles.get(4));
		// Every row on that page must carry the category name, which shows the page is filtered.
		for (List<String> row : rows(list(main, 4))) {
			assertTrue(row.toString(), row.contains("疾病护理"));
		}
		assertTrue(rows(list(main, 4)).get(0).contains("问:宝宝咳嗽三天了，需要去医院吗？"));

		// Config.BADYSEX is a static value, so setting it to boy and calling changeSkin must turn
		// the tab text to the blue colour.
		Config.BADYSEX = Config.BADYSEX_BOY;
		healthTab(main).changeSkin();
		assertEquals(main.getResources().getColor(R.color.jtjy_main_blue_color), ((TextView) tabs.getChildAt(4)).getCurrentTextColor());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "h1600dp")
	public void pullingUpLoadsTheNextPageUntilTheLastAndPullingDownStartsAgain() throws Exception {
		pointAtBackend();
		// Twelve answered questions are added so the answered total passes more than one page of
		// 10.
		for (int i = 0; i < 12; i++) {
			JsonObject old = new JsonObject();
			old.addProperty("questionId", 9000 + i);
			old.addProperty("questionSort", 7);
			old.addProperty("questionDate", 1000 + i);
			old.addProperty("questionContent", "早先的问题" + i);
			old.addProperty("answerNickName", "赵医生");
			old.addProperty("answer", "早先的回答" + i);
			backend.table("questions").add(old);
		}
		int count = 0;
		for (JsonElement row : backend.table("questions")) {
			// A row whose answer reads "null" is not counted. Only answered rows are expected in
			// the list, so count becomes their total.
			count += "null".equals(row.getAsJsonObject().get("answer").getAsString()) ? 0 : 1;
		}
		// The total is copied into a variable the lambdas below can use.
		int answered = count;
		MainActivity main = openHealthTab();
		ListView all = list(main, 0);
		PullToRefreshView refresh = (PullToRefreshView) page(main, 0).findViewById(R.id.main_two_fragment_main_refersh_pv);
		assertEquals(10, all.getAdapter().getCount());

		// Each pass scrolls to the last shown row and pulls up once. For example, 17 answered rows
		// take one pull, from 10 up to 17, and the loop stops at 20.
		for (int shown = 10; shown < answered; shown += 10) {
			int before = shown;
			all.setSelection(shown - 1);
			idleUntil(() -> all.getLastVisiblePosition() == before - 1);
			// A negative distance pulls at the bottom and loads the next page, while 600 below
			// pulls at the top.
			pull(refresh, -600);
			idleUntil(() -> all.getAdapter().getCount() > before);
		}
		assertEquals(answered, all.getAdapter().getCount());
		all.setSelection(answered - 1);
		idleUntil(() -> all.getLastVisiblePosition() == answered - 1);
		pull(refresh, -600);
		// Pulling up once all answered rows are shown must bring the 没有更多了 toast.
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		all.setSelection(0);
		idleUntil(() -> all.getFirstVisiblePosition() == 0);
		pull(refresh, 600);
		// Pulling down at the top must reset the list to a single page of 10.
		idleUntil(() -> all.getAdapter().getCount() == 10);
		String label = ((TextView) refresh.findViewById(R.id.ynet_pull_to_refresh_updated_at)).getText().toString();
		SimpleDateFormat minute = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// The label is 最近更新: followed by a date and time with seconds. Cutting the prefix and the
		// last three characters leaves the minute. Both this minute and the one before are
		// accepted, in case the clock rolled over.
		String shown = label.substring("最近更新:".length(), label.length() - ":ss".length());
		assertTrue(label, shown.equals(minute.format(new Date())) || shown.equals(minute.format(new Date(System.currentTimeMillis() - 60000))));
	}

	@Test
	public void aFailedLoadOffersARetryThatGoesOnceALoadSucceeds() throws Exception {
		pointAtBackend();
		MainActivity main = openHealthTab();
		list(main, 0);
		View retry = page(main, 0).findViewById(R.id.loading_again_layout);
		PullToRefreshView refresh = (PullToRefreshView) page(main, 0).findViewById(R.id.main_two_fragment_main_refersh_pv);

		pointAt("127.0.0.1", "1");
		pull(refresh, 600);
		idleUntil(() -> retry.getVisibility() == View.VISIBLE);

		pointAtBackend();
		pull(refresh, 600);
		// Once the backend is restored, one successful pull must hide the retry layout again.
		idleUntil(() -> retry.getVisibility() == View.GONE);
		assertTrue(list(main, 0).getAdapter().getCount() > 0);
	}

	@Test
	public void chooseDoctorShowsItsNoticeForThreeSeconds() throws Exception {
		pointAtBackend();
		MainActivity main = openHealthTab();
		View notice = main.findViewById(R.id.main_two_title_jinggao_layout);
		main.findViewById(R.id.main_two_fragment_layout_choisedoctor_lllayout).performClick();
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_two_bg_tv).getVisibility());
		// The notice replaces the background view for three seconds of main-looper time, then the
		// background returns.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_two_bg_tv).getVisibility());
	}
}
