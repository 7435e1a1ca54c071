/*
 * Drives the growth-time screens under Robolectric. Babies are written to the local database and
 * records are posted through backend.reply before GrowthTimeActivity is built. The timeline list
 * is then read back row by row. rows renders each row of the adapter that sits beneath the list's
 * header/footer wrapper and joins its texts, so one string holds a year header, a month header, or
 * a day with its title. The tests cover adding a record with a photo and opening it, paging with
 * the footer, reuse of row views, the timeline after a default-baby switch, and a restored add
 * screen.
 */
package cn.com.p2m.mornstar.jtjy.activity.growthtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Growth time: the timeline of the default baby, adding a record with a photo, a record's detail. */
public class GrowthTimeScreensTest extends AppTestSupport {

	/** Stores a baby of the member on the phone, as login does; default when isDefault is 0. */
	public static void localBaby(long memberId, String objectId, int isDefault) throws Exception {
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setUser_objectId(memberId + "");
		baby.setObjectId(objectId);
		baby.setNickname("宝" + objectId);
		baby.setSex(2);
		// The birth date is kept as a string of milliseconds, the form FirstBabyTest reads back
		// with Long.parseLong.
		baby.setBirthDate("1425744000000");
		baby.setIsDefault(isDefault);
		// Written straight to the database that DBOpenHelper gives for the application, so no
		// screen has to be opened to set up the baby.
		new BabyInfoImpl().addBodyInfo(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()), baby);
	}

	/** A record the member added earlier for the baby. */
	public static void record(long memberId, String babyId, String title) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", memberId + "");
		params.put("babyInfoId", babyId);
		params.put("title", title);
		params.put("content", title + "的内容");
		// The record goes through the same request path the add screen uses, so it already exists
		// when a timeline is built. babyInfoId ties it to one baby, which is how the paging test
		// plants a record that must not show.
		backend.reply("growTimeToApp/addGrowTime", params);
	}

	/** What each timeline row shows, drawn on fresh views, or each on the view of the row before. */
	static List<String> rows(ListView list, boolean recycled) {
		// getWrappedAdapter leaves out the list's header and footer views. Index 0 is therefore
		// the first timeline row, and getCount counts only year, month and day rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<String>();
		View view = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// With recycled true, each row is drawn onto the view returned for the row before it
			// (row 2 onto row 1's view, for example). This checks that the adapter resets every
			// part a row of another kind left visible. With false, each row gets a new view.
			view = adapter.getView(i, recycled ? view : null, list);
			rows.add(String.join(" ", texts(view)));
		}
		return rows;
	}

	public static String today(String pattern) {
		// Uses the default locale and time zone, so the headers match only when the records were
		// made on the day the test compares against.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static int count(ListView list) {
		// Returns 0 while no adapter is set yet, so an idleUntil condition can be checked before
		// the first page has loaded.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void anAddedRecordWithAPhotoShowsInTheTimelineAndOpens() throws Exception {
		logIn(9401);
		localBaby(9401, "9401", 0);
		GrowthTimeActivity growth = Robolectric.buildActivity(GrowthTimeActivity.class).setup().get();
		ListView list = (ListView) growth.findViewById(R.id.babygrow_all_lv);
		growth.findViewById(R.id.rightBtn).performClick();
		// peek leaves the started intent queued. addIntent is kept to deliver growth's result once
		// the add screen is done.
		Intent addIntent = shadowOf(growth).peekNextStartedActivity();
		GrowthTimeAddActivity add = follow(growth, GrowthTimeAddActivity.class);
		((EditText) add.findViewById(R.id.addgorw_fragment_title_et)).setText("第一次翻身");
		((EditText) add.findViewById(R.id.addgorw_fragment_content_et)).setText("今天自己翻过来了");
		// The photo path: tap add image, choose the gallery item in the popup, answer the gallery
		// with a content URI, then answer the activity started after it with a 20 by 20 bitmap in
		// the "data" extra. The preview layout shows only after both answers.
		add.findViewById(R.id.addgrow_frament_addimg).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = shadowOf(add).getNextStartedActivity();
		shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, add.findViewById(R.id.addgrow_showimg_layout).getVisibility());
		add.findViewById(R.id.rightBtn).performClick();
		idleUntil(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// Even a cancelled result makes the timeline reload. It then holds three rows: the year
		// header, the month header, and the day row with the title.
		shadowOf(growth).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		idleUntil(() -> count(list) == 3);
		assertEquals(today("yyyy") + "年", rows(list, false).get(0));
		assertEquals(today("MM") + "月", rows(list, false).get(1));
		assertEquals(today("dd") + "日 第一次翻身", rows(list, false).get(2));

		list.performItemClick(null, 3, 0);
		GrowthTimeDetailActivity detail = follow(growth, GrowthTimeDetailActivity.class);
		// The content is waited for rather than read at once, because it is filled in after the
		// detail screen opens.
		idleUntil(() -> "今天自己翻过来了".equals(((TextView) detail.findViewById(R.id.growdetail_content_tv)).getText().toString()));
		assertEquals("第一次翻身", ((TextView) detail.findViewById(R.id.growdetail_title_tv)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.growdetail_babyimg_iv).getVisibility());
	}

	@Test
	public void theTimelinePagesToItsEndAndKeepsItsHeadersWhenReloaded() throws Exception {
		logIn(9402);
		localBaby(9402, "9402", 0);
		// Eleven records go to the default baby and one to baby "0". The first page shows 12 rows:
		// two headers plus ten records, newest first, so row 2 is 记录11.
		for (int i = 1; i <= 11; i++) {
			record(9402, "9402", "记录" + i);
		}
		record(9402, "0", "别的宝宝");
		GrowthTimeActivity growth = Robolectric.buildActivity(GrowthTimeActivity.class).setup().get();
		ListView list = (ListView) growth.findViewById(R.id.babygrow_all_lv);
		idleUntil(() -> count(list) == 12);
		assertEquals(today("dd") + "日 记录11", rows(list, false).get(2));

		View more = growth.findViewById(R.id.footer_layout);
		more.performClick();
		// One more tap adds the last record, for 13 rows in all, so the record of baby "0" never
		// appears. A further tap only brings the toast.
		idleUntil(() -> count(list) == 13);
		assertEquals(today("dd") + "日 记录1", rows(list, false).get(12));
		more.performClick();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		// Back from the add screen the timeline reloads from its first page, headers included.
		growth.findViewById(R.id.rightBtn).performClick();
		Intent addIntent = shadowOf(growth).getNextStartedActivity();
		shadowOf(growth).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		// The reload replaces the rows rather than appending to them: there are 12 again, starting
		// with both headers.
		idleUntil(() -> count(list) == 12);
		assertEquals(today("yyyy") + "年", rows(list, false).get(0));
		assertEquals(today("MM") + "月", rows(list, false).get(1));
	}

	@Test
	public void rowsDrawnOnRecycledViewsShowOnlyTheirOwnPart() throws Exception {
		logIn(9403);
		localBaby(9403, "9403", 0);
		record(9403, "9403", "长牙了");
		GrowthTimeActivity growth = Robolectric.buildActivity(GrowthTimeActivity.class).setup().get();
		ListView list = (ListView) growth.findViewById(R.id.babygrow_all_lv);
		idleUntil(() -> count(list) == 3);
		List<String> fresh = rows(list, false);
		// Drawing each row on the previous row's view must give the same texts as drawing on fresh
		// views.
		assertEquals(fresh, rows(list, true));
		// Drawn backwards, a day row's view is reused for the month header and that for the year.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View view = adapter.getView(2, null, list);
		assertEquals(fresh.get(1), String.join(" ", texts(adapter.getView(1, view, list))));
		assertEquals(fresh.get(0), String.join(" ", texts(adapter.getView(0, view, list))));
	}

	@Test
	public void afterSwitchingTheDefaultBabyTheTimelineIsTheNewBabys() throws Exception {
		logIn(9404);
		localBaby(9404, "94041", 0);
		// 94042 starts out not default (isDefault 1). The tap on the home screen's first head is
		// what the later checks show made it the default.
		localBaby(9404, "94042", 1);
		record(9404, "94041", "姐姐的记录");
		record(9404, "94042", "妹妹的记录");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.homeitem_babyImageFirstHead_rv).performClick();

		GrowthTimeActivity growth = Robolectric.buildActivity(GrowthTimeActivity.class).setup().get();
		ListView list = (ListView) growth.findViewById(R.id.babygrow_all_lv);
		idleUntil(() -> count(list) == 3);
		// The timeline holds only the new default's record, and the add screen is started with
		// that baby's id under "babyID".
		assertEquals(today("dd") + "日 妹妹的记录", rows(list, false).get(2));
		growth.findViewById(R.id.rightBtn).performClick();
		assertEquals("94042", shadowOf(growth).getNextStartedActivity().getStringExtra("babyID"));
		assertFalse(rows(list, false).contains(today("dd") + "日 姐姐的记录"));
	}

	@Test
	public void aRestoredAddScreenCropsTheSavedPhotoOnly() throws Exception {
		logIn(9405);
		Bundle saved = new Bundle();
		// The saved state holds only an image path. Creating the add screen from it starts an
		// activity whose data is the file URI of that path.
		saved.putString("image_path", "/sdcard/IMG_20150308_101010.jpg");
		GrowthTimeAddActivity restored = Robolectric.buildActivity(GrowthTimeAddActivity.class).create(saved).get();
		assertEquals(Uri.fromFile(new File("/sdcard/IMG_20150308_101010.jpg")), shadowOf(restored).getNextStartedActivity().getData());

		// Recreated without a photo taken (say, turned), it opens no crop.
		GrowthTimeAddActivity turned = Robolectric.buildActivity(GrowthTimeAddActivity.class).setup().recreate().get();
		assertNull(shadowOf(turned).getNextStartedActivity());
	}
}
