/*
 * Tests the triage record list on the fifth tab. sent writes triages to the test backend in the
 * same form the app sends, with Base64 photos, and text reads a TextView or gives "" if it is
 * absent. The test seeds 11 triages, answers one directly in its backend row, then checks
 * newest-first paging of 10, the detail of a photo triage and its image pager, and, after going
 * back, the answered triage's detail.
 */
package cn.com.p2m.mornstar.jtjy.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.my.MyTriageDetailImagePagerActivity;
import cn.com.p2m.mornstar.jtjy.activity.my.MyTriageRecordActivity;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthTabTest;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My triage records: my triages, newest first, paged; one's detail and its photos. */
@Config(qualifiers = "h1600dp")
public class MyTriageRecordTest extends AppTestSupport {

	/** A triage the member sent (as SeekAdviceActivity sends it), with that many photos. */
	private static void sent(long memberId, String content, int photos) {
		// questionSort 4 is the category the detail later shows as 疾病护理.
		Map<String, String> form = new HashMap<String, String>();
		form.put("userId", String.valueOf(memberId));
		form.put("questionSort", "4");
		form.put("questionContent", content);
		StringBuilder pictures = new StringBuilder();
		for (int i = 0; i < photos; i++) {
			// The photos are joined with commas, each the Base64 of "photo" plus its index. Two
			// photos give two entries with one comma, and zero gives an empty string.
			pictures.append(i == 0 ? "" : ",").append(Base64.getEncoder().encodeToString(("photo" + i).getBytes()));
		}
		form.put("picturePath", pictures.toString());
		backend.reply("triageToApp/addTriage", form);
	}

	private static String text(MyTriageRecordActivity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// The empty string stands in for a view that is not yet in the hierarchy, so the waits
		// below can simply compare text.
		return view == null ? "" : view.getText().toString();
	}

	@Test
	public void myTriagesPageNewestFirstAndOpenWithTheirPhotosAndTheDoctorsAnswer() throws Exception {
		logIn(831);
		for (int i = 1; i <= 10; i++) {
			sent(831, "第" + i + "次咨询：宝宝夜里哭闹。", 0);
		}
		// The first stored row for member 831 is changed in place, so only the earliest triage,
		// 第1次, has an answer.
		JsonObject answered = backend.where("triages", "userId", "831").get(0).getAsJsonObject();
		answered.addProperty("answerName", "李医生");
		answered.addProperty("answer", "注意保暖，<b>按时喂奶</b>。");
		sent(831, "宝宝起了红疹，附上照片。", 2);
		MainActivity main = HealthTabTest.openMain();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		main.findViewById(R.id.main_five_myfenzhen_rlayout).performClick();
		MyTriageRecordActivity records = follow(main, MyTriageRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.myTriageRecord_listview);
		// Eleven triages are sent, but the first page holds 10, with the photo triage sent last at
		// the top.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertTrue(HealthTabTest.rows(list).get(0).contains("宝宝起了红疹，附上照片。"));
		View refresh = records.findViewById(R.id.collection_pull_refresh_view);
		list.setSelection(9);
		idleUntil(() -> list.getLastVisiblePosition() == 9);
		pull(refresh, -600);
		// After one pull-up at row 9 the list holds all 11, and a second pull at the end must
		// bring the 没有更多了 toast.
		idleUntil(() -> list.getAdapter().getCount() == 11);
		list.setSelection(10);
		idleUntil(() -> list.getLastVisiblePosition() == 10);
		pull(refresh, -600);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 0, 0);
		idleUntil(() -> text(records, R.id.myTriageDetail_user_question_tv).equals("宝宝起了红疹，附上照片。"));
		// The newest triage has no answer, so the detail shows the placeholder text.
		assertEquals("暂无医生回答", text(records, R.id.myTriageDetail_doctor_answer_tv));
		assertEquals("疾病护理", text(records, R.id.myTriageDetail_type_bg_iv));
		GridView photos = (GridView) records.findViewById(R.id.gridView);
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertEquals(2, photos.getAdapter().getCount());
		// Tapping the second photo must open the image pager showing 2/2.
		photos.performItemClick(null, 1, 1);
		MyTriageDetailImagePagerActivity viewer = follow(records, MyTriageDetailImagePagerActivity.class);
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());

		for (android.support.v4.app.Fragment shown : records.getSupportFragmentManager().getFragments()) {
			if (shown instanceof MyTriageDetailFragment) {
				// The detail fragment's left button returns to the list before the oldest triage
				// is opened.
				shown.getView().findViewById(R.id.leftBtn).performClick();
			}
		}
		idleUntil(() -> list.isShown());
		// Position 10 is the oldest triage, 第1次, which is the one answered above.
		list.performItemClick(null, 10, 10);
		idleUntil(() -> text(records, R.id.myTriageDetail_user_question_tv).equals("第1次咨询：宝宝夜里哭闹。"));
		assertEquals("李医生", text(records, R.id.myTriageDetail_doctor_name_tv));
		// The answer's <b> tags do not appear in the shown text.
		assertEquals("注意保暖，按时喂奶。", text(records, R.id.myTriageDetail_doctor_answer_tv));
		// A triage sent with no photos hides the photo grid.
		assertEquals(View.GONE, records.findViewById(R.id.gridView).getVisibility());
	}
}
