/*
 * Seeds twelve assessments through the same backend endpoint the app calls, then opens the record
 * screen. The first page must hold 10 rows. Two footer loads then follow: the first brings the
 * count to 12 and the second shows "没有更多了" and adds nothing. The last row, the oldest record, must
 * open a result marked short for its age.
 */
package cn.com.p2m.mornstar.jtjy.activity.assessment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.view.PullToRefreshView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My assessment records: paged, newest first, each opening its result. */
public class MyAssessmentRecordScreenTest extends AppTestSupport {

	/** A boy of a year assessed at that height and 10 kg, as tab 3 sends it. */
	private static void assessed(String userId, String stature) {
		Calendar birth = Calendar.getInstance();
		// Birth is set twelve months before now, so the baby is one year old at each assessment.
		birth.add(Calendar.MONTH, -12);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sex", "1");
		params.put("userId", userId);
		params.put("stature", stature);
		params.put("weight", "10");
		params.put("babyId", userId);
		params.put("babyDate", DateFormatUtil.getDateColl(birth.getTimeInMillis()));
		backend.reply("crowthassessApi/updBabyInfo", params);
	}

	@Test
	public void recordsPageUntilTheLastAndOpenTheirResult() throws Exception {
		logIn(9201);
		// The 60 cm record is saved first and is the oldest; eleven 75 cm records follow. That
		// makes 12 records, more than one page of 10.
		assessed("9201", "60");
		for (int i = 0; i < 11; i++) {
			assessed("9201", "75");
		}
		MyAssessmentRecordActivity screen = Robolectric.buildActivity(MyAssessmentRecordActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.myAssessmentRecord_listview);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

		PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.record_pull_refresh_view);
		// The fragment in mainFrameLayout implements the footer listener. Calling it directly
		// starts the same load as pulling up at the end.
		PullToRefreshView.OnFooterRefreshListener footer = (PullToRefreshView.OnFooterRefreshListener) screen
				.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
		footer.onFooterRefresh(pull);
		idleUntil(() -> list.getAdapter().getCount() == 12);
		// The second page took the count to 12. This third load finds nothing, so only the toast
		// appears and the count stays at 12.
		footer.onFooterRefresh(pull);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getAdapter().getCount());

		// The oldest record is last.
		list.performItemClick(null, 11, 11);
		AssessmentResultActivity result = follow(screen, AssessmentResultActivity.class);
		assertEquals("偏矮", ((TextView) result.findViewById(R.id.resultheight)).getText().toString());
		assertEquals("您的宝贝身高发育在同龄人中偏矮，体重发育正常!",
				((TextView) result.findViewById(R.id.baby_advice)).getText().toString());
	}
}
