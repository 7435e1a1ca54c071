/*
 * Drives the main screen's first tab through its videos and forum sections. A section is picked by
 * matching the text of the menu's child views. The test waits for a known row to appear in the
 * shared kind list, then checks that tapping the first row starts the matching detail screen. The
 * forum section is enabled on the fourth tab before returning to the first.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.BabyTiebaForumTest;
import cn.com.p2m.mornstar.jtjy.activity.babytieba.TiebaDetailsActivity;
import cn.com.p2m.mornstar.jtjy.activity.babyvideo.BabyVideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab's videos and forum sections, the latter chosen on the discover tab. */
public class MainOneCommunityListsTest extends AppTestSupport {

	/** Taps the home tab's section with that name. */
	private static void section(MainActivity main, String name) {
		ViewGroup sections = (ViewGroup) main.findViewById(R.id.main_one_fragment_layout_menu_llayout);
		for (int i = 0; i < sections.getChildCount(); i++) {
			// The first menu child whose texts contain the name is tapped. If none matches, the
			// error lists every text in the menu, so a renamed section shows up in the failure
			// message.
			if (texts(sections.getChildAt(i)).contains(name)) {
				sections.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError(name + " not among " + texts(sections));
	}

	@Test
	public void theVideosAndForumSectionsListTheirRowsAndOpenThem() throws Exception {
		logIn(7601);
		long post = BabyTiebaForumTest.seedPost(2, "首页上的帖子");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// These two taps on the discover tab come before returning to the first tab, because the
		// forum section is chosen there.
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		main.findViewById(R.id.main_four_check).performClick();
		main.findViewById(R.id.mor_main_menu_ll_one).performClick();
		ListView list = (ListView) main.findViewById(R.id.main_one_fragment_layout_kind_lv);

		section(main, "育儿视频");
		// Both sections fill the same ListView, so each wait is keyed to a row text that only the
		// current section has.
		idleUntil(() -> texts(list).contains("新生儿抚触"));
		shadowOf(list).performItemClick(0);
		follow(main, BabyVideoDetailActivity.class);

		section(main, "金童贴吧");
		idleUntil(() -> texts(list).contains("首页上的帖子"));
		shadowOf(list).performItemClick(0);
		TiebaDetailsActivity detail = follow(main, TiebaDetailsActivity.class);
		// The extra is read as a String, so the seeded numeric post id is turned into text with +
		// "" before comparing.
		assertEquals(post + "", detail.getIntent().getStringExtra("forumId"));
	}
}
