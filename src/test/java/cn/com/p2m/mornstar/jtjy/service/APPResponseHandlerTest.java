/*
 * Checks the reply rules of APPResponseHandler. Each test builds an anonymous handler whose typed
 * onSuccess and onFailure only store into the three fields. It then calls the handler's HTTP-level
 * onSuccess or onFailure directly with a status and a body, passing null for the second argument,
 * and asserts on the fields. JUnit makes a new instance for each test method, so the fields start
 * null, which the assertNull checks rely on.
 */
package cn.com.p2m.mornstar.jtjy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules every request of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class APPResponseHandlerTest {
	/**
	 * Object, because handlers of different entity types write to the same field.
	 */
	private Object success;
	private String failCode;
	private String failMsg;

	/**
	 * The class passed in is the type the reply body is mapped to before onSuccess(T) receives it.
	 */
	private <T> APPResponseHandler<T> handler(Class<T> type) {
		return new APPResponseHandler<T>(type) {
			@Override
			public void onSuccess(T result) {
				success = result;
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				failCode = errorCode;
				failMsg = errorMsg;
			}
		};
	}

	@Test
	public void codeOneParsesTheWholeReply() {
		handler(MenuEntity.class).onSuccess(200, null,
				"{\"status\":{\"code\":1,\"message\":\"ok\"},\"result\":{\"dictionarieList\":[{\"dictionary_id\":3,\"name\":\"营养喂养\"}]}}");
		MenuEntity menu = (MenuEntity) success;
		assertEquals(1, menu.getStatus().getCode());
		assertEquals(3, menu.getResult().getDictionarieList().get(0).getDictionary_id());
		// Still null: a code of 1 never reaches onFailure.
		assertNull(failCode);
	}

	@Test
	public void otherCodesFailWithTheServerMessage() {
		handler(TipEntity.class).onSuccess(200, null, "{\"status\":{\"code\":0,\"message\":\"用户名或密码错误\"}}");
		assertEquals("0", failCode);
		assertEquals("用户名或密码错误", failMsg);
		// For code -1 the code passes through, but the asserted message is a fixed text rather
		// than the server's "请登录".
		handler(TipEntity.class).onSuccess(200, null, "{\"status\":{\"code\":-1,\"message\":\"请登录\"}}");
		assertEquals("-1", failCode);
		assertEquals("请登录上传数据失败！", failMsg);
		// Null after both calls, since no code other than 1 reached onSuccess(T).
		assertNull(success);
	}

	@Test
	public void unreadableBodiesFail() {
		// A truncated body and an empty body both give -777.
		handler(TipEntity.class).onSuccess(200, null, "{\"status\":");
		assertEquals("-777", failCode);
		handler(TipEntity.class).onSuccess(200, null, "");
		assertEquals("-777", failCode);
		// The JSON is valid here but result is a string where MenuEntity expects an object, and
		// this case gives -888 instead.
		handler(MenuEntity.class).onSuccess(200, null, "{\"status\":{\"code\":1},\"result\":\"text\"}");
		assertEquals("-888", failCode);
		assertNull(success);
	}

	@Test
	public void httpErrorsFail() {
		// HTTP failures report the status as text, and the 500 message is fixed whatever the body
		// says ("boom" is dropped); 403 gets its own login message.
		handler(TipEntity.class).onFailure(500, null, "boom", new Exception());
		assertEquals("500", failCode);
		assertEquals("请求服务器失败", failMsg);
		handler(TipEntity.class).onFailure(404, null, "", new Exception());
		assertEquals("404", failCode);
		handler(TipEntity.class).onFailure(403, null, "", new Exception());
		assertEquals("403", failCode);
		assertEquals("登录失败，请重新登录！", failMsg);
	}
}
