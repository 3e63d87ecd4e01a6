/*
 * Part of the backend stand-in: the store (eBuy) accounts. Each app user, known by the login token
 * the app holds (the accounts' tokens), has a store account, opened on first use; asking for its
 * info issues a store token and a refresh token, kept until they expire and then issued anew. An
 * unknown token is refused (code -100).
 */
package backend;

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
        public String ebuyToken;
        public String ebuyRefreshToken;
        public long expiresAt;
    }

    /** The store accounts by their user's phone. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();

    Store(Backend backend) {
        backend.route("/api/access/v1/ebuy/account/mall/info", request -> {
            Accounts.User user = backend.accounts.userByToken(request.query.get("token"));
            if (user == null) {
                return Backend.envelope(-100, "登录已失效,请重新登录", null);
            }
            Account account;
            synchronized (accounts) {
                account = accounts.computeIfAbsent(user.phone, phone -> new Account());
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
}
