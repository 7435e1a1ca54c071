/*
 * Inflates seek_advice_layout and checks its DoubleImageView. Child 0 must be 60dp wide, and child
 * 1 must be a Button 22dp high that reads "删除" and starts hidden.
 */
package cn.com.p2m.mornstar.jtjy.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.p2m.mornstar.jtjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DoubleImageView reads its attributes by index, so the generated styleable order must match. */
@RunWith(RobolectricTestRunner.class)
public class DoubleImageViewTest {

	@Test
	public void attributesLandWhereTheLayoutPutsThem() {
		Application app = RuntimeEnvironment.getApplication();
		View form = LayoutInflater.from(app).inflate(R.layout.seek_advice_layout, null);
		DoubleImageView photo = (DoubleImageView) form.findViewById(R.id.seek_advice_addImage_one_iv);
		// Pixel sizes are dp times density, truncated by the int cast. For example, at density 1.5
		// the expected values are 90 and 33.
		float dp = app.getResources().getDisplayMetrics().density;
		assertEquals((int) (60 * dp), photo.getChildAt(0).getLayoutParams().width);
		Button delete = (Button) photo.getChildAt(1);
		assertEquals((int) (22 * dp), delete.getLayoutParams().height);
		assertEquals("删除", delete.getText().toString());
		assertEquals(View.GONE, delete.getVisibility());
	}
}
