/*
 * Part of the backend stand-in: the users' accounts. Phones with passwords; the SMS codes sent to
 * register or to reset a password (six digits, valid ten minutes, used once, written to the log as
 * the SMS they stand in for); the tokens issued at each login; the daily sign-in that earns a
 * coin (the coins make the grade); and the feedback users send.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    public static final long CODE_VALID_MS = 10 * 60 * 1000;
    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final String REGISTER = "register";
    private static final String RESET = "reset";

    public static class User {
        public int id;
        public String phone;
        /** SHA-256 of the password, hex. */
        String passwordHash;
        public String nickname;
        /** Path of the portrait on this server, or null. */
        public String img;
        public int coins;
        /** The day of the last sign-in, or null. */
        public LocalDate signedOn;
    }

    public static class Opinion {
        public int userId;
        public String text;
        public long time;
    }

    private static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** Users by phone. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Every SMS sent, as "phone: text", oldest first. */
    public final List<String> smsLog = Collections.synchronizedList(new ArrayList<>());
    public final List<Opinion> opinions = Collections.synchronizedList(new ArrayList<>());
    /** The server's time; sign-in days are days of this clock's zone. */
    public Clock clock = Clock.systemDefaultZone();

    private final Backend backend;
    private final Map<String, User> tokens = new HashMap<>();
    /** Codes by purpose and phone. */
    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    Accounts(Backend backend) {
        this.backend = backend;
        for (JsonElement e : backend.seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            User user = add(o.get("phone").getAsString(), o.get("password").getAsString());
            user.nickname = o.get("nickname").getAsString();
            user.img = o.get("img").getAsString();
            user.coins = o.get("coins").getAsInt();
        }

        backend.route("/app/user/v2/login", request -> login(request.param("phone"), request.param("password")));
        backend.route("/app/user/getUserByPhone", request -> profileByPhone(request.param("phone")));
        backend.route("/api/v1/user/register/captcha/*", request -> sendCode(REGISTER,
                request.path.substring(request.path.lastIndexOf('/') + 1)));
        backend.route("/api/v1/user/register", request -> register(request.param("username"),
                request.param("password"), request.param("captcha")));
        backend.route("/app/component/v2/sendFPMsg", request -> sendCode(RESET, request.param("phone")));
        backend.route("/app/user/v2/forgetPassword", request -> resetPassword(request.param("phone"),
                request.param("password"), request.param("code")));
        backend.route("/app/user/getUser", request -> user(request.param("phone")));
        backend.route("/app/user/userSign", request -> signIn(request.param("userid")));
        backend.route("/app/qt/addOpinion", request -> addOpinion(request.param("userid"), request.param("text")));
    }

    /** The user a login's token stands for, or null for an unknown (or revoked) token. */
    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized User userById(String id) {
        for (User user : users.values()) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** 1 新秀 (0-19 coins), 2 少侠 (20-99), 3 大侠 (100-999), 4 堂主 (1000-4999), 5 掌门 (5000-9999), 6 盟主. */
    public static int grade(int coins) {
        int[] floors = {20, 100, 1000, 5000, 10000};
        int grade = 1;
        for (int floor : floors) {
            if (coins >= floor) {
                grade++;
            }
        }
        return grade;
    }

    private User add(String phone, String password) {
        User user = new User();
        user.id = ++lastId;
        user.phone = phone;
        user.passwordHash = hash(password);
        users.put(phone, user);
        return user;
    }

    private boolean signedToday(User user) {
        return LocalDate.now(clock).equals(user.signedOn);
    }

    private static Map<String, Object> refuse(String msg) {
        return Backend.envelope(400, msg, null);
    }

    public synchronized Map<String, Object> login(String phone, String password) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return refuse("该手机号未注册");
        }
        if (password == null || !user.passwordHash.equals(hash(password))) {
            return refuse("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("token", token);
        data.put("phone", user.phone);
        data.put("nickname", user.nickname);
        data.put("integral", user.coins);
        data.put("grade", grade(user.coins));
        data.put("is_sign", signedToday(user) ? 1 : 0);
        return Backend.ok(data);
    }

    /** The portrait's URL on this server, or null. */
    public String imageUrl(User user) {
        return user.img == null ? null : backend.url() + user.img;
    }

    private Map<String, Object> image(User user) {
        Map<String, Object> img = new LinkedHashMap<>();
        img.put("url", imageUrl(user));
        return img;
    }

    private synchronized Map<String, Object> profileByPhone(String phone) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return Backend.envelope(404, "用户不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(user.id));
        data.put("phone", user.phone);
        data.put("nickname", user.nickname);
        data.put("integral", String.valueOf(user.coins));
        data.put("grade", String.valueOf(grade(user.coins)));
        data.put("img", image(user));
        return Backend.ok(data);
    }

    /** A new code for the phone; a register code only for a free phone, a reset code only for a user's. */
    private synchronized Map<String, Object> sendCode(String purpose, String phone) {
        if (phone == null || !phone.matches(PHONE)) {
            return refuse("手机号格式错误");
        }
        if (REGISTER.equals(purpose) && users.containsKey(phone)) {
            return refuse("该手机号已注册");
        }
        if (RESET.equals(purpose) && !users.containsKey(phone)) {
            return refuse("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + phone, new Code(code, clock.millis() + CODE_VALID_MS));
        String sms = phone + ": 您的" + (REGISTER.equals(purpose) ? "注册" : "找回密码") + "验证码是" + code + "，10分钟内有效。";
        smsLog.add(sms);
        System.out.println("[backend] SMS " + sms);
        return Backend.ok(null);
    }

    /** Null when the code is the phone's current one for the purpose (which it uses up), else the refusal. */
    private Map<String, Object> useCode(String purpose, String phone, String code) {
        Code sent = codes.get(purpose + phone);
        if (sent == null || !sent.code.equals(code)) {
            return refuse("验证码错误");
        }
        codes.remove(purpose + phone);
        if (clock.millis() > sent.expires) {
            return refuse("验证码已过期");
        }
        return null;
    }

    private synchronized Map<String, Object> register(String phone, String password, String captcha) {
        if (phone == null || !phone.matches(PHONE)) {
            return refuse("手机号格式错误");
        }
        if (users.containsKey(phone)) {
            return refuse("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return refuse("密码不能为空");
        }
        Map<String, Object> refused = useCode(REGISTER, phone, captcha);
        if (refused != null) {
            return refused;
        }
        User user = add(phone, password);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("phone", user.phone);
        data.put("integral", user.coins);
        data.put("grade", grade(user.coins));
        data.put("is_sign", 0);
        return Backend.ok(data);
    }

    /** A new password with a reset code; the user's tokens stop working. */
    private synchronized Map<String, Object> resetPassword(String phone, String password, String code) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return refuse("该手机号未注册");
        }
        if (password == null || password.isEmpty()) {
            return refuse("密码不能为空");
        }
        Map<String, Object> refused = useCode(RESET, phone, code);
        if (refused != null) {
            return refused;
        }
        user.passwordHash = hash(password);
        tokens.values().removeIf(u -> u == user);
        return Backend.ok(null);
    }

    /** The profile: id and grade as strings, is_sign "1" once signed in today. */
    private synchronized Map<String, Object> user(String phone) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return Backend.envelope(404, "用户不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(user.id));
        data.put("nickname", user.nickname);
        data.put("grade", String.valueOf(grade(user.coins)));
        data.put("is_sign", signedToday(user) ? "1" : "0");
        data.put("img", image(user));
        return Backend.ok(data);
    }

    /** One coin, once a day. */
    private synchronized Map<String, Object> signIn(String userId) {
        User user = userById(userId);
        if (user == null) {
            return Backend.envelope(404, "用户不存在", null);
        }
        if (signedToday(user)) {
            return refuse("今天已经签到过了");
        }
        user.signedOn = LocalDate.now(clock);
        user.coins++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", user.coins);
        return Backend.ok(data);
    }

    private synchronized Map<String, Object> addOpinion(String userId, String text) {
        User user = userById(userId);
        if (user == null) {
            return refuse("请先登录");
        }
        if (text == null || text.trim().isEmpty()) {
            return refuse("请输入反馈内容");
        }
        Opinion opinion = new Opinion();
        opinion.userId = user.id;
        opinion.text = text;
        opinion.time = clock.millis();
        opinions.add(opinion);
        return Backend.ok(null);
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
