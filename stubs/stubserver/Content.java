// Part of the API server stand-in (see ApiServer): the content catalogue (catalog.json), the feed
// pages built from it in the tplId formats of the app's FeedParser, and the generated media
// (covers as solid PNGs, tracks as WAV tones).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Family;
import stubserver.ApiServer.Req;
import stubserver.ApiServer.User;

import static stubserver.ApiServer.o;
import static stubserver.ApiServer.str;

class Content {

    static final int PAGE = 10;
    private final ApiServer srv;
    private final JsonObject cat;

    Content(ApiServer srv) {
        this.srv = srv;
        this.cat = load();
    }

    private static JsonObject load() {
        try (InputStream in = Content.class.getResourceAsStream("/stubserver/catalog.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/stubserver/catalog.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("catalog.json not found", e);
        }
    }

    // ---------------------------------------------------------------- catalogue access

    List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject find(String key, String id) {
        for (JsonObject x : all(key)) {
            if (s(x, "id").equals(id)) {
                return x;
            }
        }
        return null;
    }

    private JsonObject need(String key, String id) throws Fail {
        JsonObject x = find(key, id);
        if (x == null) {
            throw new Fail(1, "内容不存在");
        }
        return x;
    }

    String name(String key, String id) {
        JsonObject x = find(key, id);
        return x == null ? "" : s(x, "name");
    }

    JsonObject course(String id) throws Fail {
        return need("courses", id);
    }

    String firmware() {
        return "101";
    }

    static String s(JsonObject x, String key) {
        return x.has(key) ? x.get(key).getAsString() : "";
    }

    private List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : all(key)) {
            if (value == null || s(x, field).equals(value)) {
                list.add(x);
            }
        }
        return list;
    }

    /** Tracks of an album as [id, name, seconds] arrays. */
    private List<JsonArray> tracks(JsonObject album) {
        List<JsonArray> list = new ArrayList<>();
        for (JsonElement e : album.getAsJsonArray("tracks")) {
            list.add(e.getAsJsonArray());
        }
        return list;
    }

    /** The album holding a track, or null. */
    private JsonObject albumOf(String musicId) {
        for (JsonObject a : all("albums")) {
            for (JsonArray t : tracks(a)) {
                if (t.get(0).getAsString().equals(musicId)) {
                    return a;
                }
            }
        }
        return null;
    }

    private JsonArray track(String musicId) {
        JsonObject a = albumOf(musicId);
        if (a != null) {
            for (JsonArray t : tracks(a)) {
                if (t.get(0).getAsString().equals(musicId)) {
                    return t;
                }
            }
        }
        return null;
    }

    private int plays(String albumId) {
        int n = 0;
        for (User u : srv.users.values()) {
            for (String[] p : u.plays) {
                n += p[0].equals(albumId) ? 1 : 0;
            }
        }
        return n;
    }

    private int followers(String announcerId) {
        int n = 0;
        for (User u : srv.users.values()) {
            n += u.follows.contains(announcerId) ? 1 : 0;
        }
        return n;
    }

    // ---------------------------------------------------------------- media

    static String cover(Req r, String key) {
        return r.base + "media/cover/" + key + ".png";
    }

    static String audio(Req r, String id, int seconds) {
        return r.base + "media/track/" + id + "_" + seconds + ".wav";
    }

    /** A generated cover (solid colour from the key) or track (a tone of the given length). */
    ApiServer.Upload media(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String key = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        try {
            if (path.startsWith("cover/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bos);
                return new ApiServer.Upload(name, bos.toByteArray());
            }
            if (path.startsWith("track/")) {
                int seconds = Math.min(Integer.parseInt(key.substring(key.indexOf('_') + 1)), 600);
                int rate = 8000, n = rate * seconds;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write("RIFF".getBytes(StandardCharsets.US_ASCII));
                le(bos, 36 + n, 4);
                bos.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
                le(bos, 16, 4);
                le(bos, 1, 2); // PCM
                le(bos, 1, 2); // mono
                le(bos, rate, 4);
                le(bos, rate, 4);
                le(bos, 1, 2);
                le(bos, 8, 2);
                bos.write("data".getBytes(StandardCharsets.US_ASCII));
                le(bos, n, 4);
                double hz = 220 + (key.hashCode() & 0xff);
                for (int i = 0; i < n; i++) {
                    bos.write((int) (128 + 40 * Math.sin(2 * Math.PI * hz * i / rate)));
                }
                return new ApiServer.Upload(name, bos.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private static void le(ByteArrayOutputStream bos, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            bos.write((v >> (8 * i)) & 0xff);
        }
    }

    // ---------------------------------------------------------------- commands and feed items

    static String cmd(String name, String action, Map<String, Object> params) {
        return "growthbox://x." + name + "?action=" + action + "&params="
                + URLEncoder.encode(ApiServer.GSON.toJson(params), StandardCharsets.UTF_8);
    }

    static Map<String, Object> command(String content) {
        return o("content", content);
    }

    static Map<String, Object> item(String tplId, Object... kv) {
        Map<String, Object> m = o(kv);
        m.put("tplId", tplId);
        return m;
    }

    /** One feed item whose only data entry is the given one. */
    static Map<String, Object> one(String tplId, Map<String, Object> data) {
        return item(tplId, "dataList", List.of(data));
    }

    private Map<String, Object> albumData(Req r, JsonObject a, User u) {
        String id = s(a, "id");
        return o("albumId", id, "albumName", s(a, "name"), "title", s(a, "name"), "name", name("announcers", s(a, "announcer")),
                "imageUrl", cover(r, "album" + id), "comment", s(a, "intro"), "countClick", String.valueOf(plays(id)),
                "number", String.valueOf(tracks(a).size()), "cancelable", u != null && u.favAlbums.contains(id) ? "1" : "0",
                "command", command(cmd("Audio", "goAlbumInfo", o("albumId", id))));
    }

    private Map<String, Object> soundData(Req r, JsonObject a, JsonArray t, int order) {
        String albumId = s(a, "id"), id = t.get(0).getAsString();
        return o("musicId", id, "soundId", id, "albumId", albumId, "albumName", s(a, "name"), "soundName", t.get(1).getAsString(),
                "title", t.get(1).getAsString(), "soundTime", String.valueOf(t.get(2).getAsInt()), "imageUrl", cover(r, "album" + albumId),
                "announcerName", name("announcers", s(a, "announcer")), "type", "1", "orderNo", String.valueOf(order),
                "countClick", String.valueOf(plays(albumId)),
                "command", command(cmd("Audio", "goAudioDetail", o("albumId", albumId, "audioId", id, "type", "1"))));
    }

    private Map<String, Object> announcerData(Req r, JsonObject a, User u) {
        String id = s(a, "id");
        return o("announcerId", id, "name", s(a, "name"), "title", s(a, "name"), "imageUrl", cover(r, "announcer" + id),
                "albumCount", String.valueOf(where("albums", "announcer", id).size()), "soundCount", String.valueOf(soundCount(id)),
                "isCollection", u != null && u.follows.contains(id) ? "1" : "0", "commit", s(a, "intro"),
                "command", command(cmd("Baby", "goAnchorDetails", o("announcerId", id))));
    }

    private int soundCount(String announcerId) {
        int n = 0;
        for (JsonObject a : where("albums", "announcer", announcerId)) {
            n += tracks(a).size();
        }
        return n;
    }

    private Map<String, Object> courseData(Req r, JsonObject c, User u) {
        String id = s(c, "id");
        JsonObject teacher = find("announcers", s(c, "teacher"));
        long start = c.get("start").getAsLong();
        Long last = u == null ? null : u.courses.get(id);
        return o("courseId", id, "courseTitle", s(c, "title"), "title", s(c, "title"), "courseCover", cover(r, "course" + id),
                "imageUrl", cover(r, "course" + id), "courseIntro", s(c, "intro"), "category", name("categories", s(c, "category")),
                "categoryColor", "#FF9800", "coursePopular", String.valueOf(listeners(id)), "courseUpTime", date(start),
                "courseLastListenTime", last == null ? "" : date(last), "cancelable", u != null && u.favCourses.contains(id) ? "1" : "0",
                "teacherName", s(teacher, "name"), "teacherId", s(c, "teacher"), "readTimes", String.valueOf(listeners(id)),
                "startTime", String.valueOf(start));
    }

    private int listeners(String courseId) {
        int n = 0;
        for (User u : srv.users.values()) {
            n += u.courses.containsKey(courseId) ? 1 : 0;
        }
        return n;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static Map<String, Object> title(String name, String more, String command) {
        Map<String, Object> t = one("ai_title_0", o("name", name, "more", more, "icon", "", "showLine", "1",
                "command", command(command == null ? "" : command)));
        t.put("command", command(command == null ? "" : command));
        return t;
    }

    /** A page (1-based) of feed items: data.pageIndex, pageMore ("1"/"0"), pageTitle, feedList. */
    static Map<String, Object> page(List<Map<String, Object>> items, int pageIndex, String pageTitle) {
        int p = Math.max(pageIndex, 1);
        int from = Math.min((p - 1) * PAGE, items.size()), to = Math.min(from + PAGE, items.size());
        return o("pageIndex", String.valueOf(p), "pageMore", to < items.size() ? "1" : "0", "pageTitle", pageTitle,
                "feedList", new ArrayList<>(items.subList(from, to)));
    }

    private List<Map<String, Object>> albumItems(Req r, List<JsonObject> albums, String tplId, User u) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject a : albums) {
            items.add(one(tplId, albumData(r, a, u)));
        }
        return items;
    }

    /** The albums of a category, rotated by n so that "change" shows others. */
    private Map<String, Object> categoryBlock(Req r, JsonObject c, int n) {
        List<JsonObject> albums = where("albums", "category", s(c, "id"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < Math.min(3, albums.size()); i++) {
            data.add(albumData(r, albums.get((i + n) % albums.size()), null));
        }
        return item("ai_sound_2", "typeId", s(c, "id"), "title", s(c, "name"), "icon", cover(r, "category" + s(c, "id")),
                "more", "换一换", "command", command(cmd("Baby", "goCategory", o("categoryId", s(c, "id"), "categoryTitle", s(c, "name")))),
                "dataList", data);
    }

    // ---------------------------------------------------------------- routes

    void register() {
        Map<String, ApiServer.Handler> routes = srv.routes;
        routes.put("content/baby/getContent", r -> {
            User u = r.userOrNull();
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> slides = new ArrayList<>();
            for (JsonObject a : all("albums")) {
                slides.add(albumData(r, a, u));
            }
            items.add(item("ai_slide_0", "dataList", slides.subList(0, Math.min(3, slides.size()))));
            List<Map<String, Object>> icons = new ArrayList<>();
            for (JsonObject c : all("categories")) {
                icons.add(o("title", s(c, "name"), "imageUrl", cover(r, "category" + s(c, "id")),
                        "command", command(cmd("Baby", "goCategory", o("categoryId", s(c, "id"), "categoryTitle", s(c, "name"))))));
            }
            icons.add(o("title", "全部分类", "imageUrl", cover(r, "all"), "command", command(cmd("Baby", "goAllCategory", o()))));
            items.add(item("ai_icon_0", "dataList", icons));
            items.add(ageGroups(r));
            for (JsonObject c : interestOrder(u)) {
                items.add(categoryBlock(r, c, 0));
            }
            items.add(title("最新专辑", "", null));
            List<Map<String, Object>> latest = new ArrayList<>();
            for (JsonObject a : all("albums")) {
                latest.add(0, albumData(r, a, u));
            }
            items.add(item("ai_sound_0", "dataList", latest));
            items.add(title("热门主播", "更多", cmd("Baby", "goAnchorList", o("type", "1"))));
            for (JsonObject a : all("announcers")) {
                items.add(one("ai_announcer_list_1", announcerData(r, a, u)));
            }
            Map<String, Object> data = page(items, r.page("pageIndex", 1), "宝宝");
            data.put("needToQa", u != null && u.qaResult == null ? "1" : "0");
            data.put("qaNoticeTxt", u != null && u.qaResult == null ? "完成宝宝能力测评，获取专属成长建议" : "");
            return data;
        });
        routes.put("content/baby/changeContent", r -> {
            JsonObject c = need("categories", r.p("typeId"));
            return categoryBlock(r, c, (int) (System.nanoTime() / 1000 % 97));
        });
        routes.put("content/babyCategory/getCategory", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> icons = new ArrayList<>();
            for (JsonObject c : all("categories")) {
                icons.add(o("title", s(c, "name"), "imageUrl", cover(r, "category" + s(c, "id")),
                        "command", command(cmd("Baby", "goCategory", o("categoryId", s(c, "id"), "categoryTitle", s(c, "name"))))));
            }
            items.add(title("按分类", "", null));
            items.add(item("ai_icon_1", "dataList", icons));
            items.add(title("按年龄", "", null));
            items.add(ageGroups(r));
            return page(items, 1, "全部分类");
        });
        routes.put("content/babyCategory/getData", r -> {
            JsonObject c = need("categories", r.p("categoryId"));
            return page(albumItems(r, where("albums", "category", s(c, "id")), "ai_search_album", r.userOrNull()),
                    r.page("pageIndex", 1), s(c, "name"));
        });
        routes.put("content/babyCategory/getAgeData", r -> {
            JsonObject g = need("ageGroups", r.p("ageGroupId"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject a : where("albums", "age", s(g, "id"))) {
                items.add(one("ai_search_book", albumData(r, a, r.userOrNull())));
            }
            return page(items, r.page("pageIndex", 1), s(g, "name"));
        });
        routes.put("content/serialize/allData", r -> page(albumItems(r, all("albums"), "ai_search_album", r.userOrNull()),
                r.page("pageIndex", 1), "连载"));
        routes.put("content/serialize/indexData", r -> {
            Map<String, Object> data = page(albumItems(r, all("albums"), "ai_search_album", r.userOrNull()), 1, "连载");
            data.put("upTime", String.valueOf(System.currentTimeMillis() / 1000));
            return data;
        });
        routes.put("content/announcer/getData", r -> {
            User u = r.userOrNull();
            List<JsonObject> list = all("announcers");
            list.sort((a, b) -> followers(s(b, "id")) - followers(s(a, "id")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject a : list) {
                items.add(one("ai_announcer_list_1", announcerData(r, a, u)));
            }
            return page(items, r.page("pageIndex", 1), "热门主播");
        });
        routes.put("content/announcer/index", r -> {
            JsonObject a = need("announcers", r.p("announcerId"));
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(one("ai_announcer_list_1", announcerData(r, a, r.userOrNull())));
            items.addAll(albumItems(r, where("albums", "announcer", s(a, "id")), "ai_search_album", r.userOrNull()));
            return page(items, 1, s(a, "name"));
        });
        routes.put("content/announcer/albums", r -> {
            JsonObject a = need("announcers", r.p("announcerId"));
            return page(albumItems(r, where("albums", "announcer", s(a, "id")), "ai_search_album", r.userOrNull()),
                    r.page("pageIndex", 1), s(a, "name"));
        });
        routes.put("content/announcer/follow", r -> {
            User u = r.user();
            need("announcers", r.p("announcerId"));
            if ("-1".equals(r.p("type"))) {
                u.follows.remove(r.p("announcerId"));
            } else {
                u.follows.add(r.p("announcerId"));
            }
            return null;
        });
        routes.put("content/album/getAlbumData", r -> {
            User u = r.userOrNull();
            JsonObject a = need("albums", r.p("albumId"));
            String id = s(a, "id");
            JsonObject an = find("announcers", s(a, "announcer"));
            Set<String> types = u == null ? Set.of() : u.family.listen.getOrDefault(id, Set.of());
            Map<String, Object> data = trackPage(r, a, "");
            data.put("attr", o("albumId", id, "albumName", s(a, "name"), "imageUrl", cover(r, "album" + id), "comment", s(a, "intro"),
                    "source_name", name("categories", s(a, "category")), "upNumber", String.valueOf(tracks(a).size()),
                    "countClick", String.valueOf(plays(id)), "announcerName", s(an, "name"), "headUrl", cover(r, "announcer" + s(an, "id")),
                    "anComment", s(an, "intro"), "isLearning", u != null && u.schedule.containsKey(id) ? "1" : "0",
                    "listenType", types.isEmpty() ? "0" : String.join(",", types), "tags", s(a, "tags").split(",")));
            data.put("shareInfo", share(r, s(a, "name"), s(a, "intro"), "album" + id));
            return data;
        });
        routes.put("content/album/getAlbumContent", r -> trackPage(r, need("albums", r.p("albumId")), r.p("musicId")));
        routes.put("content/music/getListData", this::listData);
        routes.put("content/music/playTrackSingle", r -> {
            User u = r.user();
            if (albumOf(r.p("musicId")) != null) {
                u.plays.add(new String[]{s(albumOf(r.p("musicId")), "id"), r.p("musicId"), r.p("played_secs"),
                        String.valueOf(System.currentTimeMillis() / 1000)});
            }
            return null;
        });
        routes.put("content/search/getHotKeyWords", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement w : cat.getAsJsonArray("hotWords")) {
                list.add(o("hotword", w.getAsString(), "colorType", list.isEmpty() ? "#FF5722" : "", "command", command("")));
            }
            return list;
        });
        routes.put("content/search/getData", this::search);
        mama(routes);
        mine(routes);
        box(routes);
        books(routes);
        login(routes);
    }

    private List<JsonObject> interestOrder(User u) {
        List<JsonObject> list = all("categories");
        if (u != null) {
            // categories whose name matches one of the user's interests come first
            list.sort((a, b) -> (isInterest(u, b) ? 1 : 0) - (isInterest(u, a) ? 1 : 0));
        }
        return list;
    }

    private boolean isInterest(User u, JsonObject c) {
        for (String id : u.interests) {
            if (name("interests", id).equals(s(c, "name"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> ageGroups(Req r) {
        List<Map<String, Object>> ages = new ArrayList<>();
        for (JsonObject g : all("ageGroups")) {
            ages.add(o("title", s(g, "name"), "spotColor", s(g, "color"), "imageUrl", cover(r, "age" + s(g, "id")),
                    "command", command(cmd("Baby", "goAgeCategory", o("ageGroupId", s(g, "id"), "title", s(g, "name"))))));
        }
        return item("ai_age_group", "title", "按年龄", "dataList", ages);
    }

    static Map<String, Object> share(Req r, String title, String desc, String key) {
        return o("title", title, "desc", desc, "imgUrl", cover(r, key), "link", r.base + "share/" + key);
    }

    /** Up to PAGE tracks of an album after the given one (or from the start), one ai_search_sound_4 each. */
    private Map<String, Object> trackPage(Req r, JsonObject a, String after) {
        List<JsonArray> ts = tracks(a);
        int from = 0;
        for (int i = 0; i < ts.size(); i++) {
            if (ts.get(i).get(0).getAsString().equals(after)) {
                from = i + 1;
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = from; i < Math.min(from + PAGE, ts.size()); i++) {
            items.add(one("ai_search_sound_4", soundData(r, a, ts.get(i), i + 1)));
        }
        return o("pageIndex", String.valueOf(from / PAGE + 1), "pageMore", from + PAGE < ts.size() ? "1" : "0",
                "pageTitle", s(a, "name"), "feedList", items);
    }

    /** The player's list: the tracks around musicId (sort 0), after it (-1) or before it (1). */
    private Object listData(Req r) throws Fail {
        User u = r.userOrNull();
        List<Map<String, Object>> list = new ArrayList<>();
        String type = r.p("type").isEmpty() ? "1" : r.p("type");
        if ("3".equals(type)) {
            Family f = r.user().family;
            for (Map<String, Object> t : f.tapes) {
                list.add(o("musicId", t.get("tapeId"), "albumId", "", "music", t.get("tapeName"), "fileLink", t.get("fileLink"),
                        "time", t.get("tapeTime"), "imageUrl", t.get("imageUrl"), "type", "3"));
            }
        } else {
            List<String[]> picked = new ArrayList<>(); // album id, track id or "" for all its tracks
            if ("2".equals(type)) {
                for (Map.Entry<String, Set<String>> e : r.user().family.listen.entrySet()) {
                    if (e.getValue().contains(r.p("albumId"))) {
                        picked.add(find("albums", e.getKey()) != null ? new String[]{e.getKey(), ""}
                                : new String[]{s(albumOf(e.getKey()), "id"), e.getKey()});
                    }
                }
            } else {
                JsonObject a = find("albums", r.p("albumId"));
                a = a != null ? a : albumOf(r.p("musicId"));
                if (a == null) {
                    throw new Fail(1, "没有找到该音频文件");
                }
                picked.add(new String[]{s(a, "id"), ""});
            }
            for (String[] pick : picked) {
                JsonObject a = find("albums", pick[0]);
                int n = 0;
                for (JsonArray t : tracks(a)) {
                    String id = t.get(0).getAsString();
                    int secs = t.get(2).getAsInt();
                    n++;
                    if (!pick[1].isEmpty() && !pick[1].equals(id)) {
                        continue;
                    }
                    list.add(o("musicId", id, "albumId", "2".equals(type) ? r.p("albumId") : s(a, "id"), "music", t.get(1).getAsString(),
                            "fileLink", audio(r, id, secs), "time", String.valueOf(secs), "imageUrl", cover(r, "album" + s(a, "id")),
                            "sortNo", String.valueOf(n), "orderNo", String.valueOf(n), "type", type, "source_name", s(a, "name"),
                            "introduction", s(a, "intro"), "isMobilePlay", "1", "shareInfo", share(r, t.get(1).getAsString(), s(a, "name"), "album" + s(a, "id"))));
                }
            }
        }
        int at = 0;
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).get("musicId")).equals(r.p("musicId"))) {
                at = i;
            }
        }
        String sort = r.p("sort");
        int from = "-1".equals(sort) ? at + 1 : "1".equals(sort) ? Math.max(0, at - PAGE) : Math.max(0, at - PAGE / 2);
        int to = "1".equals(sort) ? at : Math.min(list.size(), from + PAGE);
        String[] last = null;
        if (u != null) {
            for (String[] p : u.plays) {
                last = p;
            }
        }
        return o("xmlyToken", o("access_token", Integer.toHexString(r.p("device_token").hashCode()), "expires_in", "7200"),
                "attr", o("count", String.valueOf(list.size())),
                "dataList", from < to ? new ArrayList<>(list.subList(from, to)) : List.of(),
                "lastPlay", last == null ? null : o("albumId", last[0], "playMusicId", last[1], "playTime", last[2], "type", "1"));
    }

    private Object search(Req r) {
        String kw = r.p("keywords").toLowerCase();
        String tag = r.p("tagId").isEmpty() ? "0" : r.p("tagId");
        User u = r.userOrNull();
        List<Map<String, Object>> items = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (JsonObject a : all("albums")) {
                boolean hit = (s(a, "name") + s(a, "intro") + s(a, "tags") + name("announcers", s(a, "announcer"))).toLowerCase().contains(kw);
                if (hit && ("0".equals(tag) || "1".equals(tag))) {
                    items.add(one("ai_search_album", albumData(r, a, u)));
                }
                int n = 0;
                for (JsonArray t : tracks(a)) {
                    n++;
                    if ((hit || t.get(1).getAsString().toLowerCase().contains(kw)) && ("0".equals(tag) || "3".equals(tag))) {
                        items.add(one("ai_search_sound", soundData(r, a, t, n)));
                    }
                }
            }
            for (JsonObject c : all("courses")) {
                if ((s(c, "title") + s(c, "intro")).toLowerCase().contains(kw) && ("0".equals(tag) || "2".equals(tag))) {
                    items.add(one("ai_search_course", courseData(r, c, u)));
                }
            }
        }
        if (items.isEmpty()) {
            items.add(one("ai_no_data_1", o("title", "没有找到相关内容", "icon", cover(r, "empty"))));
        }
        return page(items, r.page("pageIndex", 1), r.p("keywords"));
    }

    // ---------------------------------------------------------------- mama and courses

    private void mama(Map<String, ApiServer.Handler> routes) {
        routes.put("content/mama/getIndexContent", r -> {
            User u = r.userOrNull();
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> cats = new ArrayList<>();
            for (JsonObject g : all("ageGroups")) {
                cats.add(o("title", s(g, "name"), "imageUrl", cover(r, "age" + s(g, "id")),
                        "command", command(cmd("Mama", "openAgeCategory", o("ageGroupId", s(g, "id"), "ageGroupName", s(g, "name"))))));
            }
            cats.add(o("title", "最近在听", "imageUrl", cover(r, "listen"), "command", command(cmd("Mama", "openListenCourse", o()))));
            items.add(item("ai_mama_category", "dataList", cats));
            for (JsonObject t : all("topics")) {
                items.add(one("ai_series_course_1", o("title", s(t, "name"), "imgUrl", cover(r, "topic" + s(t, "id")), "height", "120",
                        "command", command(cmd("Mama", "t2".equals(s(t, "id")) ? "openStoryMama" : "openCourseSet", o("topicId", s(t, "id")))))));
            }
            items.add(title("最新课程", "更多", cmd("Mama", "openNewClassCategory", o("title", "最新课程"))));
            for (JsonObject c : all("courses")) {
                items.add(one("ai_mama_course_0", courseData(r, c, u)));
            }
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (JsonObject a : all("announcers")) {
                if (!where("courses", "teacher", s(a, "id")).isEmpty()) {
                    teachers.add(announcerData(r, a, u));
                }
            }
            items.add(item("ai_mama_follow_0", "title", "推荐老师", "dataList", teachers));
            return page(items, r.page("pageIndex", 1), "亲子");
        });
        routes.put("content/mama/getCourseList", r -> {
            User u = r.userOrNull();
            List<Map<String, Object>> items = new ArrayList<>();
            List<JsonObject> courses = all("courses");
            if ("1".equals(r.p("order"))) {
                courses.sort((a, b) -> listeners(s(b, "id")) - listeners(s(a, "id")));
            } else {
                courses.sort((a, b) -> Long.compare(b.get("start").getAsLong(), a.get("start").getAsLong()));
            }
            for (JsonObject c : courses) {
                if ((r.p("ageGroupId").isEmpty() || r.p("ageGroupId").equals(s(c, "age")))
                        && (r.p("categoryId").isEmpty() || r.p("categoryId").equals(s(c, "category")))
                        && (r.p("subCatId").isEmpty() || r.p("subCatId").equals(s(c, "topic")))) {
                    items.add(one("ai_mama_course_1", courseData(r, c, u)));
                }
            }
            Map<String, Object> data = page(items, r.page("pageIndex", 1), "课程");
            List<Object> ages = new ArrayList<>(), subs = new ArrayList<>();
            for (JsonObject g : all("ageGroups")) {
                ages.add(o("ageGroupId", s(g, "id"), "ageGroupName", s(g, "name"), "isCheck", s(g, "id").equals(r.p("ageGroupId"))));
            }
            for (JsonObject t : all("topics")) {
                subs.add(o("categoryId", s(t, "id"), "categoryName", s(t, "name")));
            }
            data.put("ageGroupList", ages);
            data.put("subCategoryList", subs);
            data.put("order", List.of(o("order", "0", "title", "最新", "isCheck", !"1".equals(r.p("order"))),
                    o("order", "1", "title", "最热", "isCheck", "1".equals(r.p("order")))));
            return data;
        });
        routes.put("content/series_course/list", r -> topicPage(r, need("topics", r.p("topicId"))));
        routes.put("content/series_course/storyMamaList", r -> topicPage(r, need("topics", r.p("topicId").isEmpty() ? "t2" : r.p("topicId"))));
        routes.put("content/course/listenCourseList", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            List<String> ids = new ArrayList<>(u.courses.keySet());
            ids.sort((a, b) -> Long.compare(u.courses.get(b), u.courses.get(a)));
            for (String id : ids) {
                items.add(one("ai_mama_course_4", courseData(r, course(id), u)));
            }
            return page(items, r.page("pageIndex", 1), "最近在听");
        });
        routes.put("content/course/roomInfo", r -> {
            User u = r.user();
            JsonObject c = course(r.p("courseId"));
            String id = s(c, "id");
            u.courses.put(id, System.currentTimeMillis() / 1000);
            long start = c.get("start").getAsLong();
            JsonArray msgs = c.getAsJsonArray("messages");
            boolean teacher = s(c, "teacher").equals(u.id);
            return o("course", o("courseId", id, "title", s(c, "title"), "cover", cover(r, "course" + id),
                            "teacherName", name("announcers", s(c, "teacher")), "teacherRoomId", "course" + id + "_live",
                            "discussRoomId", "course" + id + "_discuss", "discussStatus", "1", "pv", String.valueOf(listeners(id)),
                            "startTimestamp", String.valueOf(start), "endTimestamp", String.valueOf(start + 60L * msgs.size() + 3600),
                            "firstMsgTime", String.valueOf(start)),
                    "user", o("role", teacher ? "1" : "0", "teacher_id", s(c, "teacher"), "guest_name", u.nickName, "avatar", u.headImage),
                    "shareInfo", o("command", command(""), "shareTopList", List.of(o("content", s(c, "title")))));
        });
        routes.put("content/course/messageList", r -> {
            JsonObject c = course(r.p("courseId"));
            long start = c.get("start").getAsLong();
            boolean live = !"0".equals(r.p("roomType"));
            List<Map<String, Object>> all = new ArrayList<>();
            int voices = 0, i = 0;
            for (JsonElement e : c.getAsJsonArray("messages")) {
                JsonArray m = e.getAsJsonArray();
                boolean byTeacher = "teacher".equals(m.get(0).getAsString());
                long time = start + 60L * i++;
                if (byTeacher != live) {
                    continue;
                }
                String type = m.get(1).getAsString();
                int secs = m.size() > 3 ? m.get(3).getAsInt() : 0;
                voices += "2".equals(type) ? 1 : 0;
                all.add(o("uuid", s(c, "id") + "-" + i, "allMsg", "{}", "is_answer", "0",
                        "msg", o("type", type, "content", m.get(2).getAsString(), "time", String.valueOf(time),
                                "url", "2".equals(type) ? audio(r, "msg" + s(c, "id") + i, secs) : "", "duration", String.valueOf(secs)),
                        "speaker", byTeacher ? o("id", s(c, "teacher"), "name", name("announcers", s(c, "teacher")), "avatar", cover(r, "announcer" + s(c, "teacher")))
                                : o("id", "guest", "name", "家长", "avatar", cover(r, "guest"))));
            }
            long t = -1;
            try {
                t = Long.parseLong(r.p("time"));
            } catch (NumberFormatException ignored) {
            }
            List<Map<String, Object>> list = new ArrayList<>();
            boolean older = "0".equals(r.p("direction"));
            for (Map<String, Object> m : all) {
                long mt = Long.parseLong(str(((Map<?, ?>) m.get("msg")).get("time")));
                if (t <= 1 || (older ? mt < t : mt > t)) {
                    list.add(m);
                }
            }
            if (older && t > 1 && list.size() > 20) {
                list = list.subList(list.size() - 20, list.size());
            } else if (list.size() > 20) {
                list = list.subList(0, 20);
            }
            return o("dataList", list, "pageSize", "20", "total", String.valueOf(all.size()), "voiceTotal", String.valueOf(voices),
                    "minTime", list.isEmpty() ? "" : ((Map<?, ?>) list.get(0).get("msg")).get("time"),
                    "maxTime", list.isEmpty() ? "" : ((Map<?, ?>) list.get(list.size() - 1).get("msg")).get("time"));
        });
    }

    private Map<String, Object> topicPage(Req r, JsonObject t) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(one("ai_series_course_1", o("title", s(t, "name"), "imgUrl", cover(r, "topic" + s(t, "id")), "height", "160")));
        for (JsonObject c : where("courses", "topic", s(t, "id"))) {
            items.add(one("ai_mama_course_0", courseData(r, c, r.userOrNull())));
        }
        return page(items, 1, s(t, "name"));
    }

    // ---------------------------------------------------------------- mine

    private void mine(Map<String, ApiServer.Handler> routes) {
        routes.put("content/center/getIndexContent", r -> {
            User u = r.user();
            Family f = u.family;
            int seconds = 0;
            for (String[] p : u.plays) {
                seconds += parse(p[2]);
            }
            boolean newTape = false;
            for (Map<String, Object> t : f.tapes) {
                newTape |= ((Number) t.get("addTime")).longValue() > f.tapesSeen && !u.id.equals(t.get("userId"));
            }
            String[][] icons = {{"播放历史", "enterPlayHistory"}, {"我的收藏", "enterMyCollection"}, {"我的主播", "enterMyAnchor"},
                    {"盒子在听", "enterBoxHearing"}, {"和盒子聊天", "enterBoxChat"}, {"家庭录音", "enterFamilyTape"}};
            List<Object> iconList = new ArrayList<>();
            for (String[] i : icons) {
                iconList.add(o("title", i[0], "iconUrl", cover(r, i[1]), "badge", "enterFamilyTape".equals(i[1]) && newTape ? "1" : "",
                        "command", command(cmd("Person", i[1], o()))));
            }
            return o("userInfo", o("nickName", u.nickName, "headImage", u.headImage, "sex", u.babySex, "babyAge", age(u.birthday),
                            "editUrl", o("command", command(cmd("Person", "editData", o())))),
                    "iconList", iconList,
                    "studyInfo", List.of(o("title", "累计收听", "detail", String.valueOf(seconds / 60), "unit", "分钟", "icon", cover(r, "study")),
                            o("title", "收听节目", "detail", String.valueOf(u.plays.size()), "unit", "个", "icon", cover(r, "plays"))),
                    "settingInfo", o("hasNewVersion", f.box.get("version").compareTo(firmware()) < 0 ? "1" : "0"),
                    "wifiPresetInfo", o("presetNum", String.valueOf(f.wifis.size())),
                    "tapeInfo", o("hasNewTape", newTape ? "1" : "0"),
                    "wifiConnectInfo", o("connectStatus", f.box.get("wifiName").isEmpty() ? "0" : "1", "connectName", f.box.get("wifiName")));
        });
        routes.put("content/center/getFavoriteData", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : u.favAlbums) {
                items.add(one("ai_search_album", albumData(r, need("albums", id), u)));
            }
            for (String id : u.favCourses) {
                items.add(one("ai_mama_course_1", courseData(r, course(id), u)));
            }
            return page(items, Math.max(1, r.page("pageIndex", 1)), "我的收藏");
        });
        routes.put("content/center/operateAlbumData", r -> {
            User u = r.user();
            need("albums", r.p("albumId"));
            favour(u.favAlbums, r.p("albumId"), r.p("option"));
            return ApiServer.commit("2".equals(r.p("option")) ? "已取消收藏" : "已收藏");
        });
        routes.put("content/center/operateCourseData", r -> {
            User u = r.user();
            course(r.p("courseId"));
            favour(u.favCourses, r.p("courseId"), r.p("option"));
            return ApiServer.commit("2".equals(r.p("option")) ? "已取消收藏" : "已收藏");
        });
        routes.put("content/center/getFollowData", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : u.follows) {
                items.add(one("ai_announcer_list_1", announcerData(r, need("announcers", id), u)));
            }
            return page(items, Math.max(1, r.page("pageIndex", 1)), "我的主播");
        });
        routes.put("content/center/getPlayData", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            int seconds = 0;
            for (String[] p : u.plays) {
                seconds += parse(p[2]);
            }
            items.add(item("ai_history_total_record", "dataList", List.of(
                    o("title", "累计收听", "detail", String.valueOf(seconds / 60), "unit", "分钟", "icon", cover(r, "study")),
                    o("title", "收听节目", "detail", String.valueOf(u.plays.size()), "unit", "个", "icon", cover(r, "plays")))));
            String day = "";
            for (int i = u.plays.size() - 1; i >= 0; i--) {
                String[] p = u.plays.get(i);
                String d = date(Long.parseLong(p[3]));
                if (!d.equals(day)) {
                    day = d;
                    items.add(one("ai_history_daily_record", o("date", d, "studyTime", String.valueOf(daySeconds(u, d) / 60), "lineType", "0")));
                }
                JsonObject a = find("albums", p[0]);
                JsonArray t = track(p[1]);
                JsonObject an = find("announcers", s(a, "announcer"));
                items.add(one("ai_history_voice_record", o("lineType", "1", "voiceId", p[1], "voiceName", t.get(1).getAsString(),
                        "voiceCover", cover(r, "album" + p[0]), "announcerId", s(an, "id"), "announcerIcon", cover(r, "announcer" + s(an, "id")),
                        "announcerName", s(an, "name"), "playTimes", String.valueOf(p[2]),
                        "command", command(cmd("Audio", "goAudioDetail", o("albumId", p[0], "audioId", p[1], "type", "1"))))));
            }
            for (String id : u.courses.keySet()) {
                JsonObject c = course(id);
                items.add(one("ai_history_course_record", o("lineType", "1", "courseId", id, "courseTitle", s(c, "title"),
                        "courseName", s(c, "title"), "courseCover", cover(r, "course" + id), "courseIntro", s(c, "intro"),
                        "announcerId", s(c, "teacher"), "announcerIcon", cover(r, "announcer" + s(c, "teacher")),
                        "announcerName", name("announcers", s(c, "teacher")))));
            }
            Map<String, Object> data = page(items, Math.max(1, r.page("pageIndex", 1)), "播放历史");
            data.put("year", new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
            data.put("date", day);
            return data;
        });
        routes.put("content/center/createShareCard", r -> {
            User u = r.user();
            int seconds = 0;
            for (String[] p : u.plays) {
                seconds += parse(p[2]);
            }
            return share(r, u.nickName + "的成长记录", "已累计收听 " + seconds / 60 + " 分钟，" + u.plays.size() + " 个节目", "share" + u.id);
        });
    }

    private static void favour(Set<String> set, String id, String option) {
        if ("2".equals(option)) {
            set.remove(id);
        } else {
            set.add(id);
        }
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int daySeconds(User u, String day) {
        int n = 0;
        for (String[] p : u.plays) {
            n += date(Long.parseLong(p[3])).equals(day) ? parse(p[2]) : 0;
        }
        return n;
    }

    private static String age(String birthday) {
        try {
            long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday).getTime()) / 86400000L;
            return days < 0 ? "孕期" : days / 365 + "岁" + days % 365 / 30 + "个月";
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- box content, tapes, NFC, timetable

    Map<String, Object> playState(Family f) {
        Map<String, Object> p = o("playStatus", "pause".equals(f.play.get("operation")) ? "0" : f.play.isEmpty() ? "0" : "1",
                "albumId", str(f.play.get("albumId")), "musicId", str(f.play.get("musicId")), "type", str(f.play.get("type")),
                "mode", "1", "volume", "50", "levelVolume", "5", "rateVolume", "50", "playedSecs", "0");
        JsonArray t = track(str(f.play.get("musicId")));
        p.put("musicName", t == null ? "" : t.get(1).getAsString());
        p.put("duration", t == null ? "0" : String.valueOf(t.get(2).getAsInt()));
        return p;
    }

    private void box(Map<String, ApiServer.Handler> routes) {
        routes.put("content/device/listenList", r -> {
            Family f = r.user().family;
            List<Map<String, Object>> types = new ArrayList<>();
            String type = r.p("type").isEmpty() ? "1" : r.p("type");
            for (JsonObject t : all("listenTypes")) {
                types.add(o("typeName", s(t, "name"), "typeId", s(t, "id")));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : f.listen.entrySet()) {
                JsonObject a = find("albums", e.getKey());
                if (a != null && e.getValue().contains(type)) {
                    items.add(one("ai_search_album", albumData(r, a, null)));
                } else if (a == null && e.getValue().contains(type) && track(e.getKey()) != null) {
                    JsonArray t = track(e.getKey());
                    items.add(one("ai_search_sound_1", soundData(r, albumOf(e.getKey()), t, 1)));
                }
            }
            Map<String, Object> data = page(items, r.page("pageIndex", 1), name("listenTypes", type));
            data.put("typeList", types);
            data.put("lastPlay", f.play.isEmpty() ? null : o("albumId", f.play.get("albumId"), "playMusicId", f.play.get("musicId"),
                    "type", f.play.get("type"), "musicName", playState(f).get("musicName")));
            return data;
        });
        routes.put("content/device/groupAlbum", r -> {
            Family f = r.user().family;
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : f.listen.entrySet()) {
                if (e.getValue().contains(r.p("listenType"))) {
                    list.add(o("albumId", e.getKey()));
                }
            }
            return o("dataList", list);
        });
        routes.put("content/device/albumCollection", r -> collect(r, need("albums", r.p("albumId")), r.p("albumId")));
        routes.put("content/device/audioCollection", r -> {
            if (track(r.p("musicId")) == null) {
                throw new Fail(1, "内容不存在");
            }
            return collect(r, null, r.p("musicId"));
        });
        routes.put("content/tape/getList", r -> {
            User u = r.user();
            Family f = u.family;
            f.tapesSeen = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> items = new ArrayList<>();
            int n = 0;
            for (Map<String, Object> t : f.tapes) {
                items.add(one("ai_box_tape", o("tapeId", t.get("tapeId"), "tapeName", t.get("tapeName"), "title", t.get("tapeName"),
                        "imageUrl", t.get("imageUrl"), "addTime", date(((Number) t.get("addTime")).longValue()),
                        "tapeTime", t.get("tapeTime"), "sortNo", String.valueOf(++n),
                        "command", command(cmd("Audio", "goAudioDetail", o("albumId", "", "audioId", t.get("tapeId"), "type", "3"))))));
            }
            Map<String, Object> data = page(items, Math.max(1, r.page("pageIndex", 1)), "家庭录音");
            data.put("count", f.tapes.size());
            data.put("info", o("title", "家庭录音", "image", cover(r, "tapes"),
                    "tapeLink", f.tapes.isEmpty() ? "" : f.tapes.get(0).get("fileLink")));
            return data;
        });
        routes.put("content/center/myNfcList", r -> {
            Family f = r.user().family;
            List<Map<String, Object>> items = new ArrayList<>();
            int n = 0;
            for (Map.Entry<String, String[]> e : srv.nfcCards.entrySet()) {
                String[] v = e.getValue();
                if (!v[0].equals(f.id)) {
                    continue;
                }
                String color = new String[]{"#FF9800", "#4CAF50", "#2196F3"}[n++ % 3];
                JsonObject a = find("albums", v[2]);
                if (a != null) {
                    Map<String, Object> d = albumData(r, a, null);
                    d.put("nfcContent", e.getKey());
                    items.add(one("ai_nfc_album", d));
                } else if (track(v[2]) != null) {
                    items.add(one("ai_nfc_sound", o("musicId", v[2], "albumId", s(albumOf(v[2]), "id"), "soundName", track(v[2]).get(1).getAsString(),
                            "soundTime", String.valueOf(track(v[2]).get(2).getAsInt()), "nfcContent", e.getKey(), "nfcColor", color)));
                }
            }
            if (items.isEmpty()) {
                items.add(one("ai_no_data_0", o("title", "还没有绑定卡片", "icon", cover(r, "empty"), "btnLink", cmd("ScanCode", "goNFCEmpty", o()))));
            }
            return page(items, Math.max(1, r.page("pageIndex", 1)), "我的卡片");
        });
        routes.put("user/init/bindingScan", r -> {
            Family f = r.user().family;
            String code = r.p("codeNFC"), act = r.p("actType");
            String[] card = srv.nfcCards.get(code);
            if (code.isEmpty() || code.length() > 128) {
                return o("actType", act, "status", "-1", "message", "无法识别的卡片");
            }
            if ("1".equals(act)) {
                return o("actType", "1", "status", card == null ? "0" : "1", "message", card == null ? "" : "该卡片已绑定内容，是否覆盖？");
            }
            if ("-1".equals(act)) {
                if (card == null || !card[0].equals(f.id)) {
                    return o("actType", "-1", "status", "0", "message", "该卡片未绑定");
                }
                srv.nfcCards.remove(code);
                return o("actType", "-1", "status", "1", "message", "已解绑");
            }
            if (find("albums", r.p("param")) == null && track(r.p("param")) == null) {
                return o("actType", "0", "status", "-1", "message", "绑定内容不存在");
            }
            srv.nfcCards.put(code, new String[]{f.id, r.p("type"), r.p("param")});
            return o("actType", "0", "status", "1", "message", "绑定成功");
        });
        routes.put("user/init/scan", r -> {
            String code = r.p("code");
            String albumId = code.replaceAll(".*[?&/=]", "");
            if (find("albums", albumId) != null) {
                return o("command", command(cmd("Audio", "goAlbumInfo", o("albumId", albumId))));
            }
            if (albumOf(albumId) != null) {
                return o("command", command(cmd("Audio", "goAudioDetail", o("albumId", s(albumOf(albumId), "id"), "audioId", albumId, "type", "1"))));
            }
            throw new Fail(1, "无法识别的二维码");
        });
        routes.put("content/schedule/addAlbum", r -> {
            User u = r.user();
            JsonObject a = need("albums", r.p("albumId"));
            if (u.schedule.containsKey(s(a, "id"))) {
                return o("isCommit", "0", "msg", "已在课表中");
            }
            u.schedule.put(s(a, "id"), System.currentTimeMillis() / 1000);
            return ApiServer.commit("已加入课表");
        });
        routes.put("content/schedule/removeAlbum", r -> {
            User u = r.user();
            if (u.schedule.remove(r.p("albumId")) == null) {
                return o("isCommit", "0", "msg", "课表中没有该专辑");
            }
            return ApiServer.commit("已移出课表");
        });
        routes.put("content/schedule/getIndexContent", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            Date now = new Date();
            items.add(one("ai_title_4", o("dateName", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(now),
                    "week", new SimpleDateFormat("EEEE", Locale.CHINA).format(now), "number", String.valueOf(u.schedule.size()))));
            for (String id : u.schedule.keySet()) {
                items.add(one("ai_schedule_detail_album", scheduleData(r, u, need("albums", id))));
            }
            if (u.schedule.isEmpty()) {
                items.add(one("ai_schedule_text_record", o("displayText", "课表还是空的，去添加专辑吧", "rightBtn", "历史",
                        "rightBtnLink", cmd("Schedule", "history", o()))));
            }
            for (JsonObject a : all("albums")) {
                if (!u.schedule.containsKey(s(a, "id"))) {
                    JsonObject an = find("announcers", s(a, "announcer"));
                    items.add(one("ai_schedule_recom_album", o("albumId", s(a, "id"), "albumName", s(a, "name"), "imageUrl", cover(r, "album" + s(a, "id")),
                            "announcerId", s(an, "id"), "announcerIcon", cover(r, "announcer" + s(an, "id")), "announcerName", s(an, "name"),
                            "addToScheduleBtn", "加入课表", "command", command(cmd("Audio", "goAlbumInfo", o("albumId", s(a, "id")))))));
                }
            }
            Map<String, Object> data = page(items, r.page("pageIndex", 1), "课表");
            data.put("year", new SimpleDateFormat("yyyy", Locale.CHINA).format(now));
            data.put("date", date(now.getTime() / 1000));
            return data;
        });
        routes.put("content/schedule/getHistory", r -> {
            User u = r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.schedule.entrySet()) {
                items.add(one("ai_schedule_text_record", o("displayText", date(e.getValue()) + " 加入《" + name("albums", e.getKey()) + "》",
                        "rightBtn", "查看", "rightBtnLink", cmd("Audio", "goAlbumInfo", o("albumId", e.getKey())))));
            }
            return page(items, r.page("pageIndex", 1), "课表历史");
        });
        routes.put("content/schedule/getDetail", r -> {
            User u = r.user();
            JsonObject a = need("albums", r.p("albumId"));
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(one("ai_schedule_detail_record", scheduleData(r, u, a)));
            for (JsonArray t : tracks(a)) {
                items.add(one("ai_schedule_detail_sound", o("soundId", t.get(0).getAsString(), "soundName", t.get(1).getAsString(),
                        "soundIntro", s(a, "name"), "imageUrl", cover(r, "album" + s(a, "id")),
                        "command", command(cmd("Audio", "goAudioDetail", o("albumId", s(a, "id"), "audioId", t.get(0).getAsString(), "type", "1"))))));
            }
            return page(items, 1, s(a, "name"));
        });
    }

    private Object collect(Req r, JsonObject album, String id) throws Fail {
        Family f = r.user().family;
        String type = r.p("listenType");
        if (find("listenTypes", type) == null) {
            throw new Fail(1, "请选择分类");
        }
        Set<String> set = f.listen.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if ("-1".equals(r.p("action")) || "0".equals(r.p("action"))) {
            set.remove(type);
        } else {
            set.add(type);
        }
        if (set.isEmpty()) {
            f.listen.remove(id);
        }
        return o();
    }

    private Map<String, Object> scheduleData(Req r, User u, JsonObject a) {
        String id = s(a, "id");
        int listened = 0;
        Set<String> heard = new LinkedHashSet<>();
        for (String[] p : u.plays) {
            if (p[0].equals(id)) {
                heard.add(p[1]);
            }
        }
        listened = heard.size();
        int total = tracks(a).size();
        long days = (System.currentTimeMillis() / 1000 - u.schedule.getOrDefault(id, System.currentTimeMillis() / 1000)) / 86400;
        Map<String, Object> params = o("albumId", id, "scheduleId", id, "scheduleTitle", s(a, "name"),
                "scheduleCover", cover(r, "album" + id), "scheduleIntro", s(a, "intro"), "listenInfo", "已听 " + listened + "/" + total);
        Map<String, Object> d = new java.util.LinkedHashMap<>(params);
        d.put("listenTime", date(u.schedule.getOrDefault(id, 0L)));
        d.put("sortDay", "第" + (days + 1) + "天");
        d.put("soundNumInfo", total + "集");
        d.put("isFinish", listened >= total ? "1" : "0");
        d.put("isDeletable", "1");
        d.put("deleteBtnLink", cmd("Schedule", "cancelCurriculum", o("albumId", id, "scheduleId", id)));
        d.put("command", command(cmd("Schedule", "curriculumDetail", params)));
        return d;
    }

    // ---------------------------------------------------------------- picture books

    private Map<String, Object> book(Req r, String id, String name, String image, String albumId, String source) {
        JsonObject a = find("albums", albumId);
        return o("book_id", id, "book_name", name, "book_image", image, "isNew", "0", "source_type", source,
                "album_id", albumId, "music_id", a == null ? "" : tracks(a).get(0).get(0).getAsString());
    }

    private void books(Map<String, ApiServer.Handler> routes) {
        routes.put("content/myBook/bookList", r -> {
            User u = r.user();
            List<Object> own = new ArrayList<>(), added = new ArrayList<>(), played = new ArrayList<>();
            List<User> owners = new ArrayList<>(u.relations);
            owners.add(0, u);
            for (JsonObject b : all("books")) {
                own.add(book(r, s(b, "id"), s(b, "name"), cover(r, "book" + s(b, "id")), s(b, "album"), "1"));
            }
            for (User o : owners) {
                for (Map<String, Object> b : o.books) {
                    added.add(book(r, str(b.get("id")), str(b.get("name")), str(b.get("image")), str(b.get("album")), "2"));
                }
            }
            List<String> ids = new ArrayList<>(u.bookPlays.keySet());
            ids.sort((a, b) -> Long.compare(u.bookPlays.get(b), u.bookPlays.get(a)));
            for (String id : ids) {
                JsonObject b = find("books", id);
                if (b != null) {
                    played.add(book(r, id, s(b, "name"), cover(r, "book" + id), s(b, "album"), "1"));
                }
                for (Map<String, Object> x : u.books) {
                    if (id.equals(x.get("id"))) {
                        played.add(book(r, id, str(x.get("name")), str(x.get("image")), str(x.get("album")), "2"));
                    }
                }
            }
            List<Object> rel = new ArrayList<>();
            for (User o : u.relations) {
                rel.add(o("relation_user_id", o.id, "nickname", o.nickName, "head_image", o.headImage));
            }
            return o("dataList", o("playRecord", played, "pririfenBook", own, "userAddBook", added),
                    "shareInfo", share(r, u.nickName + "的绘本馆", "共 " + (own.size() + added.size()) + " 本绘本", "books" + u.id),
                    "relationUsers", rel);
        });
        routes.put("content/myBook/addPlayRecord", r -> {
            User u = r.user();
            u.bookPlays.put(r.p("book_id"), System.currentTimeMillis() / 1000);
            return null;
        });
        routes.put("content/myBook/delBook", r -> {
            User u = r.user();
            for (String id : r.p("book_ids").split(",")) {
                u.books.removeIf(b -> id.trim().equals(b.get("id")));
                u.bookPlays.remove(id.trim());
            }
            return null;
        });
        routes.put("content/myBook/userAddBook", r -> {
            User u = r.user();
            if (r.p("book_name").isEmpty()) {
                throw new Fail(1, "请填写绘本名称");
            }
            JsonObject known = find("books", bookByIsbn(r.p("isbn")));
            u.books.add(o("id", srv.nextId(), "name", r.p("book_name"), "isbn", r.p("isbn"),
                    "image", r.p("image_url"), "album", known == null ? "" : s(known, "album")));
            return null;
        });
        routes.put("content/myBook/scanBook", r -> {
            User u = r.user();
            JsonObject b = find("books", bookByIsbn(r.p("isbn")));
            if (b == null) {
                return o("res", "404", "msg", "未收录该绘本，请手动添加");
            }
            for (Map<String, Object> x : u.books) {
                if (r.p("isbn").equals(x.get("isbn"))) {
                    return o("res", "200", "msg", "绘本已在书架上");
                }
            }
            u.books.add(o("id", srv.nextId(), "name", s(b, "name"), "isbn", r.p("isbn"), "image", cover(r, "book" + s(b, "id")), "album", s(b, "album")));
            return o("res", "200", "msg", "已添加《" + s(b, "name") + "》");
        });
        routes.put("content/myBook/relationUsers", r -> {
            User u = r.user();
            if ("-1".equals(r.p("action_type"))) {
                u.relations.removeIf(o -> o.id.equals(r.p("relation_user_id")));
                return null;
            }
            User other = srv.users.get(r.p("user_name"));
            if (other == null || !other.password.equals(r.p("pwd")) || other == u) {
                throw new Fail(1, "账号或密码错误");
            }
            if (!u.relations.contains(other)) {
                u.relations.add(other);
            }
            return null;
        });
    }

    private String bookByIsbn(String isbn) {
        for (JsonObject b : all("books")) {
            if (s(b, "isbn").equals(isbn)) {
                return s(b, "id");
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- interests, evaluation, app data

    private void login(Map<String, ApiServer.Handler> routes) {
        routes.put("content/interest_type/list", r -> {
            User u = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (JsonObject i : all("interests")) {
                list.add(o("typeId", s(i, "id"), "typeName", s(i, "name"), "typeIcon", cover(r, "interest" + s(i, "id")),
                        "checkStatus", u != null && u.interests.contains(s(i, "id")) ? "1" : "0"));
            }
            return o("dataList", list);
        });
        routes.put("content/interest_type/choice", r -> {
            User u = r.user();
            List<String> ids = new ArrayList<>();
            for (String id : r.p("typeIds").split(",")) {
                if (find("interests", id.trim()) != null) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw new Fail(1, "请至少选择一项");
            }
            u.interests.clear();
            u.interests.addAll(ids);
            return o("isCommit", "1");
        });
        routes.put("content/question/list", r -> {
            List<JsonObject> qs = all("questions");
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < qs.size(); i++) {
                List<Object> options = new ArrayList<>();
                int k = 0;
                for (JsonElement e : cat.getAsJsonArray("options")) {
                    options.add(o("optionId", (i + 1) + "_" + k++, "optionName", e.getAsJsonArray().get(0).getAsString(), "choiceStatus", "0"));
                }
                list.add(o("questionNo", String.valueOf(i + 1), "prevQuestionNo", i == 0 ? "" : String.valueOf(i),
                        "nextQuestionNo", i + 1 == qs.size() ? "" : String.valueOf(i + 2), "questionTxt", s(qs.get(i), "text"),
                        "progressBar", (i + 1) + "/" + qs.size(), "choiceOption", options));
            }
            return o("questionCount", String.valueOf(qs.size()), "dataList", list);
        });
        routes.put("content/question/result", r -> {
            User u = r.user();
            List<JsonObject> qs = all("questions");
            JsonArray options = cat.getAsJsonArray("options");
            Map<String, int[]> scores = new java.util.LinkedHashMap<>(); // ability -> got, max
            for (JsonObject a : all("abilities")) {
                scores.put(s(a, "id"), new int[2]);
            }
            int answered = 0;
            for (String id : r.p("choiceStatus").split(",")) {
                String[] qk = id.trim().split("_");
                try {
                    JsonObject q = qs.get(Integer.parseInt(qk[0]) - 1);
                    int[] sc = scores.get(s(q, "ability"));
                    sc[0] += options.get(Integer.parseInt(qk[1])).getAsJsonArray().get(1).getAsInt();
                    sc[1] += options.get(0).getAsJsonArray().get(1).getAsInt();
                    answered++;
                } catch (RuntimeException e) {
                    throw new Fail(1, "答案格式不正确");
                }
            }
            if (answered < qs.size()) {
                throw new Fail(1, "请回答全部题目");
            }
            List<Object> types = new ArrayList<>();
            String best = null, low = null;
            int bestScore = -1, lowScore = 101;
            for (Map.Entry<String, int[]> e : scores.entrySet()) {
                int score = e.getValue()[1] == 0 ? 0 : 100 * e.getValue()[0] / e.getValue()[1];
                types.add(o("abilityId", e.getKey(), "abilityName", name("abilities", e.getKey()), "score", String.valueOf(score)));
                if (score > bestScore) {
                    bestScore = score;
                    best = e.getKey();
                }
                if (score < lowScore) {
                    lowScore = score;
                    low = e.getKey();
                }
            }
            u.qaResult = o("typeResult", types, "bestAbility", o("abilityId", best, "abilityName", name("abilities", best)),
                    "lowestAbility", o("abilityId", low, "abilityName", name("abilities", low)),
                    "suggestTxt", cat.getAsJsonObject("advice").get(low).getAsString());
            return u.qaResult;
        });
        routes.put("content/app/startBanner", r -> {
            JsonObject b = cat.getAsJsonObject("banner");
            long now = System.currentTimeMillis() / 1000;
            String albumId = s(b, "album");
            ApiServer.Top t = new ApiServer.Top();
            t.put("code", 0);
            t.put("adData", o("isShow", "1", "bannerImage", cover(r, "banner" + albumId), "startTime", now - 3600,
                    "endTime", now + 86400L * b.get("days").getAsInt(), "cmd", cmd("Audio", "goAlbumInfo", o("albumId", albumId))));
            return t;
        });
        routes.put("content/app/version", r -> {
            JsonObject v = cat.getAsJsonObject("version");
            String latest = s(v, "version").replace(".", "");
            String mine = r.p("osv").replaceAll("^app_android_([0-9.]*).*$", "$1").replace(".", "");
            return o("android", o("version", latest, "hasNewVersion", mine.compareTo(latest) < 0 ? "1" : "0", "forceUpdate", "0",
                    "content", s(v, "content"), "desc", s(v, "desc"), "link", r.base + "files/app.apk"));
        });
    }
}
