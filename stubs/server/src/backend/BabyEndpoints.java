package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * The baby area's endpoints of the backend stand-in: growth assessments ("assessments", classified
 * against the seed's "growthReference"), the shared "babies" table (add, change, look up) and
 * growth records ("growTimes").
 */
final class BabyEndpoints {
	private BabyEndpoints() {
	}

	static void register(BackendServer server) {
		server.endpoint("crowthassessApi/updBabyInfo", params -> assess(server, params));
		server.endpoint("crowthassessApi/getcrowByUserId", params -> {
			JsonArray rows = BackendServer.newestFirst(server.where("assessments", "userId", params.get("userId")), "assessDate");
			return BackendServer.paged("成功", "list", rows, params);
		});
		server.endpoint("babyinfoToApp/searchMyBabyInfo", params -> {
			JsonObject baby = server.find("babies", "objectId", params.get("babyId"));
			if (baby == null) {
				return BackendServer.status(0, "宝宝不存在");
			}
			JsonObject result = new JsonObject();
			result.addProperty("nickname", text(baby, "nickname"));
			result.addProperty("birthDate", baby.get("birthDate").getAsLong());
			result.addProperty("sex", baby.get("sex").getAsInt());
			result.addProperty("picturePath", text(baby, "babyIMG"));
			return BackendServer.ok("成功", result);
		});
		server.endpoint("babyinfoToApp/updBabyInfo", params -> {
			JsonObject baby = server.find("babies", "objectId", params.get("babyId"));
			if (baby == null) {
				return BackendServer.status(0, "宝宝不存在");
			}
			baby.addProperty("nickname", params.get("nickname"));
			if (isPresent(params.get("memberIMG"))) {
				baby.addProperty("babyIMG", server.storeImage(params.get("memberIMG")));
			}
			return BackendServer.ok("修改成功", babyReply(baby));
		});
		server.endpoint("babyinfoToApp/addBabyInfo", params -> {
			String userId = params.get("userId");
			long birth;
			try {
				birth = new SimpleDateFormat("yyyy-MM-dd").parse(params.get("birthDate")).getTime();
			} catch (ParseException | NullPointerException e) {
				return BackendServer.status(0, "请选择宝宝生日");
			}
			JsonObject baby = new JsonObject();
			baby.addProperty("objectId", server.nextId("babies", "objectId"));
			baby.addProperty("userId", Long.parseLong(userId));
			baby.addProperty("nickname", params.get("nickname"));
			baby.addProperty("sex", Integer.parseInt(params.get("sex")));
			baby.addProperty("birthDate", String.valueOf(birth));
			baby.addProperty("hight", "");
			baby.addProperty("wight", "");
			baby.addProperty("status", 0);
			baby.addProperty("babyIMG", isPresent(params.get("memberIMG")) ? server.storeImage(params.get("memberIMG")) : "");
			server.table("babies").add(baby);
			return BackendServer.ok("添加成功", babyReply(baby));
		});
		server.endpoint("growTimeToApp/growTimeList", params -> {
			JsonArray rows = new JsonArray();
			String babyId = params.get("babyInfoId");
			for (JsonElement row : server.where("growTimes", "userId", params.get("userId"))) {
				if (!isPresent(babyId) || "0".equals(babyId) || babyId.equals(row.getAsJsonObject().get("babyInfoId").getAsString())) {
					rows.add(row);
				}
			}
			rows = BackendServer.newestFirst(rows, "recordDate");
			JsonArray growTimes = new JsonArray();
			for (JsonElement row : BackendServer.slice(rows, params)) {
				JsonObject item = new JsonObject();
				item.add("objectId", row.getAsJsonObject().get("objectId"));
				item.add("recordDate", row.getAsJsonObject().get("recordDate"));
				item.add("title", row.getAsJsonObject().get("title"));
				growTimes.add(item);
			}
			JsonObject result = new JsonObject();
			result.add("growTimes", growTimes);
			JsonObject reply = BackendServer.ok("成功", result);
			reply.add("page", BackendServer.page(rows, params));
			return reply;
		});
		server.endpoint("growTimeToApp/addGrowTime", params -> {
			JsonObject record = new JsonObject();
			record.addProperty("objectId", server.nextId("growTimes", "objectId"));
			record.addProperty("userId", Long.parseLong(params.get("userId")));
			record.addProperty("babyInfoId", params.getOrDefault("babyInfoId", ""));
			record.addProperty("title", params.get("title"));
			record.addProperty("content", params.get("content"));
			record.addProperty("babyImg", isPresent(params.get("picturePath")) ? server.storeImage(params.get("picturePath")) : "");
			record.addProperty("recordDate", System.currentTimeMillis());
			server.table("growTimes").add(record);
			return BackendServer.status(1, "添加成功");
		});
		server.endpoint("growTimeToApp/getGrowTimeInfo", params -> {
			JsonObject record = server.find("growTimes", "objectId", params.get("objectId"));
			if (record == null) {
				return BackendServer.status(0, "记录不存在");
			}
			JsonObject result = new JsonObject();
			result.add("title", record.get("title"));
			result.add("babyImg", record.get("babyImg"));
			result.add("content", record.get("content"));
			return BackendServer.ok("成功", result);
		});
	}

	/**
	 * Classifies height and weight against the reference row of the baby's sex (1 boy, else girl)
	 * and age in whole months (the last row not older than the baby), stores the record and gives
	 * it back as result.crowList.
	 */
	private static JsonObject assess(BackendServer server, Map<String, String> params) {
		double stature;
		double weight;
		Calendar birth = Calendar.getInstance();
		try {
			stature = Double.parseDouble(params.get("stature"));
			weight = Double.parseDouble(params.get("weight"));
			birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(params.get("babyDate")));
		} catch (NumberFormatException | ParseException | NullPointerException e) {
			return BackendServer.status(0, "请输入正确的身高和体重");
		}
		Calendar today = Calendar.getInstance();
		int months = (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
				+ today.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
				- (today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
		int sex = "1".equals(params.get("sex")) ? 1 : 2;
		JsonObject reference = null;
		for (JsonElement row : server.where("growthReference", "sex", String.valueOf(sex))) {
			if (reference == null || row.getAsJsonObject().get("month").getAsInt() <= months) {
				reference = row.getAsJsonObject();
			}
		}
		String resultStature = classify(stature, reference.get("heightLow"), reference.get("heightHigh"), "偏矮", "偏高");
		String resultWeight = classify(weight, reference.get("weightLow"), reference.get("weightHigh"), "偏瘦", "偏重");
		JsonObject record = new JsonObject();
		record.addProperty("objectId", server.nextId("assessments", "objectId"));
		record.addProperty("userId", Long.parseLong(params.get("userId")));
		record.addProperty("babyId", params.get("babyId"));
		record.addProperty("sex", sex);
		record.addProperty("babyDate", params.get("babyDate"));
		record.addProperty("stature", params.get("stature"));
		record.addProperty("weight", params.get("weight"));
		record.addProperty("resultStature", resultStature);
		record.addProperty("resultWeight", resultWeight);
		record.addProperty("assessResult", "正常".equals(resultStature) && "正常".equals(resultWeight) ? "正常" : "异常");
		record.addProperty("assessDate", System.currentTimeMillis());
		server.table("assessments").add(record);
		JsonObject baby = server.find("babies", "objectId", params.get("babyId"));
		if (baby != null) {
			baby.addProperty("hight", params.get("stature"));
			baby.addProperty("wight", params.get("weight"));
		}
		JsonObject result = new JsonObject();
		result.add("crowList", record);
		return BackendServer.ok("评估成功", result);
	}

	private static String classify(double value, JsonElement low, JsonElement high, String below, String above) {
		return value < low.getAsDouble() ? below : value > high.getAsDouble() ? above : "正常";
	}

	private static JsonObject babyReply(JsonObject baby) {
		JsonObject result = new JsonObject();
		result.add("objectId", baby.get("objectId"));
		result.addProperty("nickname", text(baby, "nickname"));
		result.addProperty("pathPicture", text(baby, "babyIMG"));
		return result;
	}

	/** The field as text, "" when the row has none (rows other areas add may lack some). */
	private static String text(JsonObject row, String field) {
		return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
	}

	private static boolean isPresent(String value) {
		return value != null && !value.isEmpty() && !"null".equals(value);
	}
}
