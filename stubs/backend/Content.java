/*
 * Part of the backend stand-in: the MJ shell's content. The knowledge feed (paged by displayTime,
 * newest first), the day's economic calendar (an event is "未公布" until its time has come), the
 * analysts' calls grouped by day, the home banners and the page configuration.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Content {
    /** Rows of the knowledge feed per page. */
    public static final int PAGE_SIZE = 10;

    public static class Knowledge {
        public String displayTime;
        public String contentText;
        public int score;
        /** Path of the image on this server, or null. */
        public String img;
    }

    public static class Event {
        public String title;
        public String icon;
        public int level;
        public long publicDate;
        public String expected;
        public String actual;
        /** Status and its name once published: 2 利空, 3 利多, 4 影响较小. */
        public int effect;
        public String effectName;
        public String link;
    }

    public static class Call {
        public String dateTime;
        public String contractName;
        public int perspective;
        public String title;
        public String content;
        public String userName;
    }

    public static class Banner {
        public String img;
        public String link;
    }

    public final List<Knowledge> knowledge = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Call> calls = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public String customerServiceMessage;
    public String jpyTip;
    public String marketTitle;
    public boolean liveing;
    public boolean existTicket;

    private final Backend backend;

    Content(Backend backend) {
        this.backend = backend;
        JsonObject seed = backend.seed.getAsJsonObject("content");
        for (JsonElement e : seed.getAsJsonArray("knowledge")) {
            knowledge.add(Backend.GSON.fromJson(e, Knowledge.class));
        }
        for (JsonElement e : seed.getAsJsonArray("economic")) {
            JsonObject o = e.getAsJsonObject();
            Event event = Backend.GSON.fromJson(o, Event.class);
            String[] hm = o.get("time").getAsString().split(":");
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            today.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            event.publicDate = today.getTimeInMillis();
            events.add(event);
        }
        for (JsonElement e : seed.getAsJsonArray("calls")) {
            calls.add(Backend.GSON.fromJson(e, Call.class));
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            banners.add(Backend.GSON.fromJson(e, Banner.class));
        }
        JsonObject page = seed.getAsJsonObject("pageConfig");
        customerServiceMessage = page.get("customerService").getAsString();
        jpyTip = page.get("jpyTip").getAsString();
        marketTitle = page.get("marketTitle").getAsString();
        liveing = page.get("liveing").getAsBoolean();
        existTicket = page.get("existTicket").getAsBoolean();

        backend.route("/app/knowledge/list", request -> Backend.ok(knowledgePage(request.param("displayTime"))));
        backend.route("/app/economic/list", request -> Backend.ok(calendar()));
        backend.route("/app/analyst/strategy/block", request -> Backend.ok(strategyBlocks()));
        backend.route("/app/qt/getBannerImgs", request -> Backend.ok(bannerList()));
        backend.route("/app/support/page/config", request -> Backend.ok(pageConfig()));
    }

    /** The items older than the cursor (all for a null cursor), newest first, one page. */
    private synchronized List<Map<String, Object>> knowledgePage(String cursor) {
        List<Knowledge> sorted = new ArrayList<>(knowledge);
        sorted.sort(Comparator.comparing((Knowledge k) -> k.displayTime).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Knowledge k : sorted) {
            if (page.size() == PAGE_SIZE) {
                break;
            }
            if (cursor == null || k.displayTime.compareTo(cursor) < 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", k.displayTime.substring(11, 16));
                row.put("displayTime", k.displayTime);
                row.put("contentText", k.contentText);
                row.put("score", k.score);
                row.put("imgUrl", k.img == null ? null : backend.url() + k.img);
                page.add(row);
            }
        }
        return page;
    }

    private synchronized Map<String, Object> calendar() {
        long now = System.currentTimeMillis();
        List<Event> sorted = new ArrayList<>(events);
        sorted.sort(Comparator.comparingLong(e -> e.publicDate));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Event e : sorted) {
            boolean published = e.publicDate <= now;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", e.title);
            row.put("description", e.expected + (published ? "  公布 " + e.actual : ""));
            row.put("icon", backend.url() + e.icon);
            row.put("level", e.level);
            row.put("status", published ? e.effect : 1);
            row.put("statusName", published ? e.effectName : "未公布");
            row.put("publicDate", format("yyyy-MM-dd HH:mm:ss", e.publicDate));
            boolean today = format("yyyy-MM-dd", e.publicDate).equals(format("yyyy-MM-dd", now));
            row.put("publicDateInfo", today ? "今日 " + format("HH:mm", e.publicDate) : format("MM-dd HH:mm", e.publicDate));
            row.put("link", e.link);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("now", String.valueOf(now));
        data.put("list", list);
        return data;
    }

    /** The calls grouped by day, newest day and newest call first. */
    private synchronized List<Map<String, Object>> strategyBlocks() {
        List<Call> sorted = new ArrayList<>(calls);
        sorted.sort(Comparator.comparing((Call c) -> c.dateTime).reversed());
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Call c : sorted) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("contractName", c.contractName);
            row.put("perspective", c.perspective);
            row.put("title", c.title);
            row.put("content", c.content);
            row.put("userName", c.userName);
            row.put("dateTime", c.dateTime.substring(11));
            days.computeIfAbsent(c.dateTime.substring(0, 10), d -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("date", day.getKey());
            block.put("list", day.getValue());
            blocks.add(block);
        }
        return blocks;
    }

    private synchronized List<Map<String, Object>> bannerList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Banner b : banners) {
            Map<String, Object> row = new LinkedHashMap<>();
            if (b.img != null) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("url", backend.url() + b.img);
                row.put("img", img);
            }
            row.put("link", b.link);
            list.add(row);
        }
        return list;
    }

    private synchronized Map<String, Object> pageConfig() {
        Map<String, Object> customerService = new LinkedHashMap<>();
        customerService.put("firstMessage", customerServiceMessage);
        Map<String, Object> reserve = new LinkedHashMap<>();
        reserve.put("JPYTip", jpyTip);
        Map<String, Object> market = new LinkedHashMap<>();
        market.put("title", marketTitle);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("existTicket", existTicket);
        home.put("liveing", liveing);
        home.put("market", market);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerService", customerService);
        data.put("reserve", reserve);
        data.put("home", home);
        return data;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
