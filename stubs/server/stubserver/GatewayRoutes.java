// Stand-in server for the app's HTTP APIs: the ECG recorder-software ("ws300") gateway under
// /gateway/: service login, version, bookings, the chunked upload of a recording (config zip and
// ECG data, 2 MiB chunks, reassembled and checked here) and report PDFs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static stubserver.BpState.s;

/**
 * Gateway endpoints. The app logs in with the principal (encrypted with the unified-login key)
 * and verifier that api-u/h200Profile hands out; the token it gets is its Bearer here. Unknown
 * tokens answer HTTP 401, tokens older than {@link MonitorState#GATEWAY_TOKEN_MILLIS} HTTP 403 (the
 * app then logs in again and repeats the call).
 */
final class GatewayRoutes {
    private GatewayRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        MonitorState st = store.monitor;
        String g = "gateway";

        // systemmanage/version (no token): the recorder software's version; none set is an error.
        server.route("GET", g, "api-ws300/systemmanage/version", c -> {
            synchronized (store) {
                if (st.systemVersion == null) {
                    throw new ApiError(ApiError.FAIL, "no system version");
                }
                return Json.obj("COMPLETION_VERSION", st.systemVersion, "systemVersion", st.systemVersion);
            }
        });

        // auth/login {username: encrypted principal, password: verifier, clientId} -> {token, sysUser}.
        server.route("POST", g, "api-t/auth/login", c -> {
            String user = MonitorCrypto.decryptFromApp(c.required("username")).trim();
            String password = c.param("password");
            synchronized (store) {
                if (!user.equals(st.gatewayPrincipal) || password == null || !password.equals(st.gatewayVerifier)) {
                    throw new ApiError(ApiError.USERNAME_PASSWORD_NOT_MATCH, "wrong account or password");
                }
                String token = java.util.UUID.randomUUID().toString().replace("-", "")
                        + Long.toHexString(store.now());
                st.gatewaySessions.put(token, new MonitorState.GatewaySession(token, user, store.now()));
                return Json.obj("token", token,
                        "sysUser", Json.obj("id", 1, "username", user, "name", user,
                                "institutionId", st.gatewayInstitutionId));
            }
        });

        // ws300Profile: the running version the app checks against h200Profile's list.
        server.route("GET", g, "third/ws300Profile", c -> {
            auth(store, c);
            synchronized (store) {
                return Json.obj("systemVersion", st.systemVersion, "institutionId", st.gatewayInstitutionId);
            }
        });

        // reservedForThirdParty: the upload description (UploadParseJson) -> the booking {id, status}.
        // The same recording (userBooking.bookingId, else userBooking.md5) gets the same booking.
        server.route("POST", g, "third/reservedForThirdParty", c -> {
            auth(store, c);
            JsonObject body = c.json();
            if (body == null || !body.has("userBooking") || !body.get("userBooking").isJsonObject()) {
                throw ApiError.missing("userBooking");
            }
            JsonObject ub = body.getAsJsonObject("userBooking");
            synchronized (store) {
                JsonObject b = null;
                String wanted = s(ub, "bookingId");
                if (!Store.isBlank(wanted)) {
                    b = st.bookings.get(wanted.trim());
                }
                String md5 = s(ub, "md5");
                if (b == null && !Store.isBlank(md5)) {
                    for (JsonObject x : st.bookings.values()) {
                        if (md5.equalsIgnoreCase(s(x, "md5"))) {
                            b = x;
                        }
                    }
                }
                String now = store.nowText();
                if (b == null) {
                    String id = st.newId();
                    b = Json.obj("id", id, "status", MonitorState.BOOKING_RESERVED, "md5", EcgRoutes.nz(md5),
                            "doctorId", body.has("doctorId") && !body.get("doctorId").isJsonNull()
                                    ? body.get("doctorId").getAsString() : "",
                            "createDatetime", now, "configDone", false, "ecgDone", false, "fileRecordId", "");
                    st.bookings.put(id, b);
                }
                // A later reservation of the same recording fills in what it carries, keeping the rest.
                JsonObject kept = b.has("userBooking") ? b.getAsJsonObject("userBooking") : new JsonObject();
                for (String k : ub.keySet()) {
                    JsonElement v = ub.get(k);
                    if (!v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().isBlank())) {
                        kept.add(k, v.deepCopy());
                    } else if (!kept.has(k)) {
                        kept.add(k, v.deepCopy());
                    }
                }
                b.add("userBooking", kept);
                JsonElement device = body.get("device");
                if (device != null && device.isJsonObject()) {
                    b.add("device", device.deepCopy());
                }
                if (BpState.i(b, "status") < MonitorState.BOOKING_UPLOADED) {
                    b.addProperty("locked", true);
                }
                b.addProperty("updateDatetime", now);
                JsonObject out = Json.obj("id", s(b, "id"), "status", String.valueOf(BpState.i(b, "status")),
                        "md5", s(b, "md5"), "createDatetime", s(b, "createDatetime"));
                return out;
            }
        });

        server.route("POST", g, "third/uploadEcgConfig", c -> chunk(store, c, "config"));
        server.route("POST", g, "third/uploadEcgData", c -> chunk(store, c, "ecg"));

        // userBooking/unUploadLock ?bookingId&doctorId: the upload of this booking is over.
        server.route("GET", g, "api-ws300/userBooking/unUploadLock", c -> {
            auth(store, c);
            synchronized (store) {
                JsonObject b = st.bookings.get(c.required("bookingId").trim());
                if (b == null) {
                    throw new ApiError(ApiError.INVALID_PARAMS, "no such booking");
                }
                b.addProperty("locked", false);
                b.addProperty("unlockedBy", EcgRoutes.nz(c.param("doctorId")));
                return true;
            }
        });

        // report/print/reportForH200 ?reportId: the report as a PDF file.
        server.route("GET", g, "api-ws300/report/print/reportForH200", c -> {
            auth(store, c);
            synchronized (store) {
                byte[] pdf = st.reportPdfs.get(c.required("reportId").trim());
                if (pdf == null) {
                    return Reply.error(404, ApiError.FAIL, "no such report");
                }
                return new Reply(200, "application/pdf", pdf.clone(), 0);
            }
        });
    }

    /** Checks the gateway token: 401 unknown, 403 expired. */
    static void auth(Store store, Call c) {
        synchronized (store) {
            String t = c.bearer();
            MonitorState.GatewaySession s = t == null ? null : store.monitor.gatewaySessions.get(t);
            if (s == null) {
                throw new ApiError(401, "unauthorized", 401);
            }
            if (store.now() - s.issuedAt() > MonitorState.GATEWAY_TOKEN_MILLIS) {
                throw new ApiError(403, "token expired", 403);
            }
        }
    }

    /**
     * One chunk of the config zip or the ECG data. Chunks come in order from 1 (a repeat of the
     * last one replaces it, chunk 1 starts over); every chunk but the last is 2 MiB, each matches its
     * md5, and the last one completes a file of exactly totalSize bytes.
     */
    static Object chunk(Store store, Call c, String kind) {
        auth(store, c);
        EcgRoutes.UploadForm f = EcgRoutes.UploadForm.read(c);
        MonitorState st = store.monitor;
        String bookingId = EcgRoutes.nz(f.field("bookingId")).trim();
        String h200Uid = EcgRoutes.nz(f.field("h200Uid")).trim();
        long totalSize = parseLong(f.required("totalSize"), "totalSize");
        int totalChunk = (int) parseLong(f.required("totalChunk"), "totalChunk");
        int current = (int) parseLong(f.required("currentChunk"), "currentChunk");
        String md5 = f.required("md5");
        String filename = f.required("filename");
        synchronized (store) {
            JsonObject b = st.bookings.get(bookingId);
            if (b == null) {
                throw new ApiError(ApiError.INVALID_PARAMS, "no such booking: " + bookingId);
            }
            if (BpState.i(b, "status") >= MonitorState.BOOKING_UPLOADED) {
                throw new ApiError(ApiError.FAIL, "booking already uploaded");
            }
            if ("ecg".equals(kind) && !b.get("configDone").getAsBoolean()) {
                throw new ApiError(ApiError.FAIL, "config must be uploaded before the ECG data");
            }
            long wholeChunks = totalSize / MonitorState.CHUNK;
            long ceil = (totalSize + MonitorState.CHUNK - 1) / MonitorState.CHUNK;
            if (totalSize < 0 || (totalChunk != wholeChunks + 1 && totalChunk != Math.max(1, ceil))) {
                throw ApiError.invalid("totalChunk " + totalChunk + " does not fit totalSize " + totalSize);
            }
            if (current < 1 || current > totalChunk) {
                throw ApiError.invalid("currentChunk " + current);
            }
            long expectedSize = current < totalChunk ? MonitorState.CHUNK
                    : totalSize - (long) (totalChunk - 1) * MonitorState.CHUNK;
            if (f.data.length != expectedSize) {
                throw ApiError.invalid("chunk " + current + " has " + f.data.length + " bytes, expected " + expectedSize);
            }
            if (!md5.equalsIgnoreCase(PatchRoutes.md5(f.data))) {
                throw new ApiError(ApiError.INVALID_PARAMS, "chunk " + current + " md5 does not match");
            }
            String key = bookingId + "|" + kind;
            MonitorState.ChunkSession cs = st.chunkSessions.get(key);
            if (current == 1) {
                cs = new MonitorState.ChunkSession(kind, filename, totalSize, totalChunk);
                st.chunkSessions.put(key, cs);
            } else if (cs == null || cs.totalChunk != totalChunk || cs.totalSize != totalSize
                    || !cs.filename.equals(filename)) {
                throw new ApiError(ApiError.FAIL, "chunk " + current + " without the chunks before it");
            }
            if (cs.chunks.size() == current) {
                cs.chunks.set(current - 1, f.data);
            } else if (cs.chunks.size() == current - 1) {
                cs.chunks.add(f.data);
            } else {
                throw new ApiError(ApiError.FAIL, "chunk " + current + " out of order, expected "
                        + (cs.chunks.size() + 1));
            }
            b.addProperty("status", MonitorState.BOOKING_UPLOADING);
            b.addProperty("updateDatetime", store.nowText());
            boolean complete = current == totalChunk;
            if (complete) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte[] part : cs.chunks) {
                    out.writeBytes(part);
                }
                byte[] whole = out.toByteArray();
                if (whole.length != totalSize) {
                    throw new ApiError(ApiError.FAIL, "file has " + whole.length + " bytes, expected " + totalSize);
                }
                st.chunkSessions.remove(key);
                String userId = EcgRoutes.nz(f.field("userId")).trim();
                st.uploads.add(new MonitorState.EcgUpload(bookingId, h200Uid, kind, filename, whole, userId, store.now()));
                b.addProperty(kind + "Done", true);
                b.addProperty(kind + "Filename", filename);
                b.addProperty(kind + "Size", whole.length);
                if ("ecg".equals(kind)) {
                    b.addProperty("status", MonitorState.BOOKING_UPLOADED);
                    b.addProperty("fileRecordId", h200Uid);
                    JsonObject rec = st.fileRecords.get(h200Uid);
                    if (rec != null) {
                        rec.addProperty("status", "1");
                        rec.addProperty("bookingId", bookingId);
                        rec.addProperty("uploadTime", store.nowText());
                        Account a = store.accountById(s(rec, "userId"));
                        if (a != null) {
                            EcgRoutes.profile(store, a).addProperty("uploadFileStatus", "1");
                        }
                    }
                }
            }
            return Json.obj("bookingId", bookingId, "currentChunk", current, "totalChunk", totalChunk,
                    "complete", complete, "filename", filename);
        }
    }

    static long parseLong(String v, String name) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name);
        }
    }

    /** A small one-page PDF (Helvetica text lines), valid with a correct cross-reference table. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(pdfText(line)).append(") Tj T*\n");
        }
        text.append("ET\n");
        byte[] stream = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        long[] offsets = new long[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            StringBuilder o = new StringBuilder().append(i + 1).append(" 0 obj\n");
            if (objects[i] == null) {
                out.writeBytes(o.append("<< /Length ").append(stream.length).append(" >>\nstream\n")
                        .toString().getBytes(StandardCharsets.ISO_8859_1));
                out.writeBytes(stream);
                out.writeBytes("endstream\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                out.writeBytes(o.append(objects[i]).append("\nendobj\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        long xref = out.size();
        StringBuilder t = new StringBuilder("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (long off : offsets) {
            t.append(String.format("%010d 00000 n \n", off));
        }
        t.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.writeBytes(t.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                b.append('\\').append(ch);
            } else {
                b.append(ch >= 32 && ch < 127 ? ch : '?');
            }
        }
        return b.toString();
    }
}
