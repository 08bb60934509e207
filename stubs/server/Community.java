package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;

/**
 * The community part of the app's backend: the paths of ui/community/CommunityService (publishing a
 * post, the topics) and ui/knowledgecircle/KnowCircleService (the materials circle and its
 * comments), and the posts' list. Data: data/community.json (the circle with its data groups, the
 * groups' comments, oldest first, and the topics). State: the comments posted and the posts published
 * with their files (images or a video), which are served back under community/file/.
 * <p>
 * A comment's id is its place in the data (1, 2, ...); a posted one gets the next id. Comment pages
 * are newest first; lastId 0 asks for the first page, otherwise for the comments older than lastId.
 */
final class Community implements StubServer.Part {
    record Comment(int id, int articleId, String nickName, String content, String createTime) {}
    record Topic(int id, String name) {}
    record Data(Map<String, Object> circle, List<Comment> comments, List<Topic> topics) {}

    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private final Data data = StubServer.data("community.json", Data.class);
    private final List<Comment> comments = new ArrayList<>();
    /** Newest first. */
    final List<Map<String, Object>> posts = new ArrayList<>();
    /** The files posted with them, served under community/file/ by their place here. */
    private final List<byte[]> files = new ArrayList<>();

    Community() {
        for (Comment c : data.comments()) comments.add(new Comment(comments.size() + 1, c.articleId(), c.nickName(), c.content(), c.createTime()));
    }

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/knowledgeCircle/info", request -> ok(data.circle()));
        routes.put("api/knowledgeCircle/commentList", request -> {
            int article = group(request.intParam("articleId")), lastId = request.intParam("lastId");
            List<Comment> page = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0 && page.size() < request.intParam("count"); i--) {
                Comment c = comments.get(i);
                if (c.articleId() == article && (lastId == 0 || c.id() < lastId)) page.add(c);
            }
            return ok(page);
        });
        routes.put("api/knowledgeCircle/comment", request -> {
            Map<?, ?> body = request.body(Map.class);
            String content = String.valueOf(body.get("content"));
            if (body.get("content") == null || content.isBlank()) return fail(400, "评论内容不能为空");
            Comment c = new Comment(comments.size() + 1, group(((Number) body.get("articleId")).intValue()), "我", content,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            comments.add(c);
            return ok(c);
        });
        routes.put("api/community/topicList", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword");
            return ok(data.topics().stream().filter(t -> t.name().contains(keyword)).toList());
        });
        routes.put("api/community/publish", request -> {
            Map<String, String> fields = new HashMap<>();
            List<byte[]> sent = new ArrayList<>();
            String type = String.valueOf(request.header("Content-Type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // ISO-8859-1 keeps one char per byte, so the files come back byte for byte
            for (String part : new String(request.bytes, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = PART.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (m.group(2) != null) sent.add(value);
                else fields.put(m.group(1), new String(value, UTF_8));
            }
            String content = fields.getOrDefault("content", "");
            int topicId = Integer.parseInt(fields.getOrDefault("topicId", "-1"));
            if (content.isBlank() && sent.isEmpty()) return fail(400, "请输入内容或添加图片");
            String topicName = topicId == -1 ? null : data.topics().stream().filter(t -> t.id() == topicId).map(Topic::name)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no topic " + topicId));
            List<String> images = new ArrayList<>();
            for (byte[] file : sent) {
                files.add(file);
                images.add(StubServer.url("community/file/" + (files.size() - 1)));
            }
            Map<String, Object> post = obj("id", posts.size() + 1, "content", content, "topicId", topicId, "topicName", topicName,
                    "isQW", Integer.parseInt(fields.getOrDefault("isQW", "0")), "images", images);
            posts.add(0, post);
            return ok(post);
        });
        routes.put("api/community/list", request -> ok(posts));
        routes.put("community/file/", request -> {
            int index = Integer.parseInt(request.path.substring(request.path.lastIndexOf('/') + 1));
            if (index >= files.size()) throw new IllegalArgumentException("no file " + index);
            return files.get(index);
        });
    }

    /** The data group's id, checked against the circle. */
    private int group(int id) {
        for (Object dataGroup : (List<?>) data.circle().get("dataGroups")) {
            if (((Number) ((Map<?, ?>) dataGroup).get("id")).intValue() == id) return id;
        }
        throw new IllegalArgumentException("no data group " + id);
    }
}
