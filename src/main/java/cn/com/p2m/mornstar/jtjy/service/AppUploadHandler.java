package cn.com.p2m.mornstar.jtjy.service;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * 在子线程中以表单方式提交数据（如图片的Base64字符串），返回的JSON转成对象后回调
 */
public class AppUploadHandler<T> {

	public void uploadData(final String url, final List<NameValuePair> formparams,
			final Class<T> classOfT, final ServerRestultInterface<T> callback) {
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				try {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
					HttpResponse response = client.execute(post);
					int code = response.getStatusLine().getStatusCode();
					String body = EntityUtils.toString(response.getEntity(), "UTF-8");
					if (code == 200) {
						callback.onSuccess(new Gson().fromJson(body, classOfT));
					} else {
						callback.onFailure(code + "", "上传数据失败！");
					}
				} catch (Exception e) {
					callback.onFailure("-999", "网络连接失败，请稍后重试");
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}
}
