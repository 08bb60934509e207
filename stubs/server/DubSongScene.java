package server;

import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The dub, song and scene part of the app's backend: the paths of ui/dub/DubService,
 * ui/song/SingSongService and ui/scene/detail/SceneService, the recording upload that stands for
 * the Qiniu host (UPLOAD, whose address StubServer.start gives the app as velridex.upload) and
 * res/ (the images of data/res); the user's works (api/dub/userWorks) are My's. Data:
 * data/dub.json (types, works), data/song.json (the header card and the songs, two sections
 * each), data/scene.json (the pages of a section and its finish info; every section plays them).
 * State: the wishes, the wished songs, the collected songs, the section studied last, the upload
 * tokens handed out, the uploaded recordings and the recordings saved to pages.
 */
final class DubSongScene implements StubServer.Part {
    static final String UPLOAD = "qiniu/upload";

    record Type(int sort, String icon, String text, String videoContentTypes) {}
    record Work(int id, int type, String title, String coverUrl) {}
    record Dub(List<Type> types, List<Work> works) {}
    record Section(long id, String name) {}
    record Song(long id, String name, List<Section> korSongSections) {}
    record Songs(Map<String, Object> header, List<Song> songs) {}
    record Page(String name, List<Map<String, Object>> imgConfigs, List<Map<String, Object>> audioConfigs,
                List<Map<String, Object>> boxConfigs, List<Map<String, Object>> showConfigs) {}
    record Scene(List<Page> pages, Map<String, Object> finish) {}
    record SaveAudio(String audioUrl, int pageId) {}

    private final Dub dub = StubServer.data("dub.json", Dub.class);
    private final Songs songs = StubServer.data("song.json", Songs.class);
    private final Scene scene = StubServer.data("scene.json", Scene.class);

    private final List<Map<String, String>> wishes = new ArrayList<>();
    private final List<Map<String, String>> wishedSongs = new ArrayList<>();
    private final Set<Long> collected = new HashSet<>();
    private long lastSectionId = -1;
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> uploaded = new HashSet<>();
    private final Map<Integer, String> pageAudio = new HashMap<>();

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("res/", request -> Files.readAllBytes(dataDir().resolve("res").resolve(Paths.get(request.path).getFileName())));

        routes.put("api/dub/types", request -> ok(dub.types().stream().map(t -> obj("sort", t.sort(), "icon", url("res/" + t.icon()),
                "text", t.text(), "videoContentTypes", t.videoContentTypes())).toList()));
        routes.put("api/dub/works", request -> {
            List<String> types = List.of(required(request, "videoContentTypes").split(","));
            return ok(dub.works().stream().filter(w -> types.contains(String.valueOf(w.type()))).map(this::workJson).toList());
        });
        routes.put("api/dub/wish", request -> {
            wishes.add(Map.of("name", required(request, "name"), "role", required(request, "role"), "scene", required(request, "scene"),
                    "other", String.valueOf(request.param("other"))));
            return ok(null);
        });

        routes.put("api/song/list", request -> {
            int page = request.intParam("page");
            int limit = request.intParam("limit");
            List<Song> all = songs.songs();
            Map<String, Object> data = new HashMap<>(songs.header());
            data.put("backImg", url("res/" + songs.header().get("backImg")));
            data.put("lastIngSectionId", lastSectionId);
            Song last = songOf(lastSectionId);
            if (last != null) {
                String name = last.name() + " " + sectionName(last, lastSectionId);
                data.put("lastIngName", name);
                data.put("lastIngText", "上次进行到" + name);
            }
            data.put("songPath", all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit))
                    .stream().map(this::songJson).toList());
            return ok(data);
        });
        routes.put("api/song/search", request -> {
            String key = required(request, "key");
            return ok(songs.songs().stream().filter(s -> s.name().contains(key)).map(this::songJson).toList());
        });
        routes.put("api/song/wish", request -> {
            wishedSongs.add(Map.of("songName", required(request, "songName"), "singer", String.valueOf(request.param("singer"))));
            return ok(null);
        });
        routes.put("api/song/learn", request -> {
            long id = Long.parseLong(required(request, "sectionId"));
            if (songOf(id) == null) throw new IllegalArgumentException("没有这一节");
            lastSectionId = id;
            return ok(null);
        });
        routes.put("api/song/collect", request -> {
            long id = request.intParam("songId");
            if (songs.songs().stream().noneMatch(s -> s.id() == id)) throw new IllegalArgumentException("没有这首歌");
            collected.add(id);
            return ok(null);
        });

        routes.put("api/scene/action", request -> {
            long sectionId = Long.parseLong(required(request, "sectionId"));
            if (songOf(sectionId) == null) throw new IllegalArgumentException("没有这一节");
            List<Object> pages = new ArrayList<>();
            for (int i = 0; i < scene.pages().size(); i++) {
                Page page = scene.pages().get(i);
                int id = (int) sectionId * 100 + i + 1;
                pages.add(obj("id", id, "name", page.name(), "audioUrl", pageAudio.get(id),
                        "imgConfigs", withFiles(page.imgConfigs()), "audioConfigs", withFiles(page.audioConfigs()),
                        "boxConfigs", withFiles(page.boxConfigs()), "showConfigs", page.showConfigs()));
            }
            return ok(obj("debug", false, "dialoguePages", pages));
        });
        routes.put("api/scene/finishInfo", request -> {
            if (songOf(Long.parseLong(required(request, "workId"))) == null) throw new IllegalArgumentException("没有这一节");
            return ok(scene.finish());
        });
        routes.put("api/scene/uploadToken", request -> {
            String policy = "{\"scope\":\"scene-audio\",\"deadline\":" + (Instant.now().getEpochSecond() + 3600) + "}";
            // The middle part of the token is a fixed word, whereas a Qiniu upload token carries
            // an HMAC-SHA1 signature of the encoded policy there, made with a secret key.
            String token = "stub" + tokens.size() + ":stub:" + Base64.getUrlEncoder().encodeToString(policy.getBytes());
            tokens.add(token);
            return ok(token);
        });
        // This upload only checks that the token field is one that api/scene/uploadToken handed
        // out and that a key field is present, and it keeps only the key, not the file. Qiniu
        // itself verifies the token's signature and deadline and stores the uploaded file.
        routes.put(UPLOAD, request -> {
            request.exchange.getResponseHeaders().set("X-Reqid", "stub-" + uploaded.size());
            String key = formField(request.body, "key");
            if (!tokens.contains(formField(request.body, "token")) || key == null) {
                return obj("error", "bad token");
            }
            uploaded.add(key);
            // The hash returned is the key itself, unlike Qiniu, whose form upload answers with a
            // hash computed from the file content.
            return obj("key", key, "hash", key);
        });
        routes.put("api/scene/saveAudio", request -> {
            SaveAudio body = request.body(SaveAudio.class);
            String key = body.audioUrl() == null ? "" : body.audioUrl().substring(body.audioUrl().lastIndexOf('/') + 1);
            if (!uploaded.contains(key)) throw new IllegalArgumentException("录音未上传");
            pageAudio.put(body.pageId(), body.audioUrl());
            return ok(null);
        });
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty(StubServer.DATA_PROPERTY, "stubs/server/data"));
    }

    private static String required(StubServer.Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException(name + " missing");
        return value;
    }

    /** A text field of a multipart form body, or null. */
    private static String formField(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)\\r\\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private Map<String, Object> workJson(Work w) {
        return obj("id", w.id(), "title", w.title(), "coverUrl", url("res/" + w.coverUrl()));
    }

    private Map<String, Object> songJson(Song s) {
        Song last = songOf(lastSectionId);
        return obj("id", s.id(), "name", s.name(), "spread", last != null && last.id() == s.id() ? 1 : 0,
                "collected", collected.contains(s.id()), "korSongSections", s.korSongSections());
    }

    private Song songOf(long sectionId) {
        return songs.songs().stream().filter(s -> s.korSongSections().stream().anyMatch(c -> c.id() == sectionId))
                .findFirst().orElse(null);
    }

    private static String sectionName(Song song, long sectionId) {
        return song.korSongSections().stream().filter(c -> c.id() == sectionId).findFirst().orElseThrow().name();
    }

    /** The configs with their file names turned into file beans on this server. */
    private static List<Map<String, Object>> withFiles(List<Map<String, Object>> configs) {
        if (configs == null) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> config : configs) {
            Map<String, Object> copy = new HashMap<>(config);
            copy.put("file", fileBean((String) config.get("file")));
            copy.put("sayerImgFile", fileBean((String) config.get("sayer")));
            copy.remove("sayer");
            list.add(copy);
        }
        return list;
    }

    private static Map<String, Object> fileBean(String name) {
        if (name == null) return null;
        return obj("id", name.hashCode(), "fileName", name, "fileUrl", url((name.endsWith(".png") ? "res/" : "media/") + name));
    }
}
