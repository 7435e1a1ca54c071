/*
 * Exercises the third tab's growth assessment. defaultBaby stores a baby on the phone with a birth
 * date a given number of months back. tabThree builds MainActivity and opens the tab, and
 * assessments counts the user's records by asking the test backend directly. One test follows a
 * logged-out submit through login, a result, the records list and a switch of member. Others check
 * the age text across month and year ends, a normal result, the refusal of an empty height, and
 * the timed notice on the other headers.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.assessment.AssessmentResultActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tab 3: the growth assessment of the default baby, its last records and its headers. */
public class MainThreeAssessmentTest extends AppTestSupport {

	/** Stores the default baby on the phone, as login does, born that many months ago. */
	static void defaultBaby(long memberId, String objectId, int sex, int monthsOld) throws Exception {
		// The birth date is the current time moved back monthsOld months. For example, 12 gives a
		// date one year ago, stored as a millisecond string.
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.MONTH, -monthsOld);
		BabyInfoEntity baby = new BabyInfoEntity();
		// The member id is stored as text. The logged-out case passes 0 with a null objectId.
		baby.setUser_objectId(memberId + "");
		baby.setObjectId(objectId);
		baby.setNickname("宝宝" + objectId);
		baby.setSex(sex);
		baby.setBirthDate(birth.getTimeInMillis() + "");
		baby.setIsDefault(0);
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), baby);
	}

	private static MainActivity tabThree() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_three).performClick();
		return main;
	}

	/** How many assessment records the server holds for the user. */
	private static int assessments(String userId) {
		// The backend is asked directly rather than through the screen, so a refused submit can be
		// shown to have stored nothing.
		return backend.reply("crowthassessApi/getcrowByUserId", Collections.singletonMap("userId", userId))
				.getAsJsonObject("result").getAsJsonArray("list").size();
	}

	@Test
	public void anAssessmentShowsItsResultAndHeadsTheRecords() throws Exception {
		// A member whose default baby is a boy of about 11 (the 72-month reference), with one record.
		long memberId = AccountTestData.member("13900000901", "abc123").get("objectId").getAsLong();
		String babyId = AccountTestData.rows("babies", "userId", memberId).get(0).getAsJsonObject().get("objectId").getAsString();
		Map<String, String> earlier = new HashMap<String, String>();
		earlier.put("userId", memberId + "");
		earlier.put("babyId", babyId);
		earlier.put("sex", "1");
		earlier.put("stature", "120");
		earlier.put("weight", "20");
		earlier.put("babyDate", "2015-01-01");
		// This record is written straight to the backend, so the tab's list holds exactly one row
		// after login.
		backend.reply("crowthassessApi/updBabyInfo", earlier);

		// Logged out with a girl on the phone, the submit asks for the login first.
		pointAtBackend();
		// A girl stored under member 0 is on the phone while logged out. The sex label then reads
		// 女 until the member logs in.
		defaultBaby(0, null, 2, 12);
		MainActivity main = tabThree();
		assertEquals("女", ((TextView) main.findViewById(R.id.main_three_babysex)).getText().toString());
		main.findViewById(R.id.main_three_submit).performClick();
		LoginActivity login = follow(main, LoginActivity.class);
		AccountTestData.typeLogin(login, "13900000901", "abc123");
		// After the login screen finishes, the tab must show the member's default baby, a boy,
		// instead of the local girl.
		idleUntil(login::isFinishing);
		// The tab now shows the member's default baby and the member's records.
		assertEquals("男", ((TextView) main.findViewById(R.id.main_three_babysex)).getText().toString());
		ListView records = (ListView) main.findViewById(R.id.main_three_recordlistview);
		idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);

		((EditText) main.findViewById(R.id.main_three_babyheights)).setText("130");
		((EditText) main.findViewById(R.id.main_three_babyweights)).setText("20");
		// With 130 and 20 entered for the member's boy, the expected result is 偏高 for height and
		// 正常 for weight, with the matching advice text.
		main.findViewById(R.id.main_three_submit).performClick();
		AssessmentResultActivity result = follow(main, AssessmentResultActivity.class);
		assertEquals("偏高", ((TextView) result.findViewById(R.id.resultheight)).getText().toString());
		assertEquals("正常", ((TextView) result.findViewById(R.id.resultweight)).getText().toString());
		assertEquals("您的宝贝身高发育在同龄人中偏高，体重发育正常!",
				((TextView) result.findViewById(R.id.baby_advice)).getText().toString());
		// Index 1 is the new record, after the seeded one at index 0. It must carry the member's
		// baby id, not the girl that was on the phone.
		assertEquals(babyId, AccountTestData.rows("assessments", "userId", memberId).get(1).getAsJsonObject().get("babyId").getAsString());

		// The record heads the tab's list; opening it shows the same result with its advice.
		idleUntil(() -> records.getAdapter().getCount() == 2);
		records.performItemClick(null, 0, 0);
		AssessmentResultActivity again = follow(main, AssessmentResultActivity.class);
		assertEquals("您的宝贝身高发育在同龄人中偏高，体重发育正常!",
				((TextView) again.findViewById(R.id.baby_advice)).getText().toString());

		// A member without records logs in next: the former member's records leave the tab.
		AccountTestData.member("13900000902", "abc123");
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AccountTestData.typeLogin(other, "13900000902", "abc123");
		idleUntil(other::isFinishing);
		// The next member has no records, and the list is expected to drop its adapter (null)
		// rather than keep the former rows.
		idleUntil(() -> records.getAdapter() == null);
	}

	@Test
	public void theAgeCarriesDaysAndMonthsOverMonthAndYearEnds() {
		Date newYear = new GregorianCalendar(2026, Calendar.JANUARY, 5).getTime();
		// From 2025-12-28 to 2026-01-05 is 3 days to the year end plus 5, giving 8天. From
		// 2024-12-31 it is one full year plus 5 days, giving 1岁5天.
		assertEquals("8天", DateUtil.getAge(newYear, new GregorianCalendar(2025, Calendar.DECEMBER, 28).getTimeInMillis()));
		assertEquals("1岁5天", DateUtil.getAge(newYear, new GregorianCalendar(2024, Calendar.DECEMBER, 31).getTimeInMillis()));
	}

	@Test
	public void aBabyWithinTheReferenceIsNormal() throws Exception {
		logIn(9102);
		// A girl six months old. At 66 and 5 the height is expected 正常 and the weight 偏瘦. At 7.5
		// the overall advice is expected to be the good-development text.
		defaultBaby(9102, "9102", 2, 6);
		MainActivity main = tabThree();
		((EditText) main.findViewById(R.id.main_three_babyheights)).setText("66");
		((EditText) main.findViewById(R.id.main_three_babyweights)).setText("5");
		main.findViewById(R.id.main_three_submit).performClick();
		AssessmentResultActivity result = follow(main, AssessmentResultActivity.class);
		assertEquals("正常", ((TextView) result.findViewById(R.id.resultheight)).getText().toString());
		assertEquals("偏瘦", ((TextView) result.findViewById(R.id.resultweight)).getText().toString());

		((EditText) main.findViewById(R.id.main_three_babyweights)).setText("7.5");
		main.findViewById(R.id.main_three_submit).performClick();
		result = follow(main, AssessmentResultActivity.class);
		assertEquals("您的宝宝发育水平良好!", ((TextView) result.findViewById(R.id.baby_advice)).getText().toString());
	}

	@Test
	public void anEmptyHeightIsRefused() throws Exception {
		logIn(9103);
		defaultBaby(9103, "9103", 1, 12);
		MainActivity main = tabThree();
		((EditText) main.findViewById(R.id.main_three_babyweights)).setText("10");
		main.findViewById(R.id.main_three_submit).performClick();
		assertEquals("请输入宝宝身高", ((EditText) main.findViewById(R.id.main_three_babyheights)).getError().toString());
		// Idling one second gives any pending start time to run. The screen must then have started
		// nothing and the server must still hold no record.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(0, assessments("9103"));
	}

	@Test
	public void theOtherHeadersShowTheNoticeForThreeSeconds() throws Exception {
		pointAtBackend();
		MainActivity main = tabThree();
		View notice = main.findViewById(R.id.main_three_title_jinggao_layout);
		main.findViewById(R.id.main_three_title_assessment_tv).performClick();
		assertEquals(View.VISIBLE, notice.getVisibility());
		// The notice is visible right after the tap and gone after three seconds of main-looper
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, notice.getVisibility());

		main.findViewById(R.id.main_three_title_health_tv).performClick();
		assertEquals(View.VISIBLE, notice.getVisibility());
		// Tapping the growth header hides the notice at once, without waiting, and shows the
		// background view.
		main.findViewById(R.id.main_three_title_growth_tv).performClick();
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_three_bg_tv).getVisibility());
	}
}
