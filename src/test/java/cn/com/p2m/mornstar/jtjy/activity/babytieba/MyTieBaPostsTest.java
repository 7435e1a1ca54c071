/*
 * Drives the member's own post list under Robolectric, reached from the main screen's fifth tab.
 * It checks that only the logged-in member's seeded posts appear, and that deleting one from its
 * detail screen removes it from the list once the result is handed back. It also checks that
 * ticked rows are deleted together on the server, and that cancelling hides delete mode without
 * deleting. openMyPosts is the shared entry for every test. rowOf finds a post by object id, so
 * tests don't depend on row order, and tick reaches a row's checkbox through the on-screen child
 * views.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.entity.my.MytiebaListEntity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My posts (我的帖子): the member's own posts, opened, deleted one by one or ticked in a batch. */
public class MyTieBaPostsTest extends AppTestSupport {

	/**
	 * Builds and sets up a fresh MainActivity, clicks the fifth menu entry and then the my-posts
	 * row, and returns the MyTieBaActivity that follow finds was started.
	 */
	private static MyTieBaActivity openMyPosts() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		main.findViewById(R.id.main_five_myTiezi_rlayout).performClick();
		return follow(main, MyTieBaActivity.class);
	}

	/**
	 * Walks every adapter position, not only the on-screen children, so it also finds rows
	 * scrolled out of view. If no row carries the id, for example because the post was deleted, it
	 * fails the test with an AssertionError naming that id.
	 */
	private static int rowOf(ListView list, long postId) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((MytiebaListEntity) list.getItemAtPosition(i)).getObjectId() == postId) {
				return i;
			}
		}
		throw new AssertionError(postId + " not listed");
	}

	/**
	 * Child views are indexed from the first visible position, so row 5 with the list scrolled to
	 * row 3 is child 2. A row that is off screen has no child view, and the findViewById call then
	 * throws.
	 */
	private static CheckBox tick(ListView list, int row) {
		return (CheckBox) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.mytieba_delete_checkbox);
	}

	@Test
	public void myPostsListOnlyMineAndOneDeletedFromItsScreenLeavesTheList() throws Exception {
		logIn(7401);
		long kept = BabyTiebaForumTest.seedPost(7401, "我的第一帖");
		long gone = BabyTiebaForumTest.seedPost(7401, "我的第二帖");
		BabyTiebaForumTest.seedPost(7402, "别人的帖子");
		MyTieBaActivity mine = openMyPosts();
		ListView list = (ListView) mine.findViewById(R.id.mytieba_listview);
		BabyTiebaForumTest.rows(list);
		// Three posts were seeded but only two belong to member 7401, so exactly those two rows
		// are expected.
		assertEquals(2, list.getCount());

		// The post is opened by the row rowOf finds, not a fixed position, so the order the server
		// returns is irrelevant.
		shadowOf(list).performItemClick(rowOf(list, gone));
		TiebaDetailsActivity detail = follow(mine, TiebaDetailsActivity.class);
		// The click is held back until the detail screen has made its second right button visible.
		idleUntil(() -> detail.findViewById(R.id.tiebaDetails_rightBtnTwo).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.tiebaDetails_rightBtnTwo).performClick();
		idleUntil(detail::isFinishing);
		// The finished detail screen's result is handed to the list screen by the test itself. It
		// carries RESULT_CANCELED, and the list is still expected to drop to one row.
		shadowOf(mine).receiveResult(detail.getIntent(), Activity.RESULT_CANCELED, null);
		idleUntil(() -> list.getCount() == 1);
		assertTrue(texts(list).contains("我的第一帖"));
		assertEquals(kept, ((MytiebaListEntity) list.getItemAtPosition(0)).getObjectId());
	}

	@Test
	public void theTickedPostsAreDeletedInABatch() throws Exception {
		logIn(7411);
		long[] posts = new long[14];
		for (int i = 0; i < posts.length; i++) {
			posts[i] = BabyTiebaForumTest.seedPost(7411, "批量" + i);
		}
		MyTieBaActivity mine = openMyPosts();
		ListView list = (ListView) mine.findViewById(R.id.mytieba_listview);
		BabyTiebaForumTest.rows(list);
		// The right title button puts the list into delete mode, in which the first row's checkbox
		// becomes visible.
		mine.findViewById(R.id.rightBtn).performClick();
		idleUntil(() -> tick(list, 0).getVisibility() == View.VISIBLE);
		tick(list, 0).performClick();
		// the list re-binds the ticked row's view to another post, as it does when scrolling
		list.getAdapter().getView(3, list.getChildAt(0), list);
		// Binding row 0 back into the same view that was just used for row 3 lets the test see
		// whether the tick follows the post or the recycled view. The checks below expect exactly
		// posts 0 and 1 to be deleted.
		list.getAdapter().getView(0, list.getChildAt(0), list);
		tick(list, 1).performClick();
		// The ids are read after ticking, so the server checks name exactly the two ticked posts.
		long first = ((MytiebaListEntity) list.getItemAtPosition(0)).getObjectId();
		long second = ((MytiebaListEntity) list.getItemAtPosition(1)).getObjectId();
		mine.findViewById(R.id.deleteBacth_btn).performClick();
		idleUntil(() -> backend.find("posts", "objectId", first + "") == null);
		assertNull(backend.find("posts", "objectId", second + ""));
		// Fourteen posts were seeded and two were ticked, so twelve must remain on the server.
		assertEquals(12, Arrays.stream(posts).filter(id -> backend.find("posts", "objectId", id + "") != null).count());
		// The list is expected to show eight rows afterwards, not twelve, and the delete panel
		// must be hidden again.
		idleUntil(() -> list.getCount() == 8 && mine.findViewById(R.id.showDelete_llayout).getVisibility() == View.GONE);
	}

	@Test
	public void cancelLeavesDeleteMode() throws Exception {
		logIn(7421);
		long post = BabyTiebaForumTest.seedPost(7421, "取消删除");
		MyTieBaActivity mine = openMyPosts();
		ListView list = (ListView) mine.findViewById(R.id.mytieba_listview);
		BabyTiebaForumTest.rows(list);
		mine.findViewById(R.id.rightBtn).performClick();
		idleUntil(() -> tick(list, 0).getVisibility() == View.VISIBLE);
		tick(list, 0).performClick();
		// Cancelling after a tick must hide the delete panel and the first row's checkbox without
		// sending a delete, so the post is still found on the server.
		mine.findViewById(R.id.cancleDelete_btn).performClick();
		idleUntil(() -> mine.findViewById(R.id.showDelete_llayout).getVisibility() == View.GONE
				&& tick(list, 0).getVisibility() == View.GONE);
		assertNotNull(backend.find("posts", "objectId", post + ""));
	}
}
