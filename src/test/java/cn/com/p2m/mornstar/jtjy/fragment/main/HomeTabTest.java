/*
 * Tests the home tab of MainActivity, with the user and babies set up both on the backend and in
 * the phone database. The tests tap a baby head to change the default, use the add button logged
 * in and out, and check the section tabs, knowledge list and reference size the index gives for a
 * stored config. They also switch between the knowledge, vaccine and tips tabs. openHome waits for
 * the index to fill the knowledge list, and tab picks a section by the text inside it.
 */
package cn.com.p2m.mornstar.jtjy.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.details.DetailsActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.AddBabyActivity;
import cn.com.p2m.mornstar.jtjy.activity.mybaby.MyBabyDataActivity;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.interfaces.ChangeDefaultInfoEvent;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home tab: the babies' heads, the index the server gives for the user, and the section tabs. */
public class HomeTabTest extends AppTestSupport {

	/** Counts the default-baby changes the home tab announces. */
	public static class DefaultBabyChanges {
		/**
		 * Raised once for each ChangeDefaultInfoEvent the bus delivers while this listener is
		 * registered.
		 */
		int count;

		/**
		 * greenrobot EventBus in this package finds subscriber methods by the name onEvent and the
		 * event type, so the name must stay as it is.
		 */
		public void onEvent(ChangeDefaultInfoEvent event) {
			count++;
		}
	}

	/** A baby of that user, on the server and on the phone. */
	private static BabyInfoEntity baby(long userId, long babyId, String name, int sex, LocalDate birth, boolean isDefault)
			throws Exception {
		backendPort();
		// Birth is taken as midnight in the device's zone and kept as epoch milliseconds, the
		// string form used by both the server row and the entity.
		long birthMs = birth.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		JsonObject row = new JsonObject();
		row.addProperty("objectId", babyId);
		row.addProperty("userId", userId);
		row.addProperty("nickname", name);
		row.addProperty("sex", sex);
		row.addProperty("birthDate", String.valueOf(birthMs));
		row.addProperty("hight", "");
		row.addProperty("wight", "");
		// The two sides mark the default differently: the server row uses status 1 for the default
		// baby, the phone entity isDefault 0. Later checks read each side in its own form.
		row.addProperty("status", isDefault ? 1 : 0);
		row.addProperty("babyIMG", "");
		backend.table("babies").add(row);
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setUser_objectId(String.valueOf(userId));
		baby.setObjectId(String.valueOf(babyId));
		baby.setNickname(name);
		baby.setSex(sex);
		baby.setBirthDate(String.valueOf(birthMs));
		baby.setIsDefault(isDefault ? 0 : 1);
		return baby;
	}

	/** Logs the user in with those babies stored on the phone. */
	private static void logInWith(long userId, BabyInfoEntity... babies) throws Exception {
		// After logIn, the user and babies go into the phone database through UserImpl and
		// BabyInfoImpl, where the home tab reads them.
		logIn(userId);
		DBOpenHelper db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
		UserInfoEntity user = new UserInfoEntity();
		user.setObjectId(String.valueOf(userId));
		// The user name is a fixed prefix followed by the id; for example, 7101 gives 13800007101.
		user.setUserName("1380000" + userId);
		user.setPassword("123456");
		new UserImpl().addUserInfo(db, user);
		new BabyInfoImpl().addBatchBabyListInfo(db, Arrays.asList(babies));
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Texts without the line breaks that HTML content ends with. */
	static List<String> trimmed(List<String> texts) {
		// Builds a new list, leaving the input unchanged.
		List<String> trimmed = new ArrayList<String>();
		for (String text : texts) {
			trimmed.add(text.trim());
		}
		return trimmed;
	}

	private static ListView kindList(MainActivity main) {
		return (ListView) main.findViewById(R.id.main_one_fragment_layout_kind_lv);
	}

	/** Waits for the index reply, which fills the knowledge list. */
	private static MainActivity openHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list only counts as ready once it has an adapter and is visible.
		idleUntil(() -> kindList(main).getAdapter() != null && kindList(main).getVisibility() == View.VISIBLE);
		return main;
	}

	/** Taps the section tab of that name. */
	private static void tab(MainActivity main, String name) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_one_fragment_layout_menu_llayout);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Matches when any text inside a tab contains the name, and clicks the first match. An
			// unknown name fails with all tab texts in the message.
			if (texts(tabs.getChildAt(i)).contains(name)) {
				tabs.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no tab " + name + " in " + texts(tabs));
	}

	/**
	 * Stores the user's section config on the backend, before the home tab asks for its index.
	 */
	private static void setConfig(long userId, String configId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("configId", configId);
		backend.reply("appIndexConfigToApp/addAppIndexConfig", params);
	}

	private static Intent nextStarted(MainActivity main) throws Exception {
		Intent[] next = new Intent[1];
		// The assignment inside the condition keeps the intent that was found, since
		// getNextStartedActivity removes it from the queue.
		idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void tappingAHeadMakesThatBabyTheDefault() throws Exception {
		logInWith(7101, baby(7101, 710101, "大宝", 2, LocalDate.now().minusYears(2), true),
				baby(7101, 710102, "二宝", 1, LocalDate.now().minusMonths(3), false));
		DefaultBabyChanges changes = new DefaultBabyChanges();
		// Registered before the home tab opens so the tap's event is counted. Unregistering in
		// finally keeps this listener off the default bus for later tests.
		EventBus.getDefault().register(changes);
		try {
			MainActivity main = openHome();
			assertEquals("大宝", text(main, R.id.homeitem_BabyName_tv));
			assertEquals(View.VISIBLE, main.findViewById(R.id.homeitem_babyImageFirstHead_rv).getVisibility());

			// The first head shows the baby that is not the default; tapping it makes 二宝 the
			// default.
			main.findViewById(R.id.homeitem_babyImageFirstHead_rv).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("二宝", text(main, R.id.homeitem_BabyName_tv));
			// The global BADYSEX follows the new default baby, so it must equal BADYSEX_BOY.
			assertEquals(Config.BADYSEX_BOY, Config.BADYSEX);
			assertEquals(1, changes.count);
			DBOpenHelper db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
			assertEquals("710102", new BabyInfoImpl().getDefaultBady(db).getObjectId());
			// The phone's default changes at once, but the server statuses change later. The test
			// waits for the new default to read 1, then checks that the old one reads 0.
			idleUntil(() -> backend.find("babies", "objectId", "710102").get("status").getAsInt() == 1);
			assertEquals(0, backend.find("babies", "objectId", "710101").get("status").getAsInt());

			// The baby image opens MyBabyDataActivity for the current default, passing its
			// objectId as a string extra.
			main.findViewById(R.id.homeitem_babyImage_iv).performClick();
			Intent details = nextStarted(main);
			assertEquals(MyBabyDataActivity.class.getName(), details.getComponent().getClassName());
			assertEquals("710102", details.getStringExtra("objectId"));
		} finally {
			EventBus.getDefault().unregister(changes);
		}
	}

	@Test
	public void plusAddsABabyWhenLoggedInAndAsksForLoginOtherwise() throws Exception {
		logInWith(7102, baby(7102, 710201, "小宝", 1, LocalDate.now().minusMonths(8), true));
		MainActivity main = openHome();
		main.findViewById(R.id.homeitem_AddBaby_tv).performClick();
		assertEquals(AddBabyActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// After freshInstall and pointAtBackend no user is logged in, so the same button now
		// starts LoginActivity.
		freshInstall();
		pointAtBackend();
		MainActivity loggedOut = openHome();
		loggedOut.findViewById(R.id.homeitem_AddBaby_tv).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());
	}

	@Test
	public void theIndexGivesTheUsersTabsKnowledgeAndReferenceSize() throws Exception {
		logInWith(7103, baby(7103, 710301, "乐乐", 1, LocalDate.now().minusMonths(6).minusDays(3), true));
		// Stored before the home tab opens, so the index reply carries these sections.
		setConfig(7103, "3,4");
		MainActivity main = openHome();
		assertEquals(Arrays.asList("育儿科普", "育儿视频", "疫苗时间表", "育儿小贴士"),
				texts(main.findViewById(R.id.main_one_fragment_layout_menu_llayout)));
		// The index fills at most ten knowledge rows, so the expected count is the table size
		// capped at 10.
		assertEquals(Math.min(10, backend.table("knowledge").size()), kindList(main).getAdapter().getCount());
		assertEquals("7.9", text(main, R.id.homeitem_BabyWeightNub_tv));
		assertEquals("67.6", text(main, R.id.homeitem_BabyHeightNub_tv));
	}

	@Test
	public void theKnowledgeVaccineAndTipsTabsFillTheList() throws Exception {
		logInWith(7104, baby(7104, 710401, "安安", 2, LocalDate.now().minusMonths(2), true));
		setConfig(7104, "3,4");
		MainActivity main = openHome();

		tab(main, "疫苗时间表");
		idleUntil(() -> kindList(main).getVisibility() == View.VISIBLE);
		// The vaccine tab lists every row of the backend vaccines table, each shown with its
		// label, as in 疫苗名称:乙肝疫苗(第一针).
		assertEquals(backend.table("vaccines").size(), kindList(main).getAdapter().getCount());
		assertTrue(texts(kindList(main)).contains("疫苗名称:乙肝疫苗(第一针)"));

		tab(main, "育儿小贴士");
		// With no babyTipsId stored, the tips tab shows its no-tips layout.
		idleUntil(() -> main.findViewById(R.id.babytips_nottips_llyout).getVisibility() == View.VISIBLE);

		SharedPreferenceUtil.setInfoToShared("babyTipsId", "2");
		// Tapping the same tab again, with babyTipsId 2 now stored, loads tip 2 and shows its
		// content layout instead.
		tab(main, "育儿小贴士");
		idleUntil(() -> main.findViewById(R.id.babytips_content_llayout).getVisibility() == View.VISIBLE);
		// The expected texts include the view count read from the tips row, so the check follows
		// the backend fixture.
		assertEquals(Arrays.asList("宝宝打嗝怎么办", "来自：《育儿小贴士》", "竖抱宝宝轻拍后背，或喂几口温水。",
				backend.find("tips", "objectId", "2").get("count").getAsString(), "人已看过"),
				trimmed(texts(main.findViewById(R.id.babytips_content_llayout))));

		tab(main, "育儿科普");
		idleUntil(() -> kindList(main).getVisibility() == View.VISIBLE);
		ListView list = kindList(main);
		// Unlike the first index fill, the knowledge tab lists every knowledge row, not just ten.
		assertEquals(backend.table("knowledge").size(), list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent details = nextStarted(main);
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		// The click starts DetailsActivity with the first knowledge row's objectId as the string
		// extra mainObjectId.
		assertEquals(backend.table("knowledge").get(0).getAsJsonObject().get("objectId").getAsString(),
				details.getStringExtra("mainObjectId"));
		// Building an activity from the started intent shows that this extra alone is enough to
		// set it up.
		assertNotNull(Robolectric.buildActivity(DetailsActivity.class, details).setup().get());
	}
}
