/*
 * Walks through the member profile screens. MyDataLoginActivity shows the logged-in member, and
 * MyDataChangeActivity edits the nickname and head photo and saves them to the backend. mother
 * logs in a member with a set nickname and sex, and the test reads the effects of a save off the
 * returned JsonObject. Results are handed back by hand from edit to profile and from profile to
 * MainActivity. Each screen's name is checked after it gets that result.
 */
package cn.com.p2m.mornstar.jtjy.activity.my.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AccountTestData;
import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** "个人资料" (myInfo) and "修改个人资料" (updateMember), reached from the my tab's head photo. */
public class MyDataScreensTest extends AppTestSupport {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A mother (sex 2) on the stand-in, logged in. */
	private static JsonObject mother(String phone) throws Exception {
		JsonObject member = AccountTestData.member(phone, "abc123");
		member.addProperty("nickName", "乐乐妈");
		member.addProperty("sex", 2);
		// The later checks read nickName, sex and memberIMG off this same object after saving.
		logIn(member.get("objectId").getAsLong());
		return member;
	}

	/** Answers the screen's next request for a result (a gallery pick, a crop) as that app would. */
	private static void answer(Activity screen, Intent result) throws Exception {
		// A one-element array lets the lambda keep the request it found. The wait ends only once a
		// request is queued.
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		idleUntil(() -> (request[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
		shadowOf(screen).receiveResult(request[0].intent, Activity.RESULT_OK, result);
	}

	@Test
	public void theProfileShowsTheMembersData() throws Exception {
		mother("13900000401");
		MyDataLoginActivity profile = Robolectric.buildActivity(MyDataLoginActivity.class).setup().get();
		idleUntil(() -> text(profile, R.id.mydatalogin_UserName_tv).equals("乐乐妈"));
		// Compared with DateFormatUtil's own output for the member's birth millis, so the check
		// holds whatever pattern that util uses.
		assertEquals(DateFormatUtil.getDateColl(946684800000L), text(profile, R.id.mydatalogin_brithDay_tv));
		// Sex 2 is shown as 女.
		assertEquals("女", text(profile, R.id.mydatalogin_sex_tv));
	}

	@Test
	public void aNewNameAndHeadPhotoShowOnTheProfileAndTheMyTab() throws Exception {
		JsonObject member = mother("13900000402");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		idleUntil(() -> text(main, R.id.main_five_UserName).equals("乐乐妈"));
		main.findViewById(R.id.main_five_UserImage).performClick();
		MyDataLoginActivity profile = follow(main, MyDataLoginActivity.class);
		profile.findViewById(R.id.mydatalogin_dataChange_tv).performClick();
		MyDataChangeActivity edit = follow(profile, MyDataChangeActivity.class);
		idleUntil(() -> text(edit, R.id.mydatachange_nickName_et).equals("乐乐妈"));

		((EditText) edit.findViewById(R.id.mydatachange_nickName_et)).setText("欢欢妈");
		// Empties the queue of earlier result requests. answer's first pick is then the gallery
		// started from the popup, not a request left over from opening the screen.
		while (shadowOf(edit).getNextStartedActivityForResult() != null) {
			// the screens opened so far, for their results
		}
		edit.findViewById(R.id.main_five_changeImage).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// The gallery gets a content URI, then the next request gets a 150 by 150 bitmap under
		// "data".
		answer(edit, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		answer(edit, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565)));
		edit.findViewById(R.id.mydatachange_text_save).performClick();
		idleUntil(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("欢欢妈", member.get("nickName").getAsString());
		// Sex is sent unchanged alongside the new nickname.
		assertEquals(2, member.get("sex").getAsInt());
		// memberIMG must be a URL that serves a non-empty picture, which shows the head photo was
		// uploaded.
		try (InputStream picture = new URL(member.get("memberIMG").getAsString()).openStream()) {
			assertTrue(picture.readAllBytes().length > 0);
		}

		// Edit's result code goes back to profile with the intent that started edit, and profile
		// then shows the new name. The same handoff is done from profile to main after profile's
		// back button.
		shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
		idleUntil(() -> text(profile, R.id.mydatalogin_UserName_tv).equals("欢欢妈"));
		profile.findViewById(R.id.leftBtn).performClick();
		shadowOf(main).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), null);
		idleUntil(() -> text(main, R.id.main_five_UserName).equals("欢欢妈"));
	}

	@Test
	public void aNicknameOfMoreThanFiveCharactersIsRefused() throws Exception {
		JsonObject member = mother("13900000403");
		MyDataChangeActivity edit = Robolectric.buildActivity(MyDataChangeActivity.class).setup().get();
		idleUntil(() -> text(edit, R.id.mydatachange_nickName_et).equals("乐乐妈"));
		((EditText) edit.findViewById(R.id.mydatachange_nickName_et)).setText("乐乐的好妈妈");
		edit.findViewById(R.id.mydatachange_text_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户昵称不能大于5个字!", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("乐乐妈", member.get("nickName").getAsString());
	}
}
