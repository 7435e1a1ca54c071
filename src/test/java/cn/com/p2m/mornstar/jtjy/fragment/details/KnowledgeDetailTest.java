/*
 * Tests the knowledge detail screen. Each test opens DetailsActivity with an article id and waits
 * until its title matches the backend row. It then checks the shown fields, the praise and collect
 * counters, the in-place switch to a related article, or the share chooser. Praise and collect are
 * stored on the backend once per user: a second tap only toasts, and a reopened screen shows the
 * stored counts.
 */
package cn.com.p2m.mornstar.jtjy.fragment.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.details.DetailsActivity;
import cn.com.p2m.mornstar.jtjy.activity.flash.FlashActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A knowledge article: its content, related articles, praise, collect and share. */
public class KnowledgeDetailTest extends AppTestSupport {

	/** Opens the article as the home list does, once it has loaded. */
	private static DetailsActivity open(String objectId) throws Exception {
		// The id travels as the string extra mainObjectId, the same form the home list puts in its
		// intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("mainObjectId", objectId);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		// The expected title comes from the backend's knowledge row, so the wait ends only when
		// this article's reply has been drawn.
		String issue = backend.find("knowledge", "objectId", objectId).get("issue").getAsString();
		idleUntil(() -> issue.equals(text(details, R.id.details_question_tv)));
		return details;
	}

	private static String text(DetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString().trim();
	}

	/**
	 * Scans the named reaction table for a row holding both this user and this article. userId is
	 * compared as a long and objectId as a string, so the rows must parse that way.
	 */
	private static boolean reacted(String reactions, long userId, String objectId) {
		for (int i = 0; i < backend.table(reactions).size(); i++) {
			if (backend.table(reactions).get(i).getAsJsonObject().get("userId").getAsLong() == userId
					&& backend.table(reactions).get(i).getAsJsonObject().get("objectId").getAsString().equals(objectId)) {
				return true;
			}
		}
		return false;
	}

	private static void tapAndWaitForToast(DetailsActivity details, int id, String toast) throws Exception {
		// Clears recorded toasts first, so an earlier identical toast cannot end the wait before
		// this tap has been answered.
		ShadowToast.reset();
		details.findViewById(id).performClick();
		idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theArticleShowsItsContentCategoryAndDate() throws Exception {
		pointAtBackend();
		Robolectric.buildActivity(FlashActivity.class).setup();
		// FlashActivity runs first, and the test waits for the menu list it loads, so the article
		// opens with that list already in place.
		idleUntil(() -> MyApplication.getMenuList() != null);
		DetailsActivity details = open("3");
		assertEquals("出自：《护理指南》", text(details, R.id.details_provenance_tv));
		assertEquals("保健护理", text(details, R.id.details_classify_tv));
		// The date is checked against DateFormatUtil's own formatting of the stored timestamp, so
		// the test does not fix the pattern itself.
		assertEquals(DateFormatUtil.getDateColl(1433289600000L), text(details, R.id.details_time_tv));
		assertEquals("水温在37到40度之间，用手肘试温不烫即可。", text(details, R.id.details_content_tv));
	}

	@Test
	public void praiseAndCollectCountOncePerUser() throws Exception {
		logIn(7201);
		DetailsActivity details = open("4");
		// Starting counts are read from the screen, so the checks are relative: each successful
		// tap must add exactly one.
		int praises = Integer.parseInt(text(details, R.id.details_dianzanNum_tv));
		int collects = Integer.parseInt(text(details, R.id.details_collecNum_tv));

		tapAndWaitForToast(details, R.id.details_dianzanNum_image_tv, "点赞成功");
		assertEquals(String.valueOf(praises + 1), text(details, R.id.details_dianzanNum_tv));
		// A repeat tap by the same user only toasts; the shown count stays at one more than the
		// start.
		tapAndWaitForToast(details, R.id.details_dianzanNum_image_tv, "您已经赞过了");
		assertEquals(String.valueOf(praises + 1), text(details, R.id.details_dianzanNum_tv));

		tapAndWaitForToast(details, R.id.details_collecNum_iamge_tv, "收藏成功");
		tapAndWaitForToast(details, R.id.details_collecNum_iamge_tv, "您已经收藏过了");
		assertEquals(String.valueOf(collects + 1), text(details, R.id.details_collecNum_tv));

		// Reopening reloads the article from the backend, which shows the single increments were
		// stored and not just drawn.
		DetailsActivity again = open("4");
		assertEquals(String.valueOf(praises + 1), text(again, R.id.details_dianzanNum_tv));
		assertEquals(String.valueOf(collects + 1), text(again, R.id.details_collecNum_tv));
	}

	@Test
	public void praiseWhenLoggedOutAsksForLogin() throws Exception {
		pointAtBackend();
		DetailsActivity details = open("5");
		details.findViewById(R.id.details_dianzanNum_image_tv).performClick();
		// Logged out, the tap starts LoginActivity at once, with no idling for a backend reply.
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRelatedArticleOpensInPlaceAndTakesThePraise() throws Exception {
		logIn(7202);
		DetailsActivity details = open("1");
		// Praising and collecting article 1 first sets both icons to their done state. The later
		// ColorDrawable checks then prove the switch reset them.
		tapAndWaitForToast(details, R.id.details_dianzanNum_image_tv, "点赞成功");
		tapAndWaitForToast(details, R.id.details_collecNum_iamge_tv, "收藏成功");
		ListView related = (ListView) details.findViewById(R.id.details_listview);
		assertEquals(1, related.getAdapter().getCount());
		// The related row loads its article into this same activity, so the title view of details
		// itself changes.
		related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
		idleUntil(() -> "母乳喂养多久一次".equals(text(details, R.id.details_question_tv)));
		// Neither done on this article: both icons are back as the layout gives them.
		assertTrue(details.findViewById(R.id.details_dianzanNum_image_tv).getBackground() instanceof ColorDrawable);
		assertTrue(details.findViewById(R.id.details_collecNum_iamge_tv).getBackground() instanceof ColorDrawable);

		tapAndWaitForToast(details, R.id.details_dianzanNum_image_tv, "点赞成功");
		// The praise is recorded against objectId 2, the related article, not the article first
		// opened.
		assertTrue(reacted("praises", 7202, "2"));
	}

	@Test
	public void shareOffersTheArticleToTheChooser() throws Exception {
		pointAtBackend();
		DetailsActivity details = open("6");
		details.findViewById(R.id.rightBtn).performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		// The share goes through a chooser. The real share intent rides inside it as EXTRA_INTENT,
		// with a subject made of a knowledge tag and the article title.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("【知识】如何给宝宝读绘本", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
