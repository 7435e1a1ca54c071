/*
 * Tests the search screen opened from the home title. The first test checks that hot words match
 * the four most-counted words in the backend table and that a suggestion opens a detail fragment.
 * The second checks paging of 10 then 13 results and that a new search resets the list. The third
 * checks the no-result panel and its button to ask a question. top idles the main looper and
 * returns the last fragment on the activity's stack, so each check sees the screen the last tap
 * led to.
 */
package cn.com.p2m.mornstar.jtjy.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.search.SearchActivity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.fragment.askquestions.AskQuestions;
import cn.com.p2m.mornstar.jtjy.fragment.details.DetailsFragment;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words and suggestions, results by keyword page by page, and no results. */
public class SearchScreenTest extends AppTestSupport {

	/** Opens search from the home title, as a user does. */
	private static SearchActivity openSearch() throws Exception {
		pointAtBackend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_one_title_tv).performClick();
		return follow(main, SearchActivity.class);
	}

	private static BaseFragment top(SearchActivity search) {
		shadowOf(Looper.getMainLooper()).idle();
		// The looper is idled first so a fragment added by the last tap is already on the stack.
		return search.getFragmentStack().get(search.getFragmentStack().size() - 1);
	}

	/** Types the keyword into the screen's box and taps its search button. */
	private static void search(View screen, String keyword) {
		((EditText) screen.findViewById(R.id.search_edt)).setText(keyword);
		// The box and button are looked up under the given view, so the same helper serves both
		// the home screen and the result fragment.
		screen.findViewById(R.id.search_image).performClick();
	}

	private static ListView results(BaseFragment result) {
		return (ListView) result.getView().findViewById(R.id.search_results_listview);
	}

	@Test
	public void hotWordsAndSuggestionsShowAndASuggestionOpens() throws Exception {
		SearchActivity search = openSearch();
		TextView first = (TextView) search.findViewById(R.id.search_home_hotkind_one_tv);
		idleUntil(() -> first.getVisibility() == View.VISIBLE && first.getText().length() > 0);
		List<JsonObject> words = new ArrayList<JsonObject>();
		backend.table("searchWords").forEach(word -> words.add(word.getAsJsonObject()));
		// Words are sorted by count, highest first. The contents of the first four must appear in
		// the four hot word views in that order.
		words.sort(Comparator.comparingInt((JsonObject word) -> word.get("count").getAsInt()).reversed());
		List<String> hot = new ArrayList<String>();
		for (int id : new int[] { R.id.search_home_hotkind_one_tv, R.id.search_home_hotkind_two_tv,
				R.id.search_home_hotkind_three_tv, R.id.search_home_hotkind_four_tv }) {
			hot.add(((TextView) search.findViewById(id)).getText().toString());
		}
		List<String> mostSearched = new ArrayList<String>();
		words.stream().limit(4).forEach(word -> mostSearched.add(word.get("content").getAsString()));
		assertEquals(mostSearched, hot);

		ListView mayNeed = (ListView) search.findViewById(R.id.search_home_listview);
		ListView others = (ListView) search.findViewById(R.id.search_home_listviewTwo);
		// Exactly 3 suggestions are expected, and the second list must not be empty.
		assertEquals(3, mayNeed.getAdapter().getCount());
		assertTrue(others.getAdapter().getCount() > 0);
		mayNeed.performItemClick(mayNeed.getAdapter().getView(0, null, mayNeed), 0, 0);
		assertTrue(top(search) instanceof DetailsFragment);
	}

	@Test
	public void resultsComePageByPageAndANewSearchStartsAtTheFirstPage() throws Exception {
		JsonArray knowledge = backendReady().table("knowledge");
		// The 13 rows are added only if id 90201 is not there yet, so a second run does not add
		// them twice.
		if (backend.find("knowledge", "objectId", "90201") == null) {
			for (int i = 1; i <= 13; i++) {
				JsonObject row = new JsonObject();
				row.addProperty("objectId", 90200 + i);
				row.addProperty("channel", 2);
				row.addProperty("issue", "翻页搜索" + i);
				row.addProperty("derivation", "测试");
				row.addProperty("searchContent", "<p>第" + i + "条</p>");
				row.addProperty("updateDate", 1433116800000L);
				knowledge.add(row);
			}
		}
		SearchActivity search = openSearch();
		search(search.findViewById(android.R.id.content), "翻页搜索");
		BaseFragment result = top(search);
		idleUntil(() -> results(result).getAdapter() != null);
		// The first page holds 10 of the 13 matching rows.
		assertEquals(10, results(result).getAdapter().getCount());

		PullToRefreshView pull = (PullToRefreshView) result.getView().findViewById(R.id.main_serarchreslut_refresh_view);
		((SearchResultFragment) result).onFooterRefresh(pull);
		idleUntil(() -> results(result).getAdapter().getCount() == 13);
		((SearchResultFragment) result).onFooterRefresh(pull);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		search(result.getView(), "辅食");
		// A new keyword replaces the 13 rows with a shorter list, showing the search starts again
		// at the first page.
		idleUntil(() -> results(result).getAdapter().getCount() < 13);
		assertEquals(View.VISIBLE, result.getView().findViewById(R.id.search_listview_result_llayout).getVisibility());
		assertTrue(texts(results(result)).contains("六个月宝宝怎样添加辅食"));
		results(result).performItemClick(results(result).getAdapter().getView(0, null, results(result)), 0, 0);
		assertTrue(top(search) instanceof DetailsFragment);
	}

	@Test
	public void noHitsShowTheNoResultPanelWhoseButtonAsksAQuestion() throws Exception {
		SearchActivity search = openSearch();
		search(search.findViewById(android.R.id.content), "没有这个词");
		BaseFragment result = top(search);
		idleUntil(() -> result.getView().findViewById(R.id.search_noresult_main_llayout).getVisibility() == View.VISIBLE);
		// With no hits, both the result list layout and the ask-question button beside it are
		// hidden.
		assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(
				result.getView().findViewById(R.id.search_listview_result_llayout).getVisibility(),
				result.getView().findViewById(R.id.search_Ask_questions).getVisibility()));
		result.getView().findViewById(R.id.nosearch_Ask_questions).performClick();
		assertTrue(top(search) instanceof AskQuestions);
	}

	private static backend.BackendServer backendReady() throws Exception {
		// backendPort is called only for its effect before the shared backend is returned.
		backendPort();
		return backend;
	}
}
