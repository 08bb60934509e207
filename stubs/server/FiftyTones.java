package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

/**
 * The fifty-tones part of the app's backend: the paths of ui/fiftytones/FiftyService (the
 * recognition host is in Recognition). Data: data/kana.json (kana rows and words) and
 * data/game.json (game legions, videos, prizes, ranking). State: what the user studied, the line
 * test scores, every answer saved (mistakes, correct answers, reviews), the game's finished stages,
 * legions and line tests, and the prize won.
 * <p>
 * Questions are built from the words. Word-practice types: 1 hiragana→katakana, 2 katakana→hiragana,
 * 3/4 kana→sound, 5/6 sound→hiragana/katakana, 7/8 kana→romaji; the kind of a question (1-4, the
 * review's question-type filter: 1 kana-kana, 2 kana-sound, 3 sound-kana, 4 kana-romaji) is
 * (type + 1) / 2, and 4 kinds × 104 words make the 416 questions of the review page. Game types
 * 1-10 (sound→hiragana, sound→katakana, 3-8 as word types 1-4 and 7-8, 9/10 write hiragana/katakana).
 */
final class FiftyTones implements StubServer.Part {
    private static final int[] WORD_TYPE_OF_GAME_TYPE = {5, 6, 1, 2, 3, 4, 7, 8};
    private static final String[] GAME_TITLES = {"听音选平假名", "听音选片假名", "选出对应的片假名", "选出对应的平假名",
            "选出正确的发音", "选出正确的发音", "选出正确的罗马音", "选出正确的罗马音", "听音写平假名", "听音写片假名"};

    record Kana(List<Row> rows) {}
    record Row(int id, String name, int type, String words) {}
    record Corps(String id, String name, List<Integer> rows) {}
    record Prize(int id, String name, int weight) {}
    record Player(String nickName, int score) {}
    record Game(List<Corps> corps, Map<String, String> resources, List<Prize> prizes, List<Player> ranking) {}
    record Word(int id, String hira, String kata, String romaji, Row row) {}
    /** Bodies the app posts (module/netBody beans). */
    record OneWordPracticeBody(int type, int num, List<Integer> vocabularyIds) {}
    record LinePracticeBody(int correctNum, int testCount, int hierarchyId) {}
    record SaveReviewResultsBody(boolean isCorrect, String answer, int wordId, int type) {}

    private final List<Row> rows = StubServer.<Kana>data("kana.json", Kana.class).rows();
    private final Game game = StubServer.data("game.json", Game.class);
    private final Map<Integer, Word> words = new LinkedHashMap<>();

    private final Set<Integer> studied = new HashSet<>();
    private final Map<Integer, int[]> lineScores = new HashMap<>();     // row id -> {correctNum, testCount}
    private final Set<String> mistakes = new TreeSet<>();                // "wordId:kind"
    private final Set<String> correct = new HashSet<>();
    private final Set<Integer> appReviewed = new HashSet<>();           // studied words reviewed in the app
    private final Set<Integer> reviewed = new HashSet<>();              // words reviewed in the app or game
    private final Map<Integer, Integer> lastType = new HashMap<>();     // word id -> word type last asked
    private final Set<Integer> finishedStages = new HashSet<>();        // row ids
    private final Set<String> finishedCorps = new HashSet<>();
    private final Set<Integer> finishedLineTests = new HashSet<>();
    private int gameScore;
    private Prize won;

    FiftyTones() {
        for (Row row : rows) {
            String[] slots = row.words().split(" ");
            for (int i = 0; i < slots.length; i++) {
                String[] w = slots[i].split(":");
                if (w.length == 3) words.put(row.id() * 10 + i + 1, new Word(row.id() * 10 + i + 1, w[0], w[1], w[2], row));
            }
        }
    }

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/vocabularyHierarchy/allList", request -> ok(rows.stream().map(this::rowJson).toList()));
        routes.put("api/vocabulary/userStudyPlan", request -> ok(studyPlan()));
        routes.put("api/vocabularyUserReview/getReviewCount", request -> ok(stats()));
        routes.put("api/vocabularyUserMistake/info", request -> ok(stats()));
        routes.put("api/vocabularyUserMistake", request -> ok(mistakes.stream().map(key -> {
            Word w = word(Integer.parseInt(key.split(":")[0]));
            return obj("wordId", w.id(), "hiraganaWord", w.hira(), "kind", Integer.parseInt(key.split(":")[1]));
        }).toList()));
        routes.put("api/vocabularyUserReview/clearReview", request -> {
            appReviewed.clear();
            reviewed.clear();
            return ok(null);
        });
        routes.put("api/vocabulary/listByHierarchyId", request -> ok(rowWords(row(request.intParam("hierarchyId"))).stream().map(this::wordJson).toList()));
        routes.put("api/vocabulary/getTestTopic", request -> {
            OneWordPracticeBody body = request.body(OneWordPracticeBody.class);
            List<Object> list = new ArrayList<>();
            for (int id : body.vocabularyIds()) {
                for (int i = 0; i < body.num(); i++) {
                    int kind = body.type() > 0 ? body.type() : i % 4 + 1;
                    list.add(question(word(id), kind * 2 - 1 + i / 4 % 2));
                }
            }
            return ok(list);
        });
        routes.put("api/vocabulary/testFinish", request -> {
            studied.add(word(request.intParam("id")).id());
            return ok(null);
        });
        routes.put("api/vocabulary/recordUserStudy", request -> {
            studied.add(word(request.intParam("vocabularyId")).id());
            return ok(null);
        });
        routes.put("api/vocabulary/getOneLineTestTopic", request -> {
            List<Word> line = rowWords(row(request.intParam("hierarchyId")));
            List<Object> list = new ArrayList<>();
            for (Word w : line) list.add(question(w, 1 + (w.id() + list.size()) % 8));
            return ok(list);
        });
        routes.put("api/vocabularyUserTest/submitScore", request -> {
            LinePracticeBody body = request.body(LinePracticeBody.class);
            lineScores.put(row(body.hierarchyId()).id(), new int[]{body.correctNum(), body.testCount()});
            return ok(null);
        });
        routes.put("api/vocabularyUserMistake/reloadTestTopic", request -> ok(reviewTopics(request.intParam("filter"), request.intParam("type"))));
        routes.put("api/vocabularyUserMistake/saveResult", request -> save(request, true));
        routes.put("api/game/saveReviewResult", request -> save(request, false));

        // the game
        routes.put("api/game/corpsAllList", request -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < game.corps().size(); i++) {
                Corps c = game.corps().get(i);
                list.add(obj("id", c.id(), "name", c.name(),
                        "isLock", i > 0 && !finishedCorps.contains(game.corps().get(i - 1).id()),
                        "isFinish", finishedCorps.contains(c.id()),
                        "finishNum", c.rows().stream().filter(finishedStages::contains).count(), "allNum", c.rows().size()));
            }
            return ok(list);
        });
        routes.put("api/game/getCorpsArrayByGcId", request -> {
            Corps c = game.corps().stream().filter(x -> !finishedCorps.contains(x.id())).findFirst()
                    .orElse(game.corps().get(game.corps().size() - 1));
            return ok(obj("id", c.id(), "name", c.name(), "list", stages(c)));
        });
        routes.put("api/game/getCorpsArrayInfo", request -> ok(stages(corpsOf(stage(request.param("gcaId"))))));
        routes.put("api/game/getCorpsVideos", request -> ok(stages(corps(request.param("id")))));
        routes.put("api/game/getCorpsArrayList", request -> {
            Row row = stage(request.param("gcaId"));
            return ok(obj("id", "a" + row.id(), "name", row.name() + "行", "words", rowWords(row).stream().map(this::wordJson).toList()));
        });
        routes.put("api/game/getCorpsArrayTopic", request -> ok(gameTopics(rowWords(stage(request.param("id"))))));
        routes.put("api/game/getOneLinePracticeTopic", request -> ok(gameTopics(rowWords(stage(request.param("id"))))));
        routes.put("api/game/getOneLineTestTopic", request -> {
            Row row = stage(request.param("id"));
            return ok(obj("id", String.valueOf(row.id()), "name", row.name() + "行测试", "list", gameTopics(rowWords(row))));
        });
        routes.put("api/game/getTestTopicById", request -> ok(gameTopics(spread(corps(request.param("id")).rows().stream()
                .flatMap(id -> rowWords(row(id)).stream()).toList(), 10), 2)));
        routes.put("api/game/lastCombatTest", request -> ok(obj("id", "last", "name", "终极之战",
                "list", gameTopics(spread(new ArrayList<>(words.values()), 10)))));
        routes.put("api/game/getGameInputTopics", request -> {
            // the gate shows only a question's title and text options: kana→kana and kana→romaji
            List<Object> list = new ArrayList<>();
            int[] types = {3, 7, 4};
            List<Word> first = rowWords(rows.get(0));
            for (int i = 0; i < types.length; i++) {
                Map<String, Object> question = gameQuestion(first.get(i), types[i]);
                question.put("title", "「" + question.get("topic") + "」" + GAME_TITLES[types[i] - 1]);
                list.add(question);
            }
            return ok(list);
        });
        routes.put("api/game/saveUserInputRecord", request -> ok(null));
        routes.put("api/game/getReviewTest", request -> {
            List<Object> list = new ArrayList<>();
            for (String key : mistakes) {
                String[] wordAndKind = key.split(":");
                int kind = Integer.parseInt(wordAndKind[1]);
                int gameType = kind == 1 ? 3 : kind == 2 ? 5 : kind == 3 ? 1 : 7;
                if (list.size() < 10) list.add(gameQuestion(word(Integer.parseInt(wordAndKind[0])), gameType));
            }
            return ok(list);
        });
        routes.put("api/game/finishCorpsPk", request -> {
            Row row = stage(request.param("id"));
            finishedStages.add(row.id());
            Corps c = corpsOf(row);
            Integer next = c.rows().stream().filter(id -> !finishedStages.contains(id)).findFirst().orElse(null);
            return ok(obj("id", "a" + row.id(), "isFinishCorps", next == null, "nextId", next == null ? null : "a" + next));
        });
        routes.put("api/game/finishCorpsTest", request -> {
            finishedCorps.add(corps(request.param("id")).id());
            return ok(null);
        });
        routes.put("api/game/finishVcabulayTest", request -> {
            finishedCorps.add(corps(request.param("id")).id());
            return ok(game.corps().stream().filter(c -> finishedCorps.contains(c.id()))
                    .map(c -> obj("id", c.id(), "name", c.name() + "勋章")).toList());
        });
        routes.put("api/game/finishVcabulayLineTest", request -> ok(corps(request.param("id")).rows().stream().map(id ->
                obj("id", String.valueOf(id), "name", row(id).name() + "行测试", "isFinish", finishedLineTests.contains(id))).toList()));
        routes.put("api/game/finishHierarchyTest", request -> {
            finishedLineTests.add(stage(request.param("id")).id());
            return ok(null);
        });
        routes.put("api/game/getReviewList", request -> {
            List<Player> players = new ArrayList<>(game.ranking());
            Player me = new Player("我", gameScore + 10 * finishedStages.size());
            players.add(me);
            players.sort((a, b) -> b.score() - a.score());
            List<Object> list = new ArrayList<>();
            for (Player p : players) {
                list.add(obj("rank", list.size() + 1, "nickName", p.nickName(), "score", p.score(), "isMe", p == me));
            }
            return ok(list);
        });
        routes.put("api/game/getGameResources", request -> {
            Map<String, Object> data = new LinkedHashMap<>(game.resources());
            data.replaceAll((name, value) -> name.endsWith("Url") ? url((String) value) : value);
            return ok(data);
        });
        routes.put("api/game/queryUserPrizeInfos", request -> {
            int total = game.prizes().stream().mapToInt(Prize::weight).sum();
            return ok(game.prizes().stream().map(p -> obj("id", p.id(), "name", p.name(),
                    "probability", p.weight() / (double) total, "isWin", p.equals(won))).toList());
        });
        routes.put("api/game/queryUserIsPrize", request -> ok(obj("isPrize", canDraw())));
        routes.put("api/game/getPrize", request -> {
            if (!canDraw()) return fail(403, won == null ? "完成全部军团后才能抽奖" : "您已经抽过奖了");
            int pick = new Random().nextInt(game.prizes().stream().mapToInt(Prize::weight).sum());
            for (Prize p : game.prizes()) {
                if ((pick -= p.weight()) < 0) {
                    won = p;
                    break;
                }
            }
            return ok(obj("id", won.id(), "name", won.name()));
        });
    }

    // ---- the course ----

    private Map<String, Object> rowJson(Row row) {
        int[] score = lineScores.getOrDefault(row.id(), new int[2]);
        List<Object> slots = new ArrayList<>();
        for (int i = 1; i <= row.words().split(" ").length; i++) {
            Word w = words.get(row.id() * 10 + i);
            slots.add(w == null ? obj("id", 0, "isBlank", 1, "hiraganaWord", "") : wordJson(w));
        }
        return obj("id", row.id(), "name", row.name(), "type", row.type(), "audioUrl", url("media/row" + row.id() + ".wav"),
                "correctNum", score[0], "testCount", score[1], "isTest", score[1] > 0, "vocabularys", slots);
    }

    private Map<String, Object> wordJson(Word w) {
        return obj("id", w.id(), "hierarchyId", w.row().id(), "hiraganaWord", w.hira(), "katakanaWord", w.kata(),
                "romaji", w.romaji(), "audioUrl", audio(w), "isBlank", 0, "isStudy", studied.contains(w.id()));
    }

    private Map<String, Object> studyPlan() {
        Word next = words.values().stream().filter(w -> !studied.contains(w.id())).findFirst().orElse(null);
        return obj("studyCount", studied.size(), "allCount", words.size(),
                "hierarchyId", next == null ? null : next.row().id(), "hierarchyName", next == null ? null : next.row().name());
    }

    private Map<String, Object> stats() {
        return obj("studyCount", studied.size(), "appReviewCount", appReviewed.size(), "reviewCount", reviewed.size(),
                "mistake", mistakes.size(), "correct", correct.size());
    }

    /** Review questions: kind 1-4 or 0 (any); type 1 = the mistakes, 2 = studied words not reviewed yet. */
    private List<Object> reviewTopics(int filter, int type) {
        List<Object> list = new ArrayList<>();
        if (type == 1) {
            for (String key : mistakes) {
                String[] wordAndKind = key.split(":");
                Word w = word(Integer.parseInt(wordAndKind[0]));
                int kind = Integer.parseInt(wordAndKind[1]);
                int last = lastType.getOrDefault(w.id(), 0);
                if (list.size() < 20 && (filter == 0 || filter == kind)) {
                    list.add(question(w, (last + 1) / 2 == kind ? last : kind * 2 - 1));
                }
            }
        } else {
            for (Word w : words.values()) {
                if (list.size() < 10 && studied.contains(w.id()) && !appReviewed.contains(w.id())) {
                    int kind = filter > 0 ? filter : (w.id() + list.size()) % 4 + 1;
                    list.add(question(w, kind * 2 - 1 + w.id() % 2));
                }
            }
        }
        return list;
    }

    /**
     * Saves answers: a right one counts as correct and leaves the mistakes, a wrong one becomes a
     * mistake. The type is the one asked last for the word when the app sends none (word practice).
     */
    private Object save(StubServer.Request request, boolean app) {
        List<SaveReviewResultsBody> results = request.body(new TypeToken<List<SaveReviewResultsBody>>() {}.getType());
        for (SaveReviewResultsBody result : results) {
            Word w = word(result.wordId());
            int type = result.type() <= 0 ? lastType.getOrDefault(w.id(), 1)
                    : app ? result.type() : result.type() > 8 ? 5 : WORD_TYPE_OF_GAME_TYPE[result.type() - 1];
            String key = w.id() + ":" + (type + 1) / 2;
            if (result.isCorrect()) {
                correct.add(key);
                mistakes.remove(key);
                if (!app) gameScore++;
            } else {
                mistakes.add(key);
                correct.remove(key);
            }
            reviewed.add(w.id());
            if (app && studied.contains(w.id())) appReviewed.add(w.id());
        }
        return ok(null);
    }

    /** A word-practice question (type 1-8): the topic and four options, one right, fixed for word and type. */
    private Map<String, Object> question(Word w, int type) {
        lastType.put(w.id(), type);
        Random random = new Random(w.id() * 10L + type);
        List<Word> others = new ArrayList<>(words.values());
        others.remove(w);
        Collections.shuffle(others, random);
        List<Word> picks = new ArrayList<>(others.subList(0, 3));
        picks.add(w);
        Collections.shuffle(picks, random);
        List<Object> options = new ArrayList<>();
        for (Word o : picks) options.add(obj("option", answer(o, type), "isCorrect", o == w));
        String topic = type == 5 || type == 6 ? audio(w) : type % 2 == 1 ? w.hira() : w.kata();
        return obj("type", type, "wordId", w.id(), "topic", topic, "options", options);
    }

    private String answer(Word w, int type) {
        switch ((type + 1) / 2) {
            case 1: return type == 1 ? w.kata() : w.hira();
            case 2: return audio(w);
            case 3: return type == 5 ? w.hira() : w.kata();
            default: return w.romaji();
        }
    }

    private String audio(Word w) {
        return url("media/" + w.romaji() + ".wav");
    }

    // ---- the game ----

    private List<Object> gameTopics(List<Word> list) {
        return gameTopics(list, list.size());
    }

    /**
     * Game questions of every type; past maxWrites writing questions (which nothing recognizes
     * here), a sound→kana one instead.
     */
    private List<Object> gameTopics(List<Word> list, int maxWrites) {
        List<Object> topics = new ArrayList<>();
        int writes = 0;
        for (Word w : list) {
            int type = 1 + (w.id() + topics.size()) % 10;
            topics.add(gameQuestion(w, type > 8 && ++writes > maxWrites ? type - 8 : type));
        }
        return topics;
    }

    /** A game question: types 1-8 from the word questions, 9/10 writing (the answer's class is the word id). */
    private Map<String, Object> gameQuestion(Word w, int gameType) {
        Map<String, Object> question = gameType > 8
                ? obj("wordId", w.id(), "topic", audio(w), "options", List.of(), "isWrite", true, "writeNumber", String.valueOf(w.id()))
                : question(w, WORD_TYPE_OF_GAME_TYPE[gameType - 1]);
        question.put("type", gameType);
        question.put("title", GAME_TITLES[gameType - 1]);
        return question;
    }

    private List<Map<String, Object>> stages(Corps c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < c.rows().size(); i++) {
            Row row = row(c.rows().get(i));
            list.add(obj("id", "a" + row.id(), "name", row.name() + "行",
                    "isLock", i > 0 && !finishedStages.contains(c.rows().get(i - 1)),
                    "isFinish", finishedStages.contains(row.id()), "videoUrl", url("media/stage" + row.id() + ".mp4")));
        }
        return list;
    }

    private boolean canDraw() {
        return won == null && game.corps().stream().allMatch(c -> finishedCorps.contains(c.id()));
    }

    // ---- look-ups (an unknown id is an error answer) ----

    private static <T> List<T> spread(List<T> list, int count) {
        List<T> picked = new ArrayList<>();
        for (int i = 0; i < count && i < list.size(); i++) picked.add(list.get(i * list.size() / count));
        return picked;
    }

    private Word word(int id) {
        Word w = words.get(id);
        if (w == null) throw new IllegalArgumentException("没有这个假名: " + id);
        return w;
    }

    private Row row(int id) {
        return rows.stream().filter(x -> x.id() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("没有这一行: " + id));
    }

    /** A stage ("a" + row id) or a row id. */
    private Row stage(String id) {
        if (id == null) throw new IllegalArgumentException("id missing");
        return row(Integer.parseInt(id.replaceFirst("^a", "")));
    }

    private List<Word> rowWords(Row row) {
        return words.values().stream().filter(w -> w.row() == row).toList();
    }

    private Corps corps(String id) {
        return game.corps().stream().filter(c -> c.id().equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("没有这个军团: " + id));
    }

    private Corps corpsOf(Row row) {
        return game.corps().stream().filter(c -> c.rows().contains(row.id())).findFirst().orElseThrow();
    }
}
