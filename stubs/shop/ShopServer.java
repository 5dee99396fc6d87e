/*
 * Stand-in for the shop's server: a small HTTP server on 127.0.0.1 that answers the app's API calls
 * with replies computed from seed.json (store settings, theme, dashboard layout, categories,
 * products with variations, posts, pages, coupons, countries, users, orders, apps).
 * One endpoint is one handler method, routed by path. Errors are {message, data: {status}} with
 * that HTTP status. Tests start it in-process; main() runs it alone.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class ShopServer {

    /** A handler's reply: a JSON tree or any object Gson can write, or raw bytes (images). */
    interface Handler { Object handle(Req req); }

    /** One route: method ("*" for any), path prefix, and the api_version_info key it is published under (or null). */
    record Route(String method, String path, String key, Handler handler) {}

    /** Thrown by handlers; written as {message, data: {status}} with that status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    /** The parts of a request a handler needs: the path segments after the route, the query, the body. */
    static final class Req {
        final String method;
        final List<String> rest;
        final Map<String, String> query;
        final String body;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        /** Request headers, names in lower case. */
        final Map<String, String> headers = new LinkedHashMap<>();
        Req(String method, List<String> rest, Map<String, String> query, String body) {
            this.method = method; this.rest = rest; this.query = query; this.body = body;
        }
        String q(String name) { String v = query.get(name); return v == null || v.isEmpty() ? null : v; }
        int qInt(String name, int dflt) {
            try { return q(name) == null ? dflt : Integer.parseInt(q(name)); }
            catch (NumberFormatException e) { throw new ApiError(400, "Invalid parameter(s): " + name); }
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the classpath next to ShopServer");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Fixed paths, called by the app with ApiConfig.baseUrl + path.
        route("GET", "/api/default", null, this::defaultData);
        route("GET", "/api/settings", null, this::settings);
        route("GET", "/api/init", null, this::init);
        route("GET", "/api/dashboard", null, this::dashboard);
        route("GET", "/images", null, this::image);
        // Paths published in api_version_info under the keys the app reads.
        route("GET", "/api/products", "api_ams_wc_get_products", this::products);
        route("GET", "/api/search-products", "api_ams_wc_get_search_products", this::products);
        route("GET", "/api/categories", "api_ams_wc_get_all_categories", this::categories);
        route("GET", "/api/blog-categories", "api_ams_wc_get_all_blog_categories", this::blogCategories);
        route("GET", "/api/blogs", "api_ams_wc_get_blogs", this::blogs);
        route("GET", "/api/pages", "api_ams_wc_get_pages", this::pages);
        route("GET", "/api/coupons", "api_ams_wc_get_coupon", this::coupon);
        route("POST", "/api/cart/verify", "api_ams_wc_verify_cart_items", this::verifyCart);
        route("GET", "/api/rewards/points", "api_ams_wc_get_points_and_rewards", this::points);
        route("POST", "/api/rewards/discount", "api_ams_wc_get_effective_discount", this::pointsDiscount);
        route("GET", "/api/countries", "api_ams_wc_get_countries", this::countries);
        // Keys the app reads whose endpoints come with later issues.
        route("*", "/api/attributes", "api_ams_wc_get_product_attributes_and_terms", this::notYet);
        route("*", "/api/custom-posts", "api_ams_wc_get_custom_posts", this::notYet);
        route("*", "/api/pr-settings", "api_ams_wc_get_pr_settings", this::notYet);
        route("*", "/api/user/profile", "api_ams_wc_get_user_profile", this::notYet);
        route("*", "/api/user/change-password", "api_ams_wc_post_user_profile_change_password", this::notYet);
        route("*", "/api/wishlist/remove", "api_ams_wc_post_wishlist_remove", this::notYet);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public ShopServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Shop server stand-in at " + server.baseUrl());
    }

    // ---- routing ----

    private void route(String method, String path, String key, Handler handler) {
        routes.add(new Route(method, path, key, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        Req req = null;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Route found = null;
            for (Route r : routes) {
                boolean methodOk = r.method().equals("*") || r.method().equals(ex.getRequestMethod());
                if (methodOk && (path.equals(r.path()) || path.startsWith(r.path() + "/"))
                        && (found == null || r.path().length() > found.path().length())) found = r;
            }
            if (found == null) throw new ApiError(404, "No route was found matching the URL and request method.");
            List<String> rest = new ArrayList<>();
            for (String s : path.substring(found.path().length()).split("/")) if (!s.isEmpty()) rest.add(decode(s));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            req = new Req(ex.getRequestMethod(), rest, parseQuery(ex.getRequestURI().getRawQuery()), body);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            reply = found.handler().handle(req);
        } catch (ApiError e) {
            status = e.status;
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error(500, "Stand-in failure: " + e);
        }
        byte[] bytes;
        if (reply instanceof byte[] b) {
            bytes = b;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        if (req != null) req.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static JsonObject error(int status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private Object notYet(Req req) { throw new ApiError(501, "The stand-in does not serve this call yet."); }

    // ---- bootstrap: default data, settings, init, dashboard ----

    private Object defaultData(Req req) {
        JsonObject info = new JsonObject();
        for (Route r : routes) {
            if (r.key() == null) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("apiUrl", baseUrl() + r.path());
            info.add(r.key(), entry);
        }
        JsonObject store = seed.getAsJsonObject("store");
        JsonArray plugins = new JsonArray();
        for (JsonElement p : store.getAsJsonArray("active_plugins")) {
            JsonObject o = new JsonObject();
            o.add("plugin", p);
            plugins.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("api_version_info", info);
        o.add("theme", seed.get("theme").deepCopy());
        o.add("currency_symbol", store.get("currency_symbol"));
        o.add("store_authorization", store.get("store_authorization"));
        o.add("active_plugins", plugins);
        return o;
    }

    private Object settings(Req req) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.add("value", e.getValue());
            list.add(item);
        }
        return list;
    }

    private Object init(Req req) {
        JsonObject o = new JsonObject();
        o.add("init_updated_at", seed.getAsJsonObject("store").get("init_updated_at"));
        return o;
    }

    /** A list of sections {id, type, label, style, value[]}; each section's values are computed from the seed. */
    private Object dashboard(Req req) {
        JsonArray sections = new JsonArray();
        int id = 0;
        for (JsonElement e : seed.getAsJsonArray("dashboard")) {
            JsonObject s = e.getAsJsonObject();
            String type = s.get("type").getAsString();
            int limit = s.has("limit") ? s.get("limit").getAsInt() : 10;
            List<JsonObject> values = switch (type) {
                case "product_categories" -> filter(all("categories"), c -> c.get("parent").getAsInt() == 0)
                        .stream().map(this::categoryNode).toList();
                case "featured_products" -> sortProducts(filter(listed(), p -> bool(p, "featured")), "date", false)
                        .stream().map(this::product).toList();
                case "new_products" -> sortProducts(listed(), "date", false).stream().map(this::product).toList();
                case "blogs" -> sortPosts(all("posts")).stream().map(this::post).toList();
                default -> List.of();
            };
            JsonObject out = new JsonObject();
            out.addProperty("id", ++id);
            out.addProperty("type", type);
            out.add("label", s.get("label"));
            out.add("style", s.has("style") ? s.get("style").deepCopy() : new JsonObject());
            out.add("value", array(values.subList(0, Math.min(limit, values.size()))));
            sections.add(out);
        }
        return sections;
    }

    // ---- products ----

    /** GET <products>[?filters], <products>/<id>, <products>/<id>/variations[/<vid>]. */
    private Object products(Req req) {
        if (req.rest.isEmpty()) {
            List<JsonObject> list = listed();
            if (req.q("category") != null) {
                Set<Integer> cats = new HashSet<>();
                for (String c : req.q("category").split(",")) cats.addAll(withDescendants(parseId(c)));
                list = filter(list, p -> ints(p, "categories").stream().anyMatch(cats::contains));
            }
            String featured = req.q("featured");
            if (featured != null) list = filter(list, p -> bool(p, "featured") == (featured.equals("1") || featured.equals("true")));
            if (req.q("on_sale") != null) list = filter(list, p -> onSale(p) == req.q("on_sale").matches("1|true"));
            list = includeAndSearch(req, list, "name", "sku", "short_description");
            list = sortProducts(list, req.q("orderby") == null ? "date" : req.q("orderby"), "asc".equalsIgnoreCase(req.q("order")));
            return page(req, list).stream().map(this::product).toList();
        }
        JsonObject p = byId("products", req.rest.get(0), "Invalid ID.");
        if (req.rest.size() == 1) return product(p);
        if (!req.rest.get(1).equals("variations") || req.rest.size() > 3) throw new ApiError(404, "No route was found matching the URL and request method.");
        List<JsonObject> variations = variationsOf(p.get("id").getAsInt());
        if (req.rest.size() == 3) {
            int vid = parseId(req.rest.get(2));
            return variations.stream().filter(v -> v.get("id").getAsInt() == vid).findFirst().map(this::product)
                    .orElseThrow(() -> new ApiError(404, "Invalid ID."));
        }
        return page(req, variations).stream().map(this::product).toList();
    }

    /** Products shown in lists: everything but variations. */
    private List<JsonObject> listed() { return filter(all("products"), p -> !"variation".equals(str(p, "type"))); }

    private List<JsonObject> variationsOf(int parentId) {
        return filter(all("products"), v -> "variation".equals(str(v, "type")) && v.get("parent_id").getAsInt() == parentId);
    }

    /** The reply form of a product or variation: seed fields plus price, on_sale, discount, variations and full URLs. */
    private JsonObject product(JsonObject seedProduct) {
        JsonObject p = seedProduct.deepCopy();
        int id = p.get("id").getAsInt();
        List<JsonObject> variations = variationsOf(id);
        JsonObject priced = seedProduct;
        if (!variations.isEmpty()) priced = variations.stream().min(Comparator.comparingDouble(this::price)).get();
        String regular = str(priced, "regular_price"), sale = str(priced, "sale_price");
        boolean onSale = onSale(p);
        p.addProperty("price", String.format(Locale.ROOT, "%.2f", price(priced)));
        p.addProperty("regular_price", regular);
        p.addProperty("sale_price", sale);
        p.addProperty("on_sale", onSale);
        p.addProperty("ams_product_discount_percentage", onSale && !sale.isEmpty()
                ? Math.round((1 - Double.parseDouble(sale) / Double.parseDouble(regular)) * 10000) / 100.0 : 0.0);
        p.add("variations", array(variations.stream().map(v -> v.get("id")).toList()));
        p.addProperty("ams_default_variation_id", variations.isEmpty() ? 0 : variations.get(0).get("id").getAsInt());
        if (!p.has("parent_id")) p.addProperty("parent_id", 0);
        if (!p.has("slug")) p.addProperty("slug", str(p, "sku").toLowerCase());
        if (!p.has("featured")) p.addProperty("featured", false);
        p.addProperty("status", "publish");
        p.addProperty("purchasable", true);
        p.addProperty("permalink", baseUrl() + "/product/" + str(p, "slug"));
        p.addProperty("external_url", "");
        p.addProperty("button_text", "");
        p.addProperty("sold_individually", false);
        if (!p.has("virtual")) p.addProperty("virtual", false);
        if (!p.has("meta_data")) p.add("meta_data", new JsonArray());
        for (String k : new String[]{"related_ids", "attributes"}) if (!p.has(k)) p.add(k, new JsonArray());
        for (String k : new String[]{"average_rating", "short_description", "description"}) if (!p.has(k)) p.addProperty(k, "");
        if (!p.has("rating_count")) p.addProperty("rating_count", 0);
        JsonArray cats = new JsonArray();
        for (int c : ints(seedProduct, "categories")) {
            JsonObject cat = byId("categories", String.valueOf(c), "Invalid category.");
            JsonObject ref = new JsonObject();
            ref.add("id", cat.get("id"));
            ref.add("name", cat.get("name"));
            ref.add("slug", cat.get("slug"));
            cats.add(ref);
        }
        p.add("categories", cats);
        JsonArray images = new JsonArray();
        if (p.has("images")) for (JsonElement img : p.getAsJsonArray("images")) images.add(withFullSrc(img.getAsJsonObject()));
        p.add("images", images);
        p.remove("total_sales");
        return p;
    }

    private double price(JsonObject p) {
        String sale = str(p, "sale_price");
        String s = sale.isEmpty() ? str(p, "regular_price") : sale;
        if (s.isEmpty()) return variationsOf(p.get("id").getAsInt()).stream().mapToDouble(this::price).min().orElse(0);
        return Double.parseDouble(s);
    }

    private boolean onSale(JsonObject p) {
        List<JsonObject> variations = variationsOf(p.get("id").getAsInt());
        if (!variations.isEmpty()) return variations.stream().anyMatch(this::onSale);
        String sale = str(p, "sale_price");
        return !sale.isEmpty() && Double.parseDouble(sale) < Double.parseDouble(str(p, "regular_price"));
    }

    private List<JsonObject> sortProducts(List<JsonObject> list, String orderby, boolean asc) {
        Comparator<JsonObject> cmp = switch (orderby) {
            case "id", "menu_order", "include" -> Comparator.comparingInt(p -> p.get("id").getAsInt());
            case "title", "slug" -> Comparator.comparing(p -> str(p, orderby.equals("title") ? "name" : "slug").toLowerCase());
            case "price" -> Comparator.comparingDouble(this::price);
            case "popularity" -> Comparator.comparingInt(p -> p.has("total_sales") ? p.get("total_sales").getAsInt() : 0);
            case "rating" -> Comparator.comparingDouble(p -> str(p, "average_rating").isEmpty() ? 0 : Double.parseDouble(str(p, "average_rating")));
            case "date" -> Comparator.comparing(p -> str(p, "date_created"));
            default -> throw new ApiError(400, "Invalid parameter(s): orderby");
        };
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(asc ? cmp : cmp.reversed());
        return sorted;
    }

    // ---- categories ----

    /** GET <all_categories>?category=<id>: the category tree, or the subtree under <id>. */
    private Object categories(Req req) {
        int parent = req.q("category") == null ? 0 : parseId(req.q("category"));
        return tree(all("categories"), parent, this::categoryNode);
    }

    /** GET <all_blog_categories>[/categories]: the blog category tree. */
    private Object blogCategories(Req req) {
        if (!req.rest.isEmpty() && !req.rest.equals(List.of("categories"))) throw new ApiError(404, "Invalid taxonomy.");
        return tree(all("blog_categories"), 0, c -> {
            JsonObject o = c.deepCopy();
            o.add("term_id", c.get("id"));
            o.addProperty("count", filter(all("posts"), p -> ints(p, "categories").contains(c.get("id").getAsInt())).size());
            return o;
        });
    }

    private JsonObject categoryNode(JsonObject c) {
        JsonObject o = c.deepCopy();
        int id = c.get("id").getAsInt();
        o.addProperty("term_id", id);
        o.addProperty("count", filter(listed(), p -> ints(p, "categories").contains(id)).size());
        if (c.has("image")) o.add("image", withFullSrc(c.getAsJsonObject("image")));
        return o;
    }

    /** Nodes whose parent is {@code parent}, each with a non-null children list, recursively. */
    private JsonArray tree(List<JsonObject> all, int parent, java.util.function.Function<JsonObject, JsonObject> node) {
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (c.get("parent").getAsInt() != parent) continue;
            JsonObject o = node.apply(c);
            o.add("children", tree(all, c.get("id").getAsInt(), node));
            out.add(o);
        }
        return out;
    }

    private Set<Integer> withDescendants(int id) {
        Set<Integer> ids = new HashSet<>(Set.of(id));
        for (JsonObject c : all("categories")) if (c.get("parent").getAsInt() == id) ids.addAll(withDescendants(c.get("id").getAsInt()));
        return ids;
    }

    // ---- posts and pages ----

    /** GET <blogs>[?categories=&search=&include=], <blogs>/<id>. */
    private Object blogs(Req req) {
        if (!req.rest.isEmpty()) return post(byId("posts", req.rest.get(0), "Invalid post ID."));
        List<JsonObject> list = all("posts");
        if (req.q("categories") != null) {
            Set<Integer> cats = new HashSet<>();
            for (String c : req.q("categories").split(",")) cats.add(parseId(c));
            list = filter(list, p -> ints(p, "categories").stream().anyMatch(cats::contains));
        }
        list = includeAndSearch(req, list, "title", "content");
        return page(req, sortPosts(list)).stream().map(this::post).toList();
    }

    private List<JsonObject> sortPosts(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((JsonObject p) -> str(p, "date")).reversed());
        return sorted;
    }

    /** The reply form of a post: rendered wrappers, full image URL, and the embedded author and terms. */
    private JsonObject post(JsonObject s) {
        JsonObject p = new JsonObject();
        p.add("id", s.get("id"));
        p.add("date", s.get("date"));
        p.add("slug", s.get("slug"));
        p.addProperty("link", baseUrl() + "/blog/" + str(s, "slug"));
        p.addProperty("type", "post");
        p.addProperty("status", "publish");
        p.add("sticky", s.get("sticky"));
        p.add("title", rendered(str(s, "title"), null));
        p.add("content", rendered(str(s, "content"), false));
        p.add("excerpt", rendered(str(s, "excerpt"), false));
        p.addProperty("featured_image_src", full(str(s, "featured_image_src")));
        p.addProperty("source_url", full(str(s, "featured_image_src")));
        p.add("categories", s.get("categories").deepCopy());
        p.add("tags", s.get("tags").deepCopy());
        JsonArray cats = new JsonArray(), tags = new JsonArray();
        for (int c : ints(s, "categories")) cats.add(term(byId("blog_categories", String.valueOf(c), "Invalid category."), "category"));
        for (int t : ints(s, "tags")) tags.add(term(byId("post_tags", String.valueOf(t), "Invalid tag."), "post_tag"));
        JsonObject author = new JsonObject();
        author.addProperty("id", 1);
        author.add("name", s.get("author"));
        JsonObject embedded = new JsonObject();
        embedded.add("author", array(List.of(author)));
        embedded.add("wp_term", array(List.of(cats, tags)));
        p.add("_embedded", embedded);
        return p;
    }

    private JsonObject term(JsonObject t, String taxonomy) {
        JsonObject o = t.deepCopy();
        o.remove("parent");
        o.addProperty("taxonomy", taxonomy);
        o.addProperty("link", baseUrl() + "/" + taxonomy + "/" + str(t, "slug"));
        return o;
    }

    /** GET <pages>[?search=&parent=&include=], <pages>/<id>. */
    private Object pages(Req req) {
        if (!req.rest.isEmpty()) return pageItem(byId("pages", req.rest.get(0), "Invalid page ID."));
        List<JsonObject> list = all("pages");
        if (req.q("parent") != null) list = filter(list, p -> p.get("parent").getAsInt() == parseId(req.q("parent")));
        list = includeAndSearch(req, list, "title", "content");
        return page(req, list).stream().map(this::pageItem).toList();
    }

    private JsonObject pageItem(JsonObject s) {
        JsonObject p = new JsonObject();
        p.add("id", s.get("id"));
        p.add("date", s.get("date"));
        p.add("slug", s.get("slug"));
        p.add("parent", s.get("parent"));
        p.add("name", s.get("title"));
        p.addProperty("link", baseUrl() + "/" + str(s, "slug"));
        p.addProperty("type", "page");
        p.add("title", rendered(str(s, "title"), null));
        p.add("content", rendered(str(s, "content"), false));
        return p;
    }

    private static JsonObject rendered(String html, Boolean isProtected) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", html);
        if (isProtected != null) o.addProperty("protected", isProtected);
        return o;
    }

    // ---- coupons ----

    /** GET <coupon>/<code>: a one-element list with the coupon of that code (any case), as stored. */
    private Object coupon(Req req) {
        if (req.rest.size() != 1) throw new ApiError(404, "No route was found matching the URL and request method.");
        String code = req.rest.get(0).trim();
        for (JsonObject c : all("coupons")) {
            if (!str(c, "code").equalsIgnoreCase(code)) continue;
            if (!str(c, "date_expires").isEmpty() && str(c, "date_expires").compareTo(TODAY) < 0)
                throw new ApiError(400, "This coupon has expired.");
            if (c.get("usage_limit").isJsonPrimitive() && c.get("usage_count").getAsInt() >= c.get("usage_limit").getAsInt())
                throw new ApiError(400, "Coupon usage limit has been reached.");
            return array(List.of(c.deepCopy()));
        }
        throw new ApiError(404, "Coupon \"" + code + "\" does not exist!");
    }

    /** The stand-in's "today": the seed's store date, so expiry does not depend on the clock. */
    private static final String TODAY = "2026-12-12";

    // ---- cart ----

    /**
     * POST <verify_cart_items> {line_items: [{product_id, variation_id, quantity}]}: each line's product
     * (the variation when one is named) with its current price and stock, and a message naming the first
     * line that cannot be bought in that quantity (null when all can).
     */
    private Object verifyCart(Req req) {
        JsonObject body = jsonBody(req);
        JsonArray out = new JsonArray();
        String message = null;
        for (JsonElement e : body.has("line_items") ? body.getAsJsonArray("line_items") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            int variation = line.has("variation_id") && !line.get("variation_id").isJsonNull() ? line.get("variation_id").getAsInt() : 0;
            JsonObject p = byId("products", String.valueOf(variation > 0 ? variation : line.get("product_id").getAsInt()), "Invalid product ID.");
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            if (message == null && "outofstock".equals(str(p, "stock_status")))
                message = str(p, "name") + " is out of stock.";
            else if (message == null && bool(p, "manage_stock") && p.get("stock_quantity").getAsInt() < quantity)
                message = "Only " + p.get("stock_quantity").getAsInt() + " of " + str(p, "name") + " are in stock.";
            out.add(product(p));
        }
        JsonObject o = new JsonObject();
        o.add("line_items", out);
        o.addProperty("message", message);
        return o;
    }

    // ---- countries ----

    /** GET <countries>[/<code>]: the countries with their states, or the one with that code, as a list. */
    private Object countries(Req req) {
        List<JsonObject> list = all("countries");
        if (!req.rest.isEmpty()) {
            list = filter(list, c -> str(c, "code").equalsIgnoreCase(req.rest.get(0)));
            if (list.isEmpty()) throw new ApiError(404, "Invalid country code.");
        }
        return list;
    }

    // ---- points and rewards ----

    /** GET <points_and_rewards> for the signed-in user: {points_balance, points_value} (value in the store's currency). */
    private Object points(Req req) {
        JsonObject user = signedIn(req);
        int balance = user.has("points") ? user.get("points").getAsInt() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("points_balance", balance);
        o.addProperty("points_value", money(balance / pointsPerUnit()));
        return o;
    }

    /**
     * POST <effective_discount> {customer_id, cart_total}: what the customer's points take off this total,
     * [{discount, points}]; no points, or an empty cart, give an empty list.
     */
    private Object pointsDiscount(Req req) {
        JsonObject body = jsonBody(req);
        if (!body.has("customer_id") || body.get("customer_id").isJsonNull()) throw new ApiError(400, "Missing parameter(s): customer_id");
        JsonObject user = byId("users", body.get("customer_id").getAsString(), "Invalid customer ID.");
        double total = body.has("cart_total") && !body.get("cart_total").isJsonNull() ? Double.parseDouble(body.get("cart_total").getAsString()) : 0;
        int balance = user.has("points") ? user.get("points").getAsInt() : 0;
        double discount = Math.min(balance / pointsPerUnit(), total);
        JsonArray out = new JsonArray();
        if (discount > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("discount", money(discount));
            o.addProperty("points", (int) Math.ceil(discount * pointsPerUnit()));
            out.add(o);
        }
        return out;
    }

    private double pointsPerUnit() { return seed.getAsJsonObject("store").get("points_per_currency_unit").getAsDouble(); }

    private static String money(double amount) { return String.format(Locale.ROOT, "%.2f", amount); }

    // ---- signed-in users ----

    /** Tokens issued for users: token -> user id. Sign-in hands them out; tests get one from tokenFor. */
    private final Map<String, Integer> tokens = new java.util.concurrent.ConcurrentHashMap<>();

    /** Issues a bearer token for the user with this email (the sign-in's result, for tests). */
    public String tokenFor(String email) {
        JsonObject user = all("users").stream().filter(u -> str(u, "email").equalsIgnoreCase(email)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No such user: " + email));
        String token = "tok-" + java.util.UUID.randomUUID();
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** The user of the request's "Authorization: Bearer <token>", or a 401 error. */
    private JsonObject signedIn(Req req) {
        String auth = req.headers.getOrDefault("authorization", "");
        Integer id = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        if (id == null) throw new ApiError(401, "Sorry, you are not allowed to do that.");
        return byId("users", String.valueOf(id), "Invalid user ID.");
    }

    private static JsonObject jsonBody(Req req) {
        try {
            JsonElement e = JsonParser.parseString(req.body.isEmpty() ? "{}" : req.body);
            if (!e.isJsonObject()) throw new ApiError(400, "The request body is not a JSON object.");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiError(400, "The request body is not valid JSON.");
        }
    }

    // ---- images ----

    /** GET /images/<name>.png: a small plain PNG whose colour follows the name, so image loads succeed offline. */
    private Object image(Req req) {
        if (req.rest.size() != 1) throw new ApiError(404, "No such image.");
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((req.rest.get(0).hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new ApiError(500, e.toString()); }
        return out.toByteArray();
    }

    // ---- small helpers over the seed ----

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject byId(String name, String id, String notFound) {
        int wanted = parseId(id);
        return all(name).stream().filter(o -> o.get("id").getAsInt() == wanted).findFirst()
                .orElseThrow(() -> new ApiError(404, notFound));
    }

    /** The common list filters: include=<id,id,...> and search=<text> (any case, in the given fields). */
    private static List<JsonObject> includeAndSearch(Req req, List<JsonObject> list, String... searchFields) {
        if (req.q("include") != null) {
            List<Integer> ids = Arrays.stream(req.q("include").split(",")).map(ShopServer::parseId).toList();
            list = filter(list, o -> ids.contains(o.get("id").getAsInt()));
        }
        String search = req.q("search");
        if (search != null) list = filter(list, o -> Arrays.stream(searchFields)
                .anyMatch(f -> str(o, f).toLowerCase().contains(search.toLowerCase())));
        return list;
    }

    private static int parseId(String s) {
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) { throw new ApiError(404, "Invalid ID."); }
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        return list.stream().filter(keep).toList();
    }

    /** One page of a list (per_page default 10, at most 100; page from 1), with X-WP-Total and X-WP-TotalPages. */
    private static <T> List<T> page(Req req, List<T> list) {
        int perPage = req.qInt("per_page", 10), page = req.qInt("page", 1);
        if (perPage < 1 || perPage > 100) throw new ApiError(400, "Invalid parameter(s): per_page");
        if (page < 1) throw new ApiError(400, "Invalid parameter(s): page");
        int pages = (list.size() + perPage - 1) / perPage;
        req.replyHeaders.put("X-WP-Total", String.valueOf(list.size()));
        req.replyHeaders.put("X-WP-TotalPages", String.valueOf(pages));
        int from = Math.min((page - 1) * perPage, list.size());
        return list.subList(from, Math.min(from + perPage, list.size()));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) { return o.has(key) && o.get(key).getAsBoolean(); }

    private static List<Integer> ints(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsInt());
        return list;
    }

    private JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement e ? e : gson.toJsonTree(i));
        return a;
    }

    /** Seed paths starting with / are this server's own; anything else is kept as it is. */
    private String full(String url) { return url.startsWith("/") ? baseUrl() + url : url; }

    private JsonObject withFullSrc(JsonObject img) {
        JsonObject o = img.deepCopy();
        o.addProperty("src", full(str(img, "src")));
        return o;
    }
}
