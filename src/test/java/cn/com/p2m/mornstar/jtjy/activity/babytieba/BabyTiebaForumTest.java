/*
 * Tests the forum screens against posts and replies put straight into the backend's tables.
 * Helpers open the forum from tab four, wait for list rows, pull a list up at its end, and open a
 * post's detail screen by id. Post ids come from the largest id in the posts table, and the tests
 * use their own member ids because the backend and its tables are shared by every test in the run.
 * The tests cover paging to the end, the essence and newest tabs, replies, praise and collect,
 * share, and delete by the author only.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaForumListEntity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The forum (金童贴吧): its three tabs, a post with its replies, praise, collect, share and delete. */
public class BabyTiebaForumTest extends AppTestSupport {

	/** Opens the forum from the discover tab. */
	public static BabyTiebaActivity openForum() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		// Tab four shows the forum entry, and its fourth item image starts BabyTiebaActivity,
		// which follow then waits for and builds.
		main.findViewById(R.id.main_four_itemImageFour).performClick();
		return follow(main, BabyTiebaActivity.class);
	}

	/** The texts the list's rows show, once its reply has arrived. */
	public static List<String> rows(ListView list) throws InterruptedException {
		// The list reply arrives on another thread, so this waits until the adapter is set and
		// rows are laid out.
		idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return texts(list);
	}

	/** Pulls the list up at its end, as a user loading more does. */
	public static void pullUp(ListView list) {
		// Selecting the last row and idling scrolls the list to its end. The drag then goes on the
		// list's parent, the pull-to-refresh container, starting near its bottom and moving up
		// 1200 px.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		pull((View) list.getParent(), -1200);
	}

	/** A post of that member, put straight into the server's table. */
	public static long seedPost(long userId, String title) {
		// Taking the largest existing id plus one keeps a new post from clashing with rows added
		// by earlier tests in the shared table.
		long id = nextPostId();
		JsonObject post = new JsonObject();
		post.addProperty("objectId", id);
		post.addProperty("userId", userId);
		post.addProperty("nickName", "测试");
		post.addProperty("picturePath", "");
		post.addProperty("title", title);
		post.addProperty("content", title + "的内容");
		// The current time makes the seeded post the newest one.
		post.addProperty("postedDate", System.currentTimeMillis());
		post.addProperty("babayDate", 0);
		// essence 0 keeps seeded posts out of the essence tab.
		post.addProperty("essence", 0);
		backend.table("posts").add(post);
		return id;
	}

	private static synchronized long nextPostId() {
		long max = 0;
		// Scans every row, so an empty table gives id 1.
		for (JsonElement row : backend.table("posts")) {
			max = Math.max(max, row.getAsJsonObject().get("objectId").getAsLong());
		}
		return max + 1;
	}

	/** The position of the post with that title in a forum list. */
	static int rowOf(ListView list, String title) {
		for (int i = 0; i < list.getCount(); i++) {
			// Each list item is a BabyTieBaForumListEntity, so the title can be read directly from
			// the adapter's item.
			if (title.equals(((BabyTieBaForumListEntity) list.getItemAtPosition(i)).getTitle())) {
				return i;
			}
		}
		throw new AssertionError(title + " not listed");
	}

	static TiebaDetailsActivity openPost(long id) throws Exception {
		// The detail screen gets the post id as a string extra named forumId.
		Intent intent = new Intent().putExtra("forumId", id + "");
		TiebaDetailsActivity detail = Robolectric.buildActivity(TiebaDetailsActivity.class, intent).setup().get();
		// The title is empty until the detail reply arrives, so a non-empty title means the screen
		// has loaded.
		idleUntil(() -> ((TextView) detail.findViewById(R.id.tiebaDetails_title_tv)).length() > 0);
		return detail;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theAllTabPagesOnPullUpToItsLastPage() throws Exception {
		pointAtBackend();
		BabyTiebaActivity forum = openForum();
		ListView all = (ListView) forum.findViewById(R.id.babytieba_all_lv);
		rows(all);
		assertEquals(10, all.getCount());
		// Each pull must add a page of 10, or show "没有更多了" once the table is used up. The toast is
		// cleared first so only this pull's toast counts.
		while (true) {
			int shown = all.getCount();
			ShadowToast.reset();
			pullUp(all);
			// Waits for whichever comes first: more rows or a toast.
			idleUntil(() -> all.getCount() > shown || ShadowToast.getTextOfLatestToast() != null);
			if ("没有更多了".equals(ShadowToast.getTextOfLatestToast())) {
				break;
			}
			// With 23 posts the count goes 10, 20, 23, and the next pull shows the toast and ends
			// the loop.
			assertEquals(Math.min(shown + 10, backend.table("posts").size()), all.getCount());
		}
		assertEquals(backend.table("posts").size(), all.getCount());
	}

	@Test
	public void theEssenceAndNewestTabs() throws Exception {
		pointAtBackend();
		BabyTiebaActivity forum = openForum();
		ViewPager pages = (ViewPager) forum.findViewById(R.id.tiebaViewPage);
		// Page 1 of the pager is the essence tab.
		pages.setCurrentItem(1);
		ListView essence = (ListView) forum.findViewById(R.id.babytieba_essence_lv);
		rows(essence);
		for (int i = 0; i < essence.getCount(); i++) {
			long id = ((BabyTieBaForumListEntity) essence.getItemAtPosition(i)).getObjectId();
			// Every listed post must be marked essence 1 in the backend table.
			assertEquals(1, backend.find("posts", "objectId", id + "").get("essence").getAsInt());
		}
		assertEquals(3, essence.getCount());
		assertTrue(texts(essence).contains("分享一下我家的辅食食谱"));

		pages.setCurrentItem(2);
		ListView latest = (ListView) forum.findViewById(R.id.babytieba_new_lv);
		rows(latest);
		// The post is seeded after the newest list has loaded, so only a pull-down refresh can
		// bring it in.
		long newest = seedPost(2, "最新的一帖");
		pull((View) latest.getParent(), 1200);
		// The refresh must put the new post at row 0, above every older post.
		idleUntil(() -> ((BabyTieBaForumListEntity) latest.getItemAtPosition(0)).getObjectId() == newest);
		assertTrue(texts(latest).contains("最新的一帖"));
	}

	@Test
	public void aPostShowsItsRepliesAndTakesOne() throws Exception {
		logIn(1);
		long id = seedPost(2, "有回复的帖子");
		// The reply id is "8000" followed by the post id as digits; post 42, for example, gives
		// 800042.
		backend.table("replies").add(JsonParser.parseString("{\"objectId\":8000" + id + ",\"forumId\":" + id
				+ ",\"userId\":3,\"floor\":1,\"nickname\":\"小米妈\",\"reply_content\":\"第一条回复\",\"picturePath\":\"\","
				+ "\"reply_date\":1433300000000,\"babyDate\":1409500800000}"));
		BabyTiebaActivity forum = openForum();
		ListView all = (ListView) forum.findViewById(R.id.babytieba_all_lv);
		rows(all);
		shadowOf(all).performItemClick(rowOf(all, "有回复的帖子"));
		TiebaDetailsActivity detail = follow(forum, TiebaDetailsActivity.class);
		idleUntil(() -> text(detail, R.id.tiebaDetails_title_tv).equals("有回复的帖子"));
		assertTrue(texts(detail.findViewById(R.id.tiebadetails_listview)).contains("第一条回复"));
		// The comment count starts at 1 from the seeded reply.
		assertEquals("1", text(detail, R.id.tiebaDetails_pinlunNub_tv));

		((EditText) detail.findViewById(R.id.tiebaDetails_huifu_et)).setText("谢谢大家");
		detail.findViewById(R.id.tiebaDetails_submit_tv).performClick();
		idleUntil(() -> texts(detail.findViewById(R.id.tiebadetails_listview)).contains("谢谢大家"));
		assertEquals("2", text(detail, R.id.tiebaDetails_pinlunNub_tv));
		// The input box is emptied once the reply has been sent.
		assertEquals("", text(detail, R.id.tiebaDetails_huifu_et));
		// Index 1 is the new reply in the backend. It is saved as floor 2, one past the seeded
		// reply, with the nickname 豆豆妈.
		JsonObject reply = backend.where("replies", "forumId", id + "").get(1).getAsJsonObject();
		assertEquals("豆豆妈", reply.get("nickname").getAsString());
		assertEquals(2, reply.get("floor").getAsInt());
	}

	@Test
	public void anEmptyReplyIsRefused() throws Exception {
		logIn(1);
		long id = seedPost(2, "没有回复的帖子");
		TiebaDetailsActivity detail = openPost(id);
		((EditText) detail.findViewById(R.id.tiebaDetails_huifu_et)).setText("   ");
		detail.findViewById(R.id.tiebaDetails_submit_tv).performClick();
		// Runs the main looper once so the refusal toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入回复贴子内容", ShadowToast.getTextOfLatestToast());
		// A refused reply must not reach the backend at all.
		assertEquals(0, backend.where("replies", "forumId", id + "").size());
	}

	@Test
	public void praiseAndCollectCountOncePerUserAndShareOpensTheChooser() throws Exception {
		// Its own member ids keep this test's praise and collect counts apart from other tests.
		logIn(7301);
		long id = seedPost(2, "点赞收藏的帖子");
		TiebaDetailsActivity detail = openPost(id);
		detail.findViewById(R.id.tiebaDetails_SomepraiseImage_iv).performClick();
		idleUntil(() -> "1".equals(text(detail, R.id.tiebaDetails_SomepraiseNub_tv)));
		// A second praise from the same member is refused with a toast, and the count stays at 1.
		detail.findViewById(R.id.tiebaDetails_SomepraiseImage_iv).performClick();
		idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.tiebaDetails_CollectionImage_iv).performClick();
		idleUntil(() -> "1".equals(text(detail, R.id.tiebaDetails_CollectionNub_tv)));
		detail.findViewById(R.id.tiebaDetails_CollectionImage_iv).performClick();
		idleUntil(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(detail, R.id.tiebaDetails_SomepraiseNub_tv));
		assertEquals("1", text(detail, R.id.tiebaDetails_CollectionNub_tv));

		// Logging in as another member on the same post lets that member's praise count, so the
		// total goes to 2.
		logIn(7302);
		TiebaDetailsActivity again = openPost(id);
		assertEquals("1", text(again, R.id.tiebaDetails_SomepraiseNub_tv));
		again.findViewById(R.id.tiebaDetails_SomepraiseImage_iv).performClick();
		idleUntil(() -> "2".equals(text(again, R.id.tiebaDetails_SomepraiseNub_tv)));

		// The right button opens a share chooser whose text is "【帖子】", the title, a newline and
		// the content. seedPost sets the content to the title plus "的内容".
		again.findViewById(R.id.tiebaDetails_rightBtn).performClick();
		Intent chooser = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("【帖子】点赞收藏的帖子\n点赞收藏的帖子的内容", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void onlyTheAuthorDeletesAPostAndItLeavesTheList() throws Exception {
		logIn(7311);
		long id = seedPost(7311, "要删除的帖子");
		// A reply from another member is added so the delete must also remove the post's replies.
		backend.table("replies").add(JsonParser.parseString(
				"{\"objectId\":9000" + id + ",\"forumId\":" + id + ",\"userId\":2,\"floor\":1,\"nickname\":\"\",\"reply_content\":\"回复\","
						+ "\"picturePath\":\"\",\"reply_date\":0,\"babyDate\":0}"));
		BabyTiebaActivity forum = openForum();
		ListView all = (ListView) forum.findViewById(R.id.babytieba_all_lv);
		assertTrue(rows(all).contains("要删除的帖子"));
		shadowOf(all).performItemClick(rowOf(all, "要删除的帖子"));
		TiebaDetailsActivity detail = follow(forum, TiebaDetailsActivity.class);
		// The delete button shows only once the detail screen has loaded and found that the viewer
		// wrote the post.
		idleUntil(() -> detail.findViewById(R.id.tiebaDetails_rightBtnTwo).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.tiebaDetails_rightBtnTwo).performClick();
		idleUntil(detail::isFinishing);
		assertEquals(null, backend.find("posts", "objectId", id + ""));
		assertEquals(0, backend.where("replies", "forumId", id + "").size());

		// Hands the detail screen's result back to the forum, as on returning to it. The forum
		// must then reload its list without the deleted post.
		shadowOf(forum).receiveResult(detail.getIntent(), Activity.RESULT_CANCELED, null);
		idleUntil(() -> !texts(all).contains("要删除的帖子"));

		logIn(7312);
		// A post by 7311, opened while 7312 is logged in, must keep its delete button hidden.
		assertEquals(View.GONE, openPost(seedPost(7311, "别人的帖子")).findViewById(R.id.tiebaDetails_rightBtnTwo).getVisibility());
	}
}
