// Stand-in server for the app's HTTP APIs: the ECG ("monitor") module's own login
// (api-u/auth/login, answered with the module's token) and its resumable upload of an ECG file
// imported on the phone (api-ws300/file/lastChunk, file/bigFile, user/file), under /monitor/.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Login by user name (up to 10 characters) or phone with an MD5 password or an SMS code; business
 * codes 100000 wrong password, 100001 wrong code, 200000 no such account. Big files come in
 * 2 MiB chunks numbered from 0, grouped by the md5 the app sends; once every byte is in, the file
 * is kept among the raw files (ApiServer.ecgRawFiles) and user/file gives it to a user.
 */
final class MonitorLoginUploadRoutes {
    static final int WRONG_PASSWORD = 100000;
    static final int WRONG_CODE = 100001;
    static final int NO_ACCOUNT = 200000;

    private MonitorLoginUploadRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store();
        MonitorState st = store.monitor;
        String m = "monitor";

        // auth/login JSON {username|phone, password|smsCode} -> {token, sysUser, sysLoginAccount, sysRole}.
        server.route("POST", m, "api-u/auth/login", c -> {
            Account a;
            try {
                a = store.login(c.param("username"), c.param("phone"), c.param("password"), c.param("smsCode"));
            } catch (ApiError e) {
                if (e.code == ApiError.USERNAME_PASSWORD_NOT_MATCH) {
                    throw new ApiError(WRONG_PASSWORD, e.getMessage());
                }
                if (e.code == ApiError.SMS_CODE_NOT_MATCH) {
                    throw new ApiError(WRONG_CODE, e.getMessage());
                }
                if (e.code == ApiError.ACCOUNT_NOT_EXIST || e.code == ApiError.PHONE_NOT_EXIST) {
                    throw new ApiError(NO_ACCOUNT, e.getMessage());
                }
                throw e;
            }
            return MonitorRoutes.userInfo(store, a);
        });

        // file/lastChunk ?md5 -> {chunk, chunks}: the last chunk held for that md5.
        server.route("GET", m, "api-ws300/file/lastChunk", c -> {
            EcgRoutes.auth(store, c);
            String md5 = c.required("md5").trim();
            synchronized (store) {
                MonitorState.ChunkSession cs = st.chunkSessions.get(key(md5));
                if (cs == null || cs.chunks.isEmpty()) {
                    throw new ApiError(ApiError.FAIL, "no chunk of this file yet");
                }
                return Json.obj("chunk", cs.chunks.size() - 1, "chunks", cs.totalChunk);
            }
        });

        // file/bigFile multipart {name, chunk, chunks, size, md5, file}: chunks in order from 0;
        // the answer to the one that completes the file carries the file's id.
        server.route("POST", m, "api-ws300/file/bigFile", c -> {
            EcgRoutes.auth(store, c);
            EcgRoutes.UploadForm f = EcgRoutes.UploadForm.read(c);
            if (f.data == null) {
                throw ApiError.missing("file");
            }
            String md5 = f.required("md5").trim();
            String name = f.required("name");
            int chunk = number(f.required("chunk"), "chunk");
            int chunks = number(f.required("chunks"), "chunks");
            long size = number(f.required("size"), "size");
            synchronized (store) {
                MonitorState.ChunkSession cs = st.chunkSessions.get(key(md5));
                if (cs == null || chunk == 0) {
                    cs = new MonitorState.ChunkSession("bigFile", name, size, chunks);
                    st.chunkSessions.put(key(md5), cs);
                }
                if (chunk != cs.chunks.size() || cs.totalSize != size || cs.totalChunk != chunks) {
                    throw ApiError.invalid("chunk " + chunk + " of " + chunks + " (held: " + cs.chunks.size() + ")");
                }
                long held = 0;
                for (byte[] b : cs.chunks) {
                    held += b.length;
                }
                long expected = Math.min(MonitorState.CHUNK, size - held);
                if (f.data.length != expected) {
                    throw ApiError.invalid("chunk " + chunk + " has " + f.data.length + " bytes, expected " + expected);
                }
                cs.chunks.add(f.data);
                if (held + f.data.length < size) {
                    return Json.obj("chunk", chunk, "chunks", chunks);
                }
                byte[] whole = new byte[(int) size];
                int at = 0;
                for (byte[] b : cs.chunks) {
                    System.arraycopy(b, 0, whole, at, b.length);
                    at += b.length;
                }
                String id = st.newId();
                String path = "files/big/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                store.putFile(m, path, "application/octet-stream", whole);
                JsonObject o = Json.obj("id", Long.parseLong(id), "userId", "", "filename", name, "dir", "bigFile",
                        "size", size, "md5", md5, "filepath", server.baseUrl(m) + path,
                        "createDatetime", store.nowText());
                st.rawFiles.add(o);
                return o.deepCopy();
            }
        });

        // user/file JSON {userId, fileId}: the uploaded file becomes the user's.
        server.route("POST", m, "api-ws300/user/file", c -> {
            Account caller = EcgRoutes.auth(store, c);
            String fileId = c.required("fileId").trim();
            synchronized (store) {
                Account a = EcgRoutes.target(store, caller, c.param("userId"));
                for (JsonObject o : st.rawFiles) {
                    if (fileId.equals(BpState.s(o, "id")) && "bigFile".equals(BpState.s(o, "dir"))) {
                        o.addProperty("userId", EcgRoutes.uid(a));
                        return o.deepCopy();
                    }
                }
                throw new ApiError(ApiError.FAIL, "no such file: " + fileId);
            }
        });
    }

    static String key(String md5) {
        return "bigFile|" + md5;
    }

    static int number(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name);
        }
    }
}
