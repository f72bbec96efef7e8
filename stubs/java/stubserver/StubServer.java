// Stand-in for the app's backend server (203.0.113.10:8081): a small HTTP server on 127.0.0.1 doing the
// work of the contract in shared/API.md on its own in-memory seed data (Seed). API under /gissing/m/,
// word pictures, voices and package zips under /gissing/userfiles/, avatars under /files/.
// Run alone: java -cp <classes>:gson-2.8.9.jar stubserver.StubServer [port]   (default 8081)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    /** Endpoints that need the user of the request's token header; without one they answer "1000000". */
    static final Set<String> USER_ONLY = new HashSet<>(Arrays.asList("favorite", "favoriteList", "messageboardList",
            "messageboardAdd", "messageboardinfo", "feedback", "changepwd", "updateuserlogo"));
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Seed data = new Seed();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Stub server running at http://127.0.0.1:" + s.port() + "/gissing/m/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/gissing/m/")) api(ex, path.substring("/gissing/m/".length()));
            else if (path.startsWith("/gissing/userfiles/")) file(ex, path.substring("/gissing/userfiles/".length()));
            else if (path.startsWith("/files/")) file(ex, path.substring("/files/".length()));
            else notFound(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void api(HttpExchange ex, String name) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject p = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        Map<String, String> parts = type.startsWith("multipart/") ? parts(body, type) : Collections.<String, String>emptyMap();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{"))
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        JsonObject answer;
        synchronized (data) {
            Seed.User user = data.tokens.get(ex.getRequestHeaders().getFirst("token"));
            answer = user == null && USER_ONLY.contains(name) ? env("1000000", "登录已过期，请重新登录", null)
                    : call(name, p, parts, user, base);
        }
        if (answer == null) notFound(ex);
        else send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    JsonObject call(String name, JsonObject p, Map<String, String> parts, Seed.User user, String base) {
        int trans = num(p, "transType", 3);
        if (trans < 1 || trans > 6) trans = 3;
        int src = Seed.TRANS[trans][0], dst = Seed.TRANS[trans][1];
        String key = str(p, "searchKey", "").trim().toLowerCase();
        switch (name) {
            case "login":
            case "app_login": {
                String jobNumber = str(p, "jobNumber", str(p, "loginName", "")), pwd = str(p, "pwd", str(p, "password", ""));
                for (Seed.User u : data.users)
                    if (u.jobNumber.equals(jobNumber) && u.pwd.equals(pwd)) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        data.tokens.put(token, u);
                        return ok(o("id", u.id, "name", u.name, "jobNumber", u.jobNumber, "token", token,
                                "logo", base + "/files/" + u.logo, "department", u.dept,
                                "dict", o("label", u.label, "value", String.valueOf(u.dept), "isNewRecord", false),
                                "createDate", "2018-05-01 09:00:00", "updateDate", "2018-05-01 09:00:00", "remarks", "", "pwd", ""));
                    }
                return env("1", "账号或密码错误", null);
            }
            case "validateToken":
                return user != null ? ok(new JsonPrimitive("")) : env("1", "token无效", null);
            case "search": {
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Word w : data.words.values())
                    if (w.text[src].toLowerCase().contains(key)) rows.add(row(w.id, w, src, dst));
                return ok(o("list", array(rows)));
            }
            case "search_type": {
                List<JsonObject> one = new ArrayList<>(), two = new ArrayList<>();
                for (Seed.Cat c : data.cats.values())
                    if (c.name[src].toLowerCase().contains(key))
                        (c.parent == null ? one : two).add(o("id", c.id, "name", c.name[src]));
                return ok(o("one", array(one), "two", array(two)));
            }
            case "category/getCategoryByParent": {
                List<String> ids = Arrays.asList(str(p, "parentIds", str(p, "parentId", "")).split(","));
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Cat c : data.cats.values())
                    if (c.parent != null && ids.contains(c.parent.id)) rows.add(o("id", c.id, "name", c.name[src]));
                return ok(array(rows));
            }
            case "type_search_cihui": {
                String id = str(p, "id", "");
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Word w : data.words.values())
                    if (w.cat.id.equals(id) || w.cat.parent.id.equals(id)) rows.add(row(w.id, w, src, dst));
                return ok(o("list", page(rows, p)));
            }
            case "search_info": {
                Seed.Word w = data.words.get(str(p, "id", ""));
                if (w == null) return env("1", "词条不存在", null);
                JsonArray examples = new JsonArray();
                for (int i = 0; i < 2; i++)
                    examples.add(o("example", String.format(Seed.EXAMPLES[src][i], w.text[src]),
                            "toexample", String.format(Seed.EXAMPLES[dst][i], w.text[dst])));
                return ok(o("vocabulary", o("id", w.id, "search", w.text[src], "phonogram", w.phon[src],
                        "category", w.cat.name[src], "to_name", w.text[dst],
                        "translation", String.format(Seed.DEFINITION[dst], w.text[dst], w.cat.name[dst]),
                        "example_sentence", examples, "world_pic", w.pic(), "world_voice", w.voice(src)),
                        "is_favorite", user != null && fav(user, w.id, trans) != null ? "1" : "0"));
            }
            case "favorite": {
                JsonElement v = p.get("tslVocabulary");
                Seed.Word w = data.words.get(v != null && v.isJsonObject() ? str(v.getAsJsonObject(), "id", "") : str(p, "id", ""));
                if (w == null) return env("1", "词条不存在", null);
                Seed.Fav f = fav(user, w.id, trans);
                List<Seed.Fav> list = favs(user);
                if (f != null) {
                    list.remove(f);
                    return env("0", "", null);
                }
                f = new Seed.Fav();
                f.id = "f" + (++data.seq); f.wordId = w.id; f.transType = String.valueOf(trans);
                list.add(0, f);
                return ok(o("id", f.id));
            }
            case "favoriteList": {
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Fav f : favs(user)) {
                    int[] t = Seed.TRANS[Integer.parseInt(f.transType)];
                    JsonObject r = row(f.id, data.words.get(f.wordId), t[0], t[1]);
                    r.addProperty("fk_id", f.wordId);
                    r.addProperty("transType", f.transType);
                    rows.add(r);
                }
                return ok(o("list", page(rows, p)));
            }
            case "messageboardList": {
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Msg m : data.board) rows.add(message(m, 0));
                return ok(o("list", page(rows, p)));
            }
            case "messageboardAdd": {
                String content = str(p, "content", "").trim();
                if (content.isEmpty()) return env("1", "内容不能为空", null);
                Seed.Msg m = data.post(user, str(p, "parentId", ""), content, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return m == null ? env("1", "留言不存在", null) : ok(o("id", m.id));
            }
            case "messageboardinfo": {
                Seed.Msg m = data.msgs.get(str(p, "id", ""));
                return m == null || m.parent != null ? env("1", "留言不存在", null) : ok(message(m, 0));
            }
            case "feedback": {
                String content = str(p, "content", "").trim();
                if (content.isEmpty()) return env("1", "内容不能为空", null);
                data.feedback.add(user.id + ": " + content);
                return ok(null);
            }
            case "changepwd": {
                String newPwd = str(p, "newPwd", "");
                if (!user.pwd.equals(str(p, "oldPwd", ""))) return env("1", "原密码错误", null);
                if (newPwd.length() < 6) return env("1", "新密码不能少于6位", null);
                if (!newPwd.equals(str(p, "confirmPwd", newPwd))) return env("1", "两次输入的密码不一致", null);
                user.pwd = newPwd;
                return ok(null);
            }
            case "abouts":
                return ok(o("content", Seed.ABOUT));
            case "vocabulary_package_list": {
                String type = str(p, "packageType", "");
                List<JsonObject> rows = new ArrayList<>();
                for (Seed.Pkg k : data.pkgs)
                    if (type.isEmpty() || type.equals(k.type))
                        rows.add(o("id", k.id, "name", k.name, "url", base + "/gissing/userfiles/packages/" + k.fileName + ".zip",
                                "fileName", k.fileName, "packageType", k.type, "fileType", "4".equals(k.type) ? 1 : 0,
                                "number", String.format(Locale.ROOT, "%.4f", k.count / 10000.0),
                                "packageSize", data.files.get("packages/" + k.fileName + ".zip").length / 1024f,
                                "version", "1", "createTime", "2018-05-01", "isNewRecord", false));
                return ok(o("list", page(rows, p)));
            }
            case "updateuserlogo": {
                String file = parts.get("file"), fileName = parts.get("file#filename");
                if (file == null) return env("1", "没有上传文件", null);
                String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
                user.logo = "avatar/" + user.id + "-" + (++data.seq) + ext;
                data.files.put(user.logo, file.getBytes(StandardCharsets.ISO_8859_1));
                return ok(o("logo", base + "/files/" + user.logo));
            }
            case "app_getImgStr": {
                String img = parts.get("imgPath");
                if (img == null) return env("1", "没有上传图片", null);
                byte[] bytes = img.getBytes(StandardCharsets.ISO_8859_1);
                return ok(o("imgStr", Base64.getEncoder().encodeToString(bytes), "size", bytes.length,
                        "uid", parts.containsKey("uid") ? new String(parts.get("uid").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : ""));
            }
            default:
                return null;
        }
    }

    Seed.Fav fav(Seed.User user, String wordId, int trans) {
        for (Seed.Fav f : favs(user))
            if (f.wordId.equals(wordId) && f.transType.equals(String.valueOf(trans))) return f;
        return null;
    }

    List<Seed.Fav> favs(Seed.User user) {
        if (!data.favs.containsKey(user.id)) data.favs.put(user.id, new ArrayList<Seed.Fav>());
        return data.favs.get(user.id);
    }

    static JsonObject row(String id, Seed.Word w, int src, int dst) {
        return o("id", id, "lange", w.text[src], "tolange", w.text[dst]);
    }

    /** A message (level 0), a reply (1) or a nested reply (2), with its replies. */
    static JsonObject message(Seed.Msg m, int level) {
        JsonObject o = o("id", m.id, "name", m.name, "content", m.content, "createDate", m.created, "updateDate", m.updated);
        if (level == 2) {
            o.addProperty("toName", m.toName);
            o.addProperty("huifuNumber", m.replied);
            return o;
        }
        JsonArray list = new JsonArray();
        int count = m.replies.size();
        for (Seed.Msg r : m.replies) {
            list.add(message(r, level + 1));
            count += r.replies.size();
        }
        if (level == 0) o.addProperty("is_more", m.replies.isEmpty() ? "0" : "1");
        o.addProperty("huifuNumber", level == 0 ? count : m.replies.size());
        o.add("huifuList", list);
        return o;
    }

    /** One page of rows by pageNo / pageSize (numbers or strings; defaults 1 and 20). */
    static JsonArray page(List<JsonObject> rows, JsonObject p) {
        int size = Math.max(1, num(p, "pageSize", 20)), from = (Math.max(1, num(p, "pageNo", 1)) - 1) * size;
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static String str(JsonObject p, String key, String def) {
        JsonElement e = p.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    static int num(JsonObject p, String key, int def) {
        try {
            return (int) Double.parseDouble(str(p, key, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject env(String code, String msg, JsonElement result) {
        return o("resultCode", code, "errorMsg", msg, "result", result);
    }

    static JsonObject ok(JsonElement result) {
        return env("0", "", result);
    }

    /** multipart/form-data parts by name (bytes kept as ISO-8859-1 text); a part's file name under "<name>#filename". */
    static Map<String, String> parts(byte[] body, String type) {
        Map<String, String> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return parts;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            if (!n.find()) continue;
            parts.put(n.group(1), part.substring(i + 4, Math.max(i + 4, part.length() - 2)));
            if (f.find()) parts.put(n.group(1) + "#filename", f.group(1));
        }
        return parts;
    }

    /** A stored file, whole or the byte range asked for (206). */
    void file(HttpExchange ex, String path) throws IOException {
        byte[] b = data.files.get(path);
        if (b == null) {
            notFound(ex);
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg"
                : path.endsWith(".zip") ? "application/zip" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (!m.find() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(ex, 200, type, b);
            return;
        }
        int from = m.group(1).isEmpty() ? Math.max(0, b.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
