/*
 * Opens the daily-tip screen with or without an id extra. It checks the shown tip, and a read
 * counter that one press raises both on screen and on the server. It also checks the empty panel
 * shown when no id is given, and closing by back or by the left title button. open builds the
 * intent and sets the activity up, text reads a view's trimmed text, and serverCount reads tip 3's
 * count so the screen and the server can be compared.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The daily tip: opened with a tip id as a notification does, or without one. */
public class BabyTipsScreenTest extends AppTestSupport {

	/**
	 * The id extra is left off when tipId is null, which is how the no-id case is reached. The
	 * controller is returned rather than the activity, so a test can drive pause, stop and
	 * destroy.
	 */
	private static ActivityController<BabyTipsActivity> open(String tipId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyTipsActivity.class);
		if (tipId != null) {
			intent.putExtra("id", tipId);
		}
		return Robolectric.buildActivity(BabyTipsActivity.class, intent).setup();
	}

	private static String text(BabyTipsActivity tips, int id) {
		return ((TextView) tips.findViewById(id)).getText().toString().trim();
	}

	/**
	 * Throws, rather than returning a value, if the tips table has no row with object id 3.
	 */
	private static int serverCount() {
		return backend.find("tips", "objectId", "3").get("count").getAsInt();
	}

	@Test
	public void aTipOpenedByItsIdShowsAndReadingCountsOnce() throws Exception {
		pointAtBackend();
		// The count is read before opening, so every later check is relative to it and not to a
		// fixed number.
		int before = serverCount();
		BabyTipsActivity tips = open("3").get();
		idleUntil(() -> "夏天如何防痱子".equals(text(tips, R.id.babytips_title_tv)));
		assertEquals(Arrays.asList("来自：《育儿小贴士》", "保持皮肤干爽，衣物透气，洗澡后擦干褶皱处。", String.valueOf(before)),
				Arrays.asList(text(tips, R.id.babytips_tip_tv), text(tips, R.id.babytips_content_tv), text(tips, R.id.register_nub_tv)));

		tips.findViewById(R.id.babytips_submit_tv).performClick();
		idleUntil(() -> "谢谢您的阅读".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(before + 1), text(tips, R.id.register_nub_tv));
		assertEquals(before + 1, serverCount());
		// After one read the button is no longer clickable, so one screen can raise the count only
		// once.
		assertFalse(tips.findViewById(R.id.babytips_submit_tv).isClickable());

		// A second screen for the same tip must show the raised count and start with its button
		// disabled, so the read is remembered beyond the first screen.
		BabyTipsActivity again = open("3").get();
		idleUntil(() -> String.valueOf(before + 1).equals(text(again, R.id.register_nub_tv)));
		assertFalse(again.findViewById(R.id.babytips_submit_tv).isClickable());
	}

	@Test
	public void withoutATipIdTheNoTipsPanelShows() throws Exception {
		pointAtBackend();
		BabyTipsActivity tips = open(null).get();
		// There is no text to wait for here, so the looper is idled twenty times with 10 ms
		// sleeps, about 200 ms in all, before the panel checks.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, tips.findViewById(R.id.babytips_tips_tv).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.scoll_babytips).getVisibility());
		assertEquals(0, text(tips, R.id.babytips_title_tv).length());
	}

	@Test
	public void leavingByBackOrTheTitleButtonCloses() throws Exception {
		pointAtBackend();
		ActivityController<BabyTipsActivity> byBack = open("1");
		idleUntil(() -> text(byBack.get(), R.id.babytips_title_tv).length() > 0);
		byBack.get().onBackPressed();
		assertTrue(byBack.get().isFinishing());
		// Driving the first screen through to destroy ends it before the second one is opened.
		byBack.pause().stop().destroy();

		ActivityController<BabyTipsActivity> byButton = open(null);
		idleUntil(() -> text(byButton.get(), R.id.babytips_title_tv).length() > 0);
		byButton.get().findViewById(R.id.leftBtn).performClick();
		assertTrue(byButton.get().isFinishing());
		byButton.pause().stop().destroy();
	}
}
