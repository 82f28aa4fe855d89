/*
 * STAND-IN for the app's HTTP backend (test code, not the real service). Written from the app's own
 * callers: the Retrofit interface app.core2.PlantApi and the response models under
 * com.nordevio.plant_identifier_diagnosis.model.network. Plain JDK (com.sun.net.httpserver), listens on
 * 127.0.0.1 only. Every answer is computed from the small catalogue stubs/server/data/catalogue.json
 * (8 plants, 5 diseases, 6 FAQs, 6 weather places) and one tiny placeholder PNG beside it.
 *
 * Start: in-process PlantServer.start(port) returns "http://127.0.0.1:PORT/" (port 0 = any free port),
 * PlantServer.stop() stops it; or `java -cp target/test-classes plantserver.PlantServer [PORT]` (port
 * also from -Dplantserver.port, default 0), which prints the base URL. The data folder is
 * -Dplantserver.data, else ./stubs/server/data, else stubs/server/data above the class location.
 *
 * Envelope: {"data": ..., "meta": {"code": 200, "message": "OK"}}; /api/v1/faqs adds "total" (number of
 * matching FAQs). JSON keys are the Moshi @Json names, else the Kotlin property names. Errors: 400 (missing or bad parameter, missing or empty image part,
 * not multipart), 404 (unknown plant id or path), 405 (wrong method), body
 * {"data": null, "error": MESSAGE, "meta": {"code": STATUS, "message": MESSAGE}}.
 *
 * Routes (query keys; unknown keys are ignored; page >= 1 default 1, limit >= 1 default 10, capped at
 * 100; a page past the end gives "data": []):
 *   POST /api/v3/identifications?staging=BOOL  multipart, one or more parts named "images"
 *   POST /api/v1/diagnoses?staging=BOOL         multipart, part named "image"
 *   GET  /api/v1/plants/{id}                    plant detail (ids 1..8)
 *   GET  /api/v1/plants?name&category&page&limit  name: case-insensitive substring of the scientific or
 *        any common name (aliases search, q, keyword); category: one of the app's categories (FLOWERS,
 *        FRUITS, VEGETABLES, CACTI, CREEPERS, TREES, WEEDS, TOXIC, SHRUBS, HERBS), case-insensitive
 *   GET  /api/v1/plants/suggestion?name&page&limit  names starting with the text first, then containing
 *        it; with no text, easy-care plants first; limit defaults to 5
 *   GET  /api/v1/faqs?tag&name&page&limit        tag: exact tag; name: substring of question or answer
 *   GET  /api/v1/diseases?name&page&limit        name: substring of name, local or common names
 *   GET  /api/v1/weathers?latitude&longitude&units  all required; units metric (C, m/s), imperial (F,
 *        mph) or standard (K, m/s); weather of the nearest catalogue place, temperature shifted 0.3 C
 *        per degree of latitude away from it; sunrise and sunset computed for today at the coordinates
 *   GET  /images/NAME.png                        the placeholder PNG for any NAME of [a-z0-9-]
 *
 * Image rule (identification: per uploaded image, in upload order, one entry of the "data" list;
 * diagnosis: the single image), first rule that applies:
 *  1. Marker: the bytes contain ASCII "pick-N" (N = plant id 1..8 / disease number 1..5 in catalogue
 *     order), "pick-none" (no match), "pick-notplant" (not a plant) or "pick-healthy" (diagnosis only).
 *     Probability 0.95. An N out of range counts as no match.
 *  2. Colour: the bytes decode with javax.imageio (PNG, JPEG...): the mean colour decides.
 *     Grey/white/black (max - min channel < 32): identification gives not-a-plant if dark (max < 48),
 *     else no match; diagnosis gives not-a-plant. Otherwise hue H (degrees):
 *     identification: plant id = 1 + floor(((H + 22.5) mod 360) / 45): red 0 -> 1, 45 -> 2, 90 -> 3,
 *       green 120/135 -> 4, cyan 180 -> 5, blue 240 -> 6, violet 270 -> 7, magenta 300/315 -> 8;
 *     diagnosis: sector = floor(((H + 30) mod 360) / 60): red -> disease 1, yellow -> 2,
 *       green -> healthy, cyan -> 3, blue -> 4, magenta -> 5.
 *     Probability 0.5 + 0.49 * (max - min) / max (a saturated colour gives 0.99).
 *  3. Otherwise CRC32 c of the bytes: k = c mod 10 (identification) or c mod 7 (diagnosis); k below the
 *     catalogue size picks plant id / disease number k + 1; k = size gives no match (identification) or
 *     healthy (diagnosis); k = size + 1 gives not-a-plant. Probability 0.5 + ((c >>> 16) mod 490) / 1000.
 * Identification: a match is a full Plant with is_plant true; not-a-plant is an entry with is_plant
 * false and no details; no match leaves the image out (so one such image gives "data": []).
 * Diagnosis: match -> is_plant true, is_healthy false, disease; healthy -> is_plant true, is_healthy
 * true, disease null; no match or not-a-plant -> is_plant false, is_healthy null, disease null.
 */
package plantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

public final class PlantServer {
    private static final int MATCH = 0, NONE = 1, NOT_PLANT = 2, HEALTHY = 3;
    private static final Pattern MARKER = Pattern.compile("pick-(\\d{1,4}|none|notplant|healthy)");
    private static final int MAX_BODY = 25 << 20;
    private static PlantServer running;

    private final List<Map<String, Object>> plants, diseases, faqs, places;
    private final byte[] png;
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    private record Pick(int kind, int index, double probability) {}

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public PlantServer(Path dataDir) throws IOException {
        Map<String, Object> cat = map(Json.parse(Files.readString(dataDir.resolve("catalogue.json"))));
        plants = maps(cat.get("plants"));
        diseases = maps(cat.get("diseases"));
        faqs = maps(cat.get("faqs"));
        places = maps(cat.get("places"));
        png = Files.readAllBytes(dataDir.resolve("placeholder.png"));
    }

    // ---- start / stop -------------------------------------------------------------------------

    /** Starts the shared instance (if not running) on 127.0.0.1:port (0 = any free port); returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) running = new PlantServer(dataDir()).listen(port);
        return running.baseUrl;
    }

    /** Starts on -Dplantserver.port (default 0). */
    public static String start() throws IOException {
        return start(Integer.parseInt(System.getProperty("plantserver.port", "0")));
    }

    public static synchronized void stop() {
        if (running != null) running.close();
        running = null;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("plantserver.port", "0"));
        System.out.println(start(port));
    }

    public PlantServer listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "plantserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return this;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void close() {
        http.stop(0);
        pool.shutdownNow();
    }

    static Path dataDir() {
        String prop = System.getProperty("plantserver.data");
        if (prop != null) return Path.of(prop);
        Path here = Path.of("stubs", "server", "data");
        if (Files.isRegularFile(here.resolve("catalogue.json"))) return here;
        try {
            Path code = Path.of(PlantServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = code; d != null; d = d.getParent()) {
                Path c = d.resolve("stubs/server/data");
                if (Files.isRegularFile(c.resolve("catalogue.json"))) return c;
            }
        } catch (Exception ignored) {
            // fall through
        }
        throw new IllegalStateException("catalogue.json not found; set -Dplantserver.data=DIR");
    }

    // ---- dispatch -----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/images/")) {
                image(ex, path);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null && host.matches("[A-Za-z0-9.:\\[\\]-]+") ? "http://" + host + "/" : baseUrl;
            send(ex, 200, route(ex, path, q, base));
        } catch (HttpError e) {
            send(ex, e.status, error(e.status, e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        switch (path) {
            case "/api/v3/identifications":
                method(ex, "POST");
                return identify(parts(ex, "images"), q, base);
            case "/api/v1/diagnoses":
                method(ex, "POST");
                return diagnose(parts(ex, "image").get(0), q, base);
            case "/api/v1/plants":
                method(ex, "GET");
                return ok(page(filterPlants(q), q, 10).stream().map(p -> plantForSearch(p, base)).toList(), q);
            case "/api/v1/plants/suggestion":
                method(ex, "GET");
                return ok(page(suggest(q), q, 5).stream().map(p -> plantForSearch(p, base)).toList(), q);
            case "/api/v1/faqs": {
                method(ex, "GET");
                List<Map<String, Object>> all = filterFaqs(q);
                Map<String, Object> r = ok(page(all, q, 10).stream().map(f -> faq(f, base)).toList(), q);
                r.put("total", all.size());
                return r;
            }
            case "/api/v1/diseases":
                method(ex, "GET");
                return ok(page(filterDiseases(q), q, 10).stream().map(d -> disease(d, base)).toList(), q);
            case "/api/v1/weathers":
                method(ex, "GET");
                return ok(weather(q), q);
            default:
                if (path.startsWith("/api/v1/plants/") && path.indexOf('/', 15) < 0) {
                    method(ex, "GET");
                    String raw = path.substring(15);
                    long id;
                    try {
                        id = Long.parseLong(raw);
                    } catch (NumberFormatException e) {
                        throw new HttpError(400, "plant id is not a number: " + raw);
                    }
                    Map<String, Object> p = plants.stream().filter(x -> num(x, "id") == id).findFirst()
                            .orElseThrow(() -> new HttpError(404, "no plant with id " + id));
                    return ok(plant(p, base, null), q);
                }
                throw new HttpError(404, "no route " + path);
        }
    }

    private static void method(HttpExchange ex, String m) {
        if (!ex.getRequestMethod().equalsIgnoreCase(m)) throw new HttpError(405, "use " + m);
    }

    private void image(HttpExchange ex, String path) throws IOException {
        if (!path.matches("/images/[a-z0-9-]+\\.png")) {
            send(ex, 404, error(404, "no image " + path));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : png.length);
        if (!head) ex.getResponseBody().write(png);
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> ok(Object data, Map<String, String> q) {
        boolean staging = bool(q, "staging");
        return obj("data", data, "meta", obj("code", 200, "message", staging ? "OK (staging)" : "OK"));
    }

    private static Map<String, Object> error(int status, String message) {
        return obj("data", null, "error", message, "meta", obj("code", status, "message", message));
    }

    // ---- request parsing ----------------------------------------------------------------------

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad query string");
        }
        return q;
    }

    private static String text(Map<String, String> q, String... keys) {
        for (String k : keys) {
            String v = q.get(k);
            if (v != null && !v.isBlank()) return v.trim().toLowerCase(Locale.ROOT);
        }
        return null;
    }

    private static int integer(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        if (v == null) return def;
        try {
            int n = Integer.parseInt(v.trim());
            if (n < 1) throw new HttpError(400, key + " must be 1 or more");
            return n;
        } catch (NumberFormatException e) {
            throw new HttpError(400, key + " is not a whole number: " + v);
        }
    }

    private static double decimal(Map<String, String> q, String key, double limit) {
        String v = q.get(key);
        if (v == null || v.isBlank()) throw new HttpError(400, "missing " + key);
        try {
            double d = Double.parseDouble(v.trim());
            if (!(Math.abs(d) <= limit)) throw new HttpError(400, key + " out of range: " + v);
            return d;
        } catch (NumberFormatException e) {
            throw new HttpError(400, key + " is not a number: " + v);
        }
    }

    private static boolean bool(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.equalsIgnoreCase("false")) return false;
        if (v.equalsIgnoreCase("true")) return true;
        throw new HttpError(400, key + " must be true or false");
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q, int defaultLimit) {
        int page = integer(q, "page", 1);
        int limit = Math.min(integer(q, "limit", defaultLimit), 100);
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) return List.of();
        return all.subList((int) from, (int) Math.min(all.size(), from + limit));
    }

    /** The file contents of every multipart part named name, in order; 400 if there are none. */
    private static List<byte[]> parts(HttpExchange ex, String name) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !bm.find()) {
            throw new HttpError(400, "expected multipart/form-data with a boundary");
        }
        byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
        if (body.length > MAX_BODY) throw new HttpError(413, "body too large");
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern partName = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
        List<byte[]> found = new ArrayList<>();
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (pos < 0) throw new HttpError(400, "malformed multipart body");
        pos += delim.length - 2;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) throw new HttpError(400, "malformed multipart part");
            String headers = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int end = indexOf(body, delim, headEnd + 4);
            if (end < 0) throw new HttpError(400, "unterminated multipart part");
            for (String line : headers.split("\r\n")) {
                Matcher nm = partName.matcher(line);
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:") && nm.find()
                        && nm.group(1).equals(name)) {
                    found.add(Arrays.copyOfRange(body, headEnd + 4, end));
                }
            }
            pos = end + delim.length;
        }
        if (found.isEmpty()) throw new HttpError(400, "missing multipart part '" + name + "'");
        for (byte[] f : found) if (f.length == 0) throw new HttpError(400, "empty image in part '" + name + "'");
        return found;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- identification and diagnosis ---------------------------------------------------------

    private Map<String, Object> identify(List<byte[]> images, Map<String, String> q, String base) {
        List<Object> out = new ArrayList<>();
        for (byte[] img : images) {
            Pick p = pick(img, plants.size(), false);
            if (p.kind == MATCH) {
                out.add(plant(plants.get(p.index), base, p.probability));
            } else if (p.kind == NOT_PLANT) {
                out.add(obj("id", null, "is_plant", false, "scientific_name", null, "common_names", List.of(),
                        "probability", p.probability, "details", null, "main_image", null, "similar_images", List.of()));
            }
        }
        return ok(out, q);
    }

    private Map<String, Object> diagnose(byte[] image, Map<String, String> q, String base) {
        Pick p = pick(image, diseases.size(), true);
        boolean plant = p.kind == MATCH || p.kind == HEALTHY;
        return ok(obj("is_plant", plant, "is_healthy", plant ? p.kind == HEALTHY : null, "probability", p.probability,
                "disease", p.kind == MATCH ? disease(diseases.get(p.index), base) : null), q);
    }

    /** The rule of the top comment; n = number of catalogue entries to choose from. */
    static Pick pick(byte[] bytes, int n, boolean diagnosis) {
        Matcher m = MARKER.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        if (m.find()) {
            switch (m.group(1)) {
                case "none": return new Pick(NONE, -1, 0.95);
                case "notplant": return new Pick(NOT_PLANT, -1, 0.95);
                case "healthy": return new Pick(diagnosis ? HEALTHY : NONE, -1, 0.95);
                default:
                    int k = Integer.parseInt(m.group(1));
                    return k >= 1 && k <= n ? new Pick(MATCH, k - 1, 0.95) : new Pick(NONE, -1, 0.95);
            }
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception | LinkageError e) {
            img = null;
        }
        if (img != null && img.getWidth() > 0 && img.getHeight() > 0) {
            double[] sum = new double[3];
            int count = 0, sx = Math.max(1, img.getWidth() / 64), sy = Math.max(1, img.getHeight() / 64);
            for (int y = 0; y < img.getHeight(); y += sy) {
                for (int x = 0; x < img.getWidth(); x += sx, count++) {
                    int rgb = img.getRGB(x, y);
                    sum[0] += (rgb >> 16) & 255;
                    sum[1] += (rgb >> 8) & 255;
                    sum[2] += rgb & 255;
                }
            }
            double r = sum[0] / count, g = sum[1] / count, b = sum[2] / count;
            double max = Math.max(r, Math.max(g, b)), chroma = max - Math.min(r, Math.min(g, b));
            if (chroma < 32) return new Pick(diagnosis || max < 48 ? NOT_PLANT : NONE, -1, 0.9);
            double hue = max == r ? 60 * ((g - b) / chroma) : max == g ? 60 * ((b - r) / chroma + 2) : 60 * ((r - g) / chroma + 4);
            hue = (hue + 360) % 360;
            double prob = round(0.5 + 0.49 * chroma / max, 1000);
            if (!diagnosis) return new Pick(MATCH, (int) (((hue + 180.0 / n) % 360) * n / 360), prob);
            int sectors = n + 1;
            int healthy = (int) (((120 + 180.0 / sectors) % 360) * sectors / 360);
            int s = (int) (((hue + 180.0 / sectors) % 360) * sectors / 360);
            return s == healthy ? new Pick(HEALTHY, -1, prob) : new Pick(MATCH, s < healthy ? s : s - 1, prob);
        }
        CRC32 crc = new CRC32();
        crc.update(bytes);
        long c = crc.getValue();
        int k = (int) (c % (n + 2));
        double prob = round(0.5 + ((c >>> 16) % 490) / 1000.0, 1000);
        if (k < n) return new Pick(MATCH, k, prob);
        return new Pick(k == n ? (diagnosis ? HEALTHY : NONE) : NOT_PLANT, -1, prob);
    }

    // ---- catalogue queries --------------------------------------------------------------------

    private List<Map<String, Object>> filterPlants(Map<String, String> q) {
        String name = text(q, "name", "search", "q", "keyword"), category = text(q, "category");
        return plants.stream()
                .filter(p -> name == null || names(p).stream().anyMatch(s -> s.contains(name)))
                .filter(p -> category == null || strings(p.get("categories")).stream()
                        .anyMatch(c -> c.equalsIgnoreCase(category)))
                .toList();
    }

    private List<Map<String, Object>> suggest(Map<String, String> q) {
        String name = text(q, "name", "search", "q", "keyword");
        if (name == null) {
            return plants.stream().sorted(Comparator.comparingInt(p -> switch (String.valueOf(
                    map(map(p.get("details")).get("growth_cultivation")).get("care_level"))) {
                case "Easy" -> 0;
                case "Medium" -> 1;
                default -> 2;
            })).toList();
        }
        return plants.stream()
                .filter(p -> names(p).stream().anyMatch(s -> s.contains(name)))
                .sorted(Comparator.comparingInt(p -> names(p).stream().anyMatch(s -> s.startsWith(name)) ? 0 : 1))
                .toList();
    }

    private static List<String> names(Map<String, Object> p) {
        List<String> n = new ArrayList<>();
        n.add(String.valueOf(p.get("scientific_name")).toLowerCase(Locale.ROOT));
        for (String s : strings(p.get("common_names"))) n.add(s.toLowerCase(Locale.ROOT));
        return n;
    }

    private List<Map<String, Object>> filterFaqs(Map<String, String> q) {
        String tag = text(q, "tag", "tags"), name = text(q, "name", "search", "q", "keyword");
        return faqs.stream()
                .filter(f -> tag == null || strings(f.get("tags")).stream().anyMatch(t -> t.equalsIgnoreCase(tag)))
                .filter(f -> name == null || (f.get("question") + " " + f.get("answer")).toLowerCase(Locale.ROOT).contains(name))
                .toList();
    }

    private List<Map<String, Object>> filterDiseases(Map<String, String> q) {
        String name = text(q, "name", "search", "q", "keyword");
        return diseases.stream().filter(d -> {
            if (name == null) return true;
            List<String> all = new ArrayList<>(strings(d.get("common_names")));
            all.add(String.valueOf(d.get("name")));
            all.add(String.valueOf(d.get("local_name")));
            return all.stream().anyMatch(s -> s.toLowerCase(Locale.ROOT).contains(name));
        }).toList();
    }

    // ---- response objects ---------------------------------------------------------------------

    private static Map<String, Object> image(String base, String name, String citation) {
        return obj("url", base + "images/" + name + ".png", "url_small", base + "images/" + name + "-small.png",
                "citation", citation, "license",
                obj("url", "https://creativecommons.org/publicdomain/zero/1.0/", "name", "CC0 1.0"));
    }

    private static String wiki(Object scientificName) {
        return "https://en.wikipedia.org/wiki/" + String.valueOf(scientificName).replace(' ', '_');
    }

    private Map<String, Object> plantForSearch(Map<String, Object> p, String base) {
        return obj("id", p.get("id"), "scientific_name", p.get("scientific_name"), "common_names", p.get("common_names"),
                "main_image", image(base, (String) p.get("image"), "Placeholder for " + p.get("scientific_name")),
                "growth_cultivation", map(p.get("details")).get("growth_cultivation"));
    }

    private Map<String, Object> plant(Map<String, Object> p, String base, Double probability) {
        Map<String, Object> d = map(p.get("details")), hardiness = new LinkedHashMap<>(map(d.get("hardiness")));
        String img = (String) p.get("image"), cite = "Placeholder for " + p.get("scientific_name");
        hardiness.put("full_location_url", base + "images/hardiness-" + hardiness.get("min") + "-" + hardiness.get("max") + ".png");
        Map<String, Object> details = obj("scientific_synonyms", d.get("scientific_synonyms"),
                "common_names", p.get("common_names"), "taxonomy", d.get("taxonomy"), "origin", d.get("origin"),
                "type", d.get("type"), "description", d.get("description"), "wiki_url", wiki(p.get("scientific_name")),
                "language", "en", "dimensions", d.get("dimensions"), "hardiness", hardiness,
                "growth_cultivation", d.get("growth_cultivation"), "gbif_id", d.get("gbif_id"),
                "occurrence_map", base + "images/occurrence-" + d.get("gbif_id") + ".png");
        return obj("id", p.get("id"), "is_plant", true, "scientific_name", p.get("scientific_name"),
                "common_names", p.get("common_names"), "probability", probability, "details", details,
                "main_image", image(base, img, cite),
                "similar_images", List.of(image(base, img + "-1", cite), image(base, img + "-2", cite)));
    }

    private Map<String, Object> disease(Map<String, Object> d, String base) {
        String img = (String) d.get("image"), cite = "Placeholder for " + d.get("name");
        Map<String, Object> details = obj("local_name", d.get("local_name"), "scientific_name", d.get("scientific_name"),
                "common_names", d.get("common_names"), "wiki_url", wiki(d.get("scientific_name")), "language", "en",
                "description", d.get("description"), "classification", d.get("classification"),
                "causes", d.get("causes"), "treatment_prevention", d.get("treatment_prevention"));
        return obj("name", d.get("name"),
                "similar_images", List.of(image(base, img + "-1", cite), image(base, img + "-2", cite)),
                "details", details);
    }

    private Map<String, Object> faq(Map<String, Object> f, String base) {
        Object img = f.get("image");
        return obj("id", f.get("id"), "question", f.get("question"), "answer", f.get("answer"), "tags", f.get("tags"),
                "default_image", img == null ? null : image(base, (String) img, "Placeholder"));
    }

    private Map<String, Object> weather(Map<String, String> q) {
        double lat = decimal(q, "latitude", 90), lon = decimal(q, "longitude", 180);
        String units = q.get("units") == null ? "" : q.get("units").trim().toLowerCase(Locale.ROOT);
        if (!units.equals("metric") && !units.equals("imperial") && !units.equals("standard")) {
            throw new HttpError(400, "units must be metric, imperial or standard");
        }
        Map<String, Object> pl = places.stream()
                .min(Comparator.comparingDouble(p -> distance(lat, lon, dbl(p, "lat"), dbl(p, "long")))).orElseThrow();
        double t = dbl(pl, "temp") - 0.3 * (Math.abs(lat) - Math.abs(dbl(pl, "lat")));
        double range = dbl(pl, "range"), wind = dbl(pl, "wind");
        int humidity = (int) num(pl, "humidity");
        double feels = t - 0.7 * wind + (t > 20 && humidity > 60 ? (humidity - 60) * 0.05 * (t - 20) : 0);
        double gamma = Math.log(humidity / 100.0) + 17.62 * t / (243.12 + t);
        double dew = 243.12 * gamma / (17.62 - gamma);
        long now = System.currentTimeMillis() / 1000, day = now - Math.floorMod(now, 86400);
        int dayOfYear = java.time.LocalDate.ofEpochDay(day / 86400).getDayOfYear();
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (dayOfYear + 10)));
        double cosW = Math.max(-1, Math.min(1, -Math.tan(Math.toRadians(lat)) * Math.tan(decl)));
        double noon = 720 - 4 * lon, half = 4 * Math.toDegrees(Math.acos(cosW));
        long sunrise = day + Math.round((noon - half) * 60), sunset = day + Math.round((noon + half) * 60);
        boolean daytime = (now >= sunrise && now < sunset) || (now + 86400 >= sunrise && now + 86400 < sunset)
                || (now - 86400 >= sunrise && now - 86400 < sunset);
        Object gust = pl.get("gust");
        return obj("city", obj("name", pl.get("name"), "country_id", pl.get("country_id"), "lat", dbl(pl, "lat"), "long", dbl(pl, "long")),
                "time", now, "main", pl.get("main"), "description", pl.get("description"),
                "icon", pl.get("icon") + (daytime ? "d" : "n"), "sunrise", sunrise, "sunset", sunset,
                "temp", temp(t, units), "feels_like", temp(feels, units),
                "daily_min_temp", temp(t - range / 2, units), "daily_max_temp", temp(t + range / 2, units),
                "pressure", (int) num(pl, "pressure"), "humidity", humidity, "dew_point", temp(dew, units),
                "cloud", (int) num(pl, "cloud"), "uvi", pl.get("uvi") == null ? null : dbl(pl, "uvi"),
                "visibility", (int) num(pl, "visibility"), "wind_speed", speed(wind, units),
                "wind_gust", gust == null ? null : speed(dbl(pl, "gust"), units), "wind_deg", dbl(pl, "wind_deg"),
                "rainOneHour", pl.get("rain") == null ? null : dbl(pl, "rain"),
                "snowOneHour", pl.get("snow") == null ? null : dbl(pl, "snow"));
    }

    private static double temp(double celsius, String units) {
        return round(switch (units) {
            case "imperial" -> celsius * 9 / 5 + 32;
            case "standard" -> celsius + 273.15;
            default -> celsius;
        }, 100);
    }

    private static double speed(double metresPerSecond, String units) {
        return round(units.equals("imperial") ? metresPerSecond * 2.23694 : metresPerSecond, 100);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- small helpers ------------------------------------------------------------------------

    private static double round(double v, int scale) {
        return Math.round(v * scale) / (double) scale;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o == null ? Map.of() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object o) {
        return o == null ? List.of() : (List<String>) o;
    }

    private static long num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    private static double dbl(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }
}
