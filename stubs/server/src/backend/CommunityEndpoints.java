package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The community area's endpoints of the backend stand-in: the forum ("posts", "replies": a post's
 * author is its userId, essence = 1 marks 精华) and the parenting videos ("videos"). Praises and
 * collects (type 3 post, 4 video) are the core's "praises"/"collects" rows.
 */
final class CommunityEndpoints {
	private CommunityEndpoints() {
	}

	static void register(BackendServer server) {
		// type 1 all (last reply first), 2 essence, 3 newest; with userId: that member's posts
		server.endpoint("forumToApp/searchMyPosted", params -> {
			String type = params.getOrDefault("type", "1");
			List<JsonObject> posts = new ArrayList<>();
			for (JsonElement row : server.table("posts")) {
				JsonObject post = row.getAsJsonObject();
				if (params.containsKey("userId") ? post.get("userId").getAsString().equals(params.get("userId"))
						: !type.equals("2") || post.get("essence").getAsInt() == 1) {
					posts.add(post);
				}
			}
			Comparator<JsonObject> order = Comparator.comparingLong(post -> post.get("postedDate").getAsLong());
			if (type.equals("1") && !params.containsKey("userId")) {
				order = Comparator.comparingLong(post -> lastActive(server, post));
			}
			posts.sort(order.reversed());
			JsonArray rows = new JsonArray();
			for (JsonObject post : posts) {
				JsonObject item = new JsonObject();
				for (String field : new String[] {"objectId", "title", "nickName", "postedDate", "picturePath"}) {
					item.add(field, post.get(field));
				}
				String id = post.get("objectId").getAsString();
				item.addProperty("dianzancount", server.count("praises", "3", id));
				item.addProperty("huifucount", server.where("replies", "forumId", id).size());
				rows.add(item);
			}
			return BackendServer.paged("成功", "ForumList", rows, params);
		});
		server.endpoint("forumToApp/sendPosted", params -> {
			String title = params.getOrDefault("title", "").trim();
			String content = params.getOrDefault("content", "").trim();
			if (!params.containsKey("userId")) {
				return BackendServer.status(0, "请先登录");
			}
			if (title.isEmpty() || content.isEmpty()) {
				return BackendServer.status(0, title.isEmpty() ? "请输入标题" : "请输入内容");
			}
			JsonObject post = authored(server, params.get("userId"), params.get("baobaoId"));
			post.addProperty("objectId", server.nextId("posts", "objectId"));
			post.addProperty("title", title);
			post.addProperty("content", content);
			post.addProperty("postedDate", System.currentTimeMillis());
			post.add("babayDate", post.remove("babyDate"));
			post.addProperty("essence", 0);
			server.table("posts").add(post);
			return BackendServer.status(1, "发帖成功");
		});
		server.endpoint("replyToApp/findByforumId", params -> {
			String id = params.getOrDefault("forumId", "");
			JsonObject post = server.find("posts", "objectId", id);
			if (post == null) {
				return BackendServer.status(0, "帖子不存在");
			}
			JsonObject forum = new JsonObject();
			for (String field : new String[] {"objectId", "userId", "title", "content", "nickName", "picturePath", "babayDate"}) {
				forum.add(field, post.get(field));
			}
			forum.add("postDate", post.get("postedDate"));
			forum.addProperty("praiseCount", String.valueOf(server.count("praises", "3", id)));
			forum.addProperty("collectCount", String.valueOf(server.count("collects", "3", id)));
			JsonArray replies = server.where("replies", "forumId", id);
			forum.addProperty("totalCount", String.valueOf(replies.size()));
			// the app sends no userId here, so "already" is known only when one is given
			forum.addProperty("dianzan", server.reacted("praises", "3", id, params.get("userId")) ? "1" : "0");
			forum.addProperty("shouchang", server.reacted("collects", "3", id, params.get("userId")) ? "1" : "0");
			JsonObject result = new JsonObject();
			result.add("forum", forum);
			result.add("ReplyList", replies);
			return BackendServer.ok("成功", result);
		});
		server.endpoint("replyToApp/sendPosted", params -> {
			String id = params.getOrDefault("forumId", "");
			String content = params.getOrDefault("content", "").trim();
			if (!params.containsKey("userId")) {
				return BackendServer.status(0, "请先登录");
			}
			if (server.find("posts", "objectId", id) == null) {
				return BackendServer.status(0, "帖子不存在");
			}
			if (content.isEmpty()) {
				return BackendServer.status(0, "请输入回复贴子内容");
			}
			JsonObject reply = authored(server, params.get("userId"), params.get("babayId"));
			reply.addProperty("objectId", server.nextId("replies", "objectId"));
			reply.addProperty("forumId", Long.parseLong(id));
			reply.addProperty("floor", server.where("replies", "forumId", id).size() + 1);
			reply.add("nickname", reply.remove("nickName"));
			reply.addProperty("reply_content", content);
			reply.addProperty("reply_date", System.currentTimeMillis());
			server.table("replies").add(reply);
			return BackendServer.status(1, "回帖成功");
		});
		// forumId: one id or "12,15,18"; the posts' replies, praise and collects (type 3) go with them
		server.endpoint("forumToApp/deleteMyPosted", params -> {
			Set<String> ids = new HashSet<>(List.of(params.getOrDefault("forumId", "").split(",")));
			boolean deleted = removeWhere(server.table("posts"), "objectId", ids);
			removeWhere(server.table("replies"), "forumId", ids);
			for (String reactions : new String[] {"praises", "collects"}) {
				server.table(reactions).asList().removeIf(row -> row.getAsJsonObject().get("type").getAsInt() == 3
						&& ids.contains(row.getAsJsonObject().get("objectId").getAsString()));
			}
			return deleted ? BackendServer.status(1, "删除成功") : BackendServer.status(0, "帖子不存在");
		});
		server.endpoint("videoToApp/childRearingLis", params -> {
			JsonArray rows = new JsonArray();
			for (JsonElement video : server.table("videos")) {
				rows.add(listed(server, video.getAsJsonObject()));
			}
			return BackendServer.paged("成功", "VideoList", rows, params);
		});
		server.endpoint("videoToApp/childRearingInfo", params -> {
			String id = params.getOrDefault("objectId", "");
			JsonObject video = server.find("videos", "objectId", id);
			if (video == null) {
				return BackendServer.status(0, "视频不存在");
			}
			video.addProperty("count", video.get("count").getAsInt() + 1);
			JsonObject detail = new JsonObject();
			for (String field : new String[] {"objectId", "videoTitle", "videoAuthor", "videoIntro", "videoPath", "picture_path",
					"videoDuration", "count"}) {
				detail.add(field, video.get(field));
			}
			detail.add("videoClassify", video.get("video_classify"));
			detail.addProperty("dianzhancount", server.count("praises", "4", id));
			detail.addProperty("shouchangcount", server.count("collects", "4", id));
			detail.addProperty("dianzan", server.reacted("praises", "4", id, params.get("userId")) ? "1" : "0");
			detail.addProperty("shouchang", server.reacted("collects", "4", id, params.get("userId")) ? "1" : "0");
			// related: the other videos, those of the same classify first
			List<JsonObject> others = new ArrayList<>();
			for (JsonElement row : server.table("videos")) {
				if (!row.getAsJsonObject().get("objectId").getAsString().equals(id)) {
					others.add(row.getAsJsonObject());
				}
			}
			String classify = video.get("video_classify").getAsString();
			others.sort(Comparator.comparing(other -> !other.get("video_classify").getAsString().equals(classify)));
			JsonArray related = new JsonArray();
			for (JsonObject other : others) {
				JsonObject cell = new JsonObject();
				cell.add("objectId", other.get("objectId"));
				cell.add("video_path", other.get("picture_path"));
				cell.add("videoTitle", other.get("videoTitle"));
				related.add(cell);
			}
			JsonObject result = new JsonObject();
			result.add("Video", detail);
			result.add("VideoList", related);
			return BackendServer.ok("成功", result);
		});
		// the videos the user collected (type 4), last collected first
		server.endpoint("collectApp/findVideo", params -> {
			JsonArray rows = new JsonArray();
			JsonArray collects = server.where("collects", "userId", params.getOrDefault("userId", ""));
			for (int i = collects.size() - 1; i >= 0; i--) {
				JsonObject collect = collects.get(i).getAsJsonObject();
				JsonObject video = server.find("videos", "objectId", collect.get("objectId").getAsString());
				if (collect.get("type").getAsInt() == 4 && video != null) {
					rows.add(listed(server, video));
				}
			}
			return BackendServer.paged("成功", "CollectList", rows, params);
		});
	}

	/** A video as a list row; the row's picture is read from videoPath. */
	private static JsonObject listed(BackendServer server, JsonObject video) {
		JsonObject item = new JsonObject();
		for (String field : new String[] {"objectId", "videoTitle", "videoIntro", "videoDuration", "video_classify", "count"}) {
			item.add(field, video.get(field));
		}
		item.add("videoPath", video.get("picture_path"));
		String id = video.get("objectId").getAsString();
		item.addProperty("dianzancount", server.count("praises", "4", id));
		item.addProperty("shouchangcount", server.count("collects", "4", id));
		return item;
	}

	/** The author fields of a new post or reply: the member's nickname and picture, the baby's birth date. */
	private static JsonObject authored(BackendServer server, String userId, String babyId) {
		JsonObject member = server.find("members", "objectId", String.valueOf(userId));
		JsonObject baby = server.find("babies", "objectId", String.valueOf(babyId));
		JsonObject row = new JsonObject();
		row.addProperty("userId", Long.parseLong(userId));
		row.addProperty("nickName", member == null ? "" : member.get("nickName").getAsString());
		row.addProperty("picturePath", member == null ? "" : member.get("memberIMG").getAsString());
		row.addProperty("babyDate", baby == null || baby.get("birthDate").getAsString().isEmpty() ? 0
				: baby.get("birthDate").getAsLong());
		return row;
	}

	/** When the post was last written to: its latest reply, else its posting. */
	private static long lastActive(BackendServer server, JsonObject post) {
		long last = post.get("postedDate").getAsLong();
		for (JsonElement reply : server.where("replies", "forumId", post.get("objectId").getAsString())) {
			last = Math.max(last, reply.getAsJsonObject().get("reply_date").getAsLong());
		}
		return last;
	}

	private static boolean removeWhere(JsonArray table, String field, Set<String> values) {
		boolean removed = false;
		for (int i = table.size() - 1; i >= 0; i--) {
			if (values.contains(table.get(i).getAsJsonObject().get(field).getAsString())) {
				table.remove(i);
				removed = true;
			}
		}
		return removed;
	}

}
