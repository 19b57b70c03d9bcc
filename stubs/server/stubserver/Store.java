// Stand-in server for the app's HTTP APIs: the in-memory state and the user-centre rules
// (accounts, SMS codes it issues, logins, tokens, app versions, privacy documents, uploaded logs).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Everything the server remembers. All methods synchronize on the store, so routes (running on
 * the server's threads) and tests may call them at any time.
 */
public class Store {
    /** An issued SMS code is valid this long. */
    public static final long SMS_VALID_MILLIS = 5 * 60_000L;
    /** A code confirmed through checkSms may be used for registration this long after the check. */
    public static final long VERIFIED_VALID_MILLIS = 10 * 60_000L;
    /** SMS codes a phone may receive per day. */
    public static final int SMS_PER_DAY = 10;
    /** Wrong guesses that burn an SMS code. */
    public static final int SMS_MAX_WRONG = 5;
    /** Consecutive wrong passwords that lock an account. */
    public static final int LOGIN_MAX_WRONG = 5;
    public static final long LOGIN_LOCK_MILLIS = 5 * 60_000L;

    private static final Pattern PHONE = Pattern.compile("\\d{11}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One code sent to a phone; a newer code replaces the older one. */
    static final class SmsCode {
        final String phone;
        final String code;
        final String type;
        final long issuedAt;
        int wrongTries;
        long verifiedAt;
        boolean used;

        SmsCode(String phone, String code, String type, long issuedAt) {
            this.phone = phone;
            this.code = code;
            this.type = type;
            this.issuedAt = issuedAt;
        }
    }

    /** A token handed out by some endpoint, tied to an account. */
    public record Session(String token, String stuid, String scope, long issuedAt) {
    }

    private final SecureRandom random = new SecureRandom();
    private long clockOffset;
    private long nextAccountId = 1;
    private int nextVersionId = 1;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsByPhone = new HashMap<>();
    private final Map<String, List<String>> smsLog = new HashMap<>();
    private final Map<String, Integer> smsPerDay = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<AppVersion> versions = new ArrayList<>();
    private final Map<String, StaticFile> files = new HashMap<>();
    private final Map<String, List<byte[]>> firmwareLogs = new LinkedHashMap<>();

    /** Brace-module records (patients, devices, tickets, ...), guarded by this store's lock. */
    public final BpState bp = new BpState();
    /** Temperature-module records (persons, patches, readings, versions), guarded by this store's lock. */
    final CovidRoutes.State covid = new CovidRoutes.State();
    /** Hot-patch packages and client reports, guarded by this store's lock. */
    final PatchRoutes.State patch = new PatchRoutes.State();
    /** ECG-module records (profiles, recorders, events, uploads, ...), guarded by this store's lock. */
    public final MonitorState monitor = new MonitorState();

    private String privacyVersion = "1.0";
    private String privacyCreateTime;
    private String privacyModifyTime;
    private long privacyId = 1;

    public Store() {
        privacyCreateTime = nowText();
        privacyModifyTime = privacyCreateTime;
        setPrivacyAgreement("1.0",
                page("Privacy Policy", "This policy says which data the app keeps and why."),
                page("User Agreement", "These terms govern the use of the app."));
    }

    // ---------------------------------------------------------------- clock

    /** The store's clock: wall time plus whatever {@link #advanceClock} added. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the store's clock forward, e.g. to let an SMS code expire. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    public synchronized String nowText() {
        return timeText(now());
    }

    /** A time as "yyyy-MM-dd HH:mm:ss" in the machine's zone, as the APIs write times. */
    public static String timeText(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    // ---------------------------------------------------------------- accounts

    /**
     * Creates an account as registration would, without a code. Refuses a username or phone that
     * is taken. The password is stored as given and compared as the client sends it.
     */
    public synchronized Account addAccount(String username, String phone, String password) {
        if (isBlank(username)) {
            throw new IllegalArgumentException("username is empty");
        }
        if (accountByUsername(username) != null || (phone != null && accountByPhone(phone) != null)) {
            throw new IllegalArgumentException("account exists: " + username + " / " + phone);
        }
        Account a = new Account();
        a.id = nextAccountId++;
        a.stuid = randomHex(32);
        a.username = username;
        a.phone = phone == null ? "" : phone;
        a.password = password;
        a.createTime = nowText();
        a.updateTime = a.createTime;
        a.passwordUpdateTime = a.createTime;
        accounts.put(a.stuid, a);
        return a;
    }

    /** Removes an account and the tokens issued to it. */
    public synchronized void deleteAccount(Account a) {
        accounts.remove(a.stuid);
        sessions.values().removeIf(sess -> sess.stuid().equals(a.stuid));
    }

    public synchronized Account account(String stuid) {
        return stuid == null ? null : accounts.get(stuid);
    }

    public synchronized Account accountByUsername(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        if (isBlank(phone)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** Looks an account up by username first, then by phone. */
    public synchronized Account find(String usernameOrPhone) {
        if (isBlank(usernameOrPhone)) {
            return null;
        }
        Account a = accountByUsername(usernameOrPhone);
        return a != null ? a : accountByPhone(usernameOrPhone);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    // ---------------------------------------------------------------- tokens

    /** Issues a new random token for the account under a scope ("access", "monitor", "bp", ...). */
    public synchronized String issueToken(Account account, String scope) {
        String token = randomHex(40);
        sessions.put(token, new Session(token, account.stuid, scope, now()));
        return token;
    }

    /** The account a token was issued to, or null. Accepts a "Bearer " prefix. */
    public synchronized Account accountForToken(String token) {
        Session s = session(token);
        return s == null ? null : accounts.get(s.stuid());
    }

    public synchronized Session session(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return sessions.get(t);
    }

    // ---------------------------------------------------------------- SMS codes

    /**
     * Issues a fresh 4-digit code to a phone ("sends" it). Type 1 (register) needs an unknown
     * phone; types 2 (login) and 3 (forgotten password) need a registered one. At most
     * {@link #SMS_PER_DAY} codes per phone and day.
     */
    public synchronized String sendSms(String phone, String type) {
        if (isBlank(phone)) {
            throw ApiError.missing("phone");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.invalid("phone");
        }
        String t = type == null ? "" : type.trim();
        boolean registered = accountByPhone(phone) != null;
        if ("1".equals(t) && registered) {
            throw new ApiError(ApiError.PHONE_EXIST, "phone already registered");
        }
        if (("2".equals(t) || "3".equals(t)) && !registered) {
            throw new ApiError(ApiError.PHONE_NOT_EXIST, "phone not registered");
        }
        String dayKey = phone + "|" + LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault());
        int sent = smsPerDay.getOrDefault(dayKey, 0);
        if (sent >= SMS_PER_DAY) {
            throw new ApiError(ApiError.SEND_SMS_MORETHAN_TEN, "too many codes today");
        }
        smsPerDay.put(dayKey, sent + 1);
        String code = String.format("%04d", random.nextInt(10_000));
        smsByPhone.put(phone, new SmsCode(phone, code, t, now()));
        smsLog.computeIfAbsent(phone, k -> new ArrayList<>()).add(code);
        return code;
    }

    /** The last code issued to the phone (the text the SMS would carry), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode s = smsByPhone.get(phone);
        return s == null ? null : s.code;
    }

    /** Every code issued to the phone, oldest first. */
    public synchronized List<String> smsCodesSent(String phone) {
        return new ArrayList<>(smsLog.getOrDefault(phone, List.of()));
    }

    /**
     * Checks a code against the last one issued to the phone (and its type when given) without
     * using it up; a match marks the code as verified, which registration relies on.
     */
    public synchronized void checkSms(String phone, String code, String type) {
        SmsCode s = matchCode(phone, code, type);
        s.verifiedAt = now();
    }

    private SmsCode matchCode(String phone, String code, String type) {
        if (isBlank(phone)) {
            throw ApiError.missing("phone");
        }
        if (isBlank(code)) {
            throw ApiError.missing("smsCode");
        }
        SmsCode s = smsByPhone.get(phone);
        if (s == null) {
            throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "no code was sent to this phone");
        }
        if (s.used) {
            throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "code already used");
        }
        if (!isBlank(type) && !type.trim().equals(s.type)) {
            throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "code was sent for another purpose");
        }
        if (s.wrongTries >= SMS_MAX_WRONG) {
            throw new ApiError(ApiError.SMS_CODE_ERROR_REACH_MAX, "too many wrong codes");
        }
        if (now() - s.issuedAt > SMS_VALID_MILLIS) {
            throw new ApiError(ApiError.SMS_TIME_OUT, "code expired");
        }
        if (!s.code.equals(code.trim())) {
            s.wrongTries++;
            if (s.wrongTries >= SMS_MAX_WRONG) {
                throw new ApiError(ApiError.SMS_CODE_ERROR_REACH_MAX, "too many wrong codes");
            }
            throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "code does not match");
        }
        return s;
    }

    /** Checks a code like {@link #checkSms} and uses it up (one-time login or confirmation codes). */
    public synchronized void useSms(String phone, String code, String type) {
        SmsCode s = matchCode(phone, code, type);
        s.used = true;
    }

    /**
     * Uses up the last code sent to the phone for type when it passed checkSms within
     * {@link #VERIFIED_VALID_MILLIS} (confirmations that follow a separate code check: change
     * phone, delete account). Otherwise SMS_CODE_NOT_MATCH.
     */
    public synchronized void useVerified(String phone, String type) {
        SmsCode s = phone == null ? null : smsByPhone.get(phone);
        if (s == null || s.used || (type != null && !type.equals(s.type)) || s.verifiedAt == 0
                || now() - s.verifiedAt > VERIFIED_VALID_MILLIS) {
            throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "phone not verified by code");
        }
        s.used = true;
    }

    /** The account with that numeric id (the monitor module's user id), or null. */
    public synchronized Account accountById(String id) {
        if (isBlank(id)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (String.valueOf(a.id).equals(id.trim())) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- user-centre operations

    /**
     * Registers an account. The phone must have passed checkSms with a register (type 1) code in
     * the last {@link #VERIFIED_VALID_MILLIS}, or the request carries that code itself.
     */
    public synchronized Account register(String username, String phone, String password, String name, String smsCode) {
        if (isBlank(phone)) {
            throw ApiError.missing("phone");
        }
        if (isBlank(password)) {
            throw ApiError.missing("password");
        }
        String user = isBlank(username) ? phone : username;
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.invalid("phone");
        }
        if (accountByPhone(phone) != null || accountByUsername(phone) != null) {
            throw new ApiError(ApiError.PHONE_EXIST, "phone already registered");
        }
        if (accountByUsername(user) != null || accountByPhone(user) != null) {
            throw new ApiError(ApiError.USER_EXISTS, "user exists");
        }
        SmsCode s;
        if (!isBlank(smsCode)) {
            s = matchCode(phone, smsCode, "1");
        } else {
            s = smsByPhone.get(phone);
            if (s == null || s.used || !"1".equals(s.type) || s.verifiedAt == 0
                    || now() - s.verifiedAt > VERIFIED_VALID_MILLIS) {
                throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, "phone not verified by code");
            }
        }
        s.used = true;
        Account a = addAccount(user, phone, password);
        a.name = name == null ? "" : name;
        return a;
    }

    /**
     * User-centre login, by password (account = username or phone) or by a login (type 2) code
     * sent to the phone. Five wrong passwords in a row lock the account for five minutes.
     * On success issues a new access token and id token.
     */
    public synchronized Account login(String username, String phone, String password, String smsCode) {
        String accountName = !isBlank(username) ? username.trim() : (phone == null ? "" : phone.trim());
        if (accountName.isEmpty()) {
            throw ApiError.missing("username");
        }
        Account a = find(accountName);
        if (a == null) {
            boolean looksLikePhone = PHONE.matcher(accountName).matches();
            throw new ApiError(looksLikePhone ? ApiError.PHONE_NOT_EXIST : ApiError.ACCOUNT_NOT_EXIST,
                    "account does not exist");
        }
        if (!isBlank(password)) {
            if (a.lockedUntil > now()) {
                throw new ApiError(ApiError.APP_USERNAME_PASSWORD_REACH_MAX, "account locked");
            }
            if (!Objects.equals(a.password, password)) {
                a.failedLogins++;
                if (a.failedLogins >= LOGIN_MAX_WRONG) {
                    a.failedLogins = 0;
                    a.lockedUntil = now() + LOGIN_LOCK_MILLIS;
                    throw new ApiError(ApiError.APP_USERNAME_PASSWORD_REACH_MAX, "account locked");
                }
                throw new ApiError(ApiError.USERNAME_PASSWORD_NOT_MATCH, "wrong account or password");
            }
        } else if (!isBlank(smsCode)) {
            if (isBlank(a.phone)) {
                throw new ApiError(ApiError.PHONE_NOT_EXIST, "account has no phone");
            }
            SmsCode s = matchCode(a.phone, smsCode, "2");
            s.used = true;
        } else {
            throw ApiError.missing("password");
        }
        a.failedLogins = 0;
        a.lockedUntil = 0;
        a.loginCount++;
        a.accessToken = issueToken(a, "access");
        a.idToken = issueToken(a, "id");
        return a;
    }

    /** Sets a new password for the phone's account; needs the last code sent to that phone. */
    public synchronized void changePassword(String phone, String smsCode, String password) {
        if (isBlank(password)) {
            throw ApiError.missing("password");
        }
        Account a = accountByPhone(phone);
        if (a == null) {
            throw new ApiError(ApiError.PHONE_NOT_EXIST, "phone not registered");
        }
        SmsCode s = matchCode(phone, smsCode, null);
        s.used = true;
        a.password = password;
        a.failedLogins = 0;
        a.lockedUntil = 0;
        a.passwordUpdateTime = nowText();
        a.updateTime = a.passwordUpdateTime;
    }

    /** True the first time the temperature module logs this account in. */
    public synchronized boolean markCovidSeen(Account a) {
        boolean first = !a.covidSeen;
        a.covidSeen = true;
        return first;
    }

    // ---------------------------------------------------------------- app versions

    /** Publishes a version under a module ("monitor" or "bp") for a terminal (0 = Android). */
    public synchronized AppVersion addAppVersion(String module, int terminal, String versionCode, String versionName,
                                                 String updateUrl, String updateContent, boolean mandatory) {
        AppVersion v = new AppVersion();
        v.id = nextVersionId++;
        v.module = module;
        v.terminal = terminal;
        v.versionCode = versionCode;
        v.versionName = versionName;
        v.version = versionName;
        v.updateUrl = updateUrl;
        v.updateContent = updateContent == null ? "" : updateContent;
        v.updateMandatory = mandatory ? 1 : 0;
        v.createTime = nowText();
        v.updateTime = v.createTime;
        versions.add(v);
        return v;
    }

    /** The published version with the highest versionCode for module and terminal, or null. */
    public synchronized AppVersion latestVersion(String module, int terminal) {
        AppVersion best = null;
        for (AppVersion v : versions) {
            if (v.module.equals(module) && v.terminal == terminal
                    && (best == null || v.codeValue() > best.codeValue())) {
                best = v;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- documents and files

    /**
     * Replaces the privacy agreement: its version and the two HTML pages, served at
     * /monitor/docs/privacy.html and /monitor/docs/agreement.html.
     */
    public synchronized void setPrivacyAgreement(String version, String privacyHtml, String userAgreementHtml) {
        if (!Objects.equals(version, privacyVersion)) {
            privacyId++;
            privacyModifyTime = nowText();
        }
        privacyVersion = version;
        putFile("monitor", "docs/privacy.html", "text/html; charset=utf-8", privacyHtml.getBytes(StandardCharsets.UTF_8));
        putFile("monitor", "docs/agreement.html", "text/html; charset=utf-8", userAgreementHtml.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized String privacyVersion() {
        return privacyVersion;
    }

    synchronized long privacyId() {
        return privacyId;
    }

    synchronized String privacyCreateTime() {
        return privacyCreateTime;
    }

    synchronized String privacyModifyTime() {
        return privacyModifyTime;
    }

    /** Serves body at /{module}/{path} (e.g. an update package the version record points at). */
    public synchronized void putFile(String module, String path, String contentType, byte[] body) {
        files.put(module + "/" + trimSlashes(path), new StaticFile(contentType, body.clone()));
    }

    public synchronized StaticFile file(String module, String path) {
        return files.get(module + "/" + trimSlashes(path));
    }

    // ---------------------------------------------------------------- uploads

    public synchronized void addFirmwareLog(String snNo, byte[] content) {
        firmwareLogs.computeIfAbsent(snNo, k -> new ArrayList<>()).add(content);
    }

    /** Firmware log files uploaded for a recorder serial number, oldest first. */
    public synchronized List<byte[]> firmwareLogs(String snNo) {
        return new ArrayList<>(firmwareLogs.getOrDefault(snNo, List.of()));
    }

    // ---------------------------------------------------------------- helpers

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String trimSlashes(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
