/*
 * Fills in BabyDataActivity's form with no member logged in and checks what lands in the local
 * database through BabyInfoImpl. One test enters a nickname, picks the boy option and a birth date
 * from the popup picker, and confirms. The other confirms with an empty nickname.
 */
package cn.com.p2m.mornstar.jtjy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first baby's data, kept on the phone. */
public class FirstBabyTest extends AppTestSupport {

	@Test
	public void theBabyIsStoredAndTheMainScreenOpens() throws Exception {
		pointAtBackend();
		BabyDataActivity form = Robolectric.buildActivity(BabyDataActivity.class).setup().get();
		((EditText) form.findViewById(R.id.babydata_nickname)).setText("小明");
		// This tap selects the boy option, checked further down as Config.BADYSEX_BOY.
		form.findViewById(R.id.babydata_boby_tv).performClick();
		form.findViewById(R.id.babydata_babyDate).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((DatePicker) picker.getContentView().findViewById(R.id.pops_dataPickerdate)).updateDate(2015, 2, 8);
		picker.getContentView().findViewById(R.id.pop_suredate).performClick();
		assertEquals("2015-03-08", ((TextView) form.findViewById(R.id.babydata_babyDate)).getText().toString());

		form.findViewById(R.id.babydata_sure_tv).performClick();
		// Confirming goes on to MainActivity, and the baby is then the default one in the
		// database.
		follow(form, MainActivity.class);
		BabyInfoEntity stored = new BabyInfoImpl().getDefaultBady(DBOpenHelper.getInstance(RuntimeEnvironment.getApplication()));
		assertEquals("小明", stored.getNickname());
		assertEquals(Config.BADYSEX_BOY, stored.getSex());
		// The birth date is stored as a string of milliseconds and formatted back to compare with
		// the text shown earlier.
		assertEquals("2015-03-08", DateFormatUtil.getDateColl(Long.parseLong(stored.getBirthDate())));
	}

	@Test
	public void anEmptyNicknameIsRefused() throws Exception {
		BabyDataActivity form = Robolectric.buildActivity(BabyDataActivity.class).setup().get();
		form.findViewById(R.id.babydata_sure_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入宝宝昵称", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the warning icon by the field shows, the form stays open, and no baby
		// is stored.
		assertEquals(View.VISIBLE, form.findViewById(R.id.babydata_jingao_iv).getVisibility());
		assertFalse(form.isFinishing());
		assertTrue(new BabyInfoImpl().getBabyListByUserId(DBOpenHelper.getInstance(form)).isEmpty());
	}
}
