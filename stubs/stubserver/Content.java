// Part of the API server stand-in (see ApiServer): the content catalogue (catalog.json), the feed
// pages built from it in the tplId formats that the app's FeedParser reads, and generated media
// (covers as solid PNGs, tracks as WAV tones).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics;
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
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Family;
import stubserver.ApiServer.Handler;
import stubserver.ApiServer.Req;
import stubserver.ApiServer.User;

import static stubserver.ApiServer.commit;
import static stubserver.ApiServer.o;
import static stubserver.ApiServer.str;

class Content {

	static final int PAGE = 10;
	/** The IM message types kept from the course rooms, each at the index that messageList sends as its type. */
	private static final List<String> ROOM_TYPES = List.of("text", "image", "voice");
	private final ApiServer srv;
	private final JsonObject cat;
	private final Map<String, Integer> changes = new HashMap<>(); // "换一换" turns of each user's category: each shows its next albums
	/** What was said over the IM in the course rooms (course<id>_live, course<id>_discuss), as sent; their files are kept as uploads. */
	private final Map<String, List<JsonObject>> heard = new ConcurrentHashMap<>();

	Content(ApiServer srv) {
		this.srv = srv;
		try (InputStream in = Content.class.getResourceAsStream("/stubserver/catalog.json");
			 Reader file = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
					 : Files.newBufferedReader(Paths.get("stubs/stubserver/catalog.json"), StandardCharsets.UTF_8)) {
			cat = JsonParser.parseReader(file).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("catalog.json not found", e);
		}
		// a negative start counts the seconds before the server started: a class going on now
		for (JsonObject c : all("courses")) {
			if (c.get("start").getAsLong() < 0) {
				c.addProperty("start", now() + c.get("start").getAsLong());
			}
		}
	}

	// ---------------------------------------------------------------- catalogue

	static String s(JsonObject x, String key) {
		return x != null && x.has(key) ? x.get(key).getAsString() : "";
	}

	/** The catalogue entries of a kind, all or those whose field has the value. */
	List<JsonObject> all(String key, String field, String value) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : cat.getAsJsonArray(key)) {
			if (field == null || s(e.getAsJsonObject(), field).equals(value)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	void release(String version, String notes) {
		JsonObject v = cat.getAsJsonObject("version");
		v.addProperty("version", version);
		v.addProperty("content", notes);
		v.addProperty("desc", notes);
	}

	List<JsonObject> all(String key) {
		return all(key, null, null);
	}

	JsonObject find(String key, String id) {
		List<JsonObject> l = all(key, "id", id);
		return l.isEmpty() ? null : l.get(0);
	}

	private JsonObject need(String key, String id) throws Fail {
		JsonObject x = find(key, id);
		if (x == null) {
			throw new Fail(1, "内容不存在");
		}
		return x;
	}

	String name(String key, String id) {
		return s(find(key, id), "name");
	}

	JsonObject course(String id) throws Fail {
		return need("courses", id);
	}

	String firmware() {
		return s(cat.getAsJsonObject("version"), "firmware");
	}

	/** Tracks of an album as [id, name, seconds]. */
	private List<JsonArray> tracks(JsonObject album) {
		List<JsonArray> list = new ArrayList<>();
		for (JsonElement e : album.getAsJsonArray("tracks")) {
			list.add(e.getAsJsonArray());
		}
		return list;
	}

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
		for (JsonArray t : a == null ? List.<JsonArray>of() : tracks(a)) {
			if (t.get(0).getAsString().equals(musicId)) {
				return t;
			}
		}
		return null;
	}

	private int count(java.util.function.ToIntFunction<User> f) {
		int n = 0;
		for (User u : srv.users.values()) {
			n += f.applyAsInt(u);
		}
		return n;
	}

	private String plays(String albumId) {
		return String.valueOf(count(u -> (int) u.plays.stream().filter(p -> p[0].equals(albumId)).count()));
	}

	private int listeners(String courseId) {
		return count(u -> u.courses.containsKey(courseId) ? 1 : 0);
	}

	// ---------------------------------------------------------------- media

	static String cover(Req r, String key) {
		return r.base + "media/cover/" + key + ".png";
	}

	static String audio(Req r, String id, int seconds) {
		return r.base + "media/track/" + id + "_" + seconds + ".wav";
	}

	/** A generated cover (a solid colour from its name) or track (a tone of the length in its name). */
	static ApiServer.Upload media(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1), key = name.replaceAll("\\.\\w+$", "");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			if (path.startsWith("cover/")) {
				BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				Graphics g = img.getGraphics();
				g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
				g.fillRect(0, 0, 64, 64);
				ImageIO.write(img, "png", bos);
			} else if (path.startsWith("track/")) {
				int rate = 8000, n = rate * Math.min(Integer.parseInt(key.substring(key.indexOf('_') + 1)), 600);
				bos.write("RIFF".getBytes(StandardCharsets.US_ASCII));
				int[][] head = {{36 + n, 4}, {0x45564157, 4}, {0x20746d66, 4}, {16, 4}, {1, 2}, {1, 2}, {rate, 4}, {rate, 4}, {1, 2},
						{8, 2}, {0x61746164, 4}, {n, 4}}; // size, "WAVE", "fmt ", PCM mono 8 bit, "data", length
				for (int[] h : head) {
					for (int i = 0; i < h[1]; i++) {
						bos.write((h[0] >> (8 * i)) & 0xff);
					}
				}
				double hz = 220 + (key.hashCode() & 0xff);
				for (int i = 0; i < n; i++) {
					bos.write((int) (128 + 40 * Math.sin(2 * Math.PI * hz * i / rate)));
				}
			} else {
				return null;
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
		return new ApiServer.Upload(name, bos.toByteArray());
	}

	// ---------------------------------------------------------------- commands and feed items

	/** A command the app runs: growthbox://x.Name?action=...&params=JSON. */
	static Map<String, Object> cmd(String name, String action, Object... params) {
		return o("content", "growthbox://x." + name + "?action=" + action + "&params="
				+ URLEncoder.encode(ApiServer.GSON.toJson(o(params)), StandardCharsets.UTF_8));
	}

	static Map<String, Object> item(String tplId, Object... kv) {
		Map<String, Object> m = o(kv);
		m.put("tplId", tplId);
		return m;
	}

	/** A feed item whose only data entry is the given one. */
	static Map<String, Object> one(String tplId, Map<String, Object> data) {
		return item(tplId, "dataList", List.of(data));
	}

	static Map<String, Object> title(String name, Map<String, Object> command) {
		return item("ai_title_0", "command", command, "dataList", List.of(o("name", name, "more", command == null ? "" : "更多",
				"showLine", "1", "command", command)));
	}

	/** Page p (from 1) of the items: data.pageIndex, pageMore "1" or "0", pageTitle, feedList. */
	static Map<String, Object> page(List<?> items, int p, String pageTitle) {
		p = Math.max(p, 1);
		int from = Math.min((p - 1) * PAGE, items.size()), to = Math.min(from + PAGE, items.size());
		return o("pageIndex", String.valueOf(p), "pageMore", to < items.size() ? "1" : "0", "pageTitle", pageTitle,
				"feedList", new ArrayList<>(items.subList(from, to)));
	}

	static Map<String, Object> share(Req r, String title, String desc, String key) {
		return o("title", title, "desc", desc, "imgUrl", cover(r, key), "link", r.base + "share/" + key);
	}

	static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private Map<String, Object> album(Req r, JsonObject a) {
		String id = s(a, "id");
		User u = r.userOrNull();
		return o("albumId", id, "albumName", s(a, "name"), "title", s(a, "name"), "name", name("announcers", s(a, "announcer")),
				"imageUrl", cover(r, "album" + id), "comment", s(a, "intro"), "countClick", plays(id), "number", String.valueOf(tracks(a).size()),
				"cancelable", u != null && favourites(u).contains(id) ? "1" : "0", "command", cmd("Audio", "goAlbumInfo", "albumId", id));
	}

	/** The user's collected albums: those marked as favourites and those the family put in a box list. */
	private Set<String> favourites(User u) {
		Set<String> ids = new LinkedHashSet<>(u.favAlbums);
		u.family.listen.keySet().stream().filter(id -> find("albums", id) != null).forEach(ids::add);
		return ids;
	}

	/** One feed item of the template per catalogue entry, albums or courses. */
	private List<Object> items(Req r, List<JsonObject> list, String tplId) {
		List<Object> items = new ArrayList<>();
		for (JsonObject x : list) {
			items.add(one(tplId, x.has("tracks") ? album(r, x) : courseData(r, x)));
		}
		return items;
	}

	private Map<String, Object> sound(Req r, JsonArray t) {
		JsonObject a = albumOf(t.get(0).getAsString());
		String albumId = s(a, "id"), id = t.get(0).getAsString();
		return o("musicId", id, "soundId", id, "albumId", albumId, "albumName", s(a, "name"), "soundName", t.get(1).getAsString(),
				"title", t.get(1).getAsString(), "soundTime", t.get(2).getAsString(), "imageUrl", cover(r, "album" + albumId),
				"announcerName", name("announcers", s(a, "announcer")), "type", "1", "orderNo", String.valueOf(tracks(a).indexOf(t) + 1),
				"countClick", plays(albumId), "command", cmd("Audio", "goAudioDetail", "albumId", albumId, "audioId", id, "type", "1"));
	}

	private Map<String, Object> announcer(Req r, JsonObject a) {
		String id = s(a, "id");
		User u = r.userOrNull();
		int sounds = 0;
		for (JsonObject x : all("albums", "announcer", id)) {
			sounds += tracks(x).size();
		}
		return o("announcerId", id, "name", s(a, "name"), "title", s(a, "name"), "imageUrl", cover(r, "announcer" + id),
				"albumCount", String.valueOf(all("albums", "announcer", id).size()), "soundCount", String.valueOf(sounds),
				"isCollection", u != null && u.follows.contains(id) ? "1" : "0", "commit", s(a, "intro"),
				"command", cmd("Baby", "goAnchorDetails", "announcerId", id));
	}

	private Map<String, Object> courseData(Req r, JsonObject c) {
		String id = s(c, "id");
		User u = r.userOrNull();
		Long last = u == null ? null : u.courses.get(id);
		return o("courseId", id, "courseTitle", s(c, "title"), "title", s(c, "title"), "courseCover", cover(r, "course" + id),
				"courseIntro", s(c, "intro"), "category", name("categories", s(c, "category")), "categoryColor", "#FF9800",
				"coursePopular", String.valueOf(listeners(id)), "readTimes", String.valueOf(listeners(id)),
				"courseUpTime", date(c.get("start").getAsLong()), "startTime", s(c, "start"),
				"courseLastListenTime", last == null ? "" : date(last), "cancelable", u != null && u.favCourses.contains(id) ? "1" : "0",
				"teacherName", name("announcers", s(c, "teacher")), "teacherId", s(c, "teacher"), "command", cmd("Course", "openCourse", "courseId", id));
	}

	private List<Object> icons(Req r, String kind, String action, String idKey, String nameKey) {
		List<Object> list = new ArrayList<>();
		for (JsonObject x : all(kind)) {
			list.add(o("title", s(x, "name"), "imageUrl", cover(r, kind + s(x, "id")), "spotColor", s(x, "color"),
					"command", cmd(action.startsWith("go") ? "Baby" : "Mama", action, idKey, s(x, "id"), nameKey, s(x, "name"))));
		}
		return list;
	}

	/** The user's turns of the category, after adding step. */
	private int turns(Req r, String categoryId, int step) {
		User u = r.userOrNull();
		return changes.merge((u == null ? "" : u.id) + "/" + categoryId, step, Integer::sum);
	}

	/** Three albums of a category from the n-th on, for the "change" block of the baby page. */
	private Map<String, Object> categoryBlock(Req r, JsonObject c, int n) {
		List<JsonObject> list = all("albums", "category", s(c, "id"));
		List<Object> data = new ArrayList<>();
		for (int i = 0; i < Math.min(3, list.size()); i++) {
			data.add(album(r, list.get((i + n) % list.size())));
		}
		return item("ai_sound_2", "typeId", s(c, "id"), "title", s(c, "name"), "icon", cover(r, "categories" + s(c, "id")), "more", "换一换",
				"command", cmd("Baby", "goCategory", "categoryId", s(c, "id"), "categoryTitle", s(c, "name")), "dataList", data);
	}

	// ---------------------------------------------------------------- routes

	void register() {
		Map<String, Handler> routes = srv.routes;
		routes.put("content/baby/getContent", r -> {
			User u = r.userOrNull();
			List<Object> items = new ArrayList<>(), latest = new ArrayList<>(), icons = icons(r, "categories", "goCategory", "categoryId", "categoryTitle");
			for (JsonObject a : all("albums")) {
				latest.add(0, album(r, a));
			}
			items.add(item("ai_slide_0", "dataList", latest.subList(0, Math.min(3, latest.size()))));
			icons.add(o("title", "全部分类", "imageUrl", cover(r, "all"), "command", cmd("Baby", "goAllCategory")));
			items.add(item("ai_icon_0", "dataList", icons));
			items.add(item("ai_age_group", "dataList", icons(r, "ageGroups", "goAgeCategory", "ageGroupId", "title")));
			for (JsonObject c : all("categories")) {
				items.add(categoryBlock(r, c, turns(r, s(c, "id"), 0)));
			}
			items.add(title("最新专辑", null));
			items.add(item("ai_sound_0", "dataList", latest));
			items.add(title("热门主播", cmd("Baby", "goAnchorList", "type", "1")));
			for (JsonObject a : all("announcers")) {
				items.add(one("ai_announcer_list_1", announcer(r, a)));
			}
			Map<String, Object> data = page(items, r.page("pageIndex"), "宝宝");
			boolean qa = u != null && u.qaResult == null;
			data.put("needToQa", qa ? "1" : "0");
			data.put("qaNoticeTxt", qa ? "完成宝宝能力测评，获取专属成长建议" : "");
			return data;
		});
		routes.put("content/baby/changeContent", r -> categoryBlock(r, need("categories", r.p("typeId")), turns(r, r.p("typeId"), 1)));
		routes.put("content/babyCategory/getCategory", r -> page(List.of(title("按分类", null),
				item("ai_icon_1", "dataList", icons(r, "categories", "goCategory", "categoryId", "categoryTitle")), title("按年龄", null),
				item("ai_age_group", "dataList", icons(r, "ageGroups", "goAgeCategory", "ageGroupId", "title"))), 1, "全部分类"));
		routes.put("content/babyCategory/getData", r -> page(items(r, all("albums", "category", need("categories", r.p("categoryId")).get("id").getAsString()),
				"ai_search_album"), r.page("pageIndex"), name("categories", r.p("categoryId"))));
		routes.put("content/babyCategory/getAgeData", r -> page(items(r, all("albums", "age", need("ageGroups", r.p("ageGroupId")).get("id").getAsString()),
				"ai_search_book"), r.page("pageIndex"), name("ageGroups", r.p("ageGroupId"))));
		routes.put("content/serialize/allData", r -> page(items(r, all("albums"), "ai_search_album"), r.page("pageIndex"), "连载"));
		routes.put("content/serialize/indexData", r -> {
			Map<String, Object> data = page(items(r, all("albums"), "ai_search_album"), 1, "连载");
			data.put("upTime", String.valueOf(now()));
			return data;
		});
		routes.put("content/announcer/getData", r -> {
			List<JsonObject> list = all("announcers");
			list.sort((a, b) -> count(u -> (u.follows.contains(s(b, "id")) ? 1 : 0) - (u.follows.contains(s(a, "id")) ? 1 : 0)));
			List<Object> items = new ArrayList<>();
			for (JsonObject a : list) {
				items.add(one("ai_announcer_list_1", announcer(r, a)));
			}
			return page(items, r.page("pageIndex"), "热门主播");
		});
		routes.put("content/announcer/index", r -> {
			JsonObject a = need("announcers", r.p("announcerId"));
			List<Object> items = items(r, all("albums", "announcer", s(a, "id")), "ai_search_album");
			items.add(0, one("ai_announcer_list_1", announcer(r, a)));
			return page(items, 1, s(a, "name"));
		});
		routes.put("content/announcer/albums", r -> page(items(r, all("albums", "announcer", need("announcers", r.p("announcerId")).get("id").getAsString()),
				"ai_search_album"), r.page("pageIndex"), name("announcers", r.p("announcerId"))));
		routes.put("content/announcer/follow", r -> {
			need("announcers", r.p("announcerId"));
			favour(r.user().follows, r.p("announcerId"), "-1".equals(r.p("type")));
			return null;
		});
		routes.put("content/album/getAlbumData", r -> {
			User u = r.userOrNull();
			JsonObject a = need("albums", r.p("albumId")), an = find("announcers", s(a, "announcer"));
			String id = s(a, "id");
			Map<String, Object> data = trackPage(r, a, "");
			data.put("attr", o("albumId", id, "albumName", s(a, "name"), "imageUrl", cover(r, "album" + id), "comment", s(a, "intro"),
					"source_name", name("categories", s(a, "category")), "upNumber", String.valueOf(tracks(a).size()), "countClick", plays(id),
					"announcerName", s(an, "name"), "headUrl", cover(r, "announcer" + s(an, "id")), "anComment", s(an, "intro"),
					"isLearning", u != null && u.schedule.containsKey(id) ? "1" : "0", "listenType", listenType(u, id),
					"tags", s(a, "tags").split(",")));
			data.put("shareInfo", share(r, s(a, "name"), s(a, "intro"), "album" + id));
			return data;
		});
		routes.put("content/album/getAlbumContent", r -> trackPage(r, need("albums", r.p("albumId")), r.p("musicId")));
		routes.put("content/music/getListData", this::listData);
		routes.put("content/music/playTrackSingle", r -> {
			User u = r.user();
			JsonObject a = albumOf(r.p("musicId"));
			if (a != null) {
				u.plays.add(new String[]{s(a, "id"), r.p("musicId"), r.p("played_secs"), String.valueOf(now())});
			}
			return null;
		});
		routes.put("content/search/getHotKeyWords", r -> {
			List<Object> list = new ArrayList<>();
			for (JsonElement w : cat.getAsJsonArray("hotWords")) {
				list.add(o("hotword", w.getAsString(), "colorType", list.isEmpty() ? "#FF5722" : ""));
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

	/** Up to a page of an album's tracks after the given one (or from its start), one ai_search_sound_4 each. */
	private Map<String, Object> trackPage(Req r, JsonObject a, String after) {
		List<JsonArray> ts = tracks(a);
		int from = 0;
		for (int i = 0; i < ts.size(); i++) {
			from = ts.get(i).get(0).getAsString().equals(after) ? i + 1 : from;
		}
		List<Object> items = new ArrayList<>();
		for (JsonArray t : ts.subList(from, Math.min(from + PAGE, ts.size()))) {
			items.add(one("ai_search_sound_4", sound(r, t)));
		}
		return o("pageIndex", String.valueOf(from / PAGE + 1), "pageMore", from + PAGE < ts.size() ? "1" : "0", "pageTitle", s(a, "name"), "feedList", items);
	}

	/** The box categories (listen types) the user's family filed an album or track in, comma-separated; "0" for none. */
	private static String listenType(User u, String id) {
		Set<String> types = u == null ? Set.of() : u.family.listen.getOrDefault(id, Set.of());
		return types.isEmpty() ? "0" : String.join(",", types);
	}

	/** The player's list (type 1 album, 2 a box list, 3 the family's tapes): around musicId (sort 0), after it (-1) or before it (1). */
	private Object listData(Req r) throws Fail {
		List<Map<String, Object>> list = new ArrayList<>();
		String type = r.p("type");
		if ("3".equals(type)) {
			for (Map<String, Object> t : r.user().family.tapes) {
				list.add(o("musicId", t.get("tapeId"), "music", t.get("tapeName"), "fileLink", t.get("fileLink"), "time", t.get("tapeTime"),
						"imageUrl", t.get("imageUrl"), "type", "3"));
			}
		} else {
			List<JsonArray> ts = new ArrayList<>();
			if ("2".equals(type)) {
				for (Map.Entry<String, Set<String>> e : r.user().family.listen.entrySet()) {
					if (e.getValue().contains(r.p("albumId"))) {
						ts.addAll(find("albums", e.getKey()) != null ? tracks(find("albums", e.getKey())) : List.of(track(e.getKey())));
					}
				}
			} else {
				JsonObject a = find("albums", r.p("albumId"));
				a = a != null ? a : albumOf(r.p("musicId"));
				if (a == null) {
					throw new Fail(1, "没有找到该音频文件");
				}
				ts.addAll(tracks(a));
			}
			for (JsonArray t : ts) {
				Map<String, Object> m = sound(r, t);
				list.add(o("musicId", m.get("musicId"), "albumId", "2".equals(type) ? r.p("albumId") : m.get("albumId"), "music", m.get("soundName"),
						"fileLink", audio(r, str(m.get("musicId")), t.get(2).getAsInt()), "time", m.get("soundTime"), "imageUrl", m.get("imageUrl"),
						"sortNo", m.get("orderNo"), "type", type, "source_name", m.get("albumName"),
						"listenType", listenType(r.userOrNull(), str(m.get("musicId"))),
						"shareInfo", share(r, str(m.get("soundName")), str(m.get("albumName")), "album" + m.get("albumId"))));
			}
		}
		int at = 0;
		for (int i = 0; i < list.size(); i++) {
			at = str(list.get(i).get("musicId")).equals(r.p("musicId")) ? i : at;
		}
		String sort = r.p("sort");
		int from = "-1".equals(sort) ? at + 1 : "1".equals(sort) ? Math.max(0, at - PAGE) : Math.max(0, at - PAGE / 2);
		int to = "1".equals(sort) ? at : Math.min(list.size(), from + PAGE);
		User u = r.userOrNull();
		String[] last = u == null || u.plays.isEmpty() ? null : u.plays.get(u.plays.size() - 1);
		return o("xmlyToken", o("access_token", Integer.toHexString(r.p("device_token").hashCode()), "expires_in", "7200"),
				"attr", o("count", String.valueOf(list.size())), "dataList", from < to ? list.subList(from, to) : List.of(),
				"lastPlay", last == null ? null : o("albumId", last[0], "playMusicId", last[1], "playTime", last[2], "type", "1"));
	}

	/** Search over albums (tag 1), tracks (3) and courses (2); tag 0 all of them. */
	private Object search(Req r) {
		String kw = r.p("keywords").toLowerCase(), tag = r.p("tagId").isEmpty() ? "0" : r.p("tagId");
		List<Object> items = new ArrayList<>();
		for (JsonObject a : kw.isEmpty() ? List.<JsonObject>of() : all("albums")) {
			boolean hit = (s(a, "name") + s(a, "intro") + s(a, "tags") + name("announcers", s(a, "announcer"))).toLowerCase().contains(kw);
			if (hit && "01".contains(tag)) {
				items.add(one("ai_search_album", album(r, a)));
			}
			for (JsonArray t : tracks(a)) {
				if ((hit || t.get(1).getAsString().toLowerCase().contains(kw)) && "03".contains(tag)) {
					items.add(one("ai_search_sound", sound(r, t)));
				}
			}
		}
		for (JsonObject c : kw.isEmpty() ? List.<JsonObject>of() : all("courses")) {
			if ((s(c, "title") + s(c, "intro")).toLowerCase().contains(kw) && "02".contains(tag)) {
				items.add(one("ai_search_course", courseData(r, c)));
			}
		}
		if (items.isEmpty()) {
			items.add(one("ai_no_data_1", o("title", "没有找到相关内容", "icon", cover(r, "empty"))));
		}
		return page(items, r.page("pageIndex"), r.p("keywords"));
	}

	// ---------------------------------------------------------------- mama and courses

	private Map<String, Object> topicPage(Req r, JsonObject t) {
		List<Object> items = items(r, all("courses", "topic", s(t, "id")), "ai_mama_course_0");
		items.add(0, one("ai_series_course_1", o("title", s(t, "name"), "imgUrl", cover(r, "topic" + s(t, "id")), "height", "160")));
		return page(items, 1, s(t, "name"));
	}

	private void mama(Map<String, Handler> routes) {
		routes.put("content/mama/getIndexContent", r -> {
			List<Object> items = new ArrayList<>(), cats = icons(r, "ageGroups", "openAgeCategory", "ageGroupId", "ageGroupName"), teachers = new ArrayList<>();
			cats.add(o("title", "最近在听", "imageUrl", cover(r, "listen"), "command", cmd("Mama", "openListenCourse")));
			items.add(item("ai_mama_category", "dataList", cats));
			for (JsonObject t : all("topics")) {
				items.add(one("ai_series_course_1", o("title", s(t, "name"), "imgUrl", cover(r, "topic" + s(t, "id")), "height", "120",
						"command", cmd("Mama", s(t, "story").isEmpty() ? "openCourseSet" : "openStoryMama", "topicId", s(t, "id")))));
			}
			items.add(title("最新课程", cmd("Mama", "openNewClassCategory", "title", "最新课程")));
			items.addAll(items(r, all("courses"), "ai_mama_course_0"));
			for (JsonObject a : all("announcers")) {
				if (!all("courses", "teacher", s(a, "id")).isEmpty()) {
					teachers.add(announcer(r, a));
				}
			}
			items.add(item("ai_mama_follow_0", "title", "推荐老师", "dataList", teachers));
			return page(items, r.page("pageIndex"), "亲子");
		});
		routes.put("content/mama/getCourseList", r -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject c : all("courses")) {
				if ((s(c, "age") + s(c, "category") + s(c, "topic")).contains(r.p("ageGroupId") + r.p("categoryId") + r.p("subCatId"))) {
					list.add(c);
				}
			}
			boolean hot = "1".equals(r.p("order"));
			list.sort((a, b) -> hot ? listeners(s(b, "id")) - listeners(s(a, "id")) : s(b, "start").compareTo(s(a, "start")));
			Map<String, Object> data = page(items(r, list, "ai_mama_course_1"), r.page("pageIndex"), "课程");
			List<Object> ages = new ArrayList<>(), subs = new ArrayList<>();
			for (JsonObject g : all("ageGroups")) {
				ages.add(o("ageGroupId", s(g, "id"), "ageGroupName", s(g, "name"), "isCheck", s(g, "id").equals(r.p("ageGroupId"))));
			}
			for (JsonObject t : all("topics")) {
				subs.add(o("categoryId", s(t, "id"), "categoryName", s(t, "name")));
			}
			data.put("ageGroupList", ages);
			data.put("subCategoryList", subs);
			data.put("order", List.of(o("order", "0", "title", "最新", "isCheck", !hot), o("order", "1", "title", "最热", "isCheck", hot)));
			return data;
		});
		routes.put("content/series_course/list", r -> topicPage(r, need("topics", r.p("topicId"))));
		routes.put("content/series_course/storyMamaList", r -> topicPage(r, need("topics", r.p("topicId"))));
		routes.put("content/course/listenCourseList", r -> {
			User u = r.user();
			List<JsonObject> list = new ArrayList<>();
			for (String id : u.courses.keySet()) {
				list.add(0, course(id));
			}
			return page(items(r, list, "ai_mama_course_4"), r.page("pageIndex"), "最近在听");
		});
		routes.put("content/course/roomInfo", r -> {
			User u = r.user();
			JsonObject c = course(r.p("courseId"));
			String id = s(c, "id");
			u.courses.remove(id);
			u.courses.put(id, now());
			long start = c.get("start").getAsLong();
			return o("course", o("courseId", id, "title", s(c, "title"), "cover", cover(r, "course" + id), "teacherName", name("announcers", s(c, "teacher")),
							"teacherRoomId", "course" + id + "_live", "discussRoomId", "course" + id + "_discuss", "discussStatus", "1",
							"pv", String.valueOf(listeners(id)), "startTimestamp", String.valueOf(start), "firstMsgTime", String.valueOf(start),
							"endTimestamp", now() < start + 3600 ? "0" : String.valueOf(start + 3600)),
					"user", o("role", u.guestOf.contains(id) ? "1" : "2", "teacher_id", s(c, "teacher"), "guest_name", u.nickName, "avatar", u.headImage),
					"shareInfo", o("command", o("content", ""), "shareTopList", List.of(o("content", s(c, "title")))));
		});
		routes.put("content/course/messageList", r -> {
			long t = -1;
			try {
				t = Long.parseLong(r.p("time"));
			} catch (NumberFormatException ignored) {
			}
			boolean older = "0".equals(r.p("direction"));
			List<Map<String, Object>> all = roomMessages(r, course(r.p("courseId")), !"0".equals(r.p("roomType")));
			List<Object> list = new ArrayList<>();
			int voices = 0;
			for (Map<String, Object> m : all) {
				Map<?, ?> msg = (Map<?, ?>) m.get("msg");
				long time = Long.parseLong(str(msg.get("time")));
				voices += "2".equals(msg.get("type")) ? 1 : 0;
				if (t <= 1 || (older ? time < t : time > t)) {
					list.add(m);
				}
			}
			list = older && list.size() > 20 ? list.subList(list.size() - 20, list.size()) : list.subList(0, Math.min(20, list.size()));
			return o("dataList", list, "pageSize", "20", "total", String.valueOf(all.size()), "voiceTotal", String.valueOf(voices));
		});
	}

	/** Keeps a text, picture or voice said over the IM in a course room; commands change the room and are not kept. */
	void heard(String room, String json) {
		JsonObject m;
		try {
			m = JsonParser.parseString(json).getAsJsonObject();
		} catch (RuntimeException e) {
			return;
		}
		if (!room.matches("course.+_(live|discuss)") || !ROOM_TYPES.contains(s(m, "type"))) {
			return;
		}
		if (m.has("file")) {
			String name = UUID.randomUUID().toString().replace("-", "") + s(m, "ext");
			srv.files.put(name, new ApiServer.Upload(name, Base64.getDecoder().decode(s(m, "file"))));
			m.addProperty("file", name);
		}
		heard.computeIfAbsent(room, k -> new CopyOnWriteArrayList<>()).add(m);
	}

	/** A room's messages in the messageList form, oldest first: the catalogue's class, then what was said in the room. */
	private List<Map<String, Object>> roomMessages(Req r, JsonObject c, boolean live) {
		String id = s(c, "id");
		long start = c.get("start").getAsLong();
		List<Map<String, Object>> list = new ArrayList<>();
		int i = 0;
		for (JsonElement e : c.getAsJsonArray("messages")) {
			JsonArray m = e.getAsJsonArray();
			long time = (start + 60L * i++) * 1000;
			boolean teacher = "teacher".equals(m.get(0).getAsString()), voice = "2".equals(m.get(1).getAsString());
			if (teacher == live) {
				String who = teacher ? s(c, "teacher") : "guest";
				list.add(message(id + "-" + i, m.get(1).getAsString(), m.get(2).getAsString(), voice ? audio(r, "msg" + id + i, m.get(3).getAsInt()) : "",
						voice ? m.get(3).getAsString() : "0", time, "0", "{}", o("id", who, "name", teacher ? name("announcers", who) : "家长",
								"avatar", cover(r, "announcers" + who))));
			}
		}
		for (JsonObject m : heard.getOrDefault("course" + id + (live ? "_live" : "_discuss"), List.of())) {
			JsonObject info = null;
			try {
				info = JsonParser.parseString(s(m, "extra")).getAsJsonObject().getAsJsonObject("info");
			} catch (RuntimeException ignored) {
			}
			String type = String.valueOf(ROOM_TYPES.indexOf(s(m, "type")));
			String url = m.has("file") ? r.file(s(m, "file")) : "";
			list.add(message(s(info, "uuid").isEmpty() ? s(m, "sentTime") : s(info, "uuid"), type, "1".equals(type) ? url : s(m, "content"), url,
					"2".equals(type) ? s(m, "duration") : "0", m.get("sentTime").getAsLong(), "1".equals(s(info, "userAsk")) ? "1" : "0",
					ApiServer.GSON.toJson(o("content", ApiServer.GSON.toJson(o("extra", s(m, "extra"))))),
					o("id", s(m, "userId"), "name", s(m, "userName"), "avatar", s(m, "portrait"))));
		}
		list.sort(Comparator.comparingLong(m -> Long.parseLong(str(((Map<?, ?>) m.get("msg")).get("time")))));
		return list;
	}

	private static Map<String, Object> message(String uuid, String type, String content, String url, String duration, long time, String answer,
			String allMsg, Map<String, Object> speaker) {
		return o("uuid", uuid, "allMsg", allMsg, "is_answer", answer,
				"msg", o("type", type, "content", content, "time", String.valueOf(time), "url", url, "duration", duration), "speaker", speaker);
	}

	/** The class's voices from the one with the uuid on, in the order the box plays them. */
	List<Object> voicesFrom(Req r, String courseId, String uuid) throws Fail {
		List<Object> voices = new ArrayList<>();
		boolean from = false;
		for (Map<String, Object> m : roomMessages(r, course(courseId), true)) {
			Map<?, ?> msg = (Map<?, ?>) m.get("msg");
			from |= uuid.equals(m.get("uuid"));
			if (from && "2".equals(msg.get("type"))) {
				voices.add(o("uuid", m.get("uuid"), "url", msg.get("url"), "duration", msg.get("duration"), "time", msg.get("time")));
			}
		}
		return voices;
	}

	// ---------------------------------------------------------------- mine

	private static void favour(Set<String> set, String id, boolean remove) {
		if (remove) {
			set.remove(id);
		} else {
			set.add(id);
		}
	}

	private static int seconds(User u, String day) {
		int n = 0;
		for (String[] p : u.plays) {
			try {
				n += day == null || date(Long.parseLong(p[3])).equals(day) ? Integer.parseInt(p[2]) : 0;
			} catch (NumberFormatException ignored) {
			}
		}
		return n;
	}

	private List<Object> study(Req r, User u) {
		return List.of(o("title", "累计收听", "detail", String.valueOf(seconds(u, null) / 60), "unit", "分钟", "icon", cover(r, "study")),
				o("title", "收听节目", "detail", String.valueOf(u.plays.size()), "unit", "个", "icon", cover(r, "plays")));
	}

	private void mine(Map<String, Handler> routes) {
		routes.put("content/center/getIndexContent", r -> {
			User u = r.user();
			Family f = u.family;
			boolean newTape = f.tapes.stream().anyMatch(t -> ((Number) t.get("addTime")).longValue() > f.tapesSeen && !u.id.equals(t.get("userId")));
			List<Object> icons = new ArrayList<>();
			// MineTabView's four slots by position; the last holds the dot of a new message from the box
			for (String i : "我的收藏:enterMyCollection 盒子主播:enterMyAnchor 听单品:enterBoxHearing 消息中心:enterBoxChat".split(" ")) {
				String[] t = i.split(":");
				icons.add(o("title", t[0], "iconUrl", cover(r, t[1]), "badge", "", "command", cmd("Person", t[1])));
			}
			long days = u.birthday.isEmpty() ? 0 : (System.currentTimeMillis() - java.sql.Date.valueOf(u.birthday).getTime()) / 86400000L;
			return o("userInfo", o("nickName", u.nickName, "headImage", u.headImage, "sex", u.babySex, "editUrl", o("command", cmd("Person", "editData")),
							"babyAge", u.birthday.isEmpty() ? "" : days < 0 ? "孕期" : days / 365 + "岁" + days % 365 / 30 + "个月"),
					"iconList", icons, "studyInfo", study(r, u), "tapeInfo", o("hasNewTape", newTape ? "1" : "0"),
					"settingInfo", o("hasNewVersion", f.box.getOrDefault("version", firmware()).compareTo(firmware()) < 0 ? "1" : "0"),
					"wifiPresetInfo", o("presetNum", String.valueOf(f.wifis.size())));
		});
		routes.put("content/center/getFavoriteData", r -> {
			User u = r.user();
			List<Object> items = new ArrayList<>();
			for (String id : favourites(u)) {
				items.add(one("ai_search_album", album(r, need("albums", id))));
			}
			for (String id : u.favCourses) {
				items.add(one("ai_mama_course_1", courseData(r, course(id))));
			}
			return page(items, r.page("pageIndex"), "我的收藏");
		});
		routes.put("content/center/operateAlbumData", r -> {
			User u = r.user();
			favour(u.favAlbums, need("albums", r.p("albumId")).get("id").getAsString(), "2".equals(r.p("option")));
			if ("2".equals(r.p("option"))) {
				u.family.listen.remove(r.p("albumId"));
			}
			return commit("2".equals(r.p("option")) ? "已取消收藏" : "已收藏");
		});
		routes.put("content/center/operateCourseData", r -> {
			favour(r.user().favCourses, course(r.p("courseId")).get("id").getAsString(), "2".equals(r.p("option")));
			return commit("2".equals(r.p("option")) ? "已取消收藏" : "已收藏");
		});
		routes.put("content/center/getFollowData", r -> {
			List<Object> items = new ArrayList<>();
			for (String id : r.user().follows) {
				items.add(one("ai_announcer_list_1", announcer(r, need("announcers", id))));
			}
			return page(items, r.page("pageIndex"), "我的主播");
		});
		routes.put("content/center/getPlayData", r -> {
			User u = r.user();
			List<Object> items = new ArrayList<>();
			items.add(item("ai_history_total_record", "dataList", study(r, u)));
			String day = "";
			for (int i = u.plays.size() - 1; i >= 0; i--) {
				String[] p = u.plays.get(i);
				if (!date(Long.parseLong(p[3])).equals(day)) {
					day = date(Long.parseLong(p[3]));
					items.add(one("ai_history_daily_record", o("date", day, "studyTime", String.valueOf(seconds(u, day) / 60), "lineType", "0")));
				}
				JsonObject an = find("announcers", s(find("albums", p[0]), "announcer"));
				items.add(one("ai_history_voice_record", o("lineType", "1", "voiceId", p[1], "voiceName", track(p[1]).get(1).getAsString(),
						"voiceCover", cover(r, "album" + p[0]), "announcerId", s(an, "id"), "announcerIcon", cover(r, "announcers" + s(an, "id")),
						"announcerName", s(an, "name"), "playTimes", p[2], "command", cmd("Audio", "goAudioDetail", "albumId", p[0], "audioId", p[1], "type", "1"))));
			}
			for (String id : u.courses.keySet()) {
				JsonObject c = course(id);
				items.add(one("ai_history_course_record", o("lineType", "1", "courseId", id, "courseTitle", s(c, "title"), "courseName", s(c, "title"),
						"courseCover", cover(r, "course" + id), "courseIntro", s(c, "intro"), "announcerId", s(c, "teacher"),
						"announcerIcon", cover(r, "announcers" + s(c, "teacher")), "announcerName", name("announcers", s(c, "teacher")),
						"command", cmd("Course", "openCourse", "courseId", id))));
			}
			Map<String, Object> data = page(items, r.page("pageIndex"), "播放历史");
			data.put("year", date(now()).substring(0, 4));
			data.put("date", day);
			return data;
		});
		routes.put("content/center/createShareCard", r -> {
			User u = r.user();
			return share(r, u.nickName + "的成长记录", "已累计收听 " + seconds(u, null) / 60 + " 分钟，" + u.plays.size() + " 个节目", "share" + u.id);
		});
	}

	// ---------------------------------------------------------------- box lists, tapes, NFC cards, timetable

	Map<String, Object> playState(Family f) {
		JsonArray t = track(str(f.play.get("musicId")));
		return o("playStatus", f.play.isEmpty() || "pause".equals(f.play.get("operation")) ? "0" : "1", "albumId", str(f.play.get("albumId")),
				"musicId", str(f.play.get("musicId")), "type", str(f.play.get("type")), "musicName", t == null ? "" : t.get(1).getAsString(),
				"duration", t == null ? "0" : t.get(2).getAsString(), "mode", "1", "volume", "50", "playedSecs", "0");
	}

	private Object collect(Req r, String id) throws Fail {
		Family f = r.user().family;
		if (find("listenTypes", r.p("listenType")) == null) {
			throw new Fail(1, "请选择分类");
		}
		Set<String> set = f.listen.computeIfAbsent(id, k -> new LinkedHashSet<>());
		favour(set, r.p("listenType"), "-1".equals(r.p("action")) || "0".equals(r.p("action")));
		if (set.isEmpty()) {
			f.listen.remove(id);
		}
		return o();
	}

	private Map<String, Object> schedule(Req r, User u, JsonObject a) {
		String id = s(a, "id");
		long heard = u.plays.stream().filter(p -> p[0].equals(id)).map(p -> p[1]).distinct().count(), added = u.schedule.getOrDefault(id, now());
		int total = tracks(a).size();
		Map<String, Object> d = o("albumId", id, "scheduleId", id, "scheduleTitle", s(a, "name"), "scheduleCover", cover(r, "album" + id),
				"scheduleIntro", s(a, "intro"), "listenInfo", "已听 " + heard + "/" + total);
		d.put("command", cmd("Schedule", "curriculumDetail", d.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray()));
		d.putAll(o("listenTime", date(added), "sortDay", "第" + ((now() - added) / 86400 + 1) + "天", "soundNumInfo", total + "集",
				"isFinish", heard >= total ? "1" : "0", "isDeletable", "1", "deleteBtnLink", cmd("Schedule", "cancelCurriculum", "albumId", id, "scheduleId", id).get("content")));
		return d;
	}

	private void box(Map<String, Handler> routes) {
		routes.put("content/device/listenList", r -> {
			Family f = r.user().family;
			String type = r.p("type").isEmpty() ? "1" : r.p("type");
			List<Object> items = new ArrayList<>(), types = new ArrayList<>();
			for (JsonObject t : all("listenTypes")) {
				types.add(o("type", s(t, "id"), "typeName", s(t, "name")));
			}
			for (Map.Entry<String, Set<String>> e : f.listen.entrySet()) {
				if (e.getValue().contains(type)) {
					JsonObject a = find("albums", e.getKey());
					items.add(a != null ? one("ai_search_album", album(r, a)) : one("ai_search_sound_1", sound(r, track(e.getKey()))));
				}
			}
			Map<String, Object> data = page(items, r.page("pageIndex"), "盒子在听");
			data.put("typeList", types);
			return data;
		});
		routes.put("content/device/groupAlbum", r -> {
			List<Object> list = new ArrayList<>();
			for (Map.Entry<String, Set<String>> e : r.user().family.listen.entrySet()) {
				if (e.getValue().contains(r.p("listenType"))) {
					list.add(o("albumId", e.getKey()));
				}
			}
			return o("dataList", list);
		});
		routes.put("content/device/albumCollection", r -> collect(r, need("albums", r.p("albumId")).get("id").getAsString()));
		routes.put("content/device/audioCollection", r -> {
			if (track(r.p("musicId")) == null) {
				throw new Fail(1, "内容不存在");
			}
			return collect(r, r.p("musicId"));
		});
		routes.put("content/tape/getList", r -> {
			Family f = r.user().family;
			f.tapesSeen = now();
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> t : f.tapes) {
				items.add(one("ai_box_tape", o("tapeId", t.get("tapeId"), "tapeName", t.get("tapeName"), "imageUrl", t.get("imageUrl"),
						"addTime", date(((Number) t.get("addTime")).longValue()), "tapeTime", t.get("tapeTime"), "sortNo", String.valueOf(items.size() + 1),
						"command", cmd("Audio", "goAudioDetail", "albumId", "", "audioId", t.get("tapeId"), "type", "3"))));
			}
			Map<String, Object> data = page(items, r.page("pageIndex"), "家庭录音");
			data.put("count", f.tapes.size());
			data.put("info", o("title", "家庭录音", "image", cover(r, "tapes"), "tapeLink", f.tapes.isEmpty() ? "" : f.tapes.get(0).get("fileLink")));
			return data;
		});
		routes.put("content/center/myNfcList", r -> {
			Family f = r.user().family;
			List<Object> items = new ArrayList<>();
			for (Map.Entry<String, String[]> e : srv.nfcCards.entrySet()) {
				String[] v = e.getValue();
				if (v[0].equals(f.id)) {
					Map<String, Object> d = find("albums", v[2]) != null ? album(r, find("albums", v[2])) : sound(r, track(v[2]));
					d.put("nfcContent", e.getKey());
					d.put("nfcColor", new String[]{"#FF9800", "#4CAF50", "#2196F3"}[items.size() % 3]);
					items.add(one(d.containsKey("soundName") ? "ai_nfc_sound" : "ai_nfc_album", d));
				}
			}
			if (items.isEmpty()) {
				items.add(one("ai_no_data_0", o("title", "还没有绑定卡片", "icon", cover(r, "empty"), "btnLink", cmd("ScanCode", "goNFCEmpty").get("content"))));
			}
			return page(items, r.page("pageIndex"), "我的卡片");
		});
		routes.put("user/init/bindingScan", r -> {
			Family f = r.user().family;
			String code = r.p("codeNFC"), act = r.p("actType");
			String[] card = srv.nfcCards.get(code);
			if (code.isEmpty() || code.length() > 128) {
				return o("actType", act, "status", "-1", "message", "无法识别的卡片");
			} else if ("1".equals(act)) {
				return o("actType", "1", "status", card == null ? "0" : "1", "message", card == null ? "" : "该卡片已绑定内容，是否覆盖？");
			} else if ("-1".equals(act)) {
				boolean mine = card != null && card[0].equals(f.id) && srv.nfcCards.remove(code) != null;
				return o("actType", "-1", "status", mine ? "1" : "0", "message", mine ? "已解绑" : "该卡片未绑定");
			} else if (find("albums", r.p("param")) == null && track(r.p("param")) == null) {
				return o("actType", "0", "status", "-1", "message", "绑定内容不存在");
			}
			srv.nfcCards.put(code, new String[]{f.id, r.p("type"), r.p("param")});
			return o("actType", "0", "status", "1", "message", "绑定成功");
		});
		routes.put("user/init/scan", r -> {
			String id = r.p("code").replaceAll(".*[?&/=]", "");
			if (find("albums", id) == null && albumOf(id) == null) {
				throw new Fail(1, "无法识别的二维码");
			}
			return o("command", find("albums", id) != null ? cmd("Audio", "goAlbumInfo", "albumId", id)
					: cmd("Audio", "goAudioDetail", "albumId", s(albumOf(id), "id"), "audioId", id, "type", "1"));
		});
		routes.put("content/schedule/addAlbum", r -> {
			User u = r.user();
			String id = need("albums", r.p("albumId")).get("id").getAsString();
			return u.schedule.putIfAbsent(id, now()) != null ? o("isCommit", "0", "msg", "已在课表中") : commit("已加入课表");
		});
		routes.put("content/schedule/removeAlbum", r -> r.user().schedule.remove(r.p("albumId")) == null
				? o("isCommit", "0", "msg", "课表中没有该专辑") : commit("已移出课表"));
		routes.put("content/schedule/getIndexContent", r -> {
			User u = r.user();
			Date today = new Date();
			List<Object> items = new ArrayList<>();
			items.add(one("ai_title_4", o("dateName", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(today),
					"week", new SimpleDateFormat("EEEE", Locale.CHINA).format(today), "number", String.valueOf(u.schedule.size()))));
			for (String id : u.schedule.keySet()) {
				items.add(one("ai_schedule_detail_album", schedule(r, u, need("albums", id))));
			}
			for (JsonObject a : all("albums")) {
				JsonObject an = find("announcers", s(a, "announcer"));
				if (!u.schedule.containsKey(s(a, "id"))) {
					items.add(one("ai_schedule_recom_album", o("albumId", s(a, "id"), "albumName", s(a, "name"), "imageUrl", cover(r, "album" + s(a, "id")),
							"announcerId", s(an, "id"), "announcerIcon", cover(r, "announcers" + s(an, "id")), "announcerName", s(an, "name"),
							"addToScheduleBtn", "加入课表", "command", cmd("Audio", "goAlbumInfo", "albumId", s(a, "id")))));
				}
			}
			Map<String, Object> data = page(items, r.page("pageIndex"), "课表");
			data.put("year", date(now()).substring(0, 4));
			data.put("date", date(now()));
			return data;
		});
		routes.put("content/schedule/getHistory", r -> {
			List<Object> items = new ArrayList<>();
			for (Map.Entry<String, Long> e : r.user().schedule.entrySet()) {
				items.add(one("ai_schedule_text_record", o("displayText", date(e.getValue()) + " 加入《" + name("albums", e.getKey()) + "》",
						"rightBtn", "1", "rightBtnLink", cmd("Audio", "goAlbumInfo", "albumId", e.getKey()).get("content"))));
			}
			return page(items, r.page("pageIndex"), "课表历史");
		});
		routes.put("content/schedule/getDetail", r -> {
			JsonObject a = need("albums", r.p("albumId"));
			List<Object> items = new ArrayList<>();
			items.add(one("ai_schedule_detail_record", schedule(r, r.user(), a)));
			for (JsonArray t : tracks(a)) {
				Map<String, Object> m = sound(r, t);
				items.add(one("ai_schedule_detail_sound", o("soundId", m.get("soundId"), "soundName", m.get("soundName"), "soundIntro", s(a, "name"),
						"imageUrl", m.get("imageUrl"), "command", m.get("command"))));
			}
			return page(items, 1, s(a, "name"));
		});
	}

	// ---------------------------------------------------------------- picture books

	private Map<String, Object> book(String id, String name, String image, String albumId, String source) {
		JsonObject a = find("albums", albumId);
		return o("book_id", id, "book_name", name, "book_image", image, "isNew", "0", "source_type", source, "album_id", albumId,
				"music_id", a == null ? "" : tracks(a).get(0).get(0).getAsString());
	}

	private List<Object> books(Req r, User u, String only) {
		List<Object> list = new ArrayList<>();
		for (JsonObject b : all("books")) {
			if (only == null || only.equals(s(b, "id"))) {
				list.add(book(s(b, "id"), s(b, "name"), cover(r, "book" + s(b, "id")), s(b, "album"), "1"));
			}
		}
		List<User> owners = new ArrayList<>(u.relations);
		owners.add(0, u);
		for (User o : owners) {
			for (Map<String, Object> b : o.books) {
				if (only == null || only.equals(b.get("id"))) {
					list.add(book(str(b.get("id")), str(b.get("name")), str(b.get("image")), str(b.get("album")), "2"));
				}
			}
		}
		return list;
	}

	private void books(Map<String, Handler> routes) {
		routes.put("content/myBook/bookList", r -> {
			User u = r.user();
			List<Object> all = books(r, u, null), own = new ArrayList<>(), added = new ArrayList<>(), played = new ArrayList<>(), rel = new ArrayList<>();
			for (Object b : all) {
				("1".equals(((Map<?, ?>) b).get("source_type")) ? own : added).add(b);
			}
			u.bookPlays.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> played.addAll(books(r, u, e.getKey())));
			for (User o : u.relations) {
				rel.add(o("relation_user_id", o.id, "nickname", o.nickName, "head_image", o.headImage));
			}
			return o("dataList", o("playRecord", played, "pririfenBook", own, "userAddBook", added), "relationUsers", rel,
					"shareInfo", share(r, u.nickName + "的绘本馆", "共 " + all.size() + " 本绘本", "books" + u.id));
		});
		routes.put("content/myBook/addPlayRecord", r -> {
			r.user().bookPlays.put(r.p("book_id"), now());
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
			if (r.p("book_name").isEmpty()) {
				throw new Fail(1, "请填写绘本名称");
			}
			addBook(r.user(), r.p("book_name"), r.p("isbn"), r.p("image_url"));
			return null;
		});
		routes.put("content/myBook/scanBook", r -> {
			User u = r.user();
			List<JsonObject> b = all("books", "isbn", r.p("isbn"));
			if (b.isEmpty()) {
				return o("res", "404", "msg", "未收录该绘本，请手动添加");
			} else if (u.books.stream().anyMatch(x -> r.p("isbn").equals(x.get("isbn")))) {
				return o("res", "200", "msg", "绘本已在书架上");
			}
			addBook(u, s(b.get(0), "name"), r.p("isbn"), cover(r, "book" + s(b.get(0), "id")));
			return o("res", "200", "msg", "已添加《" + s(b.get(0), "name") + "》");
		});
		routes.put("content/myBook/relationUsers", r -> {
			User u = r.user(), other = srv.users.get(r.p("user_name"));
			if ("-1".equals(r.p("action_type"))) {
				u.relations.removeIf(o -> o.id.equals(r.p("relation_user_id")));
			} else if (other == null || other == u || !other.password.equals(r.p("pwd"))) {
				throw new Fail(1, "账号或密码错误");
			} else if (!u.relations.contains(other)) {
				u.relations.add(other);
			}
			return null;
		});
	}

	private void addBook(User u, String name, String isbn, String image) {
		List<JsonObject> known = all("books", "isbn", isbn);
		u.books.add(o("id", srv.nextId(), "name", name, "isbn", isbn, "image", image, "album", known.isEmpty() ? "" : s(known.get(0), "album")));
	}

	// ---------------------------------------------------------------- interests, evaluation, app data

	private void login(Map<String, Handler> routes) {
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
		JsonArray options = cat.getAsJsonArray("options");
		routes.put("content/question/list", r -> {
			List<JsonObject> qs = all("questions");
			List<Object> list = new ArrayList<>();
			for (int i = 1; i <= qs.size(); i++) {
				List<Object> choices = new ArrayList<>();
				for (JsonElement e : options) {
					choices.add(o("optionId", i + "_" + choices.size(), "optionName", e.getAsJsonArray().get(0).getAsString(), "choiceStatus", "0"));
				}
				list.add(o("questionNo", String.valueOf(i), "prevQuestionNo", i == 1 ? "" : String.valueOf(i - 1), "nextQuestionNo", i == qs.size() ? "" : String.valueOf(i + 1),
						"questionTxt", s(qs.get(i - 1), "text"), "progressBar", i + "/" + qs.size(), "choiceOption", choices));
			}
			return o("questionCount", String.valueOf(qs.size()), "dataList", list);
		});
		routes.put("content/question/result", r -> {
			User u = r.user();
			List<JsonObject> qs = all("questions");
			Map<String, int[]> scores = new java.util.LinkedHashMap<>(); // ability -> points, most points
			for (JsonObject a : all("abilities")) {
				scores.put(s(a, "id"), new int[2]);
			}
			Set<String> answered = new LinkedHashSet<>();
			try {
				for (String id : r.p("choiceStatus").split(",")) {
					String[] qk = id.trim().split("_");
					int[] sc = scores.get(s(qs.get(Integer.parseInt(qk[0]) - 1), "ability"));
					sc[0] += options.get(Integer.parseInt(qk[1])).getAsJsonArray().get(1).getAsInt();
					sc[1] += options.get(0).getAsJsonArray().get(1).getAsInt();
					answered.add(qk[0]);
				}
			} catch (RuntimeException e) {
				throw new Fail(1, "答案格式不正确");
			}
			if (answered.size() < qs.size()) {
				throw new Fail(1, "请回答全部题目");
			}
			List<Object> types = new ArrayList<>();
			String best = null, low = null;
			for (Map.Entry<String, int[]> e : scores.entrySet()) {
				int[] v = e.getValue();
				v[0] = v[1] == 0 ? 0 : 100 * v[0] / v[1];
				// the radar (InterestView) reads a level: "5" on its outer ring, "4" and "3" on the rings within
				types.add(o("abilityId", e.getKey(), "abilityName", name("abilities", e.getKey()), "score", String.valueOf(3 + Math.min(2, 3 * v[0] / 100))));
				best = best == null || v[0] > scores.get(best)[0] ? e.getKey() : best;
				low = low == null || v[0] < scores.get(low)[0] ? e.getKey() : low;
			}
			u.qaResult = o("typeResult", types, "bestAbility", o("abilityId", best, "abilityName", name("abilities", best)),
					"lowestAbility", o("abilityId", low, "abilityName", name("abilities", low)), "suggestTxt", s(cat.getAsJsonObject("advice"), low));
			return u.qaResult;
		});
		routes.put("content/app/startBanner", r -> {
			JsonObject b = cat.getAsJsonObject("banner");
			ApiServer.Top t = new ApiServer.Top();
			t.put("code", 0);
			t.put("adData", o("isShow", "1", "bannerImage", cover(r, "banner" + s(b, "album")), "startTime", now() - 3600,
					"endTime", now() + 86400L * b.get("days").getAsInt(), "cmd", cmd("Audio", "goAlbumInfo", "albumId", s(b, "album")).get("content")));
			return t;
		});
		routes.put("content/app/version", r -> {
			JsonObject v = cat.getAsJsonObject("version");
			String latest = s(v, "version").replace(".", ""), mine = r.p("osv").replaceAll("^app_android_([0-9.]*).*$", "$1").replace(".", "");
			return o("android", o("version", latest, "hasNewVersion", mine.compareTo(latest) < 0 ? "1" : "0", "forceUpdate", "0",
					"content", s(v, "content"), "desc", s(v, "desc"), "link", r.base + "files/app.apk"));
		});
	}
}
