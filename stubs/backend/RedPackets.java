/*
 * Part of the backend stand-in: red packets in the live room. A user, known by the login token the
 * app sends in each body (the accounts' tokens), puts coins from their balance (each user starts
 * with the seed's coins) into a packet of a number of shares; each user
 * may open one share while shares are left and the packet is fresh. A share is a random part of
 * what is left (the last share takes the rest); once all are taken the biggest share is marked
 * best. The app posts the packet's message into the chat room itself.
 *
 * Answers of check and open: 200 may open / opened, 610 all taken, 611 this user has taken one,
 * 612 expired; -100 unknown user, 400 bad input, 404 no such packet, 601 not enough coins.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RedPackets {
    public static final int CODE_ALL_TAKEN = 610;
    public static final int CODE_TAKEN_BY_USER = 611;
    public static final int CODE_EXPIRED = 612;

    /** One share taken. */
    public static class Take {
        public Accounts.User user;
        public int value;
        public long time;
        public boolean best;
    }

    public static class Packet {
        public String id;
        public Accounts.User sender;
        public String title;
        public int amount;
        public int value;
        public long sentAt;
        public final List<Take> takes = new ArrayList<>();

        int surplusValue() {
            int taken = 0;
            for (Take t : takes) {
                taken += t.value;
            }
            return value - taken;
        }

        Take takeOf(Accounts.User user) {
            for (Take t : takes) {
                if (t.user == user) {
                    return t;
                }
            }
            return null;
        }
    }

    /** How long a packet can be opened. */
    public long lifetimeMs;
    /** The coins a user has before their first packet. */
    public int startingCoins;
    /** The users' coins by phone, once they have sent or opened a packet. */
    private final Map<String, Integer> coins = new HashMap<>();
    private final Backend backend;
    public final Map<String, Packet> packets = new LinkedHashMap<>();
    public Random random = new Random();
    private int nextId = 1;

    RedPackets(Backend backend) {
        this.backend = backend;
        JsonObject seed = backend.seed.getAsJsonObject("redpaper");
        lifetimeMs = seed.get("lifetimeMinutes").getAsLong() * 60 * 1000L;
        startingCoins = seed.get("coins").getAsInt();

        backend.route("/app/redpaper/send", request -> {
            synchronized (this) {
                Accounts.User sender = user(request);
                if (sender == null) {
                    return Backend.envelope(-100, "登录已失效,请重新登录", null);
                }
                int amount = number(request.param("amount"));
                int value = number(request.param("value"));
                if (amount <= 0 || value <= 0) {
                    return Backend.envelope(400, "请填写红包个数和金币数", null);
                }
                if (coinsOf(sender.phone) < value) {
                    return Backend.envelope(601, "金币不足", null);
                }
                coins.put(sender.phone, coinsOf(sender.phone) - value);
                Packet p = new Packet();
                p.id = String.valueOf(nextId++);
                p.sender = sender;
                p.title = request.param("title");
                p.amount = amount;
                p.value = value;
                p.sentAt = System.currentTimeMillis();
                packets.put(p.id, p);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", p.id);
                return Backend.ok(data);
            }
        });

        backend.route("/app/redpaper/check", request -> {
            synchronized (this) {
                Accounts.User user = user(request);
                Packet p = packets.get(request.param("redpaperId"));
                Map<String, Object> refused = refusal(user, p);
                return refused != null ? refused : Backend.ok(null);
            }
        });

        backend.route("/app/redpaper/open", request -> {
            synchronized (this) {
                Accounts.User user = user(request);
                Packet p = packets.get(request.param("redpaperId"));
                Map<String, Object> refused = refusal(user, p);
                if (refused != null) {
                    return refused;
                }
                Take take = new Take();
                take.user = user;
                take.value = share(p);
                take.time = System.currentTimeMillis();
                p.takes.add(take);
                coins.put(user.phone, coinsOf(user.phone) + take.value);
                if (p.takes.size() == p.amount) {
                    Take best = p.takes.get(0);
                    for (Take t : p.takes) {
                        if (t.value > best.value) {
                            best = t;
                        }
                    }
                    best.best = true;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("value", take.value);
                return Backend.ok(data);
            }
        });

        backend.route("/app/redpaper/info", request -> {
            synchronized (this) {
                Accounts.User user = user(request);
                Packet p = packets.get(request.param("redpaperId"));
                if (p == null) {
                    return Backend.envelope(404, "红包不存在", null);
                }
                Take mine = user == null ? null : p.takeOf(user);
                boolean allTaken = p.takes.size() == p.amount;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("username", p.sender.nickname);
                data.put("headImgUrl", backend.accounts.imageUrl(p.sender));
                data.put("title", p.title);
                data.put("status", allTaken ? 2 : 1);
                data.put("amount", p.amount);
                data.put("surplusAmount", p.amount - p.takes.size());
                data.put("value", p.value);
                data.put("surplusValue", p.surplusValue());
                data.put("durationTime", allTaken ? duration(p.takes.get(p.takes.size() - 1).time - p.sentAt) : null);
                data.put("currentUserGet", mine != null);
                data.put("currentUserValue", mine == null ? 0 : mine.value);
                List<Map<String, Object>> logs = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
                for (Take t : p.takes) {
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("username", t.user.nickname);
                    log.put("headImgUrl", backend.accounts.imageUrl(t.user));
                    log.put("createTime", format.format(new Date(t.time)));
                    log.put("value", t.value);
                    log.put("best", t.best);
                    logs.add(log);
                }
                data.put("redpaperLogs", logs);
                return Backend.ok(data);
            }
        });
    }

    /** The user the request's token names, or null. */
    private Accounts.User user(Backend.Request request) {
        return backend.accounts.userByToken(request.param("token"));
    }

    public synchronized int coinsOf(String phone) {
        return coins.getOrDefault(phone, startingCoins);
    }

    /** Why this user may not open this packet now, or null when they may. */
    private Map<String, Object> refusal(Accounts.User user, Packet p) {
        if (user == null) {
            return Backend.envelope(-100, "登录已失效,请重新登录", null);
        }
        if (p == null) {
            return Backend.envelope(404, "红包不存在", null);
        }
        if (p.takeOf(user) != null) {
            return Backend.envelope(CODE_TAKEN_BY_USER, "你已领取过该红包", null);
        }
        if (p.takes.size() >= p.amount) {
            return Backend.envelope(CODE_ALL_TAKEN, "红包已被抢完", null);
        }
        if (System.currentTimeMillis() - p.sentAt > lifetimeMs) {
            return Backend.envelope(CODE_EXPIRED, "红包已过期", null);
        }
        return null;
    }

    /**
     * The next share: the last one takes what is left; before it, a random value up to twice the
     * average of what is left, leaving at least one coin for each later share while coins allow.
     */
    private int share(Packet p) {
        int left = p.surplusValue();
        int shares = p.amount - p.takes.size();
        if (shares == 1) {
            return left;
        }
        int min = left >= shares ? 1 : 0;
        int max = Math.min(Math.max(min, 2 * left / shares), left - (shares - 1) * min);
        return min + random.nextInt(max - min + 1);
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String duration(long ms) {
        long s = Math.max(ms / 1000, 1);
        if (s < 60) {
            return s + "秒";
        }
        if (s < 3600) {
            return s / 60 + "分钟";
        }
        return s / 3600 + "小时";
    }
}
