package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The account area's endpoints of the backend stand-in: log in, register with an SMS code, find and
 * change the password, the member's profile and the "my" tab's counts, feedback and the about text.
 * Members live in the table "members" (userName = phone), their babies in "babies" (status 1 = the
 * default baby), feedback in "opinions". No SMS is sent: sendCode makes a random code for the phone,
 * answers it in the reply's message (the app toasts it) and prints it on System.out.
 */
final class AccountEndpoints {
	private AccountEndpoints() {
	}

	static void register(BackendServer server) {
		Map<String, String> codes = new HashMap<>();
		SecureRandom random = new SecureRandom();

		server.endpoint("memberToApp/login", params -> {
			JsonObject member = server.find("members", "userName", params.get("memberName"));
			if (member == null || !member.get("password").getAsString().equals(params.get("memberPwd"))) {
				return BackendServer.status(0, "用户名或密码错误");
			}
			JsonObject result = new JsonObject();
			result.add("member", member);
			result.add("babyInfo", server.where("babies", "userId", member.get("objectId").getAsString()));
			return BackendServer.ok("登录成功", result);
		});

		// web=1 (find password) needs a registered phone; without it (register) a new one.
		server.endpoint("testUser/testPhone", params -> {
			String phone = params.get("phone");
			boolean registered = server.find("members", "userName", phone) != null;
			if ("1".equals(params.get("web")) && !registered) {
				return BackendServer.status(0, "该手机号未注册");
			}
			if (!"1".equals(params.get("web")) && registered) {
				return BackendServer.status(0, "该手机号已注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SMS code for " + phone + ": " + code);
			return BackendServer.status(1, "验证码已发送：" + code);
		});

		server.endpoint("testUser/VerificationCode", params -> {
			String phone = params.get("phone");
			if (server.find("members", "userName", phone) != null) {
				return BackendServer.status(0, "该手机号已注册");
			}
			if (!useCode(codes, phone, params.get("verificationCode"))) {
				return BackendServer.status(0, "验证码错误");
			}
			long memberId = server.nextId("members", "objectId");
			JsonObject member = new JsonObject();
			member.addProperty("objectId", memberId);
			member.addProperty("userName", phone);
			member.addProperty("password", params.get("password"));
			member.addProperty("nickName", phone);
			member.addProperty("place", params.get("dili"));
			member.addProperty("registerDate", System.currentTimeMillis());
			member.addProperty("memberIMG", "");
			server.table("members").add(member);
			JsonObject baby = new JsonObject();
			baby.addProperty("objectId", server.nextId("babies", "objectId"));
			baby.addProperty("userId", memberId);
			baby.addProperty("nickname", params.get("nickName"));
			baby.addProperty("sex", Integer.parseInt(params.getOrDefault("sex", "1")));
			baby.addProperty("birthDate", millis(params.get("babydate")));
			baby.addProperty("hight", "");
			baby.addProperty("wight", "");
			baby.addProperty("status", 1);
			baby.addProperty("babyIMG", "");
			server.table("babies").add(baby);
			JsonObject result = new JsonObject();
			result.add("baobao", baby);
			return BackendServer.ok("注册成功", result);
		});

		server.endpoint("testUser/huntForPassword", params -> {
			JsonObject member = server.find("members", "userName", params.get("phone"));
			if (member == null) {
				return BackendServer.status(0, "该手机号未注册");
			}
			if (!useCode(codes, params.get("phone"), params.get("verificationCode"))) {
				return BackendServer.status(0, "验证码错误");
			}
			member.addProperty("password", params.get("password"));
			return BackendServer.status(1, "密码重置成功");
		});

		server.endpoint("memberToApp/updPassword", params -> {
			JsonObject member = server.find("members", "objectId", params.get("memberId"));
			if (member == null || !member.get("password").getAsString().equals(params.get("password"))) {
				return BackendServer.status(0, "原密码错误");
			}
			member.addProperty("password", params.get("newonePassWord"));
			return BackendServer.status(1, "修改密码成功");
		});

		server.endpoint("memberToApp/my", params -> {
			String userId = params.get("userId");
			JsonObject member = server.find("members", "objectId", userId);
			if (member == null) {
				return BackendServer.status(0, "用户不存在");
			}
			JsonObject wode = profile(member);
			wode.addProperty("collectCount", collects(server, userId, "1") + collects(server, userId, "2"));
			wode.addProperty("questionCount", server.where("questions", "userId", userId).size());
			wode.addProperty("pingguCount", server.where("assessments", "userId", userId).size());
			wode.addProperty("videoCount", collects(server, userId, "4"));
			wode.addProperty("forumCount", server.where("posts", "userId", userId).size());
			wode.addProperty("triageCount", server.where("triages", "userId", userId).size());
			JsonArray list = new JsonArray();
			list.add(wode);
			JsonObject result = new JsonObject();
			result.add("wode", list);
			return BackendServer.ok("", result);
		});

		server.endpoint("memberToApp/myInfo", params -> {
			JsonObject member = server.find("members", "objectId", params.get("userId"));
			if (member == null) {
				return BackendServer.status(0, "用户不存在");
			}
			JsonObject wode = profile(member);
			String birthDate = member.has("birthDate") ? member.get("birthDate").getAsString() : "";
			if (birthDate.matches("-?\\d+")) {
				wode.addProperty("birthDate", Long.parseLong(birthDate));
			}
			JsonObject result = new JsonObject();
			result.add("wode", wode);
			return BackendServer.ok("", result);
		});

		server.endpoint("memberToApp/updateMember", params -> {
			JsonObject member = server.find("members", "objectId", params.get("userId"));
			if (member == null) {
				return BackendServer.status(0, "用户不存在");
			}
			member.addProperty("nickName", params.get("nickName"));
			member.addProperty("birthDate", millis(params.get("birthDate")));
			member.addProperty("sex", Integer.parseInt(params.get("sex")));
			if (params.containsKey("picturePath") && !params.get("picturePath").isEmpty()) {
				member.addProperty("memberIMG", server.storeImage(params.get("picturePath")));
			}
			return BackendServer.status(1, "修改成功");
		});

		JsonElement about = server.seed("about");
		server.endpoint("aboutToApp/getAboutInfo", params -> {
			JsonObject result = new JsonObject();
			result.add("about", about);
			return BackendServer.ok("", result);
		});

		server.endpoint("opinionToApp/saveOpinionInfo", params -> {
			JsonObject opinion = new JsonObject();
			opinion.addProperty("objectId", server.nextId("opinions", "objectId"));
			opinion.addProperty("userId", Long.parseLong(params.get("userId")));
			opinion.addProperty("contentInfo", params.get("contentInfo"));
			opinion.addProperty("date", System.currentTimeMillis());
			server.table("opinions").add(opinion);
			return BackendServer.status(1, "提交成功");
		});
	}

	/** Whether the code is the one last sent to the phone; a right code is used up. */
	private static boolean useCode(Map<String, String> codes, String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** Nickname, sex and head picture as the "my" tab and the profile read them. */
	private static JsonObject profile(JsonObject member) {
		JsonObject wode = new JsonObject();
		wode.addProperty("nickName", member.has("nickName") ? member.get("nickName").getAsString() : "");
		wode.addProperty("sex", member.has("sex") ? member.get("sex").getAsInt() : 0);
		wode.addProperty("picturePath", member.has("memberIMG") ? member.get("memberIMG").getAsString() : "");
		return wode;
	}

	private static int collects(BackendServer server, String userId, String type) {
		int count = 0;
		for (JsonElement row : server.where("collects", "userId", userId)) {
			count += row.getAsJsonObject().get("type").getAsString().equals(type) ? 1 : 0;
		}
		return count;
	}

	/** A "yyyy-MM-dd" date (the app's format) as ms text, as the tables keep dates; ms text stays. */
	private static String millis(String date) {
		if (date == null || date.matches("-?\\d+")) {
			return date;
		}
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
		} catch (ParseException e) {
			return date;
		}
	}
}
