/*
 * Tests a knowledge category list. One test goes from the splash screen through the home grid into
 * FeedingActivity and opens a row. The other starts FeedingActivity directly on a seeded category
 * and drives paging through its fragment. Rows are the backend knowledge rows of one channel, ten
 * to a page. A footer refresh adds the next page or toasts "no more"; a header refresh stamps the
 * current time and reloads the first page.
 */
package cn.com.p2m.mornstar.jtjy.fragment.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.feeding.FeedingActivity;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A knowledge category from the home grid: its paged list and the detail of a row. */
public class FeedingListTest extends AppTestSupport {

	private static ListView list(FeedingActivity feeding) {
		return (ListView) feeding.findViewById(R.id.feeding_fragment_listview);
	}

	@Test
	public void aCategoryOfTheHomeGridListsItsKnowledgeAndARowOpensIt() throws Exception {
		pointAtBackend();
		// With the first-run flag cleared and a baby stored on the phone, the splash screen is
		// expected to lead to MainActivity, which follow waits for.
		SharedPreferenceUtil.setInfoToShared("isFirstIn", false);
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setNickname("小明");
		baby.setSex(Config.BADYSEX_BOY);
		baby.setBirthDate("1420070400000");
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), baby);
		MainActivity main = follow(Robolectric.buildActivity(FlashActivity.class).setup().get(), MainActivity.class);

		GridView grid = (GridView) main.findViewById(R.id.gridView);
		assertEquals("营养喂养", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemText)).getText());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		FeedingActivity feeding = follow(main, FeedingActivity.class);
		idleUntil(() -> list(feeding).getAdapter() != null);
		assertEquals("营养喂养", ((TextView) feeding.findViewById(R.id.topTitle)).getText());
		// The first grid entry must list every knowledge row of channel 3, counted from the
		// backend table.
		assertEquals(count("3"), list(feeding).getAdapter().getCount());

		ListView rows = list(feeding);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		// Runs pending main-thread work so the detail fragment for row 1 is in the stack before
		// its view is read.
		shadowOf(Looper.getMainLooper()).idle();
		idleUntil(() -> "母乳喂养多久一次".equals(((TextView) feeding.getFragmentStack().get(0).getView()
				.findViewById(R.id.details_question_tv)).getText().toString()));
	}

	/**
	 * Counts backend knowledge rows of one channel, comparing the channel field as a string; a
	 * channel with no rows gives 0.
	 */
	private static int count(String channel) {
		int count = 0;
		for (int i = 0; i < backend.table("knowledge").size(); i++) {
			count += backend.table("knowledge").get(i).getAsJsonObject().get("channel").getAsString().equals(channel) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheLastAndPullingDownStartsAgain() throws Exception {
		pointAtBackend();
		// The rows are added only while channel 901 is empty, so a later run against the same
		// backend table does not add a second set.
		if (count("901") == 0) {
			for (int i = 1; i <= 12; i++) {
				JsonObject row = new JsonObject();
				// i runs from 1 to 12, giving objectIds 90101 to 90112 with matching numbered
				// titles and content.
				row.addProperty("objectId", 90100 + i);
				row.addProperty("channel", 901);
				row.addProperty("issue", "分页测试" + i);
				row.addProperty("derivation", "测试");
				row.addProperty("author", "测试");
				row.addProperty("searchContent", "<p>第" + i + "条</p>");
				row.addProperty("updateDate", 1433116800000L);
				backend.table("knowledge").add(row);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedingActivity.class)
				.putExtra("MainMenuNameAndId", "分页测试,901");
		FeedingActivity feeding = Robolectric.buildActivity(FeedingActivity.class, intent).setup().get();
		FeedingFragment fragment = (FeedingFragment) feeding.getmRootFragmentArray().get(0);
		PullToRefreshView pull = (PullToRefreshView) feeding.findViewById(R.id.feeding_fragment_refresh_view);
		// Twelve rows make a full page of ten and a second page of two, which the next calls
		// check.
		idleUntil(() -> list(feeding).getAdapter() != null && list(feeding).getAdapter().getCount() == 10);

		fragment.onFooterRefresh(pull);
		idleUntil(() -> list(feeding).getAdapter().getCount() == 12);
		fragment.onFooterRefresh(pull);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		// The empty third page leaves the twelve rows in place.
		assertEquals(12, list(feeding).getAdapter().getCount());

		// The minute is taken before the refresh. The label, written when the header refresh
		// starts, must begin with it followed by a colon.
		String minute = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
		fragment.onHeaderRefresh(pull);
		String label = ((TextView) pull.findViewById(R.id.ynet_pull_to_refresh_updated_at)).getText().toString();
		assertTrue(label, label.startsWith("最近更新:" + minute + ":"));
		// The reload replaces the list with the first page again, so the count drops from 12 back
		// to 10.
		idleUntil(() -> list(feeding).getAdapter().getCount() == 10);
	}
}
