/*
 * Walks the three-page first-run guide. The enter button shows only on the last page and hides
 * again when paging back, and pressing it opens the baby form and clears the first-run flag.
 */
package cn.com.p2m.mornstar.jtjy.activity.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.BabyDataActivity;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first-run guide: three pages, and its button on the last one. */
public class GuideTest extends AppTestSupport {

	@Test
	public void lastPageButtonEndsTheFirstRun() throws Exception {
		GalleryActivity guide = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.helpcentershowactivity_vp);
		View enter = guide.findViewById(R.id.ljtyButton);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.INVISIBLE, enter.getVisibility());

		// Index 2 is the last of three pages. The button's visibility follows the current page in
		// both directions.
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		pages.setCurrentItem(1);
		assertEquals(View.INVISIBLE, enter.getVisibility());

		pages.setCurrentItem(2);
		enter.performClick();
		follow(guide, BabyDataActivity.class);
		// The default true would come back only if the flag were unset, so reading false shows
		// that the press stored it.
		assertFalse(SharedPreferenceUtil.getInfoFromShared("isFirstIn", true));
	}
}
