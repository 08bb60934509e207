package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The "my" part of the app's backend: the paths of ui/my/MeService and ui/login/LoginService. Data:
 * data/my.json (the signed-in user with the session token the app sends as header "token", the
 * user's works, the messages about them). State: the user's sex, nickname and avatar, whether the
 * account is cancelled, the works left after deletes, whether the messages have been read.
 * <p>
 * A user call without the user's token answers code 1011 (login expired). One-key login cannot be
 * checked with a carrier here, so it is refused.
 */
final class My implements StubServer.Part {
    record User(String token, String uid, String nickName, String icon, int sex, long createTime) {}
    record Work(int id, String title, String video) {}
    record Sender(String nickName, String icon) {}
    record Message(int type, int parentType, String content, int workId, String parentComment, long createTime, Sender sender) {}
    record Data(User user, List<Work> works, List<Message> messages) {}

    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    private final Data data = StubServer.data("my.json", Data.class);
    private final List<Work> works = new ArrayList<>(data.works());
    private String nickName = data.user().nickName();
    private String icon = data.user().icon();
    private int sex = data.user().sex();
    private boolean cancelled;
    private boolean messagesRead;

    @Override
    public void register(Map<String, StubServer.Handler> r) {
        r.put("api/login/oneKeyLogin", q -> fail(500, "一键登录暂不可用，请使用其他方式登录"));
        r.put("api/user/getUserDetail", signedIn(q -> ok(obj("uid", data.user().uid(), "nickName", nickName,
                "icon", url(icon), "sex", sex, "createTime", data.user().createTime()))));
        r.put("api/user/updateSex", signedIn(q -> {
            int value = q.intParam("sex");
            if (value != 1 && value != 2) throw new IllegalArgumentException("性别只能是男生或女生");
            sex = value;
            return userInfo();
        }));
        r.put("api/user/updateNickName", signedIn(q -> {
            String name = q.param("nickName");
            if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("昵称不能为空");
            nickName = name.trim();
            return userInfo();
        }));
        r.put("api/user/uploadIcon", signedIn(q -> {
            Matcher file = FILE_NAME.matcher(q.body);
            if (!file.find()) throw new IllegalArgumentException("没有收到头像图片");
            icon = "media/icon_" + data.user().uid() + "_" + file.group(1);
            return userInfo();
        }));
        r.put("api/user/cancelAccount", signedIn(q -> {
            cancelled = true;
            return ok(null);
        }));
        r.put("api/userWorks/list", signedIn(q -> {
            int size = q.intParam("pageSize"), from = (q.intParam("pageNum") - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = Math.max(from, 0); i < Math.min(from + size, works.size()); i++) {
                Work w = works.get(i);
                page.add(obj("id", w.id(), "title", w.title(), "userVideoUrl", url(w.video())));
            }
            return ok(page);
        }));
        r.put("api/userWorks/delete", signedIn(q -> {
            works.remove(work(q.intParam("id")));
            return ok(null);
        }));
        r.put("api/userWorks/info", q -> {
            Work w = work(q.intParam("id"));
            return ok(obj("id", w.id(), "title", w.title()));
        });
        r.put("api/userMessage/unreadCount", signedIn(q -> ok(obj("count", messagesRead ? 0 : data.messages().size()))));
        r.put("api/userMessage/list", signedIn(q -> {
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
        return q -> cancelled || !data.user().token().equals(q.header("token")) ? fail(1011, "登录已过期，请重新登录") : handler.handle(q);
    }

    private Map<String, Object> userInfo() {
        return ok(obj("icon", url(icon), "nickName", nickName, "sex", sex));
    }

    private Work work(int id) {
        return works.stream().filter(w -> w.id() == id).findFirst().orElseThrow(() -> new IllegalArgumentException("作品不存在"));
    }
}
