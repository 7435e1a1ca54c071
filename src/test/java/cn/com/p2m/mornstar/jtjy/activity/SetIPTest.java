/*
 * Covers the server-address screen. Through pointAt it types "http", the address, the port and
 * "iys" and presses update. The tests check the confirmation toast, the URLs later requests use,
 * that the address is saved, that an empty address is refused, and that reset restores the
 * built-in address.
 */
package cn.com.p2m.mornstar.jtjy.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppConstants;
import cn.com.p2m.mornstar.jtjy.config.AppURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The server-address screen. */
public class SetIPTest extends AppTestSupport {

	@Test
	public void updatePointsEveryRequestAtTheTypedServer() {
		pointAt("127.0.0.1", "8123");
		assertEquals("Ip 地址修改完成!", ShadowToast.getTextOfLatestToast());
		// The asserted URL is WEB_ROOT followed by "indexToApp/" and the method name.
		assertEquals("http://127.0.0.1:8123/iys/indexToApp/fenleiToApp", AppURL.getBusinessPath("fenleiToApp"));

		SetIPActivity again = Robolectric.buildActivity(SetIPActivity.class).setup().get();
		// A newly created screen reads back 8123, which shows the address was saved and not only
		// held by the first screen.
		assertEquals("8123", ((EditText) again.findViewById(R.id.setip_et_port)).getText().toString());
	}

	@Test
	public void anEmptyFieldIsRefused() {
		pointAt("127.0.0.1", "8123");
		// The second, empty address must leave WEB_ROOT as the first call set it.
		pointAt("", "9000");
		assertEquals("请输入Ip地址", ShadowToast.getTextOfLatestToast());
		assertEquals("http://127.0.0.1:8123/iys/", AppConstants.WEB_ROOT);
	}

	@Test
	public void resetBringsBackTheBuiltInAddress() {
		SetIPActivity setIp = pointAt("127.0.0.1", "8123");
		setIp.findViewById(R.id.setip_btn_reset).performClick();
		assertEquals("server.example", ((EditText) setIp.findViewById(R.id.setip_et_ip)).getText().toString());
		assertEquals("443", ((EditText) setIp.findViewById(R.id.setip_et_port)).getText().toString());

		SetIPActivity again = Robolectric.buildActivity(SetIPActivity.class).setup().get();
		assertEquals("https://server.example:443/iys/", AppConstants.WEB_ROOT);
		assertEquals("443", ((EditText) again.findViewById(R.id.setip_et_port)).getText().toString());
	}
}
