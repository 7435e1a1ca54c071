/*
 * Checks the new-post screen. A filled-in title and body are stored under the logged-in member's
 * id and nickname, and appear in the forum list once the result is delivered. A blank title or an
 * empty body is refused with a toast and nothing is stored, and a press while logged out opens
 * login. write is the shared step: it fills both fields and presses the right title button.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A new post, written on PostingActivity from the forum. */
public class PostingNewPostTest extends AppTestSupport {

	/**
	 * Returns the same activity, so a call can wrap the building or following of the screen
	 * directly.
	 */
	private static PostingActivity write(PostingActivity posting, String title, String content) {
		((EditText) posting.findViewById(R.id.posting_title_et)).setText(title);
		((EditText) posting.findViewById(R.id.posting_content_et)).setText(content);
		posting.findViewById(R.id.rightBtn).performClick();
		return posting;
	}

	@Test
	public void aNewPostShowsInTheList() throws Exception {
		logIn(1);
		BabyTiebaActivity forum = BabyTiebaForumTest.openForum();
		ListView all = (ListView) forum.findViewById(R.id.babytieba_all_lv);
		BabyTiebaForumTest.rows(all);
		forum.findViewById(R.id.rightBtn).performClick();
		PostingActivity posting = write(follow(forum, PostingActivity.class), "宝宝第一次叫妈妈", "今天宝宝第一次叫妈妈了！");
		idleUntil(posting::isFinishing);
		// The toast and the stored fields are checked before any result reaches the forum, so the
		// save is verified apart from the list reload.
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		JsonObject post = backend.find("posts", "title", "宝宝第一次叫妈妈");
		assertEquals("今天宝宝第一次叫妈妈了！", post.get("content").getAsString());
		assertEquals(1, post.get("userId").getAsLong());
		assertEquals("豆豆妈", post.get("nickName").getAsString());

		// The forum reloads only after it receives the posting screen's result, which the test
		// delivers by hand.
		shadowOf(forum).receiveResult(posting.getIntent(), Activity.RESULT_CANCELED, null);
		idleUntil(() -> texts(all).contains("宝宝第一次叫妈妈"));
	}

	@Test
	public void anEmptyTitleOrContentIsRefused() throws Exception {
		logIn(1);
		int posts = backend.table("posts").size();
		// A title of one space is refused like an empty one, so the check ignores blank input.
		// Each case gets a fresh activity so the first refusal leaves nothing behind for the
		// second.
		PostingActivity posting = write(Robolectric.buildActivity(PostingActivity.class).setup().get(), " ", "内容");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		posting = write(Robolectric.buildActivity(PostingActivity.class).setup().get(), "标题", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(posting.isFinishing());
		// The row count is compared with the one taken before both attempts, so neither refused
		// post may have reached the server.
		assertEquals(posts, backend.table("posts").size());
	}

	@Test
	public void loggedOutThePostButtonOpensLogin() throws Exception {
		// Only the server address is set and logIn is never called, so pressing post is expected
		// to start LoginActivity.
		pointAtBackend();
		PostingActivity posting = write(Robolectric.buildActivity(PostingActivity.class).setup().get(), "标题", "内容");
		follow(posting, LoginActivity.class);
	}

}
