// Stand-in server for the app's HTTP APIs: one user-centre account held in memory.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An account as the user centre and the modules see it. Fields are public so tests can adjust an
 * account through {@link Store#account(String)}; change them only while holding the store's lock
 * (or before the app runs).
 */
public class Account {
    /** Numeric user-centre id. */
    public long id;
    /** User-centre id the app keeps under spKeyStUid. */
    public String stuid;
    public String username;
    public String phone;
    /** The password exactly as the client sent it at register or change-password time. */
    public String password;
    public String name = "";
    public String email = "";
    public int age;
    /** 0 unknown, 1 male, 2 female. */
    public int sex;
    /** Apps the account is registered with, as "|id|id|"; the app treats "|6|" as its own. */
    public String apps = "|6|";
    /** Account role type (1 normal, 2 advanced, ... as in AccountRoleType), sent as roleVO.roleKey. */
    public String roleKey = "1";
    /** Role in the ECG (monitor) module: "patient" or "doctor". */
    public String monitorRole = "patient";
    /** Role in the brace (bp) module: "patient" or "doctor". */
    public String bpRole = "patient";
    /** Roles in the temperature (covid) module. */
    public List<String> covidRoles = new ArrayList<>(List.of("user"));
    public String institutionId = "1";
    public String institutionName = "Default institution";
    /** Privacy agreement version the account accepted; null until then. */
    public String privacyVersion;
    /** Monitor module flag: "0" until the ECG profile has been filled in. */
    public String monitorFirstLogin = "0";
    /** Set once the covid module has logged this account in for the first time. */
    public boolean covidSeen;
    public String createTime;
    public String updateTime;
    public String passwordUpdateTime;
    public int loginCount;

    /** Consecutive password failures and the lock they caused (store clock, millis). */
    int failedLogins;
    long lockedUntil;

    /** Tokens issued by the last user-centre login. */
    public String accessToken;
    public String idToken;
}
