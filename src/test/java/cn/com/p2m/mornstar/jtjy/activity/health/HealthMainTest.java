/*
 * Opens answers from the health tab's "全部" list, which HealthTabTest builds, and checks
 * HealthMainActivity against the question as the backend keeps it. held reads the question's
 * praise and collect counts through backend.reply. Each check therefore compares the screen with
 * the server before and after a tap. One test praises and collects twice as a logged-in member;
 * the other shares and praises with no login.
 */
package cn.com.p2m.mornstar.jtjy.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthTabTest;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A question's answer: who asked, the baby's age, the category; praise, collect and share. */
public class HealthMainTest extends AppTestSupport {

	/** Opens the first row of the "全部" list that shows the question. */
	private static HealthMainActivity open(MainActivity main, String question) throws Exception {
		// Matching on the row's "问:" text rather than a fixed position keeps the helper
		// independent of the list order. The row index is passed as both position and id.
		ListView all = HealthTabTest.list(main, 0);
		List<List<String>> rows = HealthTabTest.rows(all);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains("问:" + question)) {
				all.performItemClick(null, i, i);
				HealthMainActivity detail = follow(main, HealthMainActivity.class);
				idleUntil(() -> text(detail, R.id.health_main_activity_layout_question_tv).equals(question));
				return detail;
			}
		}
		// Reached only when no row holds the question.
		throw new AssertionError("no row " + question);
	}

	private static String text(HealthMainActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static JsonObject held(String questionId) {
		// The counts are read fresh on each call, so a value taken before a tap stays the
		// baseline.
		return backend.reply("polularKnowledgeToApp/questionInfo", Collections.singletonMap("objectId", questionId))
				.getAsJsonObject("result");
	}

	@Test
	public void aRowOpensItsAnswerWherePraiseAndCollectCountOncePerUser() throws Exception {
		logIn(811);
		HealthMainActivity detail = open(HealthTabTest.openHealthTab(), "宝宝五个月了，可以加辅食吗？");
		List<String> shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("豆豆妈"));
		assertTrue(shown.contains("营养喂养"));
		assertTrue(shown.contains("王医生"));
		assertTrue(shown.contains("建议满六个月再添加，先从强化铁的米粉开始。"));
		// The baby's age line is found only by its shape: text that begins with 宝宝 and is shorter
		// than 12 characters. The question itself, at 14 characters, does not match.
		assertTrue(shown.stream().anyMatch(text -> text.startsWith("宝宝") && text.length() < 12));
		int praises = held("1").get("praiseCount").getAsInt();
		int collects = held("1").get("collectCount").getAsInt();
		assertEquals(String.valueOf(praises), text(detail, R.id.health_main_activity_layout_appreciate_tv));

		detail.findViewById(R.id.health_main_activity_layout_appreciate_iv).performClick();
		idleUntil(() -> text(detail, R.id.health_main_activity_layout_appreciate_tv).equals(String.valueOf(praises + 1)));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.health_main_activity_layout_collect_iv).performClick();
		idleUntil(() -> text(detail, R.id.health_main_activity_layout_collect_tv).equals(String.valueOf(collects + 1)));

		// The second taps only bring toasts. Both counts stay one above the baseline, on the
		// screen and on the server.
		detail.findViewById(R.id.health_main_activity_layout_appreciate_iv).performClick();
		idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.health_main_activity_layout_collect_iv).performClick();
		idleUntil(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(praises + 1), text(detail, R.id.health_main_activity_layout_appreciate_tv));
		assertEquals(String.valueOf(collects + 1), text(detail, R.id.health_main_activity_layout_collect_tv));
		assertEquals(praises + 1, held("1").get("praiseCount").getAsInt());
		assertEquals(collects + 1, held("1").get("collectCount").getAsInt());
	}

	@Test
	public void shareOffersTheChooserAndPraiseWithoutLoginAsksToLogIn() throws Exception {
		// There is no logIn here, so the praise tap must lead to LoginActivity and leave the
		// server's count unchanged.
		pointAtBackend();
		MainActivity main = HealthTabTest.openHealthTab();
		HealthMainActivity detail = open(main, "宝宝咳嗽三天了，需要去医院吗？");
		detail.findViewById(R.id.rightBtn).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT, and that intent's text
		// carries the question.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("宝宝咳嗽三天了，需要去医院吗？"));

		int praises = held("2").get("praiseCount").getAsInt();
		Thread.sleep(600); // BaseActivity drops a screen started within 500 ms of the last
		detail.findViewById(R.id.health_main_activity_layout_appreciate_iv).performClick();
		follow(detail, LoginActivity.class);
		assertEquals(praises, held("2").get("praiseCount").getAsInt());
	}
}
