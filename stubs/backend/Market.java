/*
 * Part of the backend stand-in: the quotes. A quote request at a new market time moves every price
 * a small random step (one at the time of the last step leaves them) and keeps the day's open, high
 * and low and yesterday's close; every tick is kept, so bars can be built from them.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.LongSupplier;

public class Market {
    /** One contract's quote of the day. */
    public static class Quote {
        public String contract;
        public String productName;
        public String org;
        public String openDate;
        public String closeDate;
        public double quote;
        public double open;
        public double high;
        public double low;
        public double yQuote;
        public double preClose;
        public String createDate;
        public String newDate;
        /** Every tick: {time in ms, price}. */
        public transient List<double[]> ticks = new ArrayList<>();
    }

    public static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public final Map<String, Quote> quotes = new LinkedHashMap<>();
    /** The market's time in ms (the system clock unless set, e.g. to a time inside the session). */
    public LongSupplier clock = System::currentTimeMillis;
    private final Random random = new Random();
    /** The market time of the last random step. */
    private long moved;

    Market(Backend backend) {
        String now = TIME.format(new Date());
        for (JsonElement element : backend.seed.getAsJsonArray("contracts")) {
            JsonObject contract = element.getAsJsonObject();
            Quote q = new Quote();
            q.contract = contract.get("contract").getAsString();
            q.productName = contract.get("productName").getAsString();
            q.org = contract.get("org").getAsString();
            q.openDate = contract.get("openDate").getAsString();
            q.closeDate = contract.get("closeDate").getAsString();
            double price = contract.get("price").getAsDouble();
            q.quote = q.open = q.high = q.low = q.yQuote = q.preClose = price;
            q.createDate = q.newDate = now;
            q.ticks.add(new double[]{System.currentTimeMillis(), price});
            quotes.put(q.contract, q);
        }
        backend.route("/quote/query/v2/queryQuoteList", request -> {
            // Written out under the lock, so an answer never mixes two settings of a price.
            synchronized (this) {
                tick();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", new ArrayList<>(quotes.values()));
                return Backend.GSON.toJsonTree(Backend.envelope(200, "success", data));
            }
        });
    }

    /** Moves every price a random step of at most 0.1 %, rounded to two decimals, once a market time. */
    public synchronized void tick() {
        long now = clock.getAsLong();
        if (now == moved) {
            return;
        }
        moved = now;
        for (Quote q : quotes.values()) {
            double step = q.quote * 0.001 * (random.nextDouble() * 2 - 1);
            setPrice(q, Math.round((q.quote + step) * 100) / 100.0, now);
        }
    }

    /** Sets a contract's price at the given time, as a tick. */
    public synchronized void setPrice(Quote q, double price, long time) {
        q.quote = price;
        q.high = Math.max(q.high, price);
        q.low = Math.min(q.low, price);
        q.createDate = q.newDate = TIME.format(new Date(time));
        q.ticks.add(new double[]{time, price});
    }
}
