/*
 * Lets the user view and change the server address parts, protocol, host, port and path, kept in
 * shared preferences under four keys. On start loadIPData reads each stored value, falls back to
 * the current AppConstants value when empty, and passes the four to setURL, which writes them into
 * the static AppConstants fields and rebuilds WEB_ROOT; the values are then shown in the edit
 * boxes. Update checks that all four inputs are non-empty, stores them and calls setURL, while
 * reset only stores and shows the defaults. Because setURL changes static fields, the rest of the
 * app sees the new address through AppConstants.
 */
package cn.com.p2m.mornstar.jtjy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.config.AppConstants;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.SharedPreferenceUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

/**
 * 修改Ip地址界面
 * 
 */

public class SetIPActivity extends BaseActivity implements View.OnClickListener {

	private static final String XIEYI="mornstar_protocol";//协议
	private static final String IP="mornstar_ip";//Ip
	private static final String PORT="mornstar_port";//端口
	private static final String SERVICE_PATH="mornstar_serverpath";//服务路径
	/**
	 * The DEFAULT_ values are copied from AppConstants once, when this class is initialized, so
	 * later setURL writes do not change what reset restores.
	 */
	private static final String DEFAULT_PROTOCOL = AppConstants.SERVER_PROTOCOL;
	private static final String DEFAULT_IP = AppConstants.HTTP_SERVER_IP;
	private static final String DEFAULT_PORT = AppConstants.HTTP_PORT;
	private static final String DEFAULT_PATH = AppConstants.PROJECT_PATH;
	private EditText setip_et_xieyi;
	private EditText setip_et_ip;
	private EditText setip_et_port;
	private EditText setip_et_appName;
	private Button setip_btn_reset;
	private Button setip_btn_update;

	@Override
	protected int getContentLayout() {
		return R.layout.setip_layout;
	}

	@Override
	protected void initGui() {
		setip_et_xieyi = (EditText) findViewById(R.id.setip_et_xieyi);
		setip_et_ip = (EditText) findViewById(R.id.setip_et_ip);
		setip_et_port = (EditText) findViewById(R.id.setip_et_port);
		setip_et_appName = (EditText) findViewById(R.id.setip_et_appName);
		setip_btn_reset = (Button) findViewById(R.id.setip_btn_reset);
		setip_btn_update = (Button) findViewById(R.id.setip_btn_update);
	}

	@Override
	protected void initAction() {
		setip_btn_reset.setOnClickListener(this);
		setip_btn_update.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		loadIPData();
	}

	/**
	 * 加载Ip配置信息
	 */
	private void loadIPData() {
		// 协议
		String xieyi = SharedPreferenceUtil.getInfoFromShared(XIEYI);
		if (StringTools.isEmpty(xieyi)) {
			// Falls back to the current AppConstants value, which may already have been changed by
			// an earlier setURL in this process.
			xieyi = AppConstants.SERVER_PROTOCOL;
		}
		// Ip地址
		String ip = SharedPreferenceUtil.getInfoFromShared(IP);
		if (StringTools.isEmpty(ip)) {
			ip = AppConstants.HTTP_SERVER_IP;
		}
		// 端口
		String port = SharedPreferenceUtil.getInfoFromShared(PORT);
		if (StringTools.isEmpty(port)) {
			port = AppConstants.HTTP_PORT;
		}
		// 应用名称
		String projName = SharedPreferenceUtil.getInfoFromShared(SERVICE_PATH);
		if (StringTools.isEmpty(projName)) {
			projName = AppConstants.PROJECT_PATH;
		}
		// Opening this screen applies the stored address to AppConstants and WEB_ROOT before the
		// values are shown.
		setURL(xieyi, ip, port, projName);
		Logs.i("TAG", "当前IP地址：" + AppConstants.WEB_ROOT);
		showEditValue(xieyi, ip, port, projName);

	}

	/**
	 * 重置Ip
	 */
	private void reset() {
		// Stores the default values and shows them. WEB_ROOT is not rebuilt here.
		SharedPreferenceUtil.setInfoToShared(XIEYI,
				DEFAULT_PROTOCOL);
		SharedPreferenceUtil.setInfoToShared(IP,
				DEFAULT_IP);
		SharedPreferenceUtil.setInfoToShared(PORT,
				DEFAULT_PORT);
		SharedPreferenceUtil.setInfoToShared(SERVICE_PATH,
				DEFAULT_PATH);
		// The stored defaults take effect the next time loadIPData runs.
		showEditValue(DEFAULT_PROTOCOL,
				DEFAULT_IP, DEFAULT_PORT,
				DEFAULT_PATH);
	}

	/**
	 * 更新Ip
	 */
	private void update() {

		String xieyi = setip_et_xieyi.getText().toString().trim();
		String ipAddress = setip_et_ip.getText().toString().trim();
		String port = setip_et_port.getText().toString().trim();
		String path = setip_et_appName.getText().toString().trim();
		// Fields are checked in order; the first empty one shows its message and nothing is
		// stored.
		if (StringTools.isEmpty(xieyi)) {
			Toast.makeText(this, "请输入传输协议", Toast.LENGTH_LONG).show();
			return;
		}
		if (StringTools.isEmpty(ipAddress)) {
			Toast.makeText(this, "请输入Ip地址", Toast.LENGTH_LONG).show();
			return;
		}
		if (StringTools.isEmpty(port)) {
			Toast.makeText(this, "请输入端口", Toast.LENGTH_LONG).show();
			return;
		}
		if (StringTools.isEmpty(path)) {
			Toast.makeText(this, "请输入应用地址", Toast.LENGTH_LONG).show();
			return;
		}
		SharedPreferenceUtil.setInfoToShared(XIEYI,
				xieyi);
		SharedPreferenceUtil.setInfoToShared(IP, ipAddress);
		SharedPreferenceUtil.setInfoToShared(PORT, port);
		SharedPreferenceUtil.setInfoToShared(SERVICE_PATH,
				path);
		setURL(xieyi, ipAddress, port, path);
		Toast.makeText(this, "Ip 地址修改完成!", Toast.LENGTH_LONG).show();

	}
	private void showEditValue(final String protocol, final String ip, final String port,
							   final String projName) {
		// 更改后数据更新操作，需要在主线程中进行
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setip_et_xieyi.setText(protocol);
				setip_et_ip.setText(ip);
				setip_et_port.setText(port);
				setip_et_appName.setText(projName);
			}
		});
	}
	/**
	 * 设置Url
	 *
	 * @param protocol
	 * @param ip
	 * @param port
	 * @param projName
	 * @return
	 */
	private boolean setURL(String protocol, String ip, String port,
			String projName) {
		boolean success = false;
		// If any part is empty it returns false and changes nothing; no caller reads the result.
		if (!StringTools.isEmpty(protocol) && !StringTools.isEmpty(ip) && !StringTools.isEmpty(port) && !StringTools.isEmpty(projName)) {
			// 核心地址
			AppConstants.SERVER_PROTOCOL=protocol;
			AppConstants.HTTP_SERVER_IP = ip;
			AppConstants.HTTP_PORT = port;
			AppConstants.PROJECT_PATH = projName;
			StringBuffer result = new StringBuffer();
			result.append(protocol).append("://"); // 协议
			result.append(ip).append(":"); // Ip或域名地址
			result.append(port).append("/"); // 端口号
			result.append(projName).append("/"); // 项目名称
			// 删除空格
			String remDivStr = result.toString().replace("   ", "");
			remDivStr = remDivStr.replace("  ", "");
			remDivStr = remDivStr.replace(" ", "");
			AppConstants.WEB_ROOT = remDivStr;
			success = true;
		}
		return success;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons are handled; clicks from other views are ignored.
		switch (v.getId()) {
		case R.id.setip_btn_reset:
			reset();
			break;
		case R.id.setip_btn_update:
			update();
			break;
		}
	}

	@Override
	public void changeSkin() {

	}
}
