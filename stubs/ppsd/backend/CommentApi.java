package ppsd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (see Backend): comments on any target, kept by
 * commentType (1 event, 2 note / club post, 3 club question, 4 mate) and targetId, in the
 * CommentData.Record shape. A first-level comment has replyCommentId 0; a reply names the comment
 * it answers and the first-level comment of its thread (firstCommentId).
 */
public final class CommentApi {

    /** One comment as the server keeps it. */
    public static final class Comment {
        public long commentId;
        public int commentType;
        public String targetId;
        public String userId;
        public String content;
        public String pics;
        public JsonElement atList;
        public long replyCommentId;
        public long firstCommentId;
        public long replyTime;
        public boolean deleted;
        public final Set<String> likes = new HashSet<>();
    }

    /** Every comment, by id, in the order they were written. */
    static final Map<Long, Comment> COMMENTS = new LinkedHashMap<>();
    private static long nextId = 1;

    private CommentApi() {
    }

    static void register() {
        COMMENTS.clear();
        nextId = 1;
        Backend.route("/comment/create", CommentApi::create);
        Backend.route("/comment/list", CommentApi::list);
        Backend.route("/comment/like", CommentApi::like);
        Backend.route("/comment/delete", CommentApi::delete);
    }

    /** The comments (replies included, deleted ones not) on a target. */
    public static int count(int commentType, String targetId) {
        int n = 0;
        for (Comment c : COMMENTS.values())
            if (c.commentType == commentType && c.targetId.equals(targetId) && !c.deleted) n++;
        return n;
    }

    private static Object create(Call c) {
        Store.User me = c.me();
        String content = c.str("content", "");
        String pics = c.str("pics");
        if (content.trim().isEmpty() && (pics == null || pics.isEmpty()))
            throw new ApiError(ApiError.BAD_REQUEST, "评论内容不能为空");
        Comment cm = new Comment();
        cm.commentType = c.integer("commentType", 0);
        cm.targetId = c.need("targetId");
        cm.userId = me.id;
        cm.content = content;
        cm.pics = pics;
        cm.atList = c.has("atList") ? c.body.get("atList") : null;
        long replyId = c.num("replyCommentId", 0);
        if (replyId != 0) {
            Comment to = COMMENTS.get(replyId);
            if (to == null || to.deleted || to.commentType != cm.commentType || !to.targetId.equals(cm.targetId))
                throw new ApiError(ApiError.NOT_THERE, "评论已删除");
            cm.replyCommentId = replyId;
            cm.firstCommentId = to.firstCommentId != 0 ? to.firstCommentId : to.commentId;
        }
        cm.commentId = nextId++;
        cm.replyTime = System.currentTimeMillis();
        COMMENTS.put(cm.commentId, cm);
        return record(c, cm, false);
    }

    /**
     * Without commentId: one page of first-level comments, newest first, each with its reply count
     * and its first reply. With commentId: one page of that thread's replies, oldest first.
     */
    private static Object list(Call c) {
        int type = c.integer("commentType", 0);
        String target = c.need("targetId");
        long thread = c.num("commentId", 0);
        List<JsonElement> out = new ArrayList<>();
        if (thread == 0) {
            List<Comment> firsts = new ArrayList<>();
            for (Comment cm : COMMENTS.values())
                if (cm.commentType == type && cm.targetId.equals(target) && cm.replyCommentId == 0) firsts.add(0, cm);
            for (Comment cm : firsts) {
                // A deleted first-level comment stays while its thread has replies.
                if (cm.deleted && replies(cm.commentId).isEmpty()) continue;
                out.add(record(c, cm, true));
            }
        } else {
            for (Comment cm : replies(thread)) out.add(record(c, cm, false));
        }
        return Store.page(out, c.current(), c.size(15));
    }

    private static List<Comment> replies(long firstCommentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment cm : COMMENTS.values()) if (cm.firstCommentId == firstCommentId && !cm.deleted) list.add(cm);
        return list;
    }

    private static Object like(Call c) {
        Store.User me = c.me();
        Comment cm = COMMENTS.get(c.num("commentId", 0));
        if (cm == null || cm.deleted) throw new ApiError(ApiError.NOT_THERE, "评论已删除");
        if (c.integer("isLike", 1) == 1) cm.likes.add(me.id);
        else cm.likes.remove(me.id);
        return null;
    }

    /** Only the writer deletes a comment. */
    private static Object delete(Call c) {
        Store.User me = c.me();
        Comment cm = COMMENTS.get(c.num("commentId", 0));
        if (cm == null || cm.deleted) throw new ApiError(ApiError.NOT_THERE, "评论已删除");
        if (!cm.userId.equals(me.id)) throw new ApiError(ApiError.NO_PERMISSION, "无权删除该评论");
        cm.deleted = true;
        return null;
    }

    private static JsonObject record(Call c, Comment cm, boolean withThread) {
        JsonObject o = new JsonObject();
        Store.User writer = c.store().user(cm.userId);
        o.addProperty("commentId", cm.commentId);
        o.addProperty("content", cm.deleted ? "" : cm.content);
        o.addProperty("pics", cm.deleted ? null : cm.pics);
        o.addProperty("userId", cm.userId);
        o.addProperty("nickName", writer == null ? null : writer.nickName());
        o.addProperty("headPic", writer == null ? null : writer.headPic());
        o.addProperty("replyTime", cm.replyTime);
        o.addProperty("replyAddress", writer == null ? null : writer.ipAddress());
        o.addProperty("replyCommentId", cm.replyCommentId);
        o.addProperty("firstCommentId", cm.firstCommentId == 0 ? null : cm.firstCommentId);
        o.addProperty("likeCount", cm.likes.size());
        o.addProperty("isLike", c.user != null && cm.likes.contains(c.user.id) ? 1 : 0);
        o.addProperty("isDelete", cm.deleted ? 1 : 0);
        // The app sends a mention as "[@userId]" in the content; its parser reads the names from atList.
        o.add("atList", cm.atList != null ? cm.atList : NotesApi.mentions(c.store(), cm.content));
        if (withThread) {
            List<Comment> replies = replies(cm.commentId);
            o.addProperty("commentCount", replies.size());
            JsonArray sub = new JsonArray();
            if (!replies.isEmpty()) sub.add(record(c, replies.get(0), false));
            o.add("subList", sub);
        } else {
            o.addProperty("commentCount", 0);
        }
        return o;
    }
}
