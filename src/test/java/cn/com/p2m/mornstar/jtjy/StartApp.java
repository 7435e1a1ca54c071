/*
 * Walks a first launch from start to finish. It sets the server address, then goes through the
 * flash, guide and baby-data screens to MainActivity, reaching each screen with follow, which
 * waits for the intent the previous screen started. show prints every screen it passes, so a run's
 * console output lists the screens in order with their visible texts.
 */
package cn.com.p2m.mornstar.jtjy;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.com.p2m.mornstar.jtjy.activity.SetIPActivity;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.activity.flash.GalleryActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.BabyDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in on 127.0.0.1, the app pointed at it through the
 * server-address screen, then FlashActivity followed to the main screen as a first-time user
 * would, printing each screen and its texts. Not part of the test run (no Test in its name).
 */
public class StartApp extends AppTestSupport {

	/**
	 * Prints the screen's class name, then each visible non-empty text under the decor view in
	 * layout order, indented. It returns the screen so it can wrap a call.
	 */
	private static <T extends Activity> T show(T screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : texts(screen.getWindow().getDecorView())) {
			System.out.println("   " + text);
		}
		return screen;
	}

	@Test
	public void start() throws Exception {
		SetIPActivity setIp = show(Robolectric.buildActivity(SetIPActivity.class).setup().get());
		((EditText) setIp.findViewById(R.id.setip_et_xieyi)).setText("http");
		((EditText) setIp.findViewById(R.id.setip_et_ip)).setText("127.0.0.1");
		((EditText) setIp.findViewById(R.id.setip_et_port)).setText(String.valueOf(backendPort()));
		((EditText) setIp.findViewById(R.id.setip_et_appName)).setText("iys");
		// Saves the typed address, so every later request goes to the local backend on the port it
		// was started on.
		setIp.findViewById(R.id.setip_btn_update).performClick();
		show(setIp);

		FlashActivity flash = show(Robolectric.buildActivity(FlashActivity.class).setup().get());
		GalleryActivity guide = show(follow(flash, GalleryActivity.class));
		((ViewPager) guide.findViewById(R.id.helpcentershowactivity_vp)).setCurrentItem(2);
		guide.findViewById(R.id.ljtyButton).performClick();

		BabyDataActivity baby = show(follow(guide, BabyDataActivity.class));
		((EditText) baby.findViewById(R.id.babydata_nickname)).setText("豆豆");
		baby.findViewById(R.id.babydata_girl_tv).performClick();
		baby.findViewById(R.id.babydata_babyDate).performClick();
		// Clicking the date field opens a popup, and the latest popup registered with the
		// application is that date picker.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((DatePicker) picker.getContentView().findViewById(R.id.pops_dataPickerdate)).updateDate(2015, 5, 1);
		picker.getContentView().findViewById(R.id.pop_suredate).performClick();
		show(baby);
		baby.findViewById(R.id.babydata_sure_tv).performClick();

		MainActivity main = follow(baby, MainActivity.class);
		idleUntil(() -> true);
		show(main);
	}
}
