/*
 * Part of the backend stand-in: trading. The products come from seed.json ("trading"): one per
 * Market contract, each in four sizes (money per point, margin per lot, lot cap, integral, fees)
 * with the stop-loss and take-profit choices (percent of the margin). Each user has a balance,
 * coupons by size, open positions, closed orders and a money log. A position opens at the
 * contract's current quote, paid from the balance (margin and opening fee) or by a coupon of its
 * size; it closes at the current quote, by the user or once the quote reaches its stop or
 * take-profit price, and pays back the margin plus the profit less the closing fee (a coupon's
 * position pays only a profit, less both fees). A request without a valid token gets code -100.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Trading {
    /** Rows per page of the order and money logs. */
    public static final int PAGE = 10;
    public static final String TOKEN_INVALID = "令牌失效";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A product as the app reads it. */
    public static class Product {
        public String name;
        public String description;
        public String qtecode;
        public List<Size> guoLiProducts = new ArrayList<>();
    }

    /** One size of a product. */
    public static class Size {
        public String stkcode;
        public String stkname;
        public String quotecode;
        public String unitprice;
        public String stksize;
        public String marginrate;
        public String orderlimitqry;
        public int intgral;
        public String openfeerate;
        public String closefeerate;
        public List<String> bottomLimit = new ArrayList<>();
        public List<String> topLimit = new ArrayList<>();
        transient Product product;
    }

    /** A kind of coupon a user holds: it stands for the margin of one lot of the size priced so. */
    public static class Coupon {
        public String pzcode;
        public String pzname;
        /** The margin of the size it pays for. */
        public String price;
        public int count;
        public String enddate;
    }

    /** An open position as the app reads it. */
    public static class Position {
        public String holdno;
        public String quotecode;
        public String quotecodeName;
        /** 1 buy (gains when the price rises), 2 sell. */
        public int bsflag;
        public String holdprice;
        public String holdqty;
        public double unitprice;
        public double stksize;
        public String marginrate;
        public String stopprice;
        public String profitprice;
        /** The stop-loss and take-profit chosen, percent of the margin. */
        public String stopLoss;
        public String targetProfit;
        /** "Y" when a coupon paid the margin. */
        public String tyqflag;
        transient Size size;
        transient int qty;
        transient double price;
    }

    /** A closed order as the app reads it. */
    public static class ClosedOrder {
        public String orderno;
        public String indexdate;
        /** The closing side: 2 for a closed buy, 1 for a closed sell. */
        public String bsflag;
        public String quotecodeName;
        public String holdmargin;
        public String orderqty;
        public String tyqflag;
        public String closetime;
        public String closeprofit;
        /** "0" a won coupon order (it may be shared), "1" an order that earned integral, "2" neither. */
        public String showOrderType;
        public String description;
    }

    /** An entry of the money log as the app reads it. */
    public static class MoneyEntry {
        public String ordno;
        public String indexdate;
        public String biztypeName;
        public String bizamt;
        public String bizdatetime;
    }

    /** One user's trading account. */
    public static class Account {
        public double balance;
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Position> positions = new ArrayList<>();
        public final List<ClosedOrder> orders = new ArrayList<>();
        public final List<MoneyEntry> money = new ArrayList<>();
    }

    public final List<Product> products = new ArrayList<>();
    /** The accounts by their user's phone. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();

    private final Backend backend;
    private final Map<String, Size> sizes = new LinkedHashMap<>();
    private int serial;

    Trading(Backend backend) {
        this.backend = backend;
        JsonObject seed = backend.seed.getAsJsonObject("trading");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            Product product = new Product();
            product.qtecode = p.get("qtecode").getAsString();
            product.name = p.get("name").getAsString();
            product.description = p.get("description").getAsString();
            for (JsonElement s : p.getAsJsonArray("sizes")) {
                Size size = Backend.GSON.fromJson(s, Size.class);
                size.product = product;
                size.quotecode = product.qtecode;
                size.unitprice = p.get("unitprice").getAsString();
                size.stkcode = product.qtecode + "-" + size.marginrate;
                size.stkname = product.name + size.marginrate + "元";
                for (JsonElement l : seed.getAsJsonArray("bottomLimit")) size.bottomLimit.add(l.getAsString());
                for (JsonElement l : seed.getAsJsonArray("topLimit")) size.topLimit.add(l.getAsString());
                product.guoLiProducts.add(size);
                sizes.put(size.stkcode, size);
            }
            products.add(product);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = account(a.get("user").getAsString());
            account.balance = a.get("balance").getAsDouble();
            for (JsonElement c : a.getAsJsonArray("coupons")) {
                account.coupons.add(Backend.GSON.fromJson(c, Coupon.class));
            }
        }

        backend.route("/app/ebuy/product", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", products);
            return Backend.ok(data);
        });
        backend.route("/app/ebuy/account", request -> forUser(request, this::account));
        backend.route("/app/ebuy/ticket", request -> forUser(request, this::tickets));
        backend.route("/app/ebuy/reserve", request -> forUser(request, this::reserve));
        backend.route("/app/ebuy/reserveOrderList", request -> forUser(request, (account, r) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(account.positions));
            return Backend.ok(data);
        }));
        backend.route("/app/ebuy/liquidate", request -> forUser(request, this::liquidate));
        backend.route("/app/ebuy/orderLog", request -> forUser(request, (account, r) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(account.orders, o -> o.indexdate, o -> o.orderno, r));
            return Backend.ok(data);
        }));
        backend.route("/app/ebuy/acctMoneyLog", request -> forUser(request, (account, r) ->
                Backend.ok(page(account.money, m -> m.indexdate, m -> m.ordno, r))));
    }

    private interface UserRoute {
        Map<String, Object> answer(Account account, Backend.Request request);
    }

    /** The user the request's token names (their phone, the key of their account), or null. */
    private String userOf(Backend.Request request) {
        Accounts.User user = backend.accounts.userByToken(request.param("token"));
        return user == null ? null : user.phone;
    }

    /** The user's account, opened empty on first use. */
    public synchronized Account account(String user) {
        Account account = accounts.get(user);
        if (account == null) {
            account = new Account();
            accounts.put(user, account);
        }
        return account;
    }

    /** Answers for the request's user, after closing the positions their stop or take-profit has reached. */
    private synchronized Map<String, Object> forUser(Backend.Request request, UserRoute route) {
        String user = userOf(request);
        if (user == null) {
            return Backend.envelope(-100, TOKEN_INVALID, null);
        }
        Account account = account(user);
        for (Position p : new ArrayList<>(account.positions)) {
            double quote = quote(p);
            boolean stop = p.bsflag == 1 ? quote <= Double.parseDouble(p.stopprice) : quote >= Double.parseDouble(p.stopprice);
            boolean take = p.bsflag == 1 ? quote >= Double.parseDouble(p.profitprice) : quote <= Double.parseDouble(p.profitprice);
            if (stop || take) {
                close(account, p, quote, stop ? "止损平仓" : "止盈平仓");
            }
        }
        return route.answer(account, request);
    }

    private Map<String, Object> account(Account account, Backend.Request request) {
        Map<String, Integer> bySize = new LinkedHashMap<>();
        int total = 0;
        for (Coupon c : usable(account)) {
            bySize.merge(c.price, c.count, Integer::sum);
            total += c.count;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : bySize.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("price", e.getKey());
            row.put("count", e.getValue());
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", round(account.balance));
        data.put("ticketCount", total);
        data.put("ticketCountList", list);
        return Backend.ok(data);
    }

    private Map<String, Object> tickets(Account account, Backend.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : usable(account)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pzcode", c.pzcode);
            row.put("pzname", c.pzname);
            row.put("qprice", Float.parseFloat(c.price));
            row.put("excount", String.valueOf(c.count));
            row.put("enddate", c.enddate);
            list.add(row);
        }
        return Backend.ok(list);
    }

    private Map<String, Object> reserve(Account account, Backend.Request request) {
        Size size = sizes.get(String.valueOf(request.param("stkcode")));
        if (size == null) {
            return refuse("产品不存在");
        }
        String side = request.param("bsflag");
        if (!"1".equals(side) && !"2".equals(side)) {
            return refuse("请选择买涨或买跌");
        }
        int qty;
        try {
            qty = Integer.parseInt(String.valueOf(request.param("amount")));
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty < 1 || qty > Integer.parseInt(size.orderlimitqry)) {
            return refuse("手数须在1到" + size.orderlimitqry + "之间");
        }
        String loss = request.param("losspoints");
        String profit = request.param("profitpoints");
        if (!size.bottomLimit.contains(loss) || !size.topLimit.contains(profit)) {
            return refuse("止损止盈设置有误");
        }
        double margin = Double.parseDouble(size.marginrate) * qty;
        double fee = Double.parseDouble(size.openfeerate) * qty;
        boolean byCoupon = "1".equals(request.param("ticket"));
        if (byCoupon) {
            Coupon coupon = null;
            for (Coupon c : usable(account)) {
                if (c.price.equals(size.marginrate)) {
                    coupon = c;
                    break;
                }
            }
            if (qty != 1) {
                return refuse("代金券仅限单手使用");
            }
            if (coupon == null) {
                return refuse("没有可用的代金券");
            }
            coupon.count--;
        } else {
            if (account.balance < margin + fee) {
                return refuse("余额不足，请充值");
            }
            account.balance = round(account.balance - margin - fee);
        }

        Position p = new Position();
        p.size = size;
        p.qty = qty;
        p.holdno = String.format(Locale.US, "H%08d", ++serial);
        p.quotecode = size.quotecode;
        p.quotecodeName = size.product.name;
        p.bsflag = Integer.parseInt(side);
        p.price = backend.market.quotes.get(size.quotecode).quote;
        p.holdprice = money(p.price);
        p.holdqty = String.valueOf(qty);
        p.unitprice = Double.parseDouble(size.unitprice);
        p.stksize = Double.parseDouble(size.stksize);
        p.marginrate = size.marginrate;
        p.stopLoss = loss;
        p.targetProfit = profit;
        // The price distance at which the loss (or gain) is that percent of one lot's margin.
        double per = Double.parseDouble(size.marginrate) / p.stksize * p.unitprice / 100;
        int dir = p.bsflag == 1 ? 1 : -1;
        p.stopprice = money(p.price - dir * per * Double.parseDouble(loss));
        p.profitprice = money(p.price + dir * per * Double.parseDouble(profit));
        p.tyqflag = byCoupon ? "Y" : "N";
        account.positions.add(p);
        log(account, byCoupon ? "代金券建仓" : "建仓", byCoupon ? 0 : -(margin + fee));
        return Backend.ok(null);
    }

    private Map<String, Object> liquidate(Account account, Backend.Request request) {
        String holdno = request.param("holdno");
        for (Position p : account.positions) {
            if (p.holdno.equals(holdno)) {
                close(account, p, quote(p), "解约");
                return Backend.ok(null);
            }
        }
        return refuse("该持仓不存在或已解约");
    }

    /** Closes the position at this price: pays back, logs the order and the money. */
    private void close(Account account, Position p, double price, String how) {
        boolean byCoupon = "Y".equals(p.tyqflag);
        double profit = round((p.bsflag == 1 ? price - p.price : p.price - price) / p.unitprice * p.stksize * p.qty);
        double margin = Double.parseDouble(p.marginrate) * p.qty;
        double closeFee = Double.parseDouble(p.size.closefeerate) * p.qty;
        double back = byCoupon
                ? profit - closeFee - Double.parseDouble(p.size.openfeerate) * p.qty
                : margin + profit - closeFee;
        back = Math.max(0, round(back));
        account.balance = round(account.balance + back);
        account.positions.remove(p);

        long now = backend.market.clock.getAsLong();
        ClosedOrder o = new ClosedOrder();
        o.orderno = p.holdno;
        o.indexdate = index(now);
        o.bsflag = String.valueOf(3 - p.bsflag);
        o.quotecodeName = p.quotecodeName;
        o.holdmargin = money(margin);
        o.orderqty = p.holdqty;
        o.tyqflag = p.tyqflag;
        o.closetime = time(now);
        o.closeprofit = money(profit);
        int integral = byCoupon ? 0 : p.size.intgral * p.qty;
        o.showOrderType = integral > 0 ? "1" : byCoupon && profit > 0 ? "0" : "2";
        o.description = integral > 0 ? "获得积分+" + integral : "";
        account.orders.add(o);
        log(account, byCoupon ? "代金券" + how : how, back);
    }

    private void log(Account account, String what, double amount) {
        long now = backend.market.clock.getAsLong();
        MoneyEntry m = new MoneyEntry();
        m.ordno = String.format(Locale.US, "M%08d", ++serial);
        m.indexdate = index(now);
        m.biztypeName = what;
        m.bizamt = money(amount);
        m.bizdatetime = time(now);
        account.money.add(m);
    }

    private interface Key<T> {
        String of(T row);
    }

    /** The rows after the cursor (indexDate, indexOrderNo; both empty for the first page), newest first. */
    private static <T> List<T> page(List<T> rows, Key<T> date, Key<T> no, Backend.Request request) {
        String cursorDate = request.param("indexDate");
        String cursorNo = request.param("indexOrderNo");
        boolean first = cursorDate == null || cursorDate.isEmpty();
        Comparator<T> newestFirst = Comparator.comparing((T r) -> date.of(r)).thenComparing(r -> no.of(r)).reversed();
        List<T> sorted = new ArrayList<>(rows);
        sorted.sort(newestFirst);
        List<T> page = new ArrayList<>();
        for (T row : sorted) {
            int vsCursor = first ? 1 : cursorDate.compareTo(date.of(row));
            if (vsCursor == 0) {
                vsCursor = String.valueOf(cursorNo).compareTo(no.of(row));
            }
            if (vsCursor > 0 && page.size() < PAGE) {
                page.add(row);
            }
        }
        return page;
    }

    /** The coupons that are left and not expired. */
    private List<Coupon> usable(Account account) {
        List<Coupon> list = new ArrayList<>();
        long now = backend.market.clock.getAsLong();
        for (Coupon c : account.coupons) {
            try {
                if (c.count > 0 && new SimpleDateFormat(TIME, Locale.US).parse(c.enddate).getTime() > now) {
                    list.add(c);
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    private double quote(Position p) {
        return backend.market.quotes.get(p.quotecode).quote;
    }

    private static Map<String, Object> refuse(String msg) {
        return Backend.envelope(400, msg, null);
    }

    private static String index(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(time));
    }

    private static String time(long time) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(time));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
