/*
 * Part of the backend stand-in: the quote charts. The minute line of the current session and the
 * K-line bars of each period are built from the ticks Market keeps (every quote request ticks).
 * The seed has only a price, so a random walk of one tick a minute, ending at that price, stands
 * for the history before the first tick.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class Charts {
    private static final long MINUTE = 60_000L;
    /** Minutes of history generated before the first tick. */
    static final int HISTORY_MINUTES = 10 * 24 * 60;
    /** Completed bars a K-line answer holds at most. */
    static final int MAX_BARS = 200;
    /** Minutes per bar of each K-line type: 7 one minute, 2 five, 3 fifteen, 4 thirty, 5 an hour, 6 four hours. */
    static final Map<Integer, Integer> PERIOD_MINUTES = new HashMap<>();

    static {
        PERIOD_MINUTES.put(7, 1);
        PERIOD_MINUTES.put(2, 5);
        PERIOD_MINUTES.put(3, 15);
        PERIOD_MINUTES.put(4, 30);
        PERIOD_MINUTES.put(5, 60);
        PERIOD_MINUTES.put(6, 240);
    }

    private final Market market;

    Charts(Backend backend) {
        market = backend.market;
        Random random = new Random(1);
        synchronized (market) {
            for (Market.Quote q : market.quotes.values()) {
                double[] first = q.ticks.get(0);
                double price = first[1];
                List<double[]> history = new ArrayList<>();
                for (int i = 1; i <= HISTORY_MINUTES; i++) {
                    price = Math.round((price - price * 0.001 * (random.nextDouble() * 2 - 1)) * 100) / 100.0;
                    history.add(new double[]{first[0] - i * MINUTE, price});
                }
                Collections.reverse(history);
                q.ticks.addAll(0, history);
            }
        }
        backend.route("/quote/query/shareTime", request -> {
            Market.Quote q = market.quotes.get(request.param("contract"));
            return q == null ? noContract(request) : Backend.ok(shareTime(q));
        });
        backend.route("/quote/query/kline", request -> {
            Market.Quote q = market.quotes.get(request.param("contract"));
            Integer minutes = periodMinutes(request);
            if (q == null || minutes == null) {
                return noContract(request);
            }
            return Backend.ok(kline(q, minutes * MINUTE));
        });
        backend.route("/quote/query/lastKLine", request -> {
            Market.Quote q = market.quotes.get(request.param("contract"));
            Integer minutes = periodMinutes(request);
            if (q == null || minutes == null) {
                return noContract(request);
            }
            return Backend.ok(lastKline(q, minutes * MINUTE));
        });
    }

    private static Integer periodMinutes(Backend.Request request) {
        String type = request.param("type");
        return type == null || !type.matches("\\d+") ? null : PERIOD_MINUTES.get(Integer.valueOf(type));
    }

    private static Map<String, Object> noContract(Backend.Request request) {
        return Backend.envelope(404, "no such contract or type: " + request.param("contract") + "/" + request.param("type"), null);
    }

    /**
     * The session that opened last (at the contract's open time, today or yesterday): one price a
     * minute, slot i labelled open + (i + 1) minutes and holding the last price before its minute
     * ends; -1 for minutes still to come.
     */
    private Map<String, Object> shareTime(Market.Quote q) {
        long now = market.clock.getAsLong();
        long open = at(now, q.openDate, 0);
        if (open > now) {
            open = at(now, q.openDate, -1);
        }
        long close = at(open, q.closeDate, 0);
        if (close <= open) {
            close = at(open, q.closeDate, 1);
        }
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        List<String> dates = new ArrayList<>();
        List<Float> prices = new ArrayList<>();
        synchronized (market) {
            for (long t = open + MINUTE; t <= close; t += MINUTE) {
                dates.add(hhmm.format(new Date(t)));
                prices.add(t > now ? -1f : (float) priceBefore(q.ticks, t + MINUTE));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("open", format(open));
        data.put("close", format(close));
        data.put("dateList", dates);
        data.put("dataList", prices);
        return data;
    }

    /** The completed bars before the current one, each dated by its end. */
    private Map<String, Object> kline(Market.Quote q, long period) {
        long current = barStart(market.clock.getAsLong(), period);
        List<String> dates = new ArrayList<>();
        List<List<Float>> rows = new ArrayList<>();
        synchronized (market) {
            for (long start = current - MAX_BARS * period; start < current; start += period) {
                float[] bar = bar(q.ticks, start, period);
                dates.add(format(start + period));
                rows.add(Arrays.asList(bar[0], bar[1], bar[2], bar[3]));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dateList", dates);
        data.put("dataList", rows);
        return data;
    }

    /** The current (still open) bar. */
    private Map<String, Object> lastKline(Market.Quote q, long period) {
        long start = barStart(market.clock.getAsLong(), period);
        float[] bar;
        synchronized (market) {
            bar = bar(q.ticks, start, period);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("open", bar[0]);
        data.put("close", bar[1]);
        data.put("low", bar[2]);
        data.put("high", bar[3]);
        data.put("startDate", format(start));
        data.put("endDate", format(start + period));
        return data;
    }

    /** [open, close, low, high] of the ticks in [start, start + period); flat at the last price when there are none. */
    private static float[] bar(List<double[]> ticks, long start, long period) {
        int i = firstAtOrAfter(ticks, start);
        if (i == ticks.size() || ticks.get(i)[0] >= start + period) {
            float last = (float) priceBefore(ticks, start);
            return new float[]{last, last, last, last};
        }
        double open = ticks.get(i)[1], close = open, low = open, high = open;
        for (; i < ticks.size() && ticks.get(i)[0] < start + period; i++) {
            close = ticks.get(i)[1];
            low = Math.min(low, close);
            high = Math.max(high, close);
        }
        return new float[]{(float) open, (float) close, (float) low, (float) high};
    }

    /** The price of the last tick before time t (the first tick's when there is none). */
    private static double priceBefore(List<double[]> ticks, long t) {
        int i = firstAtOrAfter(ticks, t);
        return ticks.get(Math.max(0, i - 1))[1];
    }

    /** Index of the first tick at or after time t (ticks are in time order). */
    private static int firstAtOrAfter(List<double[]> ticks, long t) {
        int lo = 0, hi = ticks.size();
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (ticks.get(mid)[0] < t) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    /** Start of the bar holding time t; bars are aligned on local midnight. */
    private static long barStart(long t, long period) {
        long offset = TimeZone.getDefault().getOffset(t);
        return Math.floorDiv(t + offset, period) * period - offset;
    }

    /** Time hhmm ("HH:mm") on the day of t, shifted by days. */
    private static long at(long t, String hhmm, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t));
    }
}
