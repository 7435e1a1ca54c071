package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The health area's endpoints of the backend stand-in: the doctors' Q&A ("questions", id questionId;
 * a question a user asks carries userId and stays unanswered, answerNickName/answer "null", so only
 * answered ones are listed on the health tab) and triage requests ("triages", id trigeId, their
 * photos kept with storeImage). Nothing here answers a question or a triage.
 */
final class HealthEndpoints {
	private HealthEndpoints() {
	}

	static void register(BackendServer server) {
		server.endpoint("polularKnowledgeToApp/queryQuestionList", params -> {
			JsonArray rows = new JsonArray();
			for (JsonElement row : BackendServer.newestFirst(server.table("questions"), "questionDate")) {
				JsonObject question = row.getAsJsonObject();
				String channel = params.get("channelId");
				if (answered(question) && (channel == null || question.get("questionSort").getAsString().equals(channel))) {
					rows.add(listed(question));
				}
			}
			return BackendServer.paged("成功", "triageList", rows, params);
		});
		server.endpoint("polularKnowledgeToApp/questionInfo", params -> {
			String id = params.getOrDefault("objectId", "");
			JsonObject question = server.find("questions", "questionId", id);
			if (question == null) {
				return BackendServer.status(0, "问题不存在");
			}
			JsonObject result = question.deepCopy();
			result.addProperty("praiseCount", server.count("praises", "2", id));
			result.addProperty("collectCount", server.count("collects", "2", id));
			String userId = params.get("userId");
			result.addProperty("dianzan", userId != null && server.reacted("praises", "2", id, userId) ? "1" : "0");
			result.addProperty("shouchang", userId != null && server.reacted("collects", "2", id, userId) ? "1" : "0");
			JsonObject sort = server.find("categories", "dictionary_id", question.get("questionSort").getAsString());
			result.addProperty("sortName", sort == null ? "" : sort.get("name").getAsString());
			return BackendServer.ok("成功", result);
		});
		server.endpoint("polularKnowledgeToApp/getChannel", params -> {
			JsonObject result = new JsonObject();
			result.add("dictionaryList", server.table("questionChannels"));
			return BackendServer.ok("成功", result);
		});
		server.endpoint("polularKnowledgeToApp/askQuestion", params -> {
			String userId = params.get("userId");
			JsonObject question = asked(server, userId, params.get("babyInfoId"));
			question.addProperty("questionId", server.nextId("questions", "questionId"));
			question.addProperty("questionSort", Integer.parseInt(params.get("questionSort")));
			question.addProperty("title", params.getOrDefault("title", ""));
			question.addProperty("questionContent", params.get("questionContent"));
			question.addProperty("answerNickName", "null");
			question.addProperty("answer", "null");
			server.table("questions").add(question);
			return BackendServer.status(1, "提问成功");
		});
		server.endpoint("polularKnowledgeToApp/myQuestionList", params -> {
			JsonArray rows = new JsonArray();
			for (JsonElement row : BackendServer.newestFirst(server.where("questions", "userId", params.getOrDefault("userId", "")), "questionDate")) {
				JsonObject question = row.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.add("objectId", question.get("questionId"));
				item.add("questionContent", question.get("questionContent"));
				item.add("questionDate", question.get("questionDate"));
				rows.add(item);
			}
			return BackendServer.paged("成功", "questionList", rows, params);
		});
		server.endpoint("triageToApp/addTriage", params -> {
			JsonObject triage = asked(server, params.get("userId"), params.get("babyInfoId"));
			triage.addProperty("trigeId", server.nextId("triages", "trigeId"));
			triage.addProperty("questionSort", Integer.parseInt(params.get("questionSort")));
			triage.addProperty("questionContent", params.get("questionContent"));
			triage.addProperty("questionName", triage.remove("questionNickName").getAsString());
			triage.addProperty("answerName", "null");
			triage.addProperty("answer", "null");
			JsonArray images = new JsonArray();
			String pictures = params.getOrDefault("picturePath", "");
			for (String picture : pictures.isEmpty() ? new String[0] : pictures.split(",")) {
				images.add(server.storeImage(picture.replaceAll("\\s", "")));
			}
			triage.add("image", images);
			server.table("triages").add(triage);
			return BackendServer.status(1, "提交成功");
		});
		server.endpoint("triageToApp/queryTriageList", params ->
				BackendServer.paged("成功", "triageList", BackendServer.newestFirst(server.where("triages", "userId", params.getOrDefault("userId", "")), "questionDate"), params));
		server.endpoint("triageToApp/queryTriage", params -> {
			JsonObject triage = server.find("triages", "trigeId", params.getOrDefault("triageId", ""));
			return triage == null ? BackendServer.status(0, "分诊不存在") : BackendServer.ok("成功", triage);
		});
	}

	/**
	 * A new question or triage of the user, now, for the user's baby sent (babyInfoId) or else the
	 * user's default baby (status 1) in "babies": userId, questionDate, birthDate, questionNickName,
	 * questionImg.
	 */
	private static JsonObject asked(BackendServer server, String userId, String babyId) {
		JsonObject baby = null;
		for (JsonElement row : server.where("babies", "userId", userId)) {
			JsonObject candidate = row.getAsJsonObject();
			if (text(candidate, "objectId", "").equals(babyId) || baby == null && "1".equals(text(candidate, "status", ""))) {
				baby = candidate;
			}
		}
		JsonObject member = server.find("members", "objectId", userId);
		JsonObject row = new JsonObject();
		row.addProperty("userId", Long.parseLong(userId));
		row.addProperty("questionDate", System.currentTimeMillis());
		String birthDate = text(baby, "birthDate", "");
		row.addProperty("birthDate", birthDate.isEmpty() ? 0 : Long.parseLong(birthDate));
		row.addProperty("questionNickName", text(member, "nickName", "null"));
		row.addProperty("questionImg", text(member, "memberIMG", ""));
		return row;
	}

	/** The field of the row as text, or the default when the row or the field is missing. */
	private static String text(JsonObject row, String field, String otherwise) {
		JsonElement cell = row == null ? null : row.get(field);
		return cell == null || cell.isJsonNull() ? otherwise : cell.getAsString();
	}

	private static boolean answered(JsonObject question) {
		return question.has("answer") && !"null".equals(question.get("answer").getAsString());
	}

	/** A question in the health tab's list, under the keys HealthTriageListEntity reads. */
	private static JsonObject listed(JsonObject question) {
		JsonObject item = new JsonObject();
		item.add("questionId", question.get("questionId"));
		item.add("birth_date", question.get("birthDate"));
		item.add("QAP", question.get("questionImg"));
		item.add("QAnick", question.get("questionNickName"));
		item.add("questionContent", question.get("questionContent"));
		item.add("QP", question.get("answerImg"));
		item.add("Qnick", question.get("answerNickName"));
		item.add("answer", question.get("answer"));
		item.add("question_sort", question.get("questionSort"));
		return item;
	}

}
