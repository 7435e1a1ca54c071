/*
 * Drives the vaccine schedule under Robolectric: openSchedule builds MainActivity, clicks the
 * fourth menu entry and then its first item image, and passes the started VaccineTimeActivity on
 * through follow. Both tests poll with idleUntil until the list has an adapter, because the
 * adapter is not set at the moment the screen opens.
 */
package cn.com.p2m.mornstar.jtjy.fragment.vaccinetime;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.MainActivity;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.vaccinetime.VaccineTimeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The vaccine schedule, opened from the discover tab. */
public class VaccineScheduleTest extends AppTestSupport {

	private static ListView list(VaccineTimeActivity schedule) {
		return (ListView) schedule.findViewById(R.id.vaccinetime_listview);
	}

	private static VaccineTimeActivity openSchedule() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mor_main_menu_ll_four).performClick();
		main.findViewById(R.id.main_four_itemImageOne).performClick();
		return follow(main, VaccineTimeActivity.class);
	}

	@Test
	public void theScheduleListsEveryVaccine() throws Exception {
		pointAtBackend();
		VaccineTimeActivity schedule = openSchedule();
		idleUntil(() -> list(schedule).getAdapter() != null);
		ListView rows = list(schedule);
		// The row count is tied to the size of the backend's "vaccines" table, while the texts
		// below are tied to what its first and sixth rows hold.
		assertEquals(backend.table("vaccines").size(), rows.getAdapter().getCount());
		// Row 0's texts in view order: time, the required label, name, method and dose number.
		assertEquals(Arrays.asList("注射时间:出生24小时内", "必打", "疫苗名称:乙肝疫苗(第一针)", "方式:肌肉注射", "第1次"),
				texts(rows.getAdapter().getView(0, null, rows)));
		// Index 5 shows "选打" (optional) in the label slot, so the label follows each vaccine's own
		// row.
		assertEquals("选打", texts(rows.getAdapter().getView(5, null, rows)).get(1));
	}

	@Test
	public void withoutTheServerTheRetryPanelShowsAndRetries() throws Exception {
		// With this address the first request fails, and the test waits for loading_again_layout
		// to be shown.
		pointAt("127.0.0.1", "1");
		VaccineTimeActivity schedule = openSchedule();
		View retry = schedule.findViewById(R.id.loading_again_layout);
		idleUntil(() -> retry.getVisibility() == View.VISIBLE);

		// The address is switched back before the click, so the retried request succeeds, the list
		// becomes visible and the panel is hidden again.
		pointAtBackend();
		retry.performClick();
		idleUntil(() -> list(schedule).getAdapter() != null && list(schedule).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
