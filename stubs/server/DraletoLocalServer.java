// Local stand-in for the app's servers, which are not reachable here: the REST APIs behind the
// Retrofit clients in data/remote/apiclient (backend phases and check-ins, AI scans and insights,
// coach chats, planner and suggestions, health-io imports, memberships/families, revenue, events,
// mailing, elastic recipe search, blog, ip geolocation) and the Cloud Functions, both the plain
// HTTP ones (fetchBarcodeWeb, generalSearchWebV4, yuki, exports...) and the callables that the
// stubs/com/google/firebase/functions stand-in POSTs as {"data":...} to /{name}, answered with
// {"result":...}. It does the work on the small data file next to it (data.json: foods with
// nutrients per 100 g and servings, recipes with ingredients, barcodes, articles); everything
// users send (check-ins, phases, families, chats, imports, events, mails, purchases, uploads) is
// kept in memory. SwitchingProvider points every client at draleto.server.url (default
// http://127.0.0.1:8088/), the Functions stand-in at draleto.functions.url (same default).
// Start: DraletoLocalServer.start(port) (0 = any free port, returns the bound one), stop(), or
// main [port]. Data file: -Ddraleto.server.data=PATH, else the classpath resource
// /server/data.json, else stubs/server/data.json found from the working directory upwards.
// Country for geolocation: -Ddraleto.country=US.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DraletoLocalServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;

    private static Map<String, Object> data;
    private static final Map<String, Map<String, Object>> foods = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> recipes = new LinkedHashMap<>();

    // In-memory stores, keyed by user (path userID, or the Authorization header for the coach).
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final Map<String, Map<String, Map<String, Object>>> phases = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Map<String, Object>>> checkIns = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> families = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> chats = new ConcurrentHashMap<>();
    private static final Map<Long, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> weights = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Everything that is only accepted and kept: events, mails, purchases, uploads, reports. */
    public static final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());

    private DraletoLocalServer() {}

    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        loadData();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", DraletoLocalServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "draleto-local-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Draleto local server on http://127.0.0.1:" + port + "/");
    }

    // ---------------------------------------------------------------- data

    @SuppressWarnings("unchecked")
    private static void loadData() throws IOException {
        if (data != null) return;
        String json = null;
        String path = System.getProperty("draleto.server.data");
        if (path != null) json = Files.readString(new File(path).toPath());
        if (json == null) {
            try (InputStream in = DraletoLocalServer.class.getResourceAsStream("/server/data.json")) {
                if (in != null) json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        for (File dir = new File("").getAbsoluteFile(); json == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) json = Files.readString(f.toPath());
        }
        if (json == null) throw new IOException("stubs/server/data.json not found (set draleto.server.data)");
        data = GSON.fromJson(json, Map.class);
        for (Object o : (List<Object>) data.get("foods")) foods.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        for (Object o : (List<Object>) data.get("recipes")) recipes.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
    }

    /** A food as a search document (_source): nutrients per 100 g and its servings. */
    private static Map<String, Object> foodDoc(Map<String, Object> f) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", f.get("id"));
        d.put("object_id", f.get("id"));
        d.put("objectID", f.get("id"));
        d.put("name", f.get("name"));
        d.put("type", "food");
        d.put("brand", null);
        d.put("verified", true);
        d.put("country", System.getProperty("draleto.country", "US"));
        d.put("language", "EN");
        d.put("calories", num(f.get("kcal")));
        d.put("proteins", num(f.get("protein")));
        d.put("carbs", num(f.get("carbs")));
        d.put("fats", num(f.get("fat")));
        d.put("fiber", num(f.get("fiber")));
        d.put("nutrients", nutrients(num(f.get("kcal")), num(f.get("protein")), num(f.get("carbs")), num(f.get("fat")), num(f.get("fiber"))));
        List<Object> servings = new ArrayList<>();
        servings.add(serving("g", "100", 100, "mass", "g"));
        for (Object o : (List<?>) f.get("servings")) {
            List<?> s = (List<?>) o;
            servings.add(serving(str(s.get(0)), "1", num(s.get(1)), "serving", "g"));
        }
        d.put("servings", servings);
        return d;
    }

    /** A recipe as a search document: totals per serving from its ingredients; "collection" marks it a recipe. */
    private static Map<String, Object> recipeDoc(Map<String, Object> r) {
        double servings = Math.max(1, num(r.get("servings")));
        double[] t = new double[5];
        double grams = 0;
        List<Object> ingredients = new ArrayList<>();
        for (Object o : (List<?>) r.get("ingredients")) {
            List<?> ing = (List<?>) o;
            Map<String, Object> f = foods.get(str(ing.get(0)));
            double g = num(ing.get(1));
            grams += g;
            String[] k = {"kcal", "protein", "carbs", "fat", "fiber"};
            for (int i = 0; i < 5; i++) t[i] += num(f.get(k[i])) * g / 100;
            Map<String, Object> fd = foodDoc(f);
            fd.put("quantity", g);
            fd.put("unit", "g");
            ingredients.add(fd);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", r.get("id"));
        d.put("object_id", r.get("id"));
        d.put("objectID", r.get("id"));
        d.put("name", r.get("name"));
        d.put("type", "recipe");
        d.put("collection", "recipes");
        d.put("meals", r.get("meals"));
        d.put("servings_count", servings);
        d.put("country", System.getProperty("draleto.country", "US"));
        d.put("language", "EN");
        Map<String, Object> macros = new LinkedHashMap<>();
        macros.put("calories", round(t[0] / servings));
        macros.put("protein", round(t[1] / servings));
        macros.put("carbs", round(t[2] / servings));
        macros.put("net_carbs", round((t[2] - t[4]) / servings));
        macros.put("fat", round(t[3] / servings));
        d.put("macros", macros);
        d.put("calories", round(t[0] / servings));
        d.put("nutrients", nutrients(round(t[0] / servings), round(t[1] / servings), round(t[2] / servings), round(t[3] / servings), round(t[4] / servings)));
        d.put("servings", List.of(serving("serving", "1", round(grams / servings), "serving", "g")));
        d.put("ingredients", ingredients);
        d.put("foods", ingredients);
        d.put("steps", r.get("steps"));
        return d;
    }

    private static List<Object> nutrients(double kcal, double p, double c, double f, double fiber) {
        Map<?, ?> idsByName = (Map<?, ?>) data.get("nutrientIds");
        List<Object> out = new ArrayList<>();
        Object[][] rows = {{"calories", "kcal", kcal}, {"proteins", "g", p}, {"carbs", "g", c}, {"fats", "g", f}, {"fiber", "g", fiber}};
        for (Object[] row : rows) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("nutrient_id", (int) num(idsByName.get(row[0])));
            n.put("name", row[0]);
            n.put("unit", row[1]);
            n.put("size", row[2]);
            n.put("source", "official");
            n.put("origin", "data.json");
            out.add(n);
        }
        return out;
    }

    private static Map<String, Object> serving(String name, String quantity, double size, String type, String unit) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("name", name);
        s.put("quantity", quantity);
        s.put("size", size);
        s.put("type", type);
        s.put("unit", unit);
        return s;
    }

    private static Map<String, Object> hit(Map<String, Object> doc, double score) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("_id", doc.get("id"));
        h.put("_index", "recipe".equals(doc.get("type")) ? "recipes" : "foods");
        h.put("_score", score);
        h.put("_source", doc);
        return h;
    }

    /** Foods and recipes whose name holds every word of the query (score = share of the name matched). */
    private static List<Map<String, Object>> search(String query, boolean withFoods, boolean withRecipes, int size) {
        List<String> words = words(query);
        List<Map<String, Object>> hits = new ArrayList<>();
        List<Map<String, Object>> docs = new ArrayList<>();
        if (withFoods) for (Map<String, Object> f : foods.values()) docs.add(foodDoc(f));
        if (withRecipes) for (Map<String, Object> r : recipes.values()) docs.add(recipeDoc(r));
        for (Map<String, Object> d : docs) {
            List<String> name = words(str(d.get("name")));
            int matched = 0;
            for (String w : words) for (String n : name) if (n.startsWith(w) || stem(n).equals(stem(w))) { matched++; break; }
            if (words.isEmpty() || matched == words.size()) hits.add(hit(d, round(words.isEmpty() ? 1 : (double) matched / name.size())));
        }
        hits.sort((a, b) -> Double.compare(num(b.get("_score")), num(a.get("_score"))));
        return hits.size() > size ? hits.subList(0, size) : hits;
    }

    private static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        for (String w : s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    private static String stem(String w) {
        return w.endsWith("es") && w.length() > 4 ? w.substring(0, w.length() - 2) : w.endsWith("s") && w.length() > 3 ? w.substring(0, w.length() - 1) : w;
    }

    /** Free text -> foods: splits on commas/"and"/"with", reads a leading amount, matches food names. */
    private static List<Object> textToFoods(String text) {
        List<Object> out = new ArrayList<>();
        for (String part : text.toLowerCase(Locale.ROOT).split(",|;|\\.|\\band\\b|\\bwith\\b|\\by\\b|\\bcon\\b|\\n")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            Matcher m = Pattern.compile("^(\\d+(?:[.,]\\d+)?)\\s*(g|gr|grams?|ml)?\\s+(.*)$").matcher(p);
            double amount = 1;
            String unit = "serving";
            String name = p;
            if (m.matches()) {
                amount = Double.parseDouble(m.group(1).replace(',', '.'));
                if (m.group(2) != null) unit = "g";
                name = m.group(3);
            }
            name = name.replaceFirst("^(a|an|one|some|of)\\s+", "");
            List<Map<String, Object>> hits = search(name, true, false, 1);
            if (hits.isEmpty()) {
                List<String> ws = words(name);
                ws.sort((x, y) -> y.length() - x.length());
                for (String w : ws) { if (w.length() >= 4) hits = search(w, true, false, 1); if (!hits.isEmpty()) break; }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("search", p);
            r.put("found", !hits.isEmpty());
            if (hits.isEmpty()) { r.put("item", null); out.add(r); continue; }
            Map<String, Object> doc = castMap(hits.get(0).get("_source"));
            List<?> servings = (List<?>) doc.get("servings");
            double grams = "g".equals(unit) ? amount : amount * num(castMap(servings.get(servings.size() > 1 ? 1 : 0)).get("size"));
            r.put("item", hits.get(0));
            r.put("quantity", amount);
            r.put("unit", unit);
            r.put("grams", round(grams));
            r.put("calories", round(num(doc.get("calories")) * grams / 100));
            out.add(r);
        }
        return out;
    }

    // ---------------------------------------------------------------- planning

    private static final String[] MEALS = {"breakfast", "lunch", "snack", "dinner", "mid_morning"};
    private static final double[] SHARES3 = {0.3, 0.4, 0, 0.3};
    private static final double[] SHARES4 = {0.25, 0.35, 0.1, 0.3};
    private static final double[] SHARES5 = {0.22, 0.33, 0.1, 0.27, 0.08};

    /** Days from the request's date range, each a list of meal items that together hit the calorie target. */
    private static List<Object> plan(Map<String, Object> req) {
        double target = firstNum(req, 2000, "calories_target", "caloriesTarget", "target_calories", "calories", "kcal", "goal_calories");
        int mealsCount = (int) Math.max(3, Math.min(5, firstNum(req, 4, "meals", "number_of_meals", "numberOfMeals", "meals_count", "mealsCount")));
        LocalDate start = firstDate(req, LocalDate.now(), "start_date", "startDate", "from", "date", "initial_date");
        LocalDate end = firstDate(req, null, "end_date", "endDate", "to", "final_date");
        int days = end != null ? (int) Math.max(1, end.toEpochDay() - start.toEpochDay() + 1) : (int) firstNum(req, 7, "days", "number_of_days", "numberOfDays");
        days = Math.min(days, 62);
        double[] shares = mealsCount == 3 ? SHARES3 : mealsCount == 4 ? SHARES4 : SHARES5;
        List<Object> out = new ArrayList<>();
        for (int day = 0; day < days; day++) {
            List<Object> items = new ArrayList<>();
            for (int m = 0; m < shares.length; m++) {
                if (shares[m] == 0) continue;
                double mealKcal = target * shares[m];
                Map<String, Object> doc = pickForMeal(MEALS[m], day + m);
                double perServing = num(doc.get("calories"));
                double portions = Math.max(0.25, Math.round(mealKcal / perServing * 4) / 4.0);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("date", start.plusDays(day).toString());
                item.put("day", day);
                item.put("meal", m);
                item.put("meal_name", MEALS[m]);
                item.put("number_of_servings", portions);
                item.put("serving", castMap(((List<?>) doc.get("servings")).get(0)));
                item.put("calories", round(portions * perServing));
                item.put("item", doc);
                items.add(item);
            }
            out.add(items);
        }
        return out;
    }

    private static Map<String, Object> pickForMeal(String meal, int turn) {
        List<Map<String, Object>> fit = new ArrayList<>();
        for (Map<String, Object> r : recipes.values()) if (((List<?>) r.get("meals")).contains(meal)) fit.add(r);
        if (fit.isEmpty()) for (Map<String, Object> r : recipes.values()) if (((List<?>) r.get("meals")).contains("snack")) fit.add(r);
        return recipeDoc(fit.get(Math.floorMod(turn, fit.size())));
    }

    /** Alternatives with calories per serving close to the given item's: foods for foods, recipes for recipes. */
    private static List<Object> swaps(Map<String, Object> item, int count) {
        boolean recipe = item != null && ("recipe".equals(item.get("type")) || item.containsKey("collection") || recipes.containsKey(str(item.get("id"))));
        double kcal = item == null ? 300 : firstNum(item, 300, "calories", "kcal");
        String exclude = item == null ? "" : str(firstNonNull(item, "id", "object_id", "objectID"));
        List<Map<String, Object>> docs = new ArrayList<>();
        if (recipe) for (Map<String, Object> r : recipes.values()) docs.add(recipeDoc(r));
        else for (Map<String, Object> f : foods.values()) docs.add(foodDoc(f));
        docs.removeIf(d -> str(d.get("id")).equals(exclude));
        docs.sort((a, b) -> Double.compare(Math.abs(num(a.get("calories")) - kcal), Math.abs(num(b.get("calories")) - kcal)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : docs.subList(0, Math.min(count, docs.size()))) {
            double portions = Math.max(0.25, Math.round(kcal / num(d.get("calories")) * 4) / 4.0);
            d.put("number_of_servings", recipe ? portions : 1);
            d.put("grams", recipe ? null : round(kcal / num(d.get("calories")) * 100));
            out.add(d);
        }
        return out;
    }

    // ---------------------------------------------------------------- routing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Object body = ctype.startsWith("multipart/") ? multipart(raw, ctype) : parse(raw);
            String user = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            route(ex, method, path, query, body, raw, user);
        } catch (Exception e) {
            send(ex, 500, Map.of("error", String.valueOf(e)));
        }
    }

    private static void route(HttpExchange ex, String method, String path, Map<String, String> q, Object body, byte[] raw, String auth) throws IOException {
        Map<String, Object> b = body instanceof Map ? castMap(body) : new LinkedHashMap<>();
        Matcher m;
        // Cloud Functions: callables ({"data":...} -> {"result":...}) and plain HTTP functions.
        if ((m = match("^/([A-Za-z0-9_]+)/?$", path)) != null && "POST".equals(method)) {
            String name = m.group(1);
            Object http = httpFunction(ex, name, b, q);
            if (http == SENT) return;
            if (http != null) { send(ex, 200, http); return; }
            Object arg = b.containsKey("data") ? b.get("data") : b;
            send(ex, 200, Map.of("result", callable(name, arg instanceof Map ? castMap(arg) : new LinkedHashMap<>(Map.of("value", String.valueOf(arg))))));
            return;
        }
        // backend: phases and check-ins, per user
        if ((m = match("^/api/v1/users/([^/]+)/phases(?:/([^/]+))?$", path)) != null) {
            Map<String, Map<String, Object>> mine = phases.computeIfAbsent(m.group(1), k -> new ConcurrentHashMap<>());
            if ("POST".equals(method)) {
                String id = String.valueOf(ids.incrementAndGet());
                b.put("id", id);
                b.put("user_id", m.group(1));
                b.put("created_at", java.time.Instant.now().toString());
                mine.put(id, b);
                send(ex, 201, b);
            } else if ("DELETE".equals(method) && m.group(2) != null) {
                Map<String, Object> gone = mine.remove(m.group(2));
                send(ex, gone == null ? 404 : 200, gone == null ? Map.of("error", "no such phase") : gone);
            } else send(ex, 200, new ArrayList<>(mine.values()));
            return;
        }
        if ((m = match("^/api/v1/users/([^/]+)/check-in(?:/([^/]+))?$", path)) != null) {
            Map<String, Map<String, Object>> mine = checkIns.computeIfAbsent(m.group(1), k -> new ConcurrentHashMap<>());
            String date = m.group(2) != null ? URLDecoder.decode(m.group(2), StandardCharsets.UTF_8) : str(firstNonNull(b, "date", "check_in_date", "checkInDate"));
            if (date.isEmpty()) date = LocalDate.now().toString();
            if ("POST".equals(method) || "PUT".equals(method)) {
                Map<String, Object> c = mine.getOrDefault(date, new LinkedHashMap<>());
                c.putAll(b);
                c.put("id", c.getOrDefault("id", String.valueOf(ids.incrementAndGet())));
                c.put("user_id", m.group(1));
                c.put("date", date);
                mine.put(date, c);
                send(ex, "POST".equals(method) ? 201 : 200, c);
            } else if ("DELETE".equals(method)) {
                Map<String, Object> gone = mine.remove(date);
                send(ex, gone == null ? 404 : 200, gone == null ? Map.of("error", "no check-in on " + date) : gone);
            } else if (m.group(2) != null) {
                Map<String, Object> c = mine.get(date);
                send(ex, c == null ? 404 : 200, c == null ? Map.of("error", "no check-in on " + date) : c);
            } else {
                List<Map<String, Object>> all = new ArrayList<>(mine.values());
                all.sort((x, y) -> str(x.get("date")).compareTo(str(y.get("date"))));
                send(ex, 200, all);
            }
            return;
        }
        // AI scans, insights, generation
        if (path.startsWith("/api/v2/scan/")) { send(ex, 200, scan(path.substring("/api/v2/scan/".length()), b)); return; }
        if (path.equals("/api/v2/insights/day/summary")) { send(ex, 200, insight(b)); return; }
        if (path.equals("/api/v2/generation/create-with-ai")) { send(ex, 200, createWithAi(b)); return; }
        // coach
        if (path.startsWith("/api/v1/ai/") || path.startsWith("/api/v1/chats") || path.startsWith("/api/v1/attachments") || path.startsWith("/api/v1/jobs/")) {
            coach(ex, method, path, b, auth);
            return;
        }
        if (path.startsWith("/uploads/") && "PUT".equals(method)) { uploads.put(path, raw); send(ex, 200, Map.of()); return; }
        if (path.startsWith("/uploads/") && uploads.containsKey(path)) { sendBytes(ex, 200, "application/octet-stream", uploads.get(path)); return; }
        // planner
        if (path.matches("^/api/v1/yuki/planner(-v2)?$")) { send(ex, 200, plan(b)); return; }
        if (path.equals("/api/v1/yuki/food-suggestions") || path.equals("/api/v1/mixed/food-suggestions-with-model")) { send(ex, 200, foodSuggestions(b)); return; }
        if (path.matches("^/api/v1/yuki/recipe-suggestions(-v2)?$")) { send(ex, 200, recipeSuggestions(b)); return; }
        // health-io: imports and Instacart export
        if ((m = match("^/api/v1/users/([^/]+)/import/(sessions|file/validate/conflict-dates|file/validate|file)$", path)) != null) {
            send(ex, 200, importData(m.group(1), m.group(2), b));
            return;
        }
        if (path.equals("/api/v1/export/shopping-list/instacart")) {
            String id = String.valueOf(ids.incrementAndGet());
            keep("instacart", b);
            send(ex, 200, Map.of("id", id, "products_link_url", base(ex) + "exports/shopping-list/" + id, "url", base(ex) + "exports/shopping-list/" + id));
            return;
        }
        // memberships: families and subscriptions
        if (path.startsWith("/api/v1/families") || path.matches("^/api/v1/users/[^/]+/(subscription|family)$")) { family(ex, method, path, b, q); return; }
        // revenue, events, mailing
        if (path.matches("^/api/v1/users/[^/]+/purchases/play-store$")) { keep("purchase", b); send(ex, 200, Map.of("status", "received")); return; }
        if (path.equals("/api/v1/events")) { keep("event", b); send(ex, 200, Map.of("status", "stored")); return; }
        if (path.equals("/api/v1/schedule/") || path.equals("/api/v1/cancel/")) { keep("mail " + path, b); send(ex, 200, Map.of("status", "stored")); return; }
        // elastic recipe search
        if (path.equals("/elastic/recipe-search")) {
            List<Map<String, Object>> hits = search(str(firstNonNull(b, "search", "query", "text", "q")), false, true, (int) firstNum(b, 20, "size", "limit"));
            send(ex, 200, Map.of("total", hits.size(), "hits", hits));
            return;
        }
        // geolocation
        if (path.equals("/json/") || path.equals("/json")) {
            String cc = System.getProperty("draleto.country", "US");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", "success");
            r.put("countryCode", cc);
            r.put("country", new Locale("", cc).getDisplayCountry(Locale.ENGLISH));
            r.put("query", "127.0.0.1");
            send(ex, 200, r);
            return;
        }
        // blog: article HTML as a JSON string
        if ((m = match("^/api/v1/([^/]+)/([^/]+)$", path)) != null && "GET".equals(method)) {
            String id = URLDecoder.decode(m.group(2), StandardCharsets.UTF_8);
            for (Object o : (List<?>) data.get("articles")) {
                Map<String, Object> a = castMap(o);
                if (id.equals(a.get("id"))) { send(ex, 200, articleHtml(a, q.getOrDefault("theme", "light"))); return; }
            }
            send(ex, 404, Map.of("error", "no article " + id));
            return;
        }
        send(ex, 404, Map.of("error", "not served here: " + method + " " + path));
    }

    private static final Object SENT = new Object();

    /** The plain HTTP Cloud Functions; null when the name is a callable instead, SENT when already answered. */
    private static Object httpFunction(HttpExchange ex, String name, Map<String, Object> b, Map<String, String> q) throws IOException {
        switch (name) {
            case "fetchBarcodeWeb": return barcode(str(b.get("barcode")));
            case "generalSearchWebV4": return Map.of("hits", search(str(b.get("search")), true, true, (int) firstNum(b, 50, "size")));
            case "yuki": return plan(b);
            case "obvaBexSolver": return Map.of("status", "ok", "plan", plan(b));
            case "yukiRecipeSuggestions": case "yukiRecipeSuggestionsWithModel": return recipeSuggestions(b);
            case "exportData": {
                StringBuilder csv = new StringBuilder("date,weight\n");
                for (Map<String, Object> w : weights.values()) csv.append(w.get("date")).append(',').append(w.get("weight")).append('\n');
                for (Map<String, Object> f : foods.values()) csv.append("food,").append(f.get("name")).append('\n');
                sendBytes(ex, 200, "text/csv", csv.toString().getBytes(StandardCharsets.UTF_8));
                return SENT;
            }
            case "exportPlan": case "exportShoppingList": {
                List<String> lines = new ArrayList<>();
                lines.add("exportPlan".equals(name) ? "Meal plan" : "Shopping list");
                flatten("", b, lines);
                sendBytes(ex, 200, "application/pdf", pdf(lines));
                return SENT;
            }
            default: return null;
        }
    }

    private static boolean responded(HttpExchange ex) { return ex.getResponseCode() != -1; }

    /** Firebase callables: the result object for {"data":...}. */
    private static Object callable(String name, Map<String, Object> d) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.startsWith("generalsearch")) {
            String s = str(firstNonNull(d, "search", "query", "text"));
            return Map.of("hits", search(s, true, !Boolean.FALSE.equals(d.get("include_recipes")), (int) firstNum(d, 50, "size")));
        }
        if (n.equals("getelasticfood") || n.equals("fetchfood")) {
            String id = str(firstNonNull(d, "id", "object_id", "objectId"));
            Map<String, Object> f = foods.get(id);
            return f == null ? Map.of("found", false) : hit(foodDoc(f), 1);
        }
        if (n.equals("fetchrecipe")) {
            Map<String, Object> r = recipes.get(str(firstNonNull(d, "id", "object_id", "objectId")));
            return r == null ? Map.of("found", false) : hit(recipeDoc(r), 1);
        }
        if (n.equals("fetchjsonrecipes")) {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> r : recipes.values()) all.add(recipeDoc(r));
            return Map.of("recipes", all);
        }
        if (n.equals("tallariasearch") || n.equals("scantext")) return Map.of("results", textToFoods(str(firstNonNull(d, "text", "search", "query", "message"))));
        if (n.equals("recipemealsuggestions")) return recipeSuggestions(d);
        if (n.equals("createwithai")) return createWithAi(d);
        if (n.startsWith("foodscanmobile") || n.equals("scanphotofallback")) return scan("photo", d);
        keep("callable " + name, d);
        return Map.of("status", "ok", "received", true);
    }

    private static Object barcode(String code) {
        String id = str(castMap(data.get("barcodes")).get(code));
        Map<String, Object> f = foods.get(id);
        if (f == null) return Map.of("found", false, "barcode", code);
        Map<String, Object> doc = foodDoc(f);
        doc.put("barcode", code);
        Map<String, Object> r = new LinkedHashMap<>(hit(doc, 1));
        r.put("found", true);
        r.put("barcode", code);
        return r;
    }

    private static Object scan(String kind, Map<String, Object> b) {
        List<Object> results;
        String text = str(firstNonNull(b, "text", "message", "query", "transcript", "title"));
        if (!text.isEmpty()) results = textToFoods(text);
        else {
            // No recognition here: a photo (or audio without text) gets the usual dish for its meal.
            String meal = str(firstNonNull(b, "meal", "focus"));
            results = new ArrayList<>();
            if (!kind.startsWith("voice")) {
                Map<String, Object> r = new LinkedHashMap<>();
                Map<String, Object> doc = pickForMeal(meal.isEmpty() ? "lunch" : meal.toLowerCase(Locale.ROOT), 0);
                r.put("search", doc.get("name"));
                r.put("found", true);
                r.put("item", hit(doc, 0.5));
                r.put("quantity", 1);
                r.put("unit", "serving");
                r.put("calories", doc.get("calories"));
                results.add(r);
            }
        }
        double kcal = 0;
        for (Object o : results) kcal += num(castMap(o).get("calories"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", String.valueOf(ids.incrementAndGet()));
        out.put("title", results.isEmpty() ? "" : str(castMap(results.get(0)).get("search")));
        out.put("transcript", text);
        out.put("results", results);
        out.put("foods", results);
        out.put("calories", round(kcal));
        return out;
    }

    private static Object insight(Map<String, Object> b) {
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"calories", "proteins", "carbs", "fats"}) {
            if (!(b.get(k) instanceof Map)) continue;
            Map<String, Object> n = castMap(b.get(k));
            double v = num(n.get("value")), t = num(n.get("target"));
            if (t <= 0) continue;
            int pct = (int) Math.round(v / t * 100);
            s.append(k).append(": ").append(round(v)).append(" of ").append(round(t)).append(" (").append(pct).append("%)")
                    .append(pct < 90 ? ", below target" : pct > 110 ? ", above target" : ", on target").append(". ");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", "Your day");
        out.put("summary", s.length() == 0 ? "Log your meals to get a summary of your day." : s.toString().trim());
        out.put("score", b.get("nutritional_score"));
        return out;
    }

    private static Object createWithAi(Map<String, Object> b) {
        String q = str(firstNonNull(b, "name", "search", "query", "text", "description"));
        List<Map<String, Object>> hits = search(q, true, true, 1);
        List<String> ws = words(q);
        ws.sort((x, y) -> y.length() - x.length());
        for (String w : ws) if (hits.isEmpty() && w.length() >= 4) hits = search(w, true, true, 1);
        if (hits.isEmpty()) return Map.of("found", false, "name", q);
        Map<String, Object> doc = new LinkedHashMap<>(castMap(hits.get(0).get("_source")));
        doc.put("name", q.isEmpty() ? doc.get("name") : q);
        doc.put("generated", true);
        return doc;
    }

    private static Object foodSuggestions(Map<String, Object> b) {
        List<Object> items = firstList(b, "foods", "items", "meal_items", "mealItems");
        int count = (int) firstNum(b, 5, "size", "count", "limit");
        List<Object> out = new ArrayList<>();
        if (items == null || items.isEmpty()) out.add(swaps(b, count));
        else for (Object o : items) out.add(swaps(o instanceof Map ? castMap(o) : null, count));
        return out;
    }

    private static Object recipeSuggestions(Map<String, Object> b) {
        String meal = str(firstNonNull(b, "meal", "meal_name", "mealType", "meal_type")).toLowerCase(Locale.ROOT);
        double kcal = firstNum(b, 500, "calories", "calories_target", "caloriesTarget", "kcal");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : recipes.values()) {
            if (!meal.isEmpty() && !((List<?>) r.get("meals")).contains(meal)) continue;
            Map<String, Object> d = recipeDoc(r);
            d.put("number_of_servings", Math.max(0.25, Math.round(kcal / num(d.get("calories")) * 4) / 4.0));
            out.add(d);
        }
        return Map.of("recipes", out, "suggestions", out);
    }

    private static Object importData(String user, String step, Map<String, Object> b) {
        List<Object> entries = firstList(b, "entries", "data", "weights", "rows", "items");
        if (entries == null) entries = List.of();
        if (step.equals("sessions")) return Map.of("session_id", String.valueOf(ids.incrementAndGet()), "id", ids.get(), "user_id", user);
        List<String> errors = new ArrayList<>();
        List<String> conflicts = new ArrayList<>();
        List<Object> stored = new ArrayList<>();
        for (Object o : entries) {
            Map<String, Object> e = o instanceof Map ? castMap(o) : Map.of();
            String date = str(firstNonNull(e, "date", "day"));
            double w = firstNum(e, -1, "weight", "value", "kg");
            try { LocalDate.parse(date.length() >= 10 ? date.substring(0, 10) : date); } catch (Exception x) { errors.add("bad date: " + date); continue; }
            if (w <= 0 || w > 700) { errors.add("bad weight on " + date + ": " + w); continue; }
            String key = user + "/" + date.substring(0, 10);
            if (weights.containsKey(key)) conflicts.add(date.substring(0, 10));
            if (step.equals("file")) {
                weights.put(key, new LinkedHashMap<>(Map.of("date", date.substring(0, 10), "weight", w)));
                stored.add(Map.of("date", date.substring(0, 10), "weight", w, "status", "imported"));
            }
        }
        if (step.equals("file/validate/conflict-dates")) return conflicts;
        if (step.equals("file")) return stored;
        return Map.of("valid", errors.isEmpty(), "rows", entries.size(), "errors", errors, "conflict_dates", conflicts);
    }

    private static void coach(HttpExchange ex, String method, String path, Map<String, Object> b, String auth) throws IOException {
        Matcher m;
        if (path.equals("/api/v1/attachments/session")) {
            String id = String.valueOf(ids.incrementAndGet());
            send(ex, 200, Map.of("id", id, "upload_url", base(ex) + "uploads/" + id, "url", base(ex) + "uploads/" + id));
        } else if (path.equals("/api/v1/ai/suggested-questions")) {
            send(ex, 200, List.of("How many calories are in an avocado?", "What should I eat for breakfast?", "How much protein do I need?"));
        } else if ((m = match("^/api/v1/jobs/(\\d+)$", path)) != null) {
            send(ex, 200, Map.of("id", Long.parseLong(m.group(1)), "status", "completed"));
        } else if (path.equals("/api/v1/ai/chats") && "POST".equals(method)) {
            long id = ids.incrementAndGet();
            String text = messageText(b);
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("id", id);
            chat.put("owner", auth);
            chat.put("title", text.length() > 40 ? text.substring(0, 40) : text);
            chat.put("created_at", java.time.Instant.now().toString());
            chats.put(id, chat);
            messages.put(id, Collections.synchronizedList(new ArrayList<>()));
            List<Object> replies = exchange(id, text);
            if (b.containsKey("meal_plan") || b.containsKey("mealPlan")) { send(ex, 200, replies); return; }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("chat", chatView(chat));
            out.put("chat_id", id);
            out.put("message", replies.get(0));
            out.put("replies", replies.subList(1, replies.size()));
            send(ex, 200, out);
        } else if ((m = match("^/api/v1/ai/chats/(\\d+)/messages$", path)) != null) {
            long id = Long.parseLong(m.group(1));
            if (!chats.containsKey(id)) { send(ex, 404, Map.of("error", "no chat " + id)); return; }
            List<Object> replies = exchange(id, messageText(b));
            send(ex, 200, replies.subList(1, replies.size()));
        } else if (path.equals("/api/v1/chats")) {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> c : chats.values()) if (auth.equals(c.get("owner"))) mine.add(chatView(c));
            Collections.reverse(mine);
            send(ex, 200, page("chats", mine));
        } else if ((m = match("^/api/v1/chats/(\\d+)/messages$", path)) != null) {
            List<Map<String, Object>> list = messages.get(Long.parseLong(m.group(1)));
            send(ex, list == null ? 404 : 200, list == null ? Map.of("error", "no chat") : page("messages", new ArrayList<>(list)));
        } else if ((m = match("^/api/v1/chats/(\\d+)$", path)) != null && "DELETE".equals(method)) {
            Map<String, Object> gone = chats.remove(Long.parseLong(m.group(1)));
            messages.remove(Long.parseLong(m.group(1)));
            send(ex, gone == null ? 404 : 200, gone == null ? Map.of("error", "no chat") : chatView(gone));
        } else if ((m = match("^/api/v1/chats/(\\d+)/messages/(\\d+)/(type|confirm)$", path)) != null) {
            List<Map<String, Object>> list = messages.getOrDefault(Long.parseLong(m.group(1)), List.of());
            Map<String, Object> msg = null;
            for (Map<String, Object> x : list) if (num(x.get("id")) == Long.parseLong(m.group(2))) msg = x;
            if (msg == null) { send(ex, 404, Map.of("error", "no message")); return; }
            if (m.group(3).equals("type")) { msg.putAll(b); send(ex, 200, msg); }
            else { msg.put("confirmed", true); send(ex, 200, Map.of("message", msg, "replies", List.of())); }
        } else send(ex, 404, Map.of("error", "not served here: " + method + " " + path));
    }

    private static String messageText(Map<String, Object> b) {
        Object t = firstNonNull(b, "message", "content", "text", "question", "prompt");
        if (t instanceof Map) t = firstNonNull(castMap(t), "content", "text", "message");
        return str(t);
    }

    /** Stores the user's message and a reply computed from it; returns [user message, reply]. */
    private static List<Object> exchange(long chatId, String text) {
        List<Map<String, Object>> list = messages.get(chatId);
        Map<String, Object> mine = message(chatId, "user", text);
        list.add(mine);
        StringBuilder reply = new StringBuilder();
        for (Object o : textToFoods(text)) {
            Map<String, Object> r = castMap(o);
            if (!Boolean.TRUE.equals(r.get("found"))) continue;
            Map<String, Object> doc = castMap(castMap(r.get("item")).get("_source"));
            reply.append(doc.get("name")).append(": ").append(round(num(doc.get("calories")))).append(" kcal, ")
                    .append(round(num(doc.get("proteins")))).append(" g protein, ").append(round(num(doc.get("carbs")))).append(" g carbs, ")
                    .append(round(num(doc.get("fats")))).append(" g fat per 100 g. ");
        }
        if (reply.length() == 0) {
            String l = text.toLowerCase(Locale.ROOT);
            reply.append(l.contains("protein") ? "Aim for about 1.6 g of protein per kg of body weight, spread over your meals."
                    : l.contains("breakfast") ? "Try oatmeal with banana and peanut butter, or Greek yogurt with berries."
                    : l.contains("lose") || l.contains("weight") ? "A deficit of 300-500 kcal a day below your maintenance calories is a steady pace."
                    : "Tell me a food or a meal and I will give you its calories and macros.");
        }
        Map<String, Object> answer = message(chatId, "assistant", reply.toString().trim());
        list.add(answer);
        return new ArrayList<>(List.of(mine, answer));
    }

    private static Map<String, Object> message(long chatId, String role, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ids.incrementAndGet());
        m.put("chat_id", chatId);
        m.put("role", role);
        m.put("type", "text");
        m.put("content", content);
        m.put("created_at", java.time.Instant.now().toString());
        return m;
    }

    private static Map<String, Object> chatView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("owner");
        return v;
    }

    private static Map<String, Object> page(String key, List<Object> items) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put(key, items);
        p.put("next_cursor", null);
        return p;
    }

    private static void family(HttpExchange ex, String method, String path, Map<String, Object> b, Map<String, String> q) throws IOException {
        Matcher m;
        if (path.equals("/api/v1/families") && "POST".equals(method)) {
            long id = ids.incrementAndGet();
            Map<String, Object> f = new LinkedHashMap<>(b);
            f.put("id", id);
            f.put("invite_code", Long.toString(id * 7919, 36).toUpperCase(Locale.ROOT));
            f.put("members", Collections.synchronizedList(new ArrayList<>()));
            f.put("max_members", 6);
            families.put(id, f);
            send(ex, 201, f);
        } else if ((m = match("^/api/v1/families/(\\d+)$", path)) != null) {
            Map<String, Object> f = "DELETE".equals(method) ? families.remove(Long.parseLong(m.group(1))) : families.get(Long.parseLong(m.group(1)));
            send(ex, f == null ? 404 : 200, f == null ? Map.of("error", "no family") : f);
        } else if ((m = match("^/api/v1/families/(\\d+)/metadata$", path)) != null) {
            Map<String, Object> f = families.get(Long.parseLong(m.group(1)));
            boolean ok = f != null && String.valueOf(f.get("invite_code")).equalsIgnoreCase(q.getOrDefault("inviteCode", ""));
            send(ex, ok ? 200 : 404, ok ? Map.of("family_id", f.get("id"), "owner_name", str(firstNonNull(f, "owner_name", "ownerName", "name")),
                    "members_count", ((List<?>) f.get("members")).size(), "max_members", f.get("max_members"), "valid", true) : Map.of("valid", false));
        } else if ((m = match("^/api/v1/families/(\\d+)/members(?:/(\\d+))?$", path)) != null) {
            Map<String, Object> f = families.get(Long.parseLong(m.group(1)));
            if (f == null) { send(ex, 404, Map.of("error", "no family")); return; }
            @SuppressWarnings("unchecked") List<Map<String, Object>> members = (List<Map<String, Object>>) f.get("members");
            if ("POST".equals(method)) {
                if (members.size() >= 6) { send(ex, 409, Map.of("error", "family is full")); return; }
                Map<String, Object> mem = new LinkedHashMap<>(b);
                mem.put("id", ids.incrementAndGet());
                members.add(mem);
            } else if ("DELETE".equals(method) && m.group(2) != null) {
                long memberId = Long.parseLong(m.group(2));
                members.removeIf(x -> num(x.get("id")) == memberId);
            }
            send(ex, 200, f);
        } else if ((m = match("^/api/v1/users/([^/]+)/(subscription|family)$", path)) != null) {
            Map<String, Object> found = null;
            for (Map<String, Object> f : families.values()) {
                if (m.group(1).equals(str(firstNonNull(f, "owner_id", "ownerId", "user_id", "userId")))) found = f;
                for (Object o : (List<?>) f.get("members")) if (m.group(1).equals(str(firstNonNull(castMap(o), "user_id", "userId", "member_id")))) found = f;
            }
            if (m.group(2).equals("family")) send(ex, found == null ? 404 : 200, found == null ? Map.of("error", "no family") : found);
            else send(ex, 200, Map.of("user_id", m.group(1), "active", found != null, "is_premium", false, "family_id", found == null ? -1 : found.get("id"), "plan", found == null ? "free" : "family"));
        } else send(ex, 404, Map.of("error", "not served here: " + method + " " + path));
    }

    private static String articleHtml(Map<String, Object> a, String theme) {
        boolean dark = "dark".equalsIgnoreCase(theme);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(str(a.get("title")))).append("</title><style>body{font-family:sans-serif;padding:16px;")
                .append(dark ? "background:#121212;color:#eee" : "background:#fff;color:#222").append("}</style></head><body><h1>")
                .append(esc(str(a.get("title")))).append("</h1>");
        for (Object p : (List<?>) a.get("body")) h.append("<p>").append(esc(str(p))).append("</p>");
        return h.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- small PDF

    /** A one-page PDF (Helvetica) with the given lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String l : lines.subList(0, Math.min(lines.size(), 54)))
            text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void flatten(String prefix, Object o, List<String> out) {
        if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) flatten(prefix.isEmpty() ? str(e.getKey()) : prefix + "." + e.getKey(), e.getValue(), out);
        else if (o instanceof List) { int i = 0; for (Object x : (List<?>) o) flatten(prefix + "[" + i++ + "]", x, out); }
        else out.add(prefix + ": " + o);
    }

    // ---------------------------------------------------------------- helpers

    private static void keep(String kind, Object body) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("kind", kind);
        r.put("at", java.time.Instant.now().toString());
        r.put("body", body);
        received.add(r);
    }

    private static Object parse(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return null;
        try { return GSON.fromJson(s, Object.class); } catch (RuntimeException e) { return s; }
    }

    /** Text parts of a multipart/form-data body, by name; file parts become their byte count. */
    private static Map<String, Object> multipart(byte[] raw, String ctype) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String boundary = "--" + ctype.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String name = n.find() ? n.group(1) : "part" + parts.size();
            if (head.contains("filename=")) parts.put(name, Map.of("bytes", value.length()));
            else parts.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/";
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        if (responded(ex)) return;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static Object firstNonNull(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    private static double firstNum(Map<String, Object> m, double dflt, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            if (v instanceof String) try { return Double.parseDouble((String) v); } catch (NumberFormatException ignored) { }
            if (v instanceof List) return ((List<?>) v).size();
        }
        return dflt;
    }

    private static List<Object> firstList(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) instanceof List) return new ArrayList<>((List<?>) m.get(k));
        return null;
    }

    private static LocalDate firstDate(Map<String, Object> m, LocalDate dflt, String... keys) {
        for (String k : keys) {
            String s = str(m.get(k));
            if (s.length() >= 10) try { return LocalDate.parse(s.substring(0, 10)); } catch (Exception ignored) { }
        }
        return dflt;
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(o.toString());
    }

    private static double round(double d) {
        return Math.round(d * 10) / 10.0;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
