package server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;

/**
 * The 1-to-1 course part of the app's backend: the paths of netschool ExcService. Data:
 * data/netschool.json (each teacher's daily teaching hours). The teachers' half-hour slots are
 * made from those hours for the days asked; a slot keeps its id once handed out. State: the
 * bookings (slot id, user token, subject). Booking and the user's list need a signed-in user (the
 * users of data/start.json, by the token the app sends as header "token"); a booked slot answers
 * status 3, a free one 1.
 */
final class NetSchool implements StubServer.Part {
    record Hours(int from, int to) {}
    record Teacher(int userId, List<Hours> hours) {}
    record Data(List<Teacher> teachers) {}
    record User(String token) {}
    record Users(List<User> users) {}
    record Slot(int id, long startTime, long endTime) {}
    record Booking(String token, int subject, String courseIndex) {}
    record Reserve(int subject, String courseIndex, List<Integer> ids) {}

    private static final long HALF_HOUR = 30 * 60_000L;

    private final List<Teacher> teachers = StubServer.<Data>data("netschool.json", Data.class).teachers();
    private final Set<String> tokens = StubServer.<Users>data("start.json", Users.class).users().stream()
            .map(User::token).collect(Collectors.toSet());
    /** The slots handed out, by "teacher start" and by id. */
    private final Map<String, Slot> slotsByStart = new HashMap<>();
    private final Map<Integer, Slot> slots = new HashMap<>();
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();

    @Override
    public void register(Map<String, StubServer.Handler> routes) {
        routes.put("api/oneByOne/teacherTime", request -> {
            int userId = request.intParam("teacherUserId");
            Teacher teacher = teachers.stream().filter(t -> t.userId() == userId).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("没有这位老师"));
            long start = Long.parseLong(request.param("startTime")), end = Long.parseLong(request.param("endTime"));
            ZoneId zone = ZoneId.systemDefault();
            List<Object> answer = new ArrayList<>();
            for (LocalDate day = LocalDate.ofEpochDay(start / 86_400_000L - 1); !day.isAfter(LocalDate.ofEpochDay(end / 86_400_000L + 1)); day = day.plusDays(1)) {
                long midnight = day.atStartOfDay(zone).toInstant().toEpochMilli();
                for (Hours hours : teacher.hours()) {
                    for (long t = midnight + hours.from() * 3_600_000L; t < midnight + hours.to() * 3_600_000L; t += HALF_HOUR) {
                        if (t < start || t > end) continue;
                        Slot slot = slot(userId, t);
                        answer.add(obj("id", slot.id(), "startTime", t, "endTime", slot.endTime(), "status", bookings.containsKey(slot.id()) ? 3 : 1));
                    }
                }
            }
            return ok(answer);
        });
        routes.put("api/oneByOne/reserve", request -> {
            String token = request.header("token");
            if (!tokens.contains(token)) return fail(1011, "请先登录");
            Reserve reserve = request.body(Reserve.class);
            if (reserve.ids() == null || reserve.ids().isEmpty()) return fail(400, "请选择预约时间");
            for (int id : reserve.ids()) {
                Slot slot = slots.get(id);
                if (slot == null) throw new IllegalArgumentException("没有这个时段: " + id);
                if (bookings.containsKey(id)) return fail(400, "所选时间已被预约");
                if (slot.startTime() <= System.currentTimeMillis()) return fail(400, "所选时间已开始");
            }
            for (int id : reserve.ids()) bookings.put(id, new Booking(token, reserve.subject(), reserve.courseIndex()));
            return ok(null);
        });
        routes.put("api/oneByOne/myCourse", request -> {
            String token = request.header("token");
            if (!tokens.contains(token)) return fail(1011, "请先登录");
            return ok(bookings.entrySet().stream().filter(b -> b.getValue().token().equals(token))
                    .map(b -> slots.get(b.getKey())).sorted(Comparator.comparingLong(Slot::startTime))
                    .map(s -> obj("id", s.id(), "startTime", s.startTime(), "endTime", s.endTime(), "status", 3)).collect(Collectors.toList()));
        });
    }

    /** The slot of this teacher starting at t, made (with the next id) on first use. */
    private Slot slot(int teacher, long t) {
        return slotsByStart.computeIfAbsent(teacher + " " + t, key -> {
            Slot slot = new Slot(slots.size() + 1, t, t + HALF_HOUR);
            slots.put(slot.id(), slot);
            return slot;
        });
    }
}
