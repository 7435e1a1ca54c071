package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The home area's endpoints of the backend stand-in: the home index, knowledge lists and detail,
 * search, the user's collection, vaccines, daily tips and the default baby.
 */
final class HomeEndpoints {
	private HomeEndpoints() {
	}

	static void register(BackendServer server) {
		server.endpoint("indexToApp/getIndex", params -> index(server, params));
		server.endpoint("indexToApp/kepuAllToApp", params -> ok("成功", "polularKnowledgesList", server.table("knowledge")));
		server.endpoint("polularKnowledgeToApp/getPolularKnowledge", params -> {
			JsonArray rows = server.where("knowledge", "channel", params.getOrDefault("channel", ""));
			return BackendServer.paged("成功", "polularKnowledgesList", rows, params);
		});
		server.endpoint("polularKnowledgeToApp/getPolularKnowledgeInfo", params -> knowledgeInfo(server, params));
		server.endpoint("searchToApp/indexSearch", params -> indexSearch(server));
		server.endpoint("searchToApp/newSearch", params -> {
			String title = params.getOrDefault("title", "").trim();
			countSearch(server, title);
			JsonArray hits = search(server, title);
			return BackendServer.paged(hits.size() == 0 ? "没有找到相关的内容" : "成功", "sousuolist", hits, params);
		});
		server.endpoint("collectApp/findCollect", params -> {
			JsonArray rows = collected(server, params.get("userId"));
			return BackendServer.paged("成功", "CollectList", rows, params);
		});
		server.endpoint("vaccineToApp/queryVaccineList", params -> ok("成功", "VaccineList", server.table("vaccines")));
		server.endpoint("tipsToApp/getTips", params -> {
			JsonObject tip = params.containsKey("tipsId") ? server.find("tips", "objectId", params.get("tipsId")) : null;
			return tip == null ? BackendServer.status(0, "暂无育儿小贴士") : BackendServer.ok("成功", tip);
		});
		server.endpoint("tipsToApp/addCount", params -> {
			JsonObject tip = server.find("tips", "objectId", params.getOrDefault("tipsId", ""));
			if (tip == null) {
				return BackendServer.status(0, "没有这条小贴士");
			}
			tip.addProperty("count", tip.get("count").getAsInt() + 1);
			return BackendServer.status(1, "谢谢您的阅读");
		});
		server.endpoint("babyinfoToApp/updateBabyInfo", params -> {
			JsonArray babies = server.where("babies", "userId", params.getOrDefault("userId", ""));
			String babyId = params.getOrDefault("babyId", "");
			if (!babies.contains(server.find("babies", "objectId", babyId))) {
				return BackendServer.status(0, "没有这个宝宝");
			}
			for (JsonElement baby : babies) {
				JsonObject row = baby.getAsJsonObject();
				row.addProperty("status", row.get("objectId").getAsString().equals(babyId) ? 1 : 0);
			}
			return BackendServer.status(1, "修改成功");
		});
	}

	private static JsonObject ok(String message, String listName, JsonArray rows) {
		JsonObject result = new JsonObject();
		result.add(listName, rows);
		return BackendServer.ok(message, result);
	}

	/** The user's discover config, the knowledge list and the reference weight and height for the baby's age and sex. */
	private static JsonObject index(BackendServer server, Map<String, String> params) {
		JsonObject result = new JsonObject();
		JsonArray configs = new JsonArray();
		JsonObject config = new JsonObject();
		config.addProperty("configId", server.indexConfigs.getOrDefault(params.get("userId"), ""));
		configs.add(config);
		result.add("appIndexConfig", configs);
		result.add("polularKnowledgesList", BackendServer.slice(server.table("knowledge"), params));
		LocalDate birth = null;
		String sex = params.get("sex");
		if (params.containsKey("userId")) {
			for (JsonElement baby : server.where("babies", "userId", params.get("userId"))) {
				if (baby.getAsJsonObject().has("status") && baby.getAsJsonObject().get("status").getAsInt() == 1) {
					birth = Instant.ofEpochMilli(baby.getAsJsonObject().get("birthDate").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
					sex = baby.getAsJsonObject().get("sex").getAsString();
				}
			}
		} else if (params.containsKey("babyDate")) {
			birth = LocalDate.parse(params.get("babyDate"));
		}
		JsonArray reference = new JsonArray();
		if (birth != null) {
			long months = ChronoUnit.MONTHS.between(birth, LocalDate.now());
			JsonObject standard = null;
			for (JsonElement row : server.where("growthReference", "sex", sex)) {
				if (standard == null || row.getAsJsonObject().get("month").getAsLong() <= months) {
					standard = row.getAsJsonObject();
				}
			}
			if (standard != null) {
				JsonObject baby = new JsonObject();
				baby.addProperty("nickname", "");
				baby.addProperty("weight", standard.get("weight").getAsString());
				baby.addProperty("higth", standard.get("height").getAsString());
				reference.add(baby);
			}
		}
		result.add("babyList", reference);
		return BackendServer.ok("成功", result);
	}

	/** The article with its praise/collect counts and the user's marks, and other articles of its category. */
	private static JsonObject knowledgeInfo(BackendServer server, Map<String, String> params) {
		String objectId = params.getOrDefault("objectId", "");
		JsonObject article = server.find("knowledge", "objectId", objectId);
		if (article == null) {
			return BackendServer.status(0, "该知识不存在");
		}
		String userId = params.getOrDefault("userId", "");
		JsonObject relevant = article.deepCopy();
		relevant.addProperty("praiseCount", server.count("praises", "1", objectId));
		relevant.addProperty("collectCount", server.count("collects", "1", objectId));
		relevant.addProperty("dianzan", server.reacted("praises", "1", objectId, userId) ? "1" : "0");
		relevant.addProperty("shouchang", server.reacted("collects", "1", objectId, userId) ? "1" : "0");
		JsonArray related = new JsonArray();
		for (JsonElement row : server.where("knowledge", "channel", article.get("channel").getAsString())) {
			if (!row.getAsJsonObject().get("objectId").getAsString().equals(objectId)) {
				related.add(row);
			}
		}
		JsonObject result = new JsonObject();
		result.add("relevant", relevant);
		result.add("relevantList", BackendServer.slice(related, params));
		return BackendServer.ok("成功", result);
	}

	/** Up to four most searched words; the most praised and collected articles; articles the hot words find. */
	private static JsonObject indexSearch(BackendServer server) {
		List<JsonObject> words = new ArrayList<>();
		server.table("searchWords").forEach(row -> words.add(row.getAsJsonObject()));
		words.sort(Comparator.comparingInt((JsonObject row) -> row.get("count").getAsInt()).reversed());
		JsonArray hot = new JsonArray();
		words.stream().limit(4).forEach(hot::add);

		List<JsonObject> articles = new ArrayList<>();
		server.table("knowledge").forEach(row -> articles.add(row.getAsJsonObject()));
		articles.sort(Comparator.comparingInt((JsonObject row) -> server.count("praises", "1", row.get("objectId").getAsString())
				+ server.count("collects", "1", row.get("objectId").getAsString())).reversed());
		JsonArray mayNeed = new JsonArray();
		articles.stream().limit(3).forEach(mayNeed::add);

		JsonArray others = new JsonArray();
		for (JsonElement word : hot) {
			for (JsonElement hit : search(server, word.getAsJsonObject().get("content").getAsString())) {
				if (others.size() < 3 && !others.contains(hit) && !mayNeed.contains(hit)) {
					others.add(hit);
				}
			}
		}
		JsonObject result = new JsonObject();
		result.add("hotlist", hot);
		result.add("kenenglist", mayNeed);
		result.add("qitalist", others);
		return BackendServer.ok("成功", result);
	}

	/** Articles whose title or content holds the keyword. */
	private static JsonArray search(BackendServer server, String keyword) {
		JsonArray hits = new JsonArray();
		for (JsonElement row : server.table("knowledge")) {
			JsonObject article = row.getAsJsonObject();
			if (!keyword.isEmpty() && (article.get("issue").getAsString().contains(keyword)
					|| article.get("searchContent").getAsString().contains(keyword))) {
				hits.add(article);
			}
		}
		return hits;
	}

	/** Counts a searched word for the hot words. */
	private static void countSearch(BackendServer server, String keyword) {
		if (keyword.isEmpty()) {
			return;
		}
		JsonObject word = server.find("searchWords", "content", keyword);
		if (word == null) {
			word = new JsonObject();
			word.addProperty("content", keyword);
			word.addProperty("count", 0);
			server.table("searchWords").add(word);
		}
		word.addProperty("count", word.get("count").getAsInt() + 1);
	}

	/** The user's collected knowledge (list type 0) and questions (list type 1), newest first. */
	private static JsonArray collected(BackendServer server, String userId) {
		JsonArray rows = new JsonArray();
		JsonArray collects = server.where("collects", "userId", userId == null ? "" : userId);
		for (int i = collects.size() - 1; i >= 0; i--) {
			JsonObject collect = collects.get(i).getAsJsonObject();
			String objectId = collect.get("objectId").getAsString();
			int type = collect.get("type").getAsInt();
			JsonObject row = new JsonObject();
			if (type == 1 && server.find("knowledge", "objectId", objectId) != null) {
				JsonObject article = server.find("knowledge", "objectId", objectId);
				row.addProperty("type", 0);
				row.addProperty("objectId", Long.parseLong(objectId));
				row.add("issue", article.get("issue"));
				row.add("searchContent", article.get("searchContent"));
				row.add("derivation", article.get("derivation"));
				rows.add(row);
			} else if (type == 2 && server.find("questions", "questionId", objectId) != null) {
				JsonObject question = server.find("questions", "questionId", objectId);
				row.addProperty("type", 1);
				row.addProperty("objectId", Long.parseLong(objectId));
				row.add("title", question.get("questionContent"));
				if (question.has("answer")) {
					row.add("questionContent", question.get("answer"));
				}
				if (question.has("questionImg")) {
					row.add("picture_path", question.get("questionImg"));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
