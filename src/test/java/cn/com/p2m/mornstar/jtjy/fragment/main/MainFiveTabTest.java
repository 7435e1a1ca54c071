/*
 * Tests the my tab in both states. Logged out, it shows the login panel, hides the content, and
 * its login button leads to LoginActivity. Logged in, it shows the member's name and sex, plus a
 * bracketed count for each kind of thing the member holds. The second test adds its own backend
 * rows and removes them in finally, so the tables end as they began.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;


import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The my tab ("个人中心", tab 5): logged out it offers login; logged in it counts what the user holds. */
public class MainFiveTabTest extends AppTestSupport {

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		return main;
	}

	@Test
	public void loggedOutTheTabOffersLogin() throws Exception {
		pointAtBackend();
		MainActivity main = myTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_five_noLogin_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_five_sv).getVisibility());
		main.findViewById(R.id.main_five_login).performClick();
		follow(main, LoginActivity.class);
	}

	@Test
	public void loggedInTheTabCountsWhatTheUserHolds() throws Exception {
		JsonObject member = AccountTestData.member("13900000601", "abc123");
		long userId = member.get("objectId").getAsLong();
		List<Object[]> added = new ArrayList<Object[]>();
		// Each pair names a backend table and, for collects only, a type. The expected counts
		// place the type 1 and 2 rows in the collection count (2) and the type 4 row in the video
		// count (1).
		String[][] holds = { { "collects", "1" }, { "collects", "2" }, { "collects", "4" }, { "questions", null },
				{ "assessments", null }, { "assessments", null }, { "posts", null }, { "triages", null },
				{ "triages", null }, { "triages", null } };
		for (String[] hold : holds) {
			JsonObject row = new JsonObject();
			row.addProperty("userId", userId);
			// Only collect rows get a type and an objectId; every other row carries just the
			// userId.
			if (hold[1] != null) {
				row.addProperty("type", Integer.parseInt(hold[1]));
				row.addProperty("objectId", 1);
			}
			backend.table(hold[0]).add(row);
			// The table name is kept with each row so the finally block removes exactly the rows
			// added here.
			added.add(new Object[] { hold[0], row });
		}
		try {
			logIn(userId);
			MainActivity main = myTab();
			// The counts are read with no further wait once the name shows, so they are expected
			// to arrive with it.
			idleUntil(() -> text(main, R.id.main_five_UserName).equals("乐乐爸"));
			assertEquals("男", text(main, R.id.main_five_UserSex));
			assertEquals("(2)", text(main, R.id.main_five_collect_TextNub_tv));
			assertEquals("(1)", text(main, R.id.main_five_myQuestion_TextNub_tv));
			assertEquals("(2)", text(main, R.id.main_five_mypinggu_TextNub_tv));
			assertEquals("(1)", text(main, R.id.main_five_myVideo_TextNub_tv));
			assertEquals("(1)", text(main, R.id.main_five_myTiezi_TextNub_tv));
			assertEquals("(3)", text(main, R.id.main_five_myFenzhen_TextNub_tv));
		} finally {
			// Runs even when an assertion fails, so the added rows never leak into other tests.
			for (Object[] row : added) {
				backend.table((String) row[0]).remove((JsonObject) row[1]);
			}
		}
	}
}
