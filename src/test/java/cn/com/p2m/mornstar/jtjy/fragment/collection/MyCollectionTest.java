/*
 * Tests the collection screen opened from the my tab. Collections are added straight to the
 * backend, then the test reads the list, follows a row of each type and pages through a longer
 * list. A type-2 row starts HealthMainActivity with the collected object's id. A type-1 row opens
 * its detail as a fragment inside CollectionActivity. A page holds ten rows, and a pull past the
 * last row ends in the "no more" toast.
 */
package cn.com.p2m.mornstar.jtjy.fragment.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.collection.CollectionActivity;
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My collection: the knowledge and questions the user collected, page by page. */
public class MyCollectionTest extends AppTestSupport {

	/**
	 * Adds one collection for the user through the backend's add-collect endpoint; type picks the
	 * kind of object and collectObjId gives its id.
	 */
	private static void collect(long userId, int type, long objectId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("type", String.valueOf(type));
		params.put("collectObjId", String.valueOf(objectId));
		backend.reply("collectApp/addCollect", params);
	}

	private static ListView list(CollectionActivity collection) {
		return (ListView) collection.findViewById(R.id.collection_listview);
	}

	/** Opens the collection from the "my" tab. */
	private static CollectionActivity openCollection() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		main.findViewById(R.id.main_five_collect_rlayout).performClick();
		CollectionActivity collection = follow(main, CollectionActivity.class);
		// The adapter is only set once the first page has come back, so callers can read rows
		// straight away.
		idleUntil(() -> list(collection).getAdapter() != null);
		return collection;
	}

	@Test
	public void collectedKnowledgeOpensItsDetailAndACollectedQuestionItsAnswer() throws Exception {
		logIn(7301);
		collect(7301, 1, 3);
		collect(7301, 2, 1);
		CollectionActivity collection = openCollection();
		ListView rows = list(collection);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(texts(rows).contains("宝宝五个月了，可以加辅食吗？"));
		assertTrue(texts(rows).contains("宝宝洗澡水温多少合适"));

		// Row 0 is the type-2 collection added last. Its click starts the question screen with
		// objectId 1 instead of opening anything in place.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent question = shadowOf(collection).getNextStartedActivity();
		assertEquals(HealthMainActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(1L, question.getLongExtra("objectId", 0));

		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		// Runs pending main-thread work so the fragment transaction from the click has happened
		// before the fragment's view is read.
		shadowOf(Looper.getMainLooper()).idle();
		idleUntil(() -> "宝宝洗澡水温多少合适".equals(((TextView) collection.getFragmentStack().get(0).getView()
				.findViewById(R.id.details_question_tv)).getText().toString()));
	}

	@Test
	public void aLongCollectionComesPageByPage() throws Exception {
		logIn(7302);
		for (long id = 1; id <= 9; id++) {
			collect(7302, 1, id);
		}
		collect(7302, 2, 2);
		collect(7302, 2, 3);
		CollectionActivity collection = openCollection();
		assertEquals(10, list(collection).getAdapter().getCount());
		// onFooterRefresh is called on the root fragment directly instead of through a gesture.
		// Nine knowledge rows and two questions make eleven: the first call brings the single row
		// of page two, and the second finds nothing.
		CollectionFragment fragment = (CollectionFragment) collection.getmRootFragmentArray().get(0);
		PullToRefreshView pull = (PullToRefreshView) collection.findViewById(R.id.collection_pull_refresh_view);
		fragment.onFooterRefresh(pull);
		idleUntil(() -> list(collection).getAdapter().getCount() == 11);
		fragment.onFooterRefresh(pull);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
	}
}
