/*
 * Covers the parenting-video screens. The list is reached from the fourth tab, and the detail
 * screen shows title, speaker, an expandable intro and an in-page player. Tapping a related video
 * replaces the shown one, praise and collect each count once per member, and share builds a
 * chooser text. The fifth tab lists the collected videos. openVideo starts a detail screen for an
 * object id and returns once its title is filled. praisesOf counts a video's praise records of
 * type 4 on the server, so praise checks read stored data, not only the screen.
 */
package cn.com.p2m.mornstar.jtjy.activity.babyvideo;

import static cn.com.p2m.mornstar.jtjy.activity.babytieba.BabyTiebaForumTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.video.BabyTiebaVideoVieoListEntity;

import com.google.gson.JsonElement;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Parenting videos (育儿视频): the list, a video's screen, its praise, collect and share; my collected videos. */
public class BabyVideoScreensTest extends AppTestSupport {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The id is passed as a long extra under objectId. Returning only after the title is non-empty
	 * lets callers read the other fields without waiting again.
	 */
	private static BabyVideoDetailActivity openVideo(long id) throws Exception {
		BabyVideoDetailActivity detail = Robolectric.buildActivity(BabyVideoDetailActivity.class,
				new Intent().putExtra("objectId", id)).setup().get();
		idleUntil(() -> text(detail, R.id.babyVideoDetails_textTitle_tv).length() > 0);
		return detail;
	}

	/**
	 * Counts only records of type 4 among the praises whose objectId matches, so other types for
	 * the same id are ignored. It returns 0 when nothing matches.
	 */
	private static int praisesOf(long videoId) {
		int count = 0;
		for (JsonElement praise : backend.where("praises", "objectId", videoId + "")) {
			count += praise.getAsJsonObject().get("type").getAsInt() == 4 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void theVideoListOpensAVideo() throws Exception {
		pointAtBackend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		main.findViewById(R.id.main_four_itemImageFive).performClick();
		BabyVideoActivity videos = follow(main, BabyVideoActivity.class);
		ListView list = (ListView) videos.findViewById(R.id.babyvideo_listview);
		// rows is called before the count so the list is filled. Four videos are expected, and
		// position 1 is the one whose detail is opened next.
		assertTrue(rows(list).contains("辅食制作：南瓜泥"));
		assertEquals(4, list.getCount());
		shadowOf(list).performItemClick(1);
		BabyVideoDetailActivity detail = follow(videos, BabyVideoDetailActivity.class);
		idleUntil(() -> text(detail, R.id.babyVideoDetails_textTitle_tv).equals("辅食制作：南瓜泥"));
		assertEquals("李营养师", text(detail, R.id.babyVideoDetails_speaker_tv));
	}

	@Test
	public void aVideoShowsItsIntroTogglesMoreAndPlaysInThePage() throws Exception {
		pointAtBackend();
		BabyVideoDetailActivity detail = openVideo(4);
		// Video 4's title must also appear in the top title bar.
		assertEquals("辅食制作：蔬菜米糊", text(detail, R.id.topTitle));
		assertTrue(text(detail, R.id.babyVideoDetails_contentOne_tv).startsWith("从一种蔬菜开始"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.babyVideoDetails_contentOne_tv).getVisibility());
		// The more toggle hides the short intro, shows the full one and relabels itself. A second
		// press brings the short intro back.
		detail.findViewById(R.id.babyVideoDetails_more_tv).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.babyVideoDetails_contentOne_tv).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.babyVideoDetails_contentTwo_tv).getVisibility());
		assertEquals("收起", text(detail, R.id.babyVideoDetails_more_tv));
		detail.findViewById(R.id.babyVideoDetails_more_tv).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.babyVideoDetails_contentOne_tv).getVisibility());

		WebView page = (WebView) detail.findViewById(R.id.webView_video_view);
		// The path goes to the player page only once that page has finished loading.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/video-js/videoTest.html", shadowOf(page).getLastLoadedUrl());
		// The test calls onPageFinished itself. Only after that is the javascript call carrying
		// the video address loaded into the page.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals("javascript:modifyPath('http://www.example.com/video/vegetable-rice.mp4','')",
				shadowOf(page).getLastLoadedUrl());
		// Confirms that the bundled player page defines the function the javascript call names.
		try (InputStream html = RuntimeEnvironment.getApplication().getAssets().open("video-js/videoTest.html")) {
			assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("function modifyPath("));
		}
	}

	@Test
	public void aRelatedVideoOpensInPlaceAndTakesThePraise() throws Exception {
		logIn(7501);
		BabyVideoDetailActivity detail = openVideo(4);
		GridView related = (GridView) detail.findViewById(R.id.babyVideoDetails_gridview);
		// The grid gets its adapter only after the related videos load, so the count waits for it.
		// Three related items are expected.
		idleUntil(() -> related.getAdapter() != null);
		assertEquals(3, related.getCount());
		// Video 2's praises are counted before the tap, so the check below is relative to the
		// records that already exist.
		int before = praisesOf(2);
		// Tapping the first related item loads video 2 into this same screen, as the title change
		// shows. The praise that follows must be stored against video 2, not video 4.
		shadowOf(related).performItemClick(0);
		idleUntil(() -> text(detail, R.id.babyVideoDetails_textTitle_tv).equals("辅食制作：南瓜泥"));
		detail.findViewById(R.id.baby_detail_video_dianzan_tv).performClick();
		idleUntil(() -> praisesOf(2) == before + 1);
	}

	@Test
	public void praiseAndCollectCountOncePerUserAndShareOpensTheChooser() throws Exception {
		logIn(7511);
		BabyVideoDetailActivity detail = openVideo(3);
		// The starting counts are read from the screen, so the checks hold whatever values were
		// seeded.
		int praises = Integer.parseInt(text(detail, R.id.baby_detail_video_dianzan_tv));
		int collects = Integer.parseInt(text(detail, R.id.baby_detail_video_shoucan_tv));
		detail.findViewById(R.id.baby_detail_video_dianzan_tv).performClick();
		idleUntil(() -> text(detail, R.id.baby_detail_video_dianzan_tv).equals(praises + 1 + ""));
		// A second praise by the same member is refused with a toast. The assertion after the
		// collect steps confirms that the count did not rise again.
		detail.findViewById(R.id.baby_detail_video_dianzan_tv).performClick();
		idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.baby_detail_video_shoucan_tv).performClick();
		idleUntil(() -> text(detail, R.id.baby_detail_video_shoucan_tv).equals(collects + 1 + ""));
		detail.findViewById(R.id.baby_detail_video_shoucan_tv).performClick();
		idleUntil(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(praises + 1 + "", text(detail, R.id.baby_detail_video_dianzan_tv));
		// A fresh screen for video 3 must show the raised collect count, so the collect was stored
		// on the server and not only shown on this screen.
		assertEquals(collects + 1, Integer.parseInt(text(openVideo(3), R.id.baby_detail_video_shoucan_tv)));

		// The right button shares. The started intent must be a chooser whose wrapped intent
		// carries the exact text expected below.
		detail.findViewById(R.id.rightBtn).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("【视频】宝宝发烧的家庭护理\n06:10",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void myVideosListTheCollectedOnesAndOpenThem() throws Exception {
		logIn(7521);
		BabyVideoDetailActivity detail = openVideo(2);
		// This is member 7521's only collect, so the list below must hold exactly one row.
		detail.findViewById(R.id.baby_detail_video_shoucan_tv).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_five).performClick();
		main.findViewById(R.id.main_five_myVideo_rlayout).performClick();
		MyBabyVideoActivity mine = follow(main, MyBabyVideoActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.mybabyvideo_listview);
		assertTrue(rows(list).contains("辅食制作：南瓜泥"));
		assertEquals(1, list.getCount());
		shadowOf(list).performItemClick(0);
		BabyVideoDetailActivity opened = follow(mine, BabyVideoDetailActivity.class);
		idleUntil(() -> text(opened, R.id.babyVideoDetails_textTitle_tv).equals("辅食制作：南瓜泥"));
		// The row's entity must carry object id 2, tying the listed row to the video collected
		// above.
		assertEquals(2, ((BabyTiebaVideoVieoListEntity) list.getItemAtPosition(0)).getObjectId());
	}
}
