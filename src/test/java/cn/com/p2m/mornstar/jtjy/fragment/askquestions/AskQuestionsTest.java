/*
 * Drives the ask-a-question form reached from a search with no results, then checks the backend's
 * questions table. openAskQuestions opens the main screen through HealthTabTest, searches for a
 * keyword that matches nothing, waits for the no-result layout, taps its ask button and waits
 * until the form's views exist. ask fills the title and content, submits and idles the main
 * looper. One test stores a question and checks its kind, its text and the default baby's birth
 * date on the row. The other checks each refusal in turn and that nothing was stored.
 */
package cn.com.p2m.mornstar.jtjy.fragment.askquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.health.SeekAdviceTest;
import cn.com.p2m.mornstar.jtjy.activity.search.SearchActivity;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthTabTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Asking a question from the search results: kind, title and content, for the default baby. */
public class AskQuestionsTest extends AppTestSupport {

	private static SearchActivity openAskQuestions() throws Exception {
		MainActivity main = HealthTabTest.openMain();
		main.findViewById(R.id.main_one_title_tv).performClick();
		SearchActivity search = follow(main, SearchActivity.class);
		((EditText) search.findViewById(R.id.search_edt)).setText("无此内容的关键字");
		search.findViewById(R.id.search_image).performClick();
		// The null check comes first because the no-result layout is only in the view tree once
		// the search reply has been handled.
		idleUntil(() -> search.findViewById(R.id.search_noresult_main_llayout) != null
				&& search.findViewById(R.id.search_noresult_main_llayout).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.nosearch_Ask_questions).performClick();
		// The form appears inside the same SearchActivity, so its views are looked up on search.
		idleUntil(() -> search.findViewById(R.id.askquestion_Ask_questions) != null);
		return search;
	}

	private static void ask(SearchActivity search, String title, String content) {
		((EditText) search.findViewById(R.id.askquestion_fragment_title_edt)).setText(title);
		((EditText) search.findViewById(R.id.askquestion_fragment_contetn_edt)).setText(content);
		search.findViewById(R.id.askquestion_Ask_questions).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aQuestionIsStoredForTheDefaultBaby() throws Exception {
		logIn(841);
		// A babies row for member 841 is added straight to the backend table, giving the question
		// a default baby whose birthDate is copied onto it.
		JsonObject baby = new JsonObject();
		baby.addProperty("objectId", 8410);
		baby.addProperty("userId", 841);
		baby.addProperty("birthDate", "1430000000000");
		baby.addProperty("status", 1);
		backend.table("babies").add(baby);
		SearchActivity search = openAskQuestions();
		SeekAdviceTest.pickKind(search, R.id.askquestion_fragment_qkind_llayout, "保健护理");
		// Tapping the kind area again reopens the popup, and a second tap closes it before the
		// form is submitted.
		search.findViewById(R.id.askquestion_fragment_qkind_llayout).performClick();
		assertTrue("one tap reopens the kinds", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		search.findViewById(R.id.askquestion_fragment_qkind_llayout).performClick();

		ask(search, "宝宝出牙晚", "宝宝十个月了还没有出牙，正常吗？");
		idleUntil(search::isFinishing);
		assertEquals("你的问题已提交至儿研所专家", ShadowToast.getTextOfLatestToast());
		JsonArray mine = backend.where("questions", "userId", "841");
		assertEquals(1, mine.size());
		JsonObject question = mine.get(0).getAsJsonObject();
		assertEquals("宝宝出牙晚", question.get("title").getAsString());
		assertEquals("宝宝十个月了还没有出牙，正常吗？", question.get("questionContent").getAsString());
		// The chosen kind is stored as questionSort 2.
		assertEquals(2, question.get("questionSort").getAsInt());
		// The birth date is a string on the baby row and is stored as a long on the question.
		assertEquals(1430000000000L, question.get("birthDate").getAsLong());
	}

	@Test
	public void noKindNoTitleOrTooShortAContentIsRefused() throws Exception {
		logIn(842);
		SearchActivity search = openAskQuestions();
		// Each refusal is checked after the previous one is fixed: first no kind, then an empty
		// title, then content under 10 characters, which the three-character content fails.
		ask(search, "宝宝出牙晚", "宝宝十个月了还没有出牙，正常吗？");
		assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
		SeekAdviceTest.pickKind(search, R.id.askquestion_fragment_qkind_llayout, "保健护理");
		ask(search, "", "宝宝十个月了还没有出牙，正常吗？");
		assertEquals("请输入提问标题", ShadowToast.getTextOfLatestToast());
		ask(search, "宝宝出牙晚", "没出牙");
		assertEquals("内容不得少于10个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(search.isFinishing());
		assertEquals(0, backend.where("questions", "userId", "842").size());
	}
}
