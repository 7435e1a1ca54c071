/*
 * Exercises the baby screens from end to end: the list, a baby's details, the change screen and
 * the add screen. Each screen is built with Robolectric and reached with follow. Babies are seeded
 * on two sides that the tests keep in step: serverBaby posts one through backend.reply, and
 * localBaby writes the matching phone row through BabyInfoImpl, reusing the server's objectId.
 * Assertions then read the server through onServer and the phone through db(), and they check that
 * a MainActivity kept open picks up the changes in its header. Photo picking is faked by answering
 * the gallery intent and then the crop intent.
 */
package cn.com.p2m.mornstar.jtjy.activity.mybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My babies: the list, a baby's details, changing a baby and adding one. */
public class MyBabyScreensTest extends AppTestSupport {

	/**
	 * Every helper and every test uses this one getInstance on the application, so the rows
	 * written by localBaby are the ones the screens read.
	 */
	private static DBOpenHelper db() {
		return DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Creates the member's baby on the server and returns its id. */
	private static String serverBaby(long memberId, String nickname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", memberId + "");
		params.put("nickname", nickname);
		// Sex "1" here matches the sex 1 that the tests pass to localBaby, so the server row and
		// the phone row agree.
		params.put("sex", "1");
		params.put("birthDate", "2015-03-08");
		return backend.reply("babyinfoToApp/addBabyInfo", params).getAsJsonObject("result").get("objectId").getAsString();
	}

	/** Stores a baby on the phone, as login (with objectId) or the first-baby screen (without) does. */
	private static void localBaby(String memberId, String objectId, String nickname, int sex) throws Exception {
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setUser_objectId(memberId);
		baby.setObjectId(objectId);
		baby.setNickname(nickname);
		baby.setSex(sex);
		baby.setBirthDate("1425744000000");
		// Every seeded baby starts with isDefault 0, which leaves the choice of default to
		// BabyInfoImpl and the screens.
		baby.setIsDefault(0);
		new BabyInfoImpl().addBodyInfo(db(), baby);
	}

	private static JsonObject onServer(String babyId) {
		// Reads the baby back by id from the backend, which gives the server's view after a screen
		// has saved.
		return backend.reply("babyinfoToApp/searchMyBabyInfo", Collections.singletonMap("babyId", babyId)).getAsJsonObject("result");
	}

	/** Picks a photo through the screen's popup: gallery, then the crop's bitmap. */
	private static void pickPhoto(Activity screen) {
		// The caller must already have tapped the screen's image area, so the latest popup is the
		// photo menu it just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// Answering the gallery intent makes the screen start the crop, so the two
		// getNextStartedActivity calls must stay in this order.
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		// The crop result carries a 20 by 20 bitmap under "data"; this is what later appears as
		// the http picture path on the server.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
	}

	private static void confirm(DatePickerDialog picker) {
		// The positive button sets the date, and idling the main looper lets the dialog's listener
		// write the text field before the caller reads it.
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aBabyIsRenamedWithANewPhotoAndTheHomeHeadFollows() throws Exception {
		// Member 9301 gets exactly one baby on both sides, so the list has one row and position 0
		// is that baby.
		logIn(9301);
		String id = serverBaby(9301, "乐乐");
		localBaby("9301", id, "乐乐", 1);
		// The main screen stays alive through the whole test, so its header can be checked again
		// after the change screen finishes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("乐乐", text(main, R.id.homeitem_BabyName_tv));

		MyBabyActivity babies = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		ListView list = (ListView) babies.findViewById(R.id.mybaby_listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		MyBabyDataActivity data = follow(babies, MyBabyDataActivity.class);
		assertEquals("乐乐", text(data, R.id.mybabydata_userName_tv));
		data.findViewById(R.id.mybabydata_change_tv).performClick();
		MyBabyChangeActivity change = follow(data, MyBabyChangeActivity.class);
		// The change screen fills the birth date from the server's reply, so the test waits for it
		// before editing.
		idleUntil(() -> "2015-03-08".equals(text(change, R.id.mybabychange_birthDate_tv)));

		((EditText) change.findViewById(R.id.mybabychange_babyName)).setText("乐乐宝");
		change.findViewById(R.id.mybabychange_changeImage_layout).performClick();
		pickPhoto(change);
		change.findViewById(R.id.mybabychange_text_sure).performClick();
		// The screen finishes once saving is done, so the toast, the server row and the phone row
		// are all checked after this point.
		idleUntil(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("乐乐宝", onServer(id).get("nickname").getAsString());
		String picture = onServer(id).get("picturePath").getAsString();
		// The picture path must be a full http URL, and the phone's copy must hold the same
		// string.
		assertTrue(picture, picture.startsWith("http://"));
		BabyInfoEntity stored = new BabyInfoImpl().getBadyIfoById(db(), id);
		assertEquals("乐乐宝", stored.getNickname());
		assertEquals(picture, stored.getBabyIMG());
		// The header of the still-open main screen shows the new name without being rebuilt.
		assertEquals("乐乐宝", text(main, R.id.homeitem_BabyName_tv));
	}

	@Test
	public void theLocalBabyIsRenamedOnThePhoneKeepingItsSex() throws Exception {
		// Only the backend address is set and no member is logged in, which is why the baby has an
		// empty member id and no objectId.
		pointAtBackend();
		localBaby("", null, "小明", 1);
		// The extra is the literal string "null", which opens the change screen on the phone's own
		// baby.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBabyChangeActivity.class).putExtra("babyId", "null");
		MyBabyChangeActivity change = Robolectric.buildActivity(MyBabyChangeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明", ((EditText) change.findViewById(R.id.mybabychange_babyName)).getText().toString());
		// Backing out of the login it offers keeps the screen on the phone's baby.
		change.findViewById(R.id.mybabychange_changeImage_layout).performClick();
		shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		((EditText) change.findViewById(R.id.mybabychange_babyName)).setText("小亮");
		change.findViewById(R.id.mybabychange_text_sure).performClick();
		// Saving a baby that lives only on the phone needs no server, so the screen finishes at
		// once without idling and sets result code 105.
		assertTrue(change.isFinishing());
		assertEquals(105, shadowOf(change).getResultCode());
		BabyInfoEntity stored = new BabyInfoImpl().getDefaultBady(db());
		assertEquals("小亮", stored.getNickname());
		// Sex 1 is still stored after only the name was edited.
		assertEquals(1, stored.getSex());
	}

	@Test
	public void afterLoggingInFromTheChangeScreenTheServerBabyIsChanged() throws Exception {
		pointAtBackend();
		localBaby("", null, "小明", 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBabyChangeActivity.class).putExtra("babyId", "null");
		MyBabyChangeActivity change = Robolectric.buildActivity(MyBabyChangeActivity.class, intent).setup().get();
		change.findViewById(R.id.mybabychange_changeImage_layout).performClick();
		// With no login, the image tap starts LoginActivity; its intent is kept so it can be
		// answered after the tables are rebuilt.
		Intent login = shadowOf(change).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// Logging in replaces the phone's babies with the member's babies on the server.
		logIn(9302);
		String id = serverBaby(9302, "豆豆");
		new BabyInfoImpl().deleteAllBaby(db());
		localBaby("9302", id, "豆豆", 1);
		// Answering the kept login intent with RESULT_OK makes the screen reload its baby from the
		// rebuilt table.
		shadowOf(change).receiveResult(login, Activity.RESULT_OK, null);
		// The screen now shows the member's baby, not the local one.
		idleUntil(() -> "豆豆".equals(text(change, R.id.mybabychange_babyName)));

		((EditText) change.findViewById(R.id.mybabychange_babyName)).setText("豆豆宝");
		change.findViewById(R.id.mybabychange_text_sure).performClick();
		// This save goes through the server, so the test waits for the screen to finish and then
		// checks both sides under the server id.
		idleUntil(change::isFinishing);
		assertEquals("豆豆宝", onServer(id).get("nickname").getAsString());
		assertEquals("豆豆宝", new BabyInfoImpl().getBadyIfoById(db(), id).getNickname());
	}

	@Test
	public void anAddedBabyShowsOnTheHomeHeadsAndInMyBabies() throws Exception {
		logIn(9303);
		localBaby("9303", serverBaby(9303, "大宝"), "大宝", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With a single baby the first-head view is INVISIBLE; it must become VISIBLE once a
		// second baby is added.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.homeitem_babyImageFirstHead_rv).getVisibility());
		main.findViewById(R.id.homeitem_AddBaby_tv).performClick();
		AddBabyActivity add = follow(main, AddBabyActivity.class);

		((EditText) add.findViewById(R.id.addbaby_babyname)).setText("二宝");
		add.findViewById(R.id.addbaby_babysex).performClick();
		// Item 1 in the sex dialog ends up as sex 2 on the server, as asserted further down.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.addbaby_birthDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 5 shows as 06 in the field.
		picker.updateDate(2016, 5, 1);
		confirm(picker);
		assertEquals("2016-06-01", text(add, R.id.addbaby_birthDate));
		add.findViewById(R.id.addbaby_selecteimg).performClick();
		pickPhoto(add);
		add.findViewById(R.id.addbaby_text_sure).performClick();
		idleUntil(add::isFinishing);
		assertEquals(102, shadowOf(add).getResultCode());

		List<BabyInfoEntity> stored = new BabyInfoImpl().getBabyListByUserId(db(), "9303");
		assertEquals(2, stored.size());
		// The new baby is the second stored row, index 1, after the seeded one.
		JsonObject second = onServer(stored.get(1).getObjectId());
		assertEquals("二宝", second.get("nickname").getAsString());
		assertEquals(2, second.get("sex").getAsInt());
		assertEquals(second.get("picturePath").getAsString(), stored.get(1).getBabyIMG());
		assertEquals(View.VISIBLE, main.findViewById(R.id.homeitem_babyImageFirstHead_rv).getVisibility());

		MyBabyActivity babies = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		ListView list = (ListView) babies.findViewById(R.id.mybaby_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Two babies leave room for 3 more, which matches the limit of five reached in the next
		// test.
		assertEquals("宝贝资料不可删除，还可添加3个宝贝哟！", text(babies, R.id.mybaby_nub_tv));
	}

	@Test
	public void anEmptyNicknameIsRefusedAndFiveBabiesAreTheMost() throws Exception {
		logIn(9304);
		AddBabyActivity add = Robolectric.buildActivity(AddBabyActivity.class).setup().get();
		// Submitting with an empty nickname is refused at once with a toast, and the screen stays
		// open.
		add.findViewById(R.id.addbaby_text_sure).performClick();
		assertEquals("宝宝昵称不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// Five babies on both sides reach the limit, so the list shows the full message and hides
		// the add button.
		for (int i = 0; i < 5; i++) {
			localBaby("9304", serverBaby(9304, "宝" + i), "宝" + i, 1);
		}
		MyBabyActivity babies = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
		assertEquals("宝贝名额已满，不可以再添加咯！", text(babies, R.id.mybaby_nub_tv));
		assertEquals(View.GONE, babies.findViewById(R.id.mybaby_addBaby_tv).getVisibility());
	}
}
