// Stand-in server for the app's HTTP APIs: the brace ("bp") module (data.api.ApiService2): bp
// accounts and SMS codes, patients, devices, calibrations, pressure records, messages, work
// orders and their comments, uploaded files; plus the login-platform calls (sms/, user/,
// privacy/find) the brace screens make through ApiServices.loginPlatformApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.BpState.d;
import static stubserver.BpState.i;
import static stubserver.BpState.s;

/**
 * Brace-module endpoints under /bp/ (and the login-platform ones under /login/ and /bp/). Answers
 * are {"code":"200","message","data"} as BaseResponseEntity reads them; business failures use the
 * codes app.network.ResponseObserver knows (88888 account exists, 88889 account missing, 100000
 * wrong password, 100001 wrong code, 500004 bind failed, 500009 institution already bound).
 */
final class BpRoutes {
    static final int ACCOUNT_EXISTS = 88888;
    static final int ACCOUNT_MISSING = 88889;
    static final int WRONG_PASSWORD = 100000;
    static final int SMS_LOGIN_NO_ACCOUNT = 200000;
    static final int BIND_FAILED = 500004;
    static final int INSTITUTION_BOUND = 500009;
    /** Pressure a record is compared with when the patient has no calibration. */
    static final double DEFAULT_STANDARD = 70;
    /** Seconds one stored sample stands for (the day view shows qualifyTime / 3 as minutes). */
    static final int SAMPLE_SECONDS = 20;

    private BpRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        BpState bp = store.bp;
        String m = "bp";

        // ------------------------------------------------------------ login platform (sms/, user/, privacy/)
        for (String mod : List.of("login", "bp")) {
            server.route("GET", mod, "sms/sendSms", c -> {
                store.sendSms(c.required("phone"), c.param("type"));
                return true;
            });
            server.route("GET", mod, "sms/checkSms", c -> {
                store.checkSms(c.required("phone"), c.required("smsCode"), c.param("type"));
                return true;
            });
            server.route("GET", mod, "user/getUserInfo", c -> {
                Account a = store.find(c.required("username"));
                if (a == null) {
                    // the login platform's "no such user": the change-phone screen then sends its code
                    throw new ApiError(ApiError.USER_CENTER_NOT_EXIST, "account does not exist");
                }
                synchronized (store) {
                    return UserCenterRoutes.userByUsername(a);
                }
            });
            // updateUser: UpdatePhoneParams {username, stuid, permission, phone}.
            server.route("PUT", mod, "user/updateUserV2", c -> {
                synchronized (store) {
                    Account a = store.account(c.param("stuid"));
                    if (a == null) {
                        a = store.find(c.param("username"));
                    }
                    if (a == null) {
                        throw new ApiError(ApiError.ACCOUNT_NOT_EXIST, "account does not exist");
                    }
                    // the app sends the new number encrypted with the unified-login key
                    String phone = MonitorCrypto.decryptFromApp(c.param("phone"));
                    if (!Store.isBlank(phone) && !phone.equals(a.phone)) {
                        Account other = store.accountByPhone(phone);
                        if (other != null) {
                            throw new ApiError(ApiError.PHONE_EXIST, "phone already registered");
                        }
                        String old = a.phone;
                        a.phone = phone;
                        JsonObject p = bp.patientByPhone(old);
                        if (p != null) {
                            p.addProperty("telephone", phone);
                        }
                    }
                    a.updateTime = store.nowText();
                    return true;
                }
            });
            server.route("DELETE", mod, "user/deleteUser", c -> {
                synchronized (store) {
                    Account a = store.account(c.required("stuid"));
                    if (a == null) {
                        throw new ApiError(ApiError.USER_CENTER_NOT_EXIST, "no account with this stuid");
                    }
                    store.deleteAccount(a);
                    return true;
                }
            });
            // resetPassword: ResetPswParamsBean {password, phone, smsCode}.
            server.route("PUT", mod, "user/ModifyPasswordBySms", c -> {
                store.changePassword(c.required("phone"), c.required("smsCode"), c.param("password"));
                return true;
            });
            server.route("GET", mod, "privacy/find", c -> Json.obj(
                    "id", store.privacyId(),
                    "version", store.privacyVersion(),
                    "protocolUrl", server.baseUrl("monitor") + "docs/privacy.html",
                    "userProtocolUrl", server.baseUrl("monitor") + "docs/agreement.html",
                    "createTime", store.privacyCreateTime(),
                    "modifyTime", store.privacyModifyTime(),
                    "deleted", 0));
        }

        // ------------------------------------------------------------ accounts and SMS

        // getBpUserInfo (shell): stuid -> LoginBean with a new bp token.
        server.route("GET", m, "v2/auth/findByStuid", c -> {
            Account a = MonitorRoutes.byStuid(store, c);
            return loginBean(store, a);
        });

        // login {userName, password} / loginByAccount {userName, smsMsg}.
        server.route("POST", m, "v2/auth/login", c -> {
            String user = c.required("userName");
            String password = c.param("password");
            String sms = c.param("smsMsg");
            synchronized (store) {
                Account a = store.find(user);
                if (!Store.isBlank(sms)) {
                    if (a == null) {
                        throw new ApiError(SMS_LOGIN_NO_ACCOUNT, "account does not exist");
                    }
                    try {
                        store.useSms(a.phone, sms, "2");
                    } catch (ApiError e) {
                        throw new ApiError(ApiError.SMS_CODE_NOT_MATCH, e.getMessage());
                    }
                } else {
                    if (Store.isBlank(password)) {
                        throw ApiError.missing("password");
                    }
                    if (a == null) {
                        throw new ApiError(ACCOUNT_MISSING, "account does not exist");
                    }
                    if (!password.equals(a.password)) {
                        throw new ApiError(WRONG_PASSWORD, "wrong account or password");
                    }
                }
                a.loginCount++;
                return loginBean(store, a);
            }
        });

        // register {phone, smsCode, password}.
        server.route("POST", m, "v2/auth/register", c -> {
            String phone = c.required("phone");
            synchronized (store) {
                if (store.find(phone) != null) {
                    throw new ApiError(ACCOUNT_EXISTS, "account exists");
                }
                Account a = store.register(phone, phone, c.required("password"), "", c.required("smsCode"));
                return Json.obj("accountId", accountId(a), "phone", a.phone);
            }
        });

        // changePassword PATCH {loginId, newPassword, smsCode}.
        server.route("PATCH", m, "v2/auth/changePassword", c -> {
            synchronized (store) {
                Account a = store.find(c.required("loginId"));
                if (a == null) {
                    throw new ApiError(ACCOUNT_MISSING, "account does not exist");
                }
                store.changePassword(a.phone, c.required("smsCode"), c.required("newPassword"));
                return true;
            }
        });

        // v1/sms/service/{kind}/{phone}: login 2, register 1, password 3, change 4, logout 5.
        Map<String, String> smsTypes = Map.of("login", "2", "register", "1", "password", "3", "change", "4",
                "logout", "5");
        server.route("GET", m, "v1/sms/service/{kind}/{phone}", c -> {
            String type = smsTypes.get(c.pathVars.get("kind"));
            if (type == null) {
                throw ApiError.invalid("sms kind");
            }
            String phone = c.pathVars.get("phone");
            if (("2".equals(type) || "3".equals(type)) && store.accountByPhone(phone) == null) {
                throw new ApiError(ACCOUNT_MISSING, "account does not exist");
            }
            if ("1".equals(type) && store.accountByPhone(phone) != null) {
                throw new ApiError(ACCOUNT_EXISTS, "account exists");
            }
            store.sendSms(phone, type);
            return true;
        });
        server.route("GET", m, "v1/sms/service/checkSmCode", c -> {
            store.checkSms(c.required("phone"), c.required("smsCode"), c.param("type"));
            return true;
        });

        // ------------------------------------------------------------ patients

        server.route("GET", m, "v2/patient/management/getPatientListByDoctorV2/{doctorId}", c -> {
            synchronized (store) {
                List<JsonObject> rows = patientsOfDoctor(store, c.pathVars.get("doctorId"));
                rows = search(store, rows, c.param("searchKey"), first(c.param("searchValue"), c.param("searchVal")),
                        "userName", "name", "telephone", "snNumber");
                if ("1".equals(c.param("isFitter"))) {
                    rows.removeIf(p -> i(p, "bindStatus") == BpState.PENDING
                            || i(p, "institutionIdStatus") == BpState.PENDING);
                }
                order(rows, c.param("orderClause"));
                return page(rows, first(c.param("currentPage"), c.param("page")), c.param("pageSize"));
            }
        });

        server.route("GET", m, "v2/patient/management/patientCount/{id}", c -> {
            synchronized (store) {
                String doctorId = c.pathVars.get("id");
                List<JsonObject> rows = patientsOfDoctor(store, doctorId);
                int finished = 0;
                for (JsonObject p : rows) {
                    if (i(p, "status") == 1) {
                        finished++;
                    }
                }
                return Json.obj("doctorId", doctorId, "inCure", rows.size() - finished, "finishedCure", finished,
                        "total", rows.size());
            }
        });

        // addPatient: PatientDao {age, snNumber, userName, cobb, resser, createUserId, telephone, ftDiag, terminal, vip}.
        server.route("POST", m, "v2/patient/management", c -> {
            synchronized (store) {
                String phone = c.param("telephone");
                if (!Store.isBlank(phone) && bp.patientByPhone(phone) != null) {
                    throw new ApiError(ACCOUNT_EXISTS, "a patient with this phone exists");
                }
                String doctorId = c.required("createUserId");
                Account doctor = accountOf(store, doctorId);
                JsonObject p = newPatient(store, doctor == null ? "1" : doctor.institutionId);
                p.addProperty("createUserId", doctorId);
                p.addProperty("institutionIdStatus", BpState.BOUND);
                copyPatientFields(c, p);
                Account own = Store.isBlank(phone) ? null : store.accountByPhone(phone);
                if (own != null) {
                    p.addProperty("accountId", accountId(own));
                }
                String sn = c.param("snNumber");
                if (!Store.isBlank(sn)) {
                    bindDevice(bp, p, sn, BpState.BOUND);
                }
                return Json.obj(
                        "accountId", s(p, "accountId"), "age", i(p, "age"), "bindStatus", i(p, "bindStatus"),
                        "cobb", d(p, "cobb"), "createUserId", doctorId, "deleted", false, "ftDiag", s(p, "ftDiag"),
                        "id", s(p, "id"), "institutionId", s(p, "institutionId"),
                        "institutionIdStatus", i(p, "institutionIdStatus"), "resser", d(p, "resser"),
                        "ss", i(p, "ss"), "telephone", s(p, "telephone"), "terminal", i(p, "terminal"),
                        "userName", s(p, "userName"), "vip", p.get("vip").getAsBoolean());
            }
        });

        // modifyPatient: ModifyPatientDao (id, fields, snNumber, bm1..bm5).
        server.route("PUT", m, "v2/patient/management", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                copyPatientFields(c, p);
                String sn = c.param("snNumber");
                if (sn != null && !sn.equalsIgnoreCase(s(p, "snNumber"))) {
                    if (sn.isBlank()) {
                        unbindDevice(bp, p);
                    } else {
                        bindDevice(bp, p, sn, BpState.BOUND);
                    }
                }
                touch(store, p);
                return true;
            }
        });

        // updatePatientBaseInfo: PatientBaseInfoDao {age, cobb, id, ftDiag, deleted, resser, userName}.
        server.route("PUT", m, "v2/patient/management/updateBasicInformation", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                copyPatientFields(c, p);
                if ("1".equals(c.param("deleted")) || "true".equals(c.param("deleted"))) {
                    unbindDevice(bp, p);
                    bp.patients.remove(s(p, "id"));
                    p.addProperty("deleted", true);
                }
                touch(store, p);
                return p.deepCopy();
            }
        });

        // submitPersonalInfo: the patient's own record (SubmitPersonalInfoBean).
        server.route("POST", m, "v2/patient/management/totalSubmit", c -> {
            synchronized (store) {
                JsonObject p = bp.patient(c.param("id"));
                String accountId = c.param("accountId");
                if (p == null && accountId != null) {
                    p = bp.patientByAccount(accountId);
                }
                if (p == null) {
                    Account own = accountOf(store, accountId);
                    p = newPatient(store, own == null ? "1" : own.institutionId);
                    p.addProperty("accountId", accountId);
                    if (own != null && Store.isBlank(c.param("telephone"))) {
                        p.addProperty("telephone", own.phone);
                    }
                }
                copyPatientFields(c, p);
                // the first visit's institution and brace: both wait for the doctor (as changeBind)
                String ins = c.param("institutionId");
                if (!Store.isBlank(ins)) {
                    if (i(p, "institutionIdStatus") == BpState.BOUND && !ins.equals(s(p, "institutionId"))) {
                        throw new ApiError(INSTITUTION_BOUND, "patient is bound to another institution");
                    }
                    if (i(p, "institutionIdStatus") != BpState.BOUND) {
                        p.addProperty("institutionId", ins);
                        p.addProperty("institutionIdStatus", BpState.PENDING);
                    }
                }
                String sn = c.param("snNumber");
                if (!Store.isBlank(sn) && !(i(p, "bindStatus") == BpState.BOUND && sn.equalsIgnoreCase(s(p, "snNumber")))) {
                    bindDevice(bp, p, sn, BpState.PENDING);
                }
                touch(store, p);
                return p.deepCopy();
            }
        });

        server.route("GET", m, "v2/patient/management/pateintByPhone/{phone}",
                c -> copy(store, bp.patientByPhone(c.pathVars.get("phone"))));
        server.route("GET", m, "v2/patient/management/sn/{sn}", c -> copy(store, bp.patientBySn(c.pathVars.get("sn"))));
        server.route("GET", m, "v2/patient/management/id/{id}", c -> copy(store, bp.patient(c.pathVars.get("id"))));
        server.route("GET", m, "v2/patient/management/getByAccountId",
                c -> copy(store, bp.patientByAccount(c.required("accountId"))));

        server.route("GET", m, "v2/patient/management/findInstitutions", c -> {
            synchronized (store) {
                return BpState.list(new ArrayList<>(bp.institutions.values()));
            }
        });

        // bindSn: BindSnBean {id, snNumber, bindStatus}; a patient's request is pending (1) until the doctor approves.
        server.route("POST", m, "v2/patient/management/bindSn", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                int status = UserCenterRoutes.parseOr(first(c.param("bindStatus"), "1"), 1);
                bindDevice(bp, p, c.required("snNumber"), status == BpState.UNBOUND ? BpState.PENDING : status);
                touch(store, p);
                if (i(p, "bindStatus") == BpState.PENDING) {
                    addMessage(store, s(p, "id"), s(p, "createUserId"), "Device " + s(p, "snNumber")
                            + " bind request from " + s(p, "userName"), 2, 1);
                }
                return true;
            }
        });

        // unbindSn: UnbindSnBean {id, snNumber}.
        server.route("POST", m, "v2/patient/management/unbindSn", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                String sn = c.param("snNumber");
                if (!Store.isBlank(sn) && !sn.equalsIgnoreCase(s(p, "snNumber"))) {
                    throw new ApiError(BIND_FAILED, "device is not bound to this patient");
                }
                unbindDevice(bp, p);
                touch(store, p);
                return true;
            }
        });

        // changePatientBind: ChangeBindBean {patientId, institutionId, snNumber}: asks an institution to take the patient.
        server.route("POST", m, "v2/patient/management/changeBind", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("patientId"));
                // the app rebinds a brace without an institution: the patient keeps its own
                String ins = first(c.param("institutionId"), s(p, "institutionId"));
                if (!bp.institutions.containsKey(ins)) {
                    throw ApiError.invalid("institutionId");
                }
                if (i(p, "institutionIdStatus") == BpState.BOUND && !ins.equals(s(p, "institutionId"))) {
                    throw new ApiError(INSTITUTION_BOUND, "patient is bound to another institution");
                }
                p.addProperty("institutionId", ins);
                if (i(p, "institutionIdStatus") != BpState.BOUND) {
                    p.addProperty("institutionIdStatus", BpState.PENDING);
                }
                String sn = c.param("snNumber");
                if (!Store.isBlank(sn) && !sn.equalsIgnoreCase(s(p, "snNumber"))) {
                    bindDevice(bp, p, sn, BpState.PENDING);
                }
                for (Account doctor : doctorsOf(store, ins)) {
                    addMessage(store, s(p, "id"), accountId(doctor), s(p, "userName") + " asks to join the institution",
                            2, 1);
                    if (Store.isBlank(s(p, "createUserId"))) {
                        p.addProperty("createUserId", accountId(doctor));
                    }
                }
                touch(store, p);
                return true;
            }
        });

        server.route("GET", m, "v2/patient/management/approveBind", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                if (i(p, "bindStatus") == BpState.PENDING) {
                    p.addProperty("bindStatus", BpState.BOUND);
                }
                if (i(p, "institutionIdStatus") == BpState.PENDING) {
                    p.addProperty("institutionIdStatus", BpState.BOUND);
                }
                addMessage(store, s(p, "id"), s(p, "createUserId"), "Your bind request was approved", 1, 2);
                touch(store, p);
                return true;
            }
        });

        server.route("GET", m, "v2/patient/management/rejectBind", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("id"));
                if (i(p, "bindStatus") == BpState.PENDING) {
                    unbindDevice(bp, p);
                }
                if (i(p, "institutionIdStatus") == BpState.PENDING) {
                    p.addProperty("institutionIdStatus", BpState.UNBOUND);
                }
                addMessage(store, s(p, "id"), s(p, "createUserId"), "Your bind request was rejected", 1, 3);
                touch(store, p);
                return true;
            }
        });

        // unbindInstitution: UnBindInsBean {patientId, institutionId}.
        server.route("POST", m, "v2/patient/management/unBindIns", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("patientId"));
                String ins = c.param("institutionId");
                if (!Store.isBlank(ins) && !ins.equals(s(p, "institutionId"))) {
                    throw ApiError.invalid("institutionId");
                }
                String doctorId = s(p, "createUserId");
                unbindDevice(bp, p);
                p.addProperty("institutionIdStatus", BpState.UNBOUND);
                p.addProperty("institutionId", "");
                JsonObject msg = addMessage(store, s(p, "id"), doctorId, s(p, "userName") + " left the institution", 2, 5);
                msg.addProperty("unbindIns", true);
                p.addProperty("createUserId", "");
                touch(store, p);
                return true;
            }
        });

        // ------------------------------------------------------------ devices and calibration

        server.route("GET", m, "v2/device/management/sn/{sn}", c -> {
            synchronized (store) {
                JsonObject dev = bp.devices.get(c.pathVars.get("sn").toUpperCase(Locale.ROOT));
                return dev == null ? null : dev.deepCopy();
            }
        });

        server.route("POST", m, "v2/calibration/pressure", c -> {
            synchronized (store) {
                JsonObject cal = calibration(store, c.required("patientId"), c.param("doctorId"), c.param("snNumber"));
                List<String> keys = List.of("pressure", "pressure2", "pressure3", "pressure4", "pressure5");
                for (String k : keys) {
                    String v = c.param(k);
                    if (v != null) {
                        cal.addProperty(k, v);
                        // the calibrated pressures are the patient's wear references (RowsBean.bm1..bm5)
                        requirePatient(bp, c.required("patientId")).addProperty("bm" + (keys.indexOf(k) + 1),
                                UserCenterRoutes.parseOr(v.trim().replaceAll("\\.0+$", ""), 0));
                    }
                }
                cal.addProperty("recordTime", first(c.param("recordTime"), BpState.iso(store.now())));
                return cal.deepCopy();
            }
        });
        server.route("POST", m, "v2/calibration/standardTime", c -> {
            synchronized (store) {
                JsonObject cal = calibration(store, c.required("patientId"), c.param("doctorId"), c.param("snNumber"));
                cal.addProperty("standardTime", c.required("standardTime"));
                cal.addProperty("recordTime", first(c.param("recordTime"), BpState.iso(store.now())));
                return cal.deepCopy();
            }
        });
        server.route("GET", m, "v2/calibration/findCalibration", c -> {
            synchronized (store) {
                JsonObject cal = findCalibration(bp, c.required("patientId"));
                return cal == null ? null : cal.deepCopy();
            }
        });

        // ------------------------------------------------------------ pressure records

        // parseSobPressureFile: multipart doctorId, patientId, snNumber, file (BleBean.toString lines).
        server.route("POST", m, "v2/sobPressure/parseV2", c -> {
            String patientId = null;
            String snNumber = null;
            String doctorId = null;
            Multipart.Part file = null;
            for (Multipart.Part part : Multipart.parse(c.contentType, c.body)) {
                if (part.filename() != null) {
                    file = part;
                } else if ("patientId".equals(part.name())) {
                    patientId = part.text().trim();
                } else if ("snNumber".equals(part.name())) {
                    snNumber = part.text().trim();
                } else if ("doctorId".equals(part.name())) {
                    doctorId = part.text().trim();
                }
            }
            if (file == null) {
                throw ApiError.missing("file");
            }
            List<Map<String, String>> lines = parseRecordFile(file.text());
            synchronized (store) {
                String pid = Store.isBlank(patientId) && !lines.isEmpty() ? lines.get(0).get("patientId") : patientId;
                JsonObject p = requirePatient(bp, pid);
                List<BpState.Point> pts = bp.points(s(p, "id"));
                long last = 0;
                String sector = "";
                String line = "";
                int added = 0;
                for (Map<String, String> l : lines) {
                    long utc = UserCenterRoutes.parseOr(l.get("utc"), 0);
                    if (utc <= 0) {
                        continue;
                    }
                    String sn = first(l.get("snNumber"), snNumber);
                    BpState.Point pt = new BpState.Point(utc, sn, first(l.get("doctorId"), doctorId),
                            UserCenterRoutes.parseOr(l.get("pressure"), 0), UserCenterRoutes.parseOr(l.get("pressure2"), 0),
                            UserCenterRoutes.parseOr(l.get("pressure3"), 0), l.get("sector"), l.get("line"));
                    pts.removeIf(o -> o.utc() == utc && o.snNumber() != null && o.snNumber().equals(pt.snNumber()));
                    pts.add(pt);
                    added++;
                    if (utc >= last) {
                        last = utc;
                        sector = first(pt.sector(), "");
                        line = first(pt.line(), "");
                    }
                }
                if (added == 0) {
                    throw ApiError.invalid("file holds no records");
                }
                pts.sort(Comparator.comparingLong(BpState.Point::utc));
                String lastTime = BpState.iso(last * 1000);
                JsonObject dev = Store.isBlank(snNumber) ? null : bp.devices.get(snNumber.toUpperCase(Locale.ROOT));
                bp.uploadLogs.add(Json.obj(
                        "id", bp.newId(), "lastRecordTime", lastTime, "line", line, "sector", sector,
                        "macAddress", dev == null ? "" : s(dev, "macAddress"), "patientId", s(p, "id"),
                        "snNumber", first(snNumber, s(p, "snNumber")), "updateTime", BpState.iso(store.now()),
                        "records", added));
                p.addProperty("wearNum", wearDays(pts));
                return Json.obj("createDatetime", lastTime, "fileName", file.filename());
            }
        });

        server.route("GET", m, "v2/sobPressure/getUploadLog", c -> {
            synchronized (store) {
                String pid = c.required("patientId");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : bp.uploadLogs) {
                    if (pid.equals(s(o, "patientId"))) {
                        out.add(0, o);
                    }
                }
                return BpState.list(out);
            }
        });

        server.route("GET", m, "v2/sobPressureResult/getAllData", c -> {
            synchronized (store) {
                return sobPressure(bp, requirePatient(bp, c.required("patientId")), null, null);
            }
        });
        server.route("GET", m, "v2/sobPressureResult/getData", c -> {
            synchronized (store) {
                return sobPressure(bp, requirePatient(bp, c.required("patientId")),
                        dateOf(c.required("startDate")), dateOf(c.required("endDate")));
            }
        });

        server.route("GET", m, "v2/sobPressure/getDataByDay", c -> {
            synchronized (store) {
                JsonObject p = requirePatient(bp, c.required("patientId"));
                LocalDate day = dateOf(c.required("recordDate"));
                double standard = standardPressure(bp, s(p, "id"));
                JsonArray chart = new JsonArray();
                int qualify = 0;
                long last = 0;
                double sum = 0;
                for (BpState.Point pt : bp.points(s(p, "id"))) {
                    if (!BpState.day(pt.utc()).equals(day.toString())) {
                        continue;
                    }
                    chart.add(Json.obj("pressure", pt.pressure(), "pressure2", pt.pressure2(), "pressure3", pt.pressure3(),
                            "recordTime", Store.timeText(pt.utc() * 1000)));
                    if (average(pt) >= 0.75 * standard) {
                        qualify++;
                    }
                    sum += average(pt);
                    last = Math.max(last, pt.utc());
                }
                return Json.obj("chartVOS", chart, "hasData", chart.isEmpty() ? -1 : 1,
                        "lastUpdateTime", last == 0 ? "" : Store.timeText(last * 1000),
                        "pressure", chart.isEmpty() ? 0 : (float) (sum / chart.size()),
                        "qualifyTime", qualify);
            }
        });

        // ------------------------------------------------------------ messages

        server.route("POST", m, "v2/message/insert", c -> {
            synchronized (store) {
                addMessage(store, c.param("patientId"), c.param("doctorId"), c.required("content"),
                        UserCenterRoutes.parseOr(first(c.param("type"), "1"), 1),
                        UserCenterRoutes.parseOr(first(c.param("jumpStatus"), "0"), 0));
                return true;
            }
        });
        // findNewMessages: userId, type (1 patient, 2 doctor) -> unread count.
        server.route("GET", m, "v2/message/find", c -> {
            synchronized (store) {
                int n = 0;
                for (JsonObject msg : messagesFor(bp, c.required("userId"), !"2".equals(c.param("type")))) {
                    if (i(msg, "status") == 0) {
                        n++;
                    }
                }
                return Json.obj("count", n);
            }
        });
        server.route("GET", m, "v2/message/findByDoctor", c -> {
            synchronized (store) {
                return messagePage(messagesFor(bp, c.required("doctorId"), false), c.param("pageNum"), c.param("pageSize"));
            }
        });
        server.route("GET", m, "v2/message/findByPatient", c -> {
            synchronized (store) {
                return messagePage(messagesFor(bp, c.required("patientId"), true), c.param("pageNum"), c.param("pageSize"));
            }
        });
        server.route("GET", m, "v2/message/updateStatus", c -> {
            synchronized (store) {
                String id = c.required("id");
                for (JsonObject msg : bp.messages) {
                    if (id.equals(s(msg, "id"))) {
                        msg.addProperty("status", 1);
                        return true;
                    }
                }
                throw ApiError.invalid("id");
            }
        });
        // readAllMessages: userId, isPatient (1 patient, 0 doctor).
        server.route("GET", m, "v2/message/readAllMessage", c -> {
            synchronized (store) {
                int n = 0;
                for (JsonObject msg : messagesFor(bp, c.required("userId"), !"0".equals(c.param("isPatient")))) {
                    if (i(msg, "status") == 0) {
                        msg.addProperty("status", 1);
                        n++;
                    }
                }
                return n;
            }
        });
        // queryPatientUnbindInstitution: true when the patient has left that doctor's institution.
        server.route("GET", m, "v2/message/patientUnbindIns", c -> {
            synchronized (store) {
                String pid = c.required("patientId");
                String doctorId = c.param("doctorId");
                for (JsonObject msg : bp.messages) {
                    if (msg.has("unbindIns") && pid.equals(s(msg, "patientId"))
                            && (Store.isBlank(doctorId) || doctorId.equals(s(msg, "doctorId")))) {
                        return true;
                    }
                }
                return false;
            }
        });

        // ------------------------------------------------------------ work orders (worksheets)

        server.route("POST", m, "v2/worksheet", c -> {
            synchronized (store) {
                String pid = c.required("patientId");
                JsonObject p = bp.patient(pid);
                String id = bp.newId();
                String now = BpState.iso(store.now());
                JsonArray snInfo = new JsonArray();
                String url = c.param("snRequirement");
                if (!Store.isBlank(url)) {
                    snInfo.add(Json.obj("filename", first(c.param("snFilename"), url), "filepath", url));
                }
                JsonObject t = Json.obj(
                        "id", id, "createDatetime", now, "modifyDatetime", now, "createUserId", c.param("doctorId"),
                        "modifyUserId", c.param("doctorId"), "deleted", 0, "doctorId", c.required("doctorId"),
                        "engineerId", c.param("engineerId"), "patientId", pid,
                        "patientName", first(c.param("patientName"), p == null ? "" : s(p, "userName")),
                        "patientRequirement", c.param("patientRequirement"), "reason", "",
                        "snFilename", c.param("snFilename"), "snInfo", snInfo, "snNumber", p == null ? "" : s(p, "snNumber"),
                        "snRequirement", url, "status", 0, "vip", p != null && p.get("vip").getAsBoolean() ? 1 : 0);
                bp.tickets.put(id, t);
                return t.deepCopy();
            }
        });

        // updateWorkOrderSn PUT: {id, snRequirement, snFilename, patientRequirement} or {worksheetId, confirmSignal, ...}.
        server.route("PUT", m, "v2/worksheet/sn", c -> {
            synchronized (store) {
                JsonObject t = bp.tickets.get(first(c.param("id"), c.param("worksheetId")));
                if (t == null) {
                    throw ApiError.invalid("worksheet id");
                }
                for (String k : List.of("snRequirement", "snFilename", "patientRequirement", "engineerId", "reason")) {
                    String v = c.param(k);
                    if (v != null) {
                        t.addProperty(k, v);
                    }
                }
                String url = c.param("snRequirement");
                if (!Store.isBlank(url)) {
                    t.getAsJsonArray("snInfo").add(Json.obj("filename", first(c.param("snFilename"), url), "filepath", url));
                }
                String signal = c.param("confirmSignal");
                if (!Store.isBlank(signal)) {
                    t.addProperty("status", UserCenterRoutes.parseOr(signal, i(t, "status")));
                }
                t.addProperty("modifyDatetime", BpState.iso(store.now()));
                return true;
            }
        });

        server.route("GET", m, "v2/worksheet/checkExist/{id}", c -> {
            synchronized (store) {
                String id = c.pathVars.get("id");
                for (JsonObject t : bp.tickets.values()) {
                    JsonObject p = bp.patient(s(t, "patientId"));
                    boolean mine = id.equals(s(t, "patientId")) || (p != null && id.equals(s(p, "accountId")));
                    if (mine && i(t, "status") != 3) {
                        return Json.obj("isExist", true, "worksheet", t.deepCopy());
                    }
                }
                return Json.obj("isExist", false);
            }
        });

        server.route("GET", m, "v2/worksheet/getBySnNumber", c -> {
            synchronized (store) {
                String sn = c.required("snNumber");
                JsonObject found = null;
                for (JsonObject t : bp.tickets.values()) {
                    if (sn.equalsIgnoreCase(s(t, "snNumber"))) {
                        found = t;
                    }
                }
                return found == null ? null : found.deepCopy();
            }
        });

        server.route("GET", m, "v2/worksheet/getByAccountId", c -> {
            synchronized (store) {
                String acc = c.required("accountId");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : bp.tickets.values()) {
                    JsonObject p = bp.patient(s(t, "patientId"));
                    if (acc.equals(s(t, "patientId")) || (p != null && acc.equals(s(p, "accountId")))) {
                        out.add(t);
                    }
                }
                return BpState.list(out);
            }
        });

        server.route("GET", m, "v2/worksheet/count", c -> {
            synchronized (store) {
                String doctorId = c.param("doctorId");
                int all = 0;
                int done = 0;
                for (JsonObject t : bp.tickets.values()) {
                    if (Store.isBlank(doctorId) || doctorId.equals(s(t, "doctorId"))) {
                        all++;
                        if (i(t, "status") == 3) {
                            done++;
                        }
                    }
                }
                return Json.obj("allCount", all, "done", done);
            }
        });

        // getWorkOrdersOfDoctor / getCustomersOfDoctor (isUser=1: the doctor's patients that have work orders).
        server.route("GET", m, "v2/worksheet/doctor/{id}", c -> {
            synchronized (store) {
                String doctorId = c.pathVars.get("id");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject t : bp.tickets.values()) {
                    if (doctorId.equals(s(t, "doctorId"))) {
                        mine.add(t);
                    }
                }
                String val = first(c.param("searchVal"), c.param("searchValue"));
                if ("1".equals(c.param("isUser"))) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject t : mine) {
                        JsonObject p = bp.patient(s(t, "patientId"));
                        if (p != null && !rows.contains(p)) {
                            rows.add(p);
                        }
                    }
                    rows = search(store, rows, c.param("searchKey"), val, "userName", "name", "telephone", "snNumber");
                    order(rows, c.param("orderClause"));
                    return page(rows, c.param("page"), c.param("pageSize"));
                }
                mine = search(store, mine, c.param("searchKey"), val, "patientName", "snNumber", "engineerId");
                mine.sort(Comparator.comparing((JsonObject t) -> s(t, "createDatetime")).reversed());
                order(mine, c.param("orderClause"));
                return page(mine, c.param("page"), c.param("pageSize"));
            }
        });

        server.route("GET", m, "v2/worksheet/{id}", c -> {
            synchronized (store) {
                JsonObject t = bp.tickets.get(c.pathVars.get("id"));
                return t == null ? null : t.deepCopy();
            }
        });

        server.route("POST", m, "v2/worksheetComment", c -> {
            synchronized (store) {
                String wid = c.required("worksheetId");
                JsonObject t = bp.tickets.get(wid);
                if (t == null) {
                    throw ApiError.invalid("worksheetId");
                }
                String now = BpState.iso(store.now());
                String images = c.param("images");
                JsonArray struct = new JsonArray();
                if (!Store.isBlank(images)) {
                    for (String img : images.split(",")) {
                        if (!img.isBlank()) {
                            struct.add(Json.obj("filepath", img.trim()));
                        }
                    }
                }
                String signal = c.param("confirmSignal");
                bp.comments.add(Json.obj(
                        "id", bp.newId(), "createDatetime", now, "modifyDatetime", now, "createUserId", c.param("doctorId"),
                        "modifyUserId", c.param("doctorId"), "deleted", 0, "engineerId", c.param("engineerId"),
                        "doctorId", c.param("doctorId"), "worksheetId", wid, "role", c.param("role"),
                        "comment", c.param("comment"), "confirmSignal", signal, "images", images,
                        "imagesStruct", struct));
                if (!Store.isBlank(signal)) {
                    t.addProperty("status", UserCenterRoutes.parseOr(signal, i(t, "status")));
                }
                t.addProperty("modifyDatetime", now);
                return true;
            }
        });

        server.route("GET", m, "v2/worksheetComment/{id}", c -> {
            synchronized (store) {
                String wid = c.pathVars.get("id");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : bp.comments) {
                    if (wid.equals(s(o, "worksheetId"))) {
                        rows.add(o);
                    }
                }
                return page(rows, c.param("page"), c.param("pageSize"));
            }
        });

        // ------------------------------------------------------------ files

        server.route("POST", m, "v2/file/uploads", c -> saveUploads(server, c, "files"));
        server.route("POST", m, "v2/file/uploadSn", c -> saveUploads(server, c, "sn"));
        server.route("POST", m, "v2/file/uploadUserLogFile", c -> saveUploads(server, c, "logs"));

        // ------------------------------------------------------------ app version

        server.route("GET", m, "v2/appVersion/management", c -> {
            AppVersion v = store.latestVersion(m, UserCenterRoutes.terminal(c));
            if (v == null) {
                return null;
            }
            synchronized (store) {
                return Json.obj(
                        "id", v.id, "createDatetime", v.createTime, "modifyDatetime", v.updateTime,
                        "createUserId", 1, "modifyUserId", 1, "scene", v.scene, "size", v.size,
                        "terminal", v.terminal, "updateContent", v.updateContent,
                        "updateMandatory", v.updateMandatory, "updateUrl", v.updateUrl, "version", v.version,
                        "versionCode", v.versionCode, "versionName", v.versionName);
            }
        });
    }

    // ---------------------------------------------------------------- accounts

    static String accountId(Account a) {
        return "bp" + a.id;
    }

    /** The account behind a bp accountId ("bp12"), or null. */
    static Account accountOf(Store store, String accountId) {
        if (accountId == null || !accountId.startsWith("bp")) {
            return null;
        }
        for (Account a : store.accounts()) {
            if (accountId.equals(accountId(a))) {
                return a;
            }
        }
        return null;
    }

    static List<Account> doctorsOf(Store store, String institutionId) {
        List<Account> out = new ArrayList<>();
        for (Account a : store.accounts()) {
            if ("doctor".equalsIgnoreCase(a.bpRole) && institutionId.equals(a.institutionId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** LoginBean for an account, with a new bp token, its patient record, device and doctor. */
    static JsonObject loginBean(Store store, Account a) {
        synchronized (store) {
            BpState bp = store.bp;
            String token = store.issueToken(a, "bp");
            String accountId = accountId(a);
            boolean doctor = "doctor".equalsIgnoreCase(a.bpRole);
            JsonObject patient = null;
            if (!doctor) {
                patient = bp.patientByAccount(accountId);
                if (patient == null) {
                    patient = bp.patientByPhone(a.phone);
                    if (patient != null) {
                        patient.addProperty("accountId", accountId);
                    }
                }
            }
            JsonObject device = patient == null || Store.isBlank(s(patient, "snNumber")) ? null
                    : bp.devices.get(s(patient, "snNumber").toUpperCase(Locale.ROOT));
            Account doc = doctor ? a : accountOf(store, patient == null ? null : s(patient, "createUserId"));
            JsonObject ins = bp.institutions.get(a.institutionId);
            JsonObject o = Json.obj(
                    "accountId", accountId,
                    "active", 1,
                    "institutionId", a.institutionId,
                    "token", token,
                    "updateTime", a.updateTime,
                    "wearNumber", patient == null ? 0 : i(patient, "wearNum"),
                    "patient", patient == null ? null : patient.deepCopy(),
                    "device", device == null ? null : device.deepCopy(),
                    "doctor", doc == null ? null : Json.obj(
                            "id", String.valueOf(doc.id), "doctorId", accountId(doc), "doctorName",
                            Store.isBlank(doc.name) ? doc.username : doc.name, "phone", doc.phone,
                            "institution", doc.institutionName, "onlineStatus", 1, "deleted", 0,
                            "createDatetime", doc.createTime, "modifyDatetime", doc.updateTime),
                    "institution", Json.obj(
                            "id", a.institutionId,
                            "name", ins == null ? a.institutionName : s(ins, "name"),
                            "active", "1", "deleted", "0", "pid", "0", "institutionType", "1", "description", "",
                            "institutionList", "", "createUserId", "1", "modifyUserId", "1",
                            "createDatetime", a.createTime, "modifyDatetime", a.updateTime),
                    "role", Json.arr(Json.obj(
                            "id", String.valueOf(a.id), "accountId", accountId, "roleId", doctor ? "2" : "1",
                            "roleName", doctor ? "doctor" : "patient", "deleted", "0", "createUserId", "1",
                            "modifyUserId", "1", "createDatetime", a.createTime, "modifyDatetime", a.updateTime)));
            return o;
        }
    }

    // ---------------------------------------------------------------- patients and devices

    static JsonObject newPatient(Store store, String institutionId) {
        BpState bp = store.bp;
        String now = BpState.iso(store.now());
        JsonObject p = Json.obj(
                "id", bp.newId(), "accountId", "", "institutionId", institutionId, "logoUrl", "", "gender", "",
                "userName", "", "name", "", "age", 0, "telephone", "", "createDatetime", now, "modifyDatetime", now,
                "createUserId", "", "terminal", 0, "active", 1, "deleted", false, "ftDiag", "", "cobb", 0.0,
                "resser", 0, "ss", 0, "vip", false, "snNumber", "", "status", 0, "bindStatus", BpState.UNBOUND,
                "institutionIdStatus", BpState.UNBOUND, "isCalib", 0, "wearNum", 0);
        bp.patients.put(s(p, "id"), p);
        return p;
    }

    /** Copies the editable patient fields a request carries (names as in PatientDao / ModifyPatientDao). */
    static void copyPatientFields(Call c, JsonObject p) {
        for (String k : List.of("userName", "telephone", "ftDiag", "gender", "birthday", "address", "email")) {
            String v = c.param(k);
            if (v != null) {
                p.addProperty(k, v);
                if ("userName".equals(k)) {
                    p.addProperty("name", v);
                }
            }
        }
        for (String k : List.of("age", "resser", "ss", "terminal", "status", "active")) {
            String v = c.param(k);
            if (v != null && !v.isBlank()) {
                p.addProperty(k, UserCenterRoutes.parseOr(v.replaceAll("\\.0+$", ""), 0));
            }
        }
        for (String k : List.of("cobb", "bm1", "bm2", "bm3", "bm4", "bm5")) {
            String v = c.param(k);
            if (v != null && !v.isBlank()) {
                try {
                    p.addProperty(k, Double.parseDouble(v.trim()));
                } catch (NumberFormatException e) {
                    throw ApiError.invalid(k);
                }
            }
        }
        String vip = c.param("vip");
        if (vip != null) {
            p.addProperty("vip", "1".equals(vip) || "true".equalsIgnoreCase(vip));
        }
    }

    static JsonObject requirePatient(BpState bp, String id) {
        JsonObject p = bp.patient(id);
        if (p == null) {
            throw new ApiError(ACCOUNT_MISSING, "no patient " + id);
        }
        return p;
    }

    static void touch(Store store, JsonObject p) {
        p.addProperty("modifyDatetime", BpState.iso(store.now()));
    }

    static Object copy(Store store, JsonObject o) {
        synchronized (store) {
            return o == null ? null : o.deepCopy();
        }
    }

    /** Binds a registered device to the patient; a device bound to someone else fails with 500004. */
    static void bindDevice(BpState bp, JsonObject p, String sn, int status) {
        JsonObject dev = bp.devices.get(sn.toUpperCase(Locale.ROOT));
        if (dev == null) {
            throw new ApiError(BIND_FAILED, "unknown device " + sn);
        }
        String owner = s(dev, "patientId");
        if (!Store.isBlank(owner) && !owner.equals(s(p, "id")) && bp.patient(owner) != null) {
            throw new ApiError(BIND_FAILED, "device is bound to another patient");
        }
        if (!Store.isBlank(s(p, "snNumber")) && !sn.equalsIgnoreCase(s(p, "snNumber"))) {
            unbindDevice(bp, p);
        }
        dev.addProperty("patientId", s(p, "id"));
        dev.addProperty("activeTime", s(p, "modifyDatetime"));
        dev.addProperty("active", "1");
        p.addProperty("snNumber", s(dev, "snNumber"));
        p.addProperty("devices", s(dev, "snNumber"));
        p.addProperty("bindStatus", status);
    }

    static void unbindDevice(BpState bp, JsonObject p) {
        String sn = s(p, "snNumber");
        if (!Store.isBlank(sn)) {
            JsonObject dev = bp.devices.get(sn.toUpperCase(Locale.ROOT));
            if (dev != null && s(p, "id").equals(s(dev, "patientId"))) {
                dev.addProperty("patientId", "");
                dev.addProperty("active", "0");
            }
        }
        p.addProperty("snNumber", "");
        p.addProperty("devices", "");
        p.addProperty("bindStatus", BpState.UNBOUND);
    }

    /** Patients the doctor created or whose institution is the doctor's. */
    static List<JsonObject> patientsOfDoctor(Store store, String doctorId) {
        Account doc = accountOf(store, doctorId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.bp.patients.values()) {
            boolean created = doctorId.equals(s(p, "createUserId"));
            boolean institution = doc != null && doc.institutionId.equals(s(p, "institutionId"))
                    && i(p, "institutionIdStatus") != BpState.UNBOUND;
            if (created || institution) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> search(Store store, List<JsonObject> rows, String key, String value, String... defaultKeys) {
        // The app's search box sends a time range as searchKey: ONE_WEEK / ONE_MONTH keep the rows
        // created since then (the value is the range's label), ALL_MATCH matches on any field.
        if ("ONE_WEEK".equals(key) || "ONE_MONTH".equals(key)) {
            String since = BpState.iso(store.now() - ("ONE_WEEK".equals(key) ? 7L : 30L) * 86_400_000L).substring(0, 10);
            List<JsonObject> out = new ArrayList<>(rows);
            out.removeIf(r -> s(r, "createDatetime") == null || s(r, "createDatetime").substring(0, 10).compareTo(since) < 0);
            return out;
        }
        if ("ALL_MATCH".equals(key)) {
            key = null;
        }
        if (Store.isBlank(value)) {
            return new ArrayList<>(rows);
        }
        String v = value.toLowerCase(Locale.ROOT);
        List<String> keys = Store.isBlank(key) ? List.of(defaultKeys) : List.of(key);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            for (String k : keys) {
                String f = s(r, k);
                if (f != null && f.toLowerCase(Locale.ROOT).contains(v)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** orderClause "field" or "field desc". */
    static void order(List<JsonObject> rows, String clause) {
        if (Store.isBlank(clause)) {
            return;
        }
        String[] parts = clause.trim().split("\\s+");
        // column names as the app sends them ("NAME", "AGE", "FT_DIAG", "create_datetime") -> record fields
        String key = !parts[0].contains("_") && !parts[0].equals(parts[0].toUpperCase(Locale.ROOT)) ? parts[0]
                : java.util.regex.Pattern.compile("_([a-z])").matcher(parts[0].toLowerCase(Locale.ROOT))
                .replaceAll(r -> r.group(1).toUpperCase(Locale.ROOT));
        Comparator<JsonObject> cmp = Comparator.comparing((JsonObject o) -> {
            String v = s(o, key);
            return v == null ? "" : v;
        }, (a, b) -> a.matches("-?[0-9.]+") && b.matches("-?[0-9.]+")
                ? Double.compare(Double.parseDouble(a), Double.parseDouble(b)) : a.compareTo(b));
        rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? cmp.reversed() : cmp);
    }

    /** {pageNo, pageSize, total, rows} (CustomerBean, WorkOrderBean, LeaveMessageBean); pages start at 1. */
    static JsonObject page(List<JsonObject> rows, String pageText, String sizeText) {
        int pageNo = Math.max(1, UserCenterRoutes.parseOr(first(pageText, "1"), 1));
        int size = Math.max(1, UserCenterRoutes.parseOr(first(sizeText, "10"), 10));
        int from = Math.min(rows.size(), (pageNo - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return Json.obj("pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(size), "total", rows.size(),
                "rows", BpState.list(rows.subList(from, to)));
    }

    // ---------------------------------------------------------------- calibration and records

    static JsonObject calibration(Store store, String patientId, String doctorId, String sn) {
        BpState bp = store.bp;
        JsonObject p = requirePatient(bp, patientId);
        JsonObject cal = findCalibration(bp, patientId);
        String now = BpState.iso(store.now());
        if (cal == null) {
            cal = Json.obj("id", bp.newId(), "deleted", "0", "createDatetime", now, "patientId", patientId,
                    "createUserId", doctorId);
            bp.calibrations.add(cal);
        }
        cal.addProperty("doctorId", first(doctorId, s(p, "createUserId")));
        cal.addProperty("snNumber", first(sn, s(p, "snNumber")));
        cal.addProperty("modifyDatetime", now);
        cal.addProperty("modifyUserId", doctorId);
        p.addProperty("isCalib", 1);
        return cal;
    }

    static JsonObject findCalibration(BpState bp, String patientId) {
        for (JsonObject cal : bp.calibrations) {
            if (patientId.equals(s(cal, "patientId"))) {
                return cal;
            }
        }
        return null;
    }

    /** The calibrated pressure the readings are compared with. */
    static double standardPressure(BpState bp, String patientId) {
        JsonObject cal = findCalibration(bp, patientId);
        double v = cal == null ? 0 : d(cal, "pressure");
        return v > 0 ? v : DEFAULT_STANDARD;
    }

    /** Daily wear target in minutes (calibration standardTime), 0 when none is set. */
    static double standardMinutes(BpState bp, String patientId) {
        JsonObject cal = findCalibration(bp, patientId);
        return cal == null ? 0 : d(cal, "standardTime");
    }

    static double average(BpState.Point pt) {
        int n = 0;
        int sum = 0;
        for (int v : new int[] {pt.pressure(), pt.pressure2(), pt.pressure3()}) {
            if (v > 0) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /** The lines of a record file written by FileUtil.writeDataToFile: "key=value, key=value" per line. */
    static List<Map<String, String>> parseRecordFile(String text) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if (line.isBlank()) {
                continue;
            }
            Map<String, String> fields = new TreeMap<>();
            for (String kv : line.split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    String v = kv.substring(eq + 1).trim();
                    fields.put(kv.substring(0, eq).trim(), "null".equals(v) ? null : v);
                }
            }
            if (fields.containsKey("utc")) {
                out.add(fields);
            }
        }
        return out;
    }

    static int wearDays(List<BpState.Point> pts) {
        return (int) pts.stream().map(pt -> BpState.day(pt.utc())).distinct().count();
    }

    /** SobPressureBean over the days in [from, to] (all days when null). Times in minutes. */
    static JsonObject sobPressure(BpState bp, JsonObject p, LocalDate from, LocalDate to) {
        String pid = s(p, "id");
        double standard = standardPressure(bp, pid);
        double target = standardMinutes(bp, pid);
        Map<String, int[]> days = new TreeMap<>();
        Map<String, double[]> sums = new TreeMap<>();
        for (BpState.Point pt : bp.points(pid)) {
            LocalDate day = LocalDate.parse(BpState.day(pt.utc()));
            if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) {
                continue;
            }
            double avg = average(pt);
            int[] counts = days.computeIfAbsent(day.toString(), k -> new int[3]);
            if (avg >= 0.9 * standard) {
                counts[0]++;
            } else if (avg >= 0.75 * standard) {
                counts[1]++;
            } else {
                counts[2]++;
            }
            double[] s = sums.computeIfAbsent(day.toString(), k -> new double[2]);
            s[0] += avg;
            s[1]++;
        }
        JsonArray data = new JsonArray();
        int total = 0;
        int standardDays = 0;
        for (Map.Entry<String, int[]> e : days.entrySet()) {
            int[] n = e.getValue();
            int excellent = n[0] * SAMPLE_SECONDS / 60;
            int qualify = n[1] * SAMPLE_SECONDS / 60;
            int unusual = n[2] * SAMPLE_SECONDS / 60;
            double[] s = sums.get(e.getKey());
            total += excellent + qualify;
            if (target > 0 && excellent + qualify >= target) {
                standardDays++;
            }
            data.add(Json.obj("id", pid + "-" + e.getKey(), "deleted", 0, "recordDatetime", e.getKey(),
                    "doctorId", s(p, "createUserId"), "patientId", pid, "snNumber", s(p, "snNumber"),
                    "pressure", (float) (s[0] / s[1]), "itemStandardTime", (float) target, "excellentTime", excellent,
                    "qualifyTime", qualify, "unusualTime", unusual, "createDatetime", e.getKey() + "T00:00:00",
                    "modifyDatetime", e.getKey() + "T00:00:00"));
        }
        return Json.obj("id", pid, "wearNumber", days.size(), "wearStandardNumber", standardDays,
                "totalWearTime", total, "avgWearTime", days.isEmpty() ? 0 : total / days.size(),
                "standardTime", (float) target, "data", data);
    }

    /** A day from "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd" or a longer date-time text. */
    static LocalDate dateOf(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            throw ApiError.invalid("date " + text);
        }
        return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                Integer.parseInt(digits.substring(6, 8)));
    }

    // ---------------------------------------------------------------- messages

    static JsonObject addMessage(Store store, String patientId, String doctorId, String content, int type, int jump) {
        BpState bp = store.bp;
        JsonObject msg = Json.obj("id", Integer.parseInt(bp.newId()), "content", content,
                "patientId", patientId == null ? "" : patientId, "doctorId", doctorId == null ? "" : doctorId,
                "createDatetime", Store.timeText(store.now()), "type", type, "status", 0, "jumpStatus", jump);
        bp.messages.add(msg);
        return msg;
    }

    static List<JsonObject> messagesFor(BpState bp, String userId, boolean patient) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject msg : bp.messages) {
            if (userId.equals(s(msg, patient ? "patientId" : "doctorId"))) {
                out.add(0, msg);
            }
        }
        return out;
    }

    static JsonObject messagePage(List<JsonObject> rows, String pageNum, String pageSize) {
        JsonObject page = page(rows, pageNum, pageSize);
        page.addProperty("pageNo", Integer.parseInt(page.get("pageNo").getAsString()));
        page.addProperty("pageSize", Integer.parseInt(page.get("pageSize").getAsString()));
        JsonArray clean = new JsonArray();
        for (var e : page.getAsJsonArray("rows")) {
            JsonObject o = e.getAsJsonObject();
            o.remove("unbindIns");
            clean.add(o);
        }
        page.add("rows", clean);
        return page;
    }

    // ---------------------------------------------------------------- uploads

    /** Stores every file part under /bp/{kind}/{id}/{name} and answers List<UpdateFileBean>. */
    static Object saveUploads(ApiServer server, Call c, String kind) {
        Store store = server.store();
        List<Multipart.Part> parts = Multipart.parse(c.contentType, c.body);
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Multipart.Part part : parts) {
                if (part.filename() == null) {
                    continue;
                }
                String id = store.bp.newId();
                String safe = part.filename().replaceAll("[^A-Za-z0-9._-]", "_");
                String dest = kind + "/" + id + "/" + safe;
                store.putFile("bp", dest, part.contentType() == null ? "application/octet-stream" : part.contentType(),
                        part.data());
                store.bp.uploadedFiles.add(dest);
                out.add(Json.obj("createDatetime", BpState.iso(store.now()), "dest", dest, "filename", safe,
                        "fullpath", "/" + dest, "originFilename", part.filename(),
                        "visitPath", server.baseUrl("bp") + dest));
            }
        }
        if (out.isEmpty()) {
            throw ApiError.missing("file");
        }
        return out;
    }

    static String first(String a, String b) {
        return Store.isBlank(a) ? b : a;
    }
}
