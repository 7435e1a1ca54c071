package cn.com.p2m.mornstar.jtjy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import cn.com.p2m.mornstar.jtjy.activity.SetIPActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginresultMemberEntity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts as a fresh install: the app's process-wide singletons are cleared. Screens are
 * driven as a user would, against the backend stand-in; toasts get the view a device gives them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = DeviceToastShadow.class)
public abstract class AppTestSupport {
	protected static BackendServer backend;
	private static int backendPort;

	@Before
	public void freshInstall() throws Exception {
		Field helper = DBOpenHelper.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
		UserLoginInfo.setLoginfo(null);
		MyApplication.setMenuList(null);
		Config.BADYSEX = 2;
		// Screens of earlier tests stay registered on the bus; a new bus keeps them from answering
		// this test's events with requests of their own.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Port of the backend stand-in, started once for all tests. */
	protected static synchronized int backendPort() throws Exception {
		if (backendPort == 0) {
			backend = new BackendServer();
			backendPort = backend.start(0);
		}
		return backendPort;
	}

	/** Types the server address into SetIPActivity and presses its update button. */
	protected static SetIPActivity pointAt(String ip, String port) {
		SetIPActivity setIp = Robolectric.buildActivity(SetIPActivity.class).setup().get();
		((EditText) setIp.findViewById(R.id.setip_et_xieyi)).setText("http");
		((EditText) setIp.findViewById(R.id.setip_et_ip)).setText(ip);
		((EditText) setIp.findViewById(R.id.setip_et_port)).setText(port);
		((EditText) setIp.findViewById(R.id.setip_et_appName)).setText("iys");
		setIp.findViewById(R.id.setip_btn_update).performClick();
		return setIp;
	}

	/** Points the app at the backend stand-in and logs in the member with that id. */
	protected static void logIn(long memberId) throws Exception {
		pointAtBackend();
		LoginresultMemberEntity member = new LoginresultMemberEntity();
		member.setObjectId(memberId);
		UserLoginInfo.getInstances().setMember(member);
		UserLoginInfo.getInstances().setLogin(true);
	}

	protected static void pointAtBackend() throws Exception {
		pointAt("127.0.0.1", String.valueOf(backendPort()));
	}

	/**
	 * Runs the main looper, with its clock moving on, until the condition holds (network replies
	 * arrive on other threads).
	 */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == 1000) {
				throw new AssertionError("condition not reached in time");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Waits for the screen that the activity starts, then opens it. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull(next[0]);
		if (!expected.getName().equals(next[0].getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getName() + " but " + next[0].getComponent());
		}
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	/** Drags a finger down (dy > 0) or up (dy < 0) over the pull-to-refresh view and lets go. */
	protected static void pull(View refresh, int dy) {
		long t = SystemClock.uptimeMillis();
		int y = dy > 0 ? 10 : refresh.getHeight() - 10;
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** The texts a screen shows, in layout order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
