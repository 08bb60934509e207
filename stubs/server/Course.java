package server;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The course part of the app's backend: the paths of ui/course/CourseService. Data: data/course.json
 * (live classes, banners by position, public classes). State: the live classes each signed-in user
 * (by token) signed up for, which later live lists mark as applied.
 */
final class Course implements StubServer.Part {
    record Live(int id, String title, int startsInHours) {}
    record Banner(int id, int positionId, String jumpUrl, int participation) {}
    record PublicClass(int id, String title, String author, int peopleCount) {}
    record Data(List<Live> live, List<Banner> banners, List<PublicClass> classes) {}

    private final Data data = StubServer.data("course.json", Data.class);
    private final long loadedAt = System.currentTimeMillis();
    private final Set<String> signedUp = new HashSet<>(); // "token:live id"

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/liveCourse/list", request -> ok(data.live().stream().map(l -> obj("id", l.id(),
                "coverUrl", url("media/live_" + l.id() + ".png"),
                "startTime", loadedAt + l.startsInHours() * 3_600_000L,
                "isApply", signedUp.contains(request.header("token") + ":" + l.id()))).toList()));
        routes.put("api/liveCourse/signUp", request -> {
            String token = request.header("token");
            if (token == null || token.isEmpty()) return fail(401, "请先登录");
            int id = request.intParam("id");
            Live live = data.live().stream().filter(l -> l.id() == id).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no live class " + id));
            if (live.startsInHours() <= 0) return fail(400, "该课程预约已结束");
            signedUp.add(token + ":" + id);
            return ok(null);
        });
        routes.put("api/banner/list", request -> {
            int position = request.intParam("positionId");
            return ok(data.banners().stream().filter(b -> b.positionId() == position).map(b -> obj("id", b.id(),
                    "imgUrl", url("media/banner_" + b.id() + ".png"), "jumpUrl", b.jumpUrl(),
                    "participation", b.participation())).toList());
        });
        routes.put("api/publicClass/list", request -> {
            // Without paging (the course tab) the first four classes.
            int index = request.param("pageIndex") == null ? 1 : request.intParam("pageIndex");
            int size = request.param("pageSize") == null ? 4 : request.intParam("pageSize");
            if (index < 1 || size < 1) throw new IllegalArgumentException("bad page " + index + "/" + size);
            List<PublicClass> classes = data.classes();
            int from = Math.min(classes.size(), (index - 1) * size);
            return ok(obj("list", classes.subList(from, Math.min(classes.size(), from + size)).stream().map(c -> obj(
                    "id", c.id(), "title", c.title(), "coverTitle", c.title(), "author", c.author(),
                    "peopleCount", c.peopleCount(), "coverUrl", url("media/class_" + c.id() + ".png"),
                    "videoUrl", url("media/class_" + c.id() + ".mp4"))).toList()));
        });
    }
}
