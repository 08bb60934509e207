package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The "my" part of the app's backend: the paths of ui/my/MeService and LoginService.oneKeyLogin,
 * the user's works as ui/dub/DubService asks for them, and the user detail (api/user/detail, shared with InitService). Data: the users of
 * data/start.json (by the token the app sends as header "token"), data/my.json (the signed-in
 * user's works and the messages about them). State: each user's sex, nickname and avatar as
 * changed, the cancelled accounts, the works left after deletes, whether the messages were read.
 * <p>
 * A user call without a known token answers code 1011 (login expired). One-key login cannot be
 * checked with a carrier here, so it is refused.
 */
final class My implements StubServer.Part {
    record User(String token, String uid, String nickName, String icon, int sex, long createTime) {}
    record Users(List<User> users) {}
    record Work(int id, String title, String video) {}
    record Sender(String nickName, String icon) {}
    record Message(int type, int parentType, String content, int workId, String parentComment, long createTime, Sender sender) {}
    record Data(List<Work> works, List<Message> messages) {}

    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    private final Data data = StubServer.data("my.json", Data.class);
    /** The users by token, as changed. */
    private final Map<String, User> users = new HashMap<>();
    private final List<Work> works = new ArrayList<>(data.works());
    private boolean messagesRead;

    My() {
        for (User u : StubServer.<Users>data("start.json", Users.class).users()) users.put(u.token(), u);
    }

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/login/oneKeyLogin", request -> fail(500, "一键登录暂不可用，请使用其他方式登录"));
        routes.put("api/user/detail", signedIn(request -> {
            User u = user(request);
            return ok(obj("uid", u.uid(), "nickName", u.nickName(), "icon", u.icon(), "sex", u.sex(), "createTime", u.createTime()));
        }));
        routes.put("api/user/updateSex", signedIn(request -> {
            int value = request.intParam("sex");
            if (value != 1 && value != 2) throw new IllegalArgumentException("性别只能是男生或女生");
            return userInfo(change(request, u -> new User(u.token(), u.uid(), u.nickName(), u.icon(), value, u.createTime())));
        }));
        routes.put("api/user/updateNickName", signedIn(request -> {
            String name = request.param("nickName");
            if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("昵称不能为空");
            return userInfo(change(request, u -> new User(u.token(), u.uid(), name.trim(), u.icon(), u.sex(), u.createTime())));
        }));
        routes.put("api/user/uploadIcon", signedIn(request -> {
            Matcher file = FILE_NAME.matcher(request.body);
            if (!file.find()) throw new IllegalArgumentException("没有收到头像图片");
            String icon = url("media/icon_" + user(request).uid() + "_" + file.group(1));
            return userInfo(change(request, u -> new User(u.token(), u.uid(), u.nickName(), icon, u.sex(), u.createTime())));
        }));
        routes.put("api/user/accountState", signedIn(request -> ok(null)));
        routes.put("api/user/cancelAccount", signedIn(request -> {
            users.remove(request.header("token"));
            return ok(null);
        }));
        routes.put("api/userWorks/list", signedIn(request -> {
            int size = request.intParam("pageSize"), from = (request.intParam("pageNum") - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = Math.max(from, 0); i < Math.min(from + size, works.size()); i++) {
                Work w = works.get(i);
                page.add(obj("id", w.id(), "title", w.title(), "userVideoUrl", url(w.video())));
            }
            return ok(page);
        }));
        routes.put("api/userWorks/delete", signedIn(request -> {
            works.remove(work(request.intParam("id")));
            return ok(null);
        }));
        routes.put("api/userWorks/info", request -> {
            Work w = work(request.intParam("id"));
            return ok(obj("id", w.id(), "title", w.title()));
        });
        routes.put("api/dub/userWorks", request -> { // ui/dub/DubService: the same works, from the chosen one on
            int from = works.indexOf(work(request.intParam("id")));
            List<Work> list = new ArrayList<>(works.subList(from, works.size()));
            list.addAll(works.subList(0, from));
            return ok(list.stream().map(w -> obj("id", w.id(), "title", w.title(), "coverUrl", url("res/dub_cover.png"))).toList());
        });
        routes.put("api/userMessage/unreadCount", signedIn(request -> ok(obj("count", messagesRead ? 0 : data.messages().size()))));
        routes.put("api/userMessage/list", signedIn(request -> {
            messagesRead = true;
            List<Object> list = new ArrayList<>();
            for (Message m : data.messages()) {
                Work w = works.stream().filter(x -> x.id() == m.workId()).findFirst().orElse(null);
                list.add(obj("type", m.type(), "parentType", m.parentType(), "content", m.content(), "createTime", m.createTime(),
                        "videoUserWork", w == null ? null : obj("id", w.id(), "title", w.title()),
                        "parentComment", m.parentComment() == null ? null : obj("content", m.parentComment()),
                        "senderUser", obj("nickName", m.sender().nickName(), "icon", url(m.sender().icon()))));
            }
            return ok(list);
        }));
    }

    /**
     * The handler for the signed-in user only: without the user's token, login expired.
     */
    private StubServer.Handler signedIn(StubServer.Handler handler) {
        return request -> user(request) == null ? fail(1011, "登录已过期，请重新登录") : handler.handle(request);
    }

    private User user(StubServer.Request request) {
        String token = request.header("token");
        return token == null ? null : users.get(token);
    }

    private User change(StubServer.Request request, UnaryOperator<User> change) {
        User u = change.apply(user(request));
        users.put(u.token(), u);
        return u;
    }

    private static Map<String, Object> userInfo(User u) {
        return ok(obj("icon", u.icon(), "nickName", u.nickName(), "sex", u.sex()));
    }

    private Work work(int id) {
        return works.stream().filter(w -> w.id() == id).findFirst().orElseThrow(() -> new IllegalArgumentException("作品不存在"));
    }
}
