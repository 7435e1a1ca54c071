/*
 * Checks the first tab's growth-time list, built from records seeded on the phone by the
 * GrowthTimeScreensTest helpers. home() stores the menu type before MainActivity is built.
 * growthTab finds the menu child labelled 成长时光. growthRows waits for a BabyGrowTimeAdapter that
 * differs from a given earlier one, then flattens each row into a single space-joined string. The
 * assertions expect year and month header rows ahead of each record, a fresh adapter with the same
 * rows on a second tap, and the default baby's records only.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeScreensTest.localBaby;
import static cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeScreensTest.record;
import static cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeScreensTest.today;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.growthtime.GrowthTimeDetailActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytime.BabyGrowTimeAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab's growth-time list (shown when the user's discover config has it). */
public class MainOneGrowthTimeTest extends AppTestSupport {

	/** Opens the home tab with the growth-time section chosen and returns that section's tab. */
	private static View growthTab(MainActivity main) throws Exception {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.main_one_fragment_layout_menu_llayout);
		// A one-element array lets the lambda store the found view. If several children match, the
		// last one wins.
		View[] tab = new View[1];
		idleUntil(() -> {
			for (int i = 0; i < menu.getChildCount(); i++) {
				if (texts(menu.getChildAt(i)).contains("成长时光")) {
					tab[0] = menu.getChildAt(i);
				}
			}
			// The condition stays false until the section exists, so the wait also covers a menu
			// that is filled in after the activity is set up.
			return tab[0] != null;
		});
		return tab[0];
	}

	/** Waits for a growth list other than the one shown before and gives its rows. */
	private static List<String> growthRows(ListView list, ListAdapter before) throws Exception {
		// Requiring a different adapter from before stops a second tap from reading the old list.
		// Passing null accepts any growth adapter.
		idleUntil(() -> list.getAdapter() instanceof BabyGrowTimeAdapter && list.getAdapter() != before);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built with a null convertView, and its texts are joined by spaces. A day
			// header and a record title therefore read as, for example, "05日 会坐了".
			rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	private static MainActivity home() throws Exception {
		// The menu type is stored before the activity is built, so the first tab lays out its
		// sections with it.
		MyApplication.getInstance().putDicMenyByIndex(Config.MAIN_MENY_TYPE_5);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void theGrowthListKeepsItsHeadersAndARowOpensItsDetail() throws Exception {
		logIn(9501);
		localBaby(9501, "9501", 0);
		record(9501, "9501", "会坐了");
		MainActivity main = home();
		ListView list = (ListView) main.findViewById(R.id.main_one_fragment_layout_kind_lv);
		View tab = growthTab(main);
		tab.performClick();
		List<String> rows = growthRows(list, null);
		// The expected rows come from today's date: row 0 is the year header, row 1 the month
		// header and row 2 the day together with the record's title.
		assertEquals(today("yyyy") + "年", rows.get(0));
		assertEquals(today("MM") + "月", rows.get(1));
		assertEquals(today("dd") + "日 会坐了", rows.get(2));

		ListAdapter first = list.getAdapter();
		// A second tap on the same section must build a new adapter that still holds identical
		// rows.
		tab.performClick();
		assertEquals(rows, growthRows(list, first));
		assertNotSame(first, list.getAdapter());

		// Position 2 skips the two header rows and lands on the first record.
		list.performItemClick(null, 2, 2);
		GrowthTimeDetailActivity detail = follow(main, GrowthTimeDetailActivity.class);
		assertEquals("9501", detail.getIntent().getStringExtra("babyInfoId"));
		idleUntil(() -> "会坐了".equals(((TextView) detail.findViewById(R.id.growdetail_title_tv)).getText().toString()));
	}

	@Test
	public void afterSwitchingHeadsTheGrowthListIsTheNewDefaultBabys() throws Exception {
		logIn(9502);
		localBaby(9502, "95021", 0);
		localBaby(9502, "95022", 1);
		record(9502, "95021", "哥哥的记录");
		record(9502, "95022", "弟弟的记录");
		MainActivity main = home();
		ListView list = (ListView) main.findViewById(R.id.main_one_fragment_layout_kind_lv);
		View tab = growthTab(main);
		// Tapping the first head switches the default baby before the growth section is opened.
		main.findViewById(R.id.homeitem_babyImageFirstHead_rv).performClick();
		tab.performClick();
		List<String> rows = growthRows(list, null);
		// Three rows means one baby's records only: two headers plus the second baby's record, not
		// the first baby's.
		assertEquals(3, rows.size());
		assertEquals(today("dd") + "日 弟弟的记录", rows.get(2));
	}
}
