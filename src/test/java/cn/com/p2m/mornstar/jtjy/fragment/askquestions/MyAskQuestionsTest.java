/*
 * Tests the member's own question list from start to finish. Eleven questions are posted straight
 * to the backend, and the list is reached from the my tab. The test reads the first page, pulls up
 * for the second, pulls again for the end-of-list toast, then opens the top row's detail. A page
 * holds ten rows, so row 0 is question 11 and page two holds only question 1.
 */
package cn.com.p2m.mornstar.jtjy.fragment.askquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.HealthMainActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.MyAskQuestionsActivity;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthTabTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My questions: what I asked, newest first, paged; each opens its detail. */
@Config(qualifiers = "h1600dp")
public class MyAskQuestionsTest extends AppTestSupport {

	/** A question the member asked (as AskQuestions sends it). */
	private static void asked(long memberId, String content) {
		// Sends the same form fields the ask screen posts, so the rows come back through the app's
		// own list endpoint. The sort and title are fixed; only the content tells the questions
		// apart.
		Map<String, String> form = new HashMap<String, String>();
		form.put("userId", String.valueOf(memberId));
		form.put("questionSort", "1");
		form.put("title", "身高");
		form.put("questionContent", content);
		backend.reply("polularKnowledgeToApp/askQuestion", form);
	}

	@Test
	public void myQuestionsPageNewestFirstAndOpenTheirDetail() throws Exception {
		logIn(851);
		for (int i = 1; i <= 11; i++) {
			asked(851, "第" + i + "个问题：宝宝长得慢吗？");
		}
		MainActivity main = HealthTabTest.openMain();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		main.findViewById(R.id.main_five_myQuestion_rlayout).performClick();
		MyAskQuestionsActivity mine = follow(main, MyAskQuestionsActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.myAskquestion_listview);
		// Ten rows means the page limit was hit while one question is still left on the server.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertTrue(HealthTabTest.rows(list).get(0).contains("第11个问题：宝宝长得慢吗？"));
		View refresh = mine.findViewById(R.id.question_pull_refresh_view);
		// A pull up only loads more once the last row is visible, so the list is scrolled to its
		// end and laid out before each pull.
		list.setSelection(9);
		idleUntil(() -> list.getLastVisiblePosition() == 9);
		pull(refresh, -600);
		idleUntil(() -> list.getAdapter().getCount() == 11);
		assertTrue(HealthTabTest.rows(list).get(10).contains("第1个问题：宝宝长得慢吗？"));
		list.setSelection(10);
		idleUntil(() -> list.getLastVisiblePosition() == 10);
		pull(refresh, -600);
		// With all eleven rows shown, a further pull finds no third page. The app answers with the
		// "no more" toast and adds no rows.
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 0, 0);
		HealthMainActivity detail = follow(mine, HealthMainActivity.class);
		TextView question = (TextView) detail.findViewById(R.id.health_main_activity_layout_question_tv);
		idleUntil(() -> question.getText().toString().equals("第11个问题：宝宝长得慢吗？"));
		assertEquals("体格发育", ((TextView) detail.findViewById(R.id.health_main_activity_layout_kind_tv)).getText().toString());
	}
}
