/*
 * Part of the backend stand-in: the store (eBuy) accounts. Each app user, known by the token the
 * app holds, has a store account; asking for its info issues a store token and a refresh token,
 * kept until they expire and then issued anew. An unknown token is refused (code -100).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** How long a store token lasts. */
    public static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    /** One user's store account and its current tokens. */
    public static class Account {
        public String userToken;
        public String name;
        public String ebuyToken;
        public String ebuyRefreshToken;
        public long expiresAt;
    }

    /** The store accounts by the app token of their user. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();

    Store(Backend backend) {
        for (JsonElement e : backend.seed.getAsJsonObject("store").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(u.get("token").getAsString(), u.get("name").getAsString());
        }

        backend.route("/api/access/v1/ebuy/account/mall/info", request -> {
            String token = request.query.get("token");
            Account account;
            synchronized (accounts) {
                account = token == null ? null : accounts.get(token);
                if (account == null) {
                    return Backend.envelope(-100, "登录已失效,请重新登录", null);
                }
                long now = System.currentTimeMillis();
                if (account.ebuyToken == null || now >= account.expiresAt) {
                    account.ebuyToken = UUID.randomUUID().toString().replace("-", "");
                    account.ebuyRefreshToken = UUID.randomUUID().toString().replace("-", "");
                    account.expiresAt = now + TOKEN_LIFETIME_MS;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ebuyToken", account.ebuyToken);
            data.put("ebuyRefreshToken", account.ebuyRefreshToken);
            data.put("ebuyExpiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(account.expiresAt)));
            return Backend.ok(data);
        });
    }

    /** Opens a store account for the user that holds this app token. */
    public Account addUser(String userToken, String name) {
        Account account = new Account();
        account.userToken = userToken;
        account.name = name;
        synchronized (accounts) {
            accounts.put(userToken, account);
        }
        return account;
    }
}
