package server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The start-up and main-screen part of the app's backend: the paths of ui/init/InitService,
 * ui/login/LoginService and ui/main/MainService. Data: data/start.json (app config, festival ad,
 * the released version, the live class's hours, the users by token, the home pop-up ads, the
 * channels H5 pages recorded). State: the released version (admin/appVersion publishes another),
 * the channels the app saved, the activations and the user operations it reported.
 * <p>
 * The version check compares the version the app sends with the release: older than the release
 * offers an update (needUpate 1), older than the release's minimum makes it forced (forcibly 2).
 */
final class Start implements StubServer.Part {
    record Version(String appVersion, String minVersion, String decription) {}
    record User(String token, String uid, String nickName, String icon, int sex, long createTime, String interWebToken) {}
    record Channel(String uuid, String channelId, String sellId) {}
    record Data(Map<String, Object> appConfig, Map<String, Object> festivalAd, Version version, int liveStartHour,
                int liveEndHour, List<User> users, List<Map<String, Object>> windows, List<Channel> channels) {}

    private final Data data = StubServer.data("start.json", Data.class);
    private Version version = data.version();
    final List<Channel> savedChannels = new ArrayList<>();
    final List<Object> activations = new ArrayList<>();
    final List<Object> operations = new ArrayList<>();

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/appConfig/get", request -> ok(data.appConfig()));
        routes.put("api/festival/ad", request -> ok(data.festivalAd()));
        routes.put("api/appVersion/check", request -> {
            String client = request.param("version");
            if (client == null) throw new IllegalArgumentException("version missing");
            boolean older = compare(client, version.appVersion()) < 0;
            return ok(obj("needUpate", older ? 1 : 0, "appVersion", obj("appVersion", version.appVersion(),
                    "url", url("apk/velridex-" + version.appVersion() + ".apk"), "decription", version.decription(),
                    "forcibly", compare(client, version.minVersion()) < 0 ? 2 : 1)));
        });
        routes.put("admin/appVersion", request -> {
            version = request.body(Version.class);
            return ok(null);
        });
        // a fixed-size file standing for the APK
        routes.put("apk/", request -> new byte[64 * 1024]);
        routes.put("api/live/onlineStatus", request -> {
            long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            return ok(obj("startTime", midnight + data.liveStartHour() * 3_600_000L, "endTime", midnight + data.liveEndHour() * 3_600_000L));
        });
        routes.put("api/user/interWebToken", request -> {
            User u = user(request);
            return u == null ? fail(401, "请先登录") : ok(obj("token", u.interWebToken()));
        });
        routes.put("api/window/list", request -> ok(data.windows()));
        routes.put("api/channel/info", request -> ok(channel(request.param("uuid"))));
        routes.put("api/channel/save", request -> {
            if (request.param("channelId") == null) throw new IllegalArgumentException("channelId missing");
            savedChannels.add(new Channel(null, request.param("channelId"), request.param("sellId")));
            return ok(null);
        });
        routes.put("api/activation/save", request -> {
            activations.add(request.body(Map.class));
            return ok(null);
        });
        routes.put("api/userOperation/save", request -> {
            operations.add(request.body(Map.class));
            return ok(null);
        });
    }

    private User user(StubServer.Request request) {
        String token = request.header("token");
        return data.users().stream().filter(u -> u.token().equals(token)).findFirst().orElse(null);
    }

    private Channel channel(String uuid) {
        return data.channels().stream().filter(c -> c.uuid().equals(uuid)).findFirst().orElse(null);
    }

    /** Dotted versions part by part: negative when a is older than b. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
