/*
 * Exercises SeekAdviceActivity, reached from the health tab's consult row. The steps are choosing
 * a kind from a popup list, adding photos through the camera or gallery followed by a crop, and
 * submitting text. addPhoto answers each started activity in order, as the camera, gallery and
 * crop apps would. MediaStoreStandIn is registered under the media store authority before the
 * camera path runs. The saved triage is then read from the backend's "triages" table, including
 * its uploaded image.
 */
package cn.com.p2m.mornstar.jtjy.activity.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.fragment.maintwo.HealthTabTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Triage: a kind, 10 to 140 characters, up to four photos, sent to the doctors. */
public class SeekAdviceTest extends AppTestSupport {

	private static SeekAdviceActivity openSeekAdvice() throws Exception {
		MainActivity main = HealthTabTest.openHealthTab();
		main.findViewById(R.id.main_two_fragment_layout_consult_lllayout).performClick();
		return follow(main, SeekAdviceActivity.class);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the kind row (once the kinds have come) and picks the kind of that name. */
	public static void pickKind(Activity screen, int row, String name) throws Exception {
		// Each check taps the kind row again until a popup is showing, since the kinds may not
		// have arrived by the first tap.
		idleUntil(() -> {
			screen.findViewById(row).performClick();
			return latestPopup() != null && latestPopup().isShowing();
		});
		ListView kinds = (ListView) latestPopup().getContentView().findViewById(R.id.popmenu_listView);
		// Every row whose texts include the name is clicked. Choosing a row closes the popup,
		// which the assertion then checks.
		for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
			if (texts(kinds.getAdapter().getView(i, null, kinds)).contains(name)) {
				kinds.performItemClick(null, i, i);
			}
		}
		assertFalse(latestPopup().isShowing());
	}

	/** The media store, which turns the camera's file:// output into a content:// one. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Takes ("拍照") or picks ("从相册") a photo and crops it, as the camera, gallery and crop apps would answer. */
	private static void addPhoto(SeekAdviceActivity seek, int button) {
		seek.findViewById(R.id.seek_advice_addImage_add_ib).performClick();
		PopupWindow menu = latestPopup();
		menu.getContentView().findViewById(button).performClick();
		assertFalse(menu.isShowing());
		ShadowActivity screen = shadowOf(seek);
		// getNextStartedActivityForResult removes the request it returns. The next call therefore
		// sees the crop request, which starts only after the source is answered.
		ShadowActivity.IntentForResult source = screen.getNextStartedActivityForResult();
		screen.receiveResult(source.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop is answered with a 150 by 150 bitmap filled red under "data". The looper is
		// then idled so the preview is updated before the caller checks it.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void submit(SeekAdviceActivity seek, String content) {
		((EditText) seek.findViewById(R.id.seek_advice_content_edt)).setText(content);
		seek.findViewById(R.id.seek_advice_submit_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTriageWithItsPhotosIsSentAndKept() throws Exception {
		logIn(821);
		SeekAdviceActivity seek = openSeekAdvice();
		pickKind(seek, R.id.seek_advice_kind_button, "营养喂养");
		assertEquals("营养喂养", ((TextView) seek.findViewById(R.id.seek_advice_layout_questionKind_tv)).getText().toString());
		seek.findViewById(R.id.seek_advice_kind_button).performClick();
		assertTrue("one tap reopens the kinds", latestPopup().isShowing());
		seek.findViewById(R.id.seek_advice_kind_button).performClick();

		// Registered before the first addPhoto, so the camera path finds a provider at
		// MediaStore.AUTHORITY.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		addPhoto(seek, R.id.btn_take_photo);
		addPhoto(seek, R.id.btn_pick_photo);
		View one = seek.findViewById(R.id.seek_advice_addImage_one_iv);
		View two = seek.findViewById(R.id.seek_advice_addImage_two_iv);
		assertEquals(View.VISIBLE, one.getVisibility());
		assertEquals(View.VISIBLE, two.getVisibility());
		((ViewGroup) two).getChildAt(1).performClick();
		assertEquals(View.GONE, two.getVisibility());

		submit(seek, "宝宝最近吃奶少，还有点拉肚子，怎么办？");
		idleUntil(seek::isFinishing);
		assertEquals("你的内容已经提交，24小时会有医生为您提出分诊建议！", ShadowToast.getTextOfLatestToast());
		JsonArray mine = backend.where("triages", "userId", "821");
		assertEquals(1, mine.size());
		JsonObject triage = mine.get(0).getAsJsonObject();
		assertEquals("宝宝最近吃奶少，还有点拉肚子，怎么办？", triage.get("questionContent").getAsString());
		// The kind 营养喂养 is kept as questionSort 3.
		assertEquals(3, triage.get("questionSort").getAsInt());
		assertEquals(1, triage.getAsJsonArray("image").size());
		// The image entry must be a URL that serves a non-empty body, which shows the upload
		// reached the server.
		try (InputStream picture = new URL(triage.getAsJsonArray("image").get(0).getAsString()).openStream()) {
			assertTrue(picture.readAllBytes().length > 0);
		}
	}

	@Test
	public void noKindTooShortATextOrNoLoginIsRefused() throws Exception {
		pointAtBackend();
		SeekAdviceActivity seek = openSeekAdvice();
		// Taken before any submit, so the last check proves that no refused attempt added a
		// triage.
		int triages = backend.table("triages").size();
		// This text has 12 characters, enough for the length rule, so the refusal comes from the
		// missing kind.
		submit(seek, "宝宝最近吃奶少，怎么办？");
		assertEquals("请选择问题类型！", ShadowToast.getTextOfLatestToast());

		pickKind(seek, R.id.seek_advice_kind_button, "疾病护理");
		// 宝宝咳嗽 has 4 characters, under the 10 the screen requires.
		submit(seek, "宝宝咳嗽");
		assertEquals("咨询内容不得少于10个字数！", ShadowToast.getTextOfLatestToast());

		Thread.sleep(600); // BaseActivity drops a screen started within 500 ms of the last
		// This text has 14 characters and a kind is chosen, so only the missing login stops it.
		// LoginActivity opens, the screen stays open, and the table keeps its size.
		submit(seek, "宝宝咳嗽三天了，要去医院吗？");
		follow(seek, LoginActivity.class);
		assertFalse(seek.isFinishing());
		assertEquals(triages, backend.table("triages").size());
	}
}
