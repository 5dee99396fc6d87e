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
import com.google.gson.JsonPrimitive;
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class ShopServer {

    /** A handler's reply: a JSON tree or any object Gson can write, raw bytes (images) or an Html page. */
    interface Handler { Object handle(Req req); }

    /** A web page reply (text/html). */
    record Html(String text) {}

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
        /** A request header, any case of its name. */
        String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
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
    /** The admin's bearer token for api/admin/*: the seed's admin.token; a test may set another. Sign-out clears it. */
    public volatile String adminToken;
    /** Device ids signed in on the web sign-in page; api/admin/device-login hands them the admin token. */
    private final Set<String> signedInDevices = java.util.concurrent.ConcurrentHashMap.newKeySet();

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
        adminToken = str(seed.getAsJsonObject("admin"), "token");
        route("GET", "/api/admin/apps", null, this::adminApps);
        route("POST", "/api/admin/logout", null, this::adminLogout);
        route("GET", "/api/admin/device-login", null, this::deviceLogin);
        route("*", "/sign-in", null, this::webSignIn);
        // The shop's web pages that the app opens: the chat page and the side menu's url entries.
        route("GET", "/chat", null, req -> storePage("Chat with us"));
        menuPages(seed.getAsJsonArray("menu"));
        // Paths published in api_version_info under the keys the app reads.
        route("GET", "/api/products", "api_ams_wc_get_products", this::products);
        route("GET", "/api/products/reviews", null, this::reviews);
        route("GET", "/api/products/reviews/ratings", null, this::ratings);
        route("POST", "/api/products/reviews", null, this::createReview);
        route("GET", "/api/search-products", "api_ams_wc_get_search_products", this::products);
        route("GET", "/api/categories", "api_ams_wc_get_all_categories", this::categories);
        route("GET", "/api/blog-categories", "api_ams_wc_get_all_blog_categories", this::blogCategories);
        route("GET", "/api/blogs", "api_ams_wc_get_blogs", this::blogs);
        route("GET", "/api/pages", "api_ams_wc_get_pages", this::pages);
        route("GET", "/api/coupons", "api_ams_wc_get_coupon", this::coupon);
        route("POST", "/api/cart/verify", "api_ams_wc_verify_cart_items", this::verifyCart);
        route("POST", "/api/rewards/discount", "api_ams_wc_get_effective_discount", this::pointsDiscount);
        route("GET", "/api/countries", "api_ams_wc_get_countries", this::countries);
        route("POST", "/api/shipping/methods", "api_ams_wc_get_shipping_methods", this::shippingMethods);
        route("GET", "/api/payment-methods", "api_ams_wc_get_payment_methods", req -> all("payment_methods"));
        route("GET", "/api/checkout-fields", "api_ams_wc_get_checkout_fields", req -> seed.get("checkout_fields").deepCopy());
        route("*", "/api/orders", "api_ams_wc_orders", this::orders);
        // Keys the app reads whose endpoints come with later issues.
        route("GET", "/api/attributes", "api_ams_wc_get_product_attributes_and_terms", this::attributes);
        route("GET", "/api/custom-posts", "api_ams_wc_get_custom_posts", this::customPosts);
        route("POST", "/api/post-details", "api_ams_wc_get_post_details", this::postDetails);
        route("GET", "/api/custom-api", "api_ams_wc_get_custom_api_data", this::customApiData);
        route("GET", "/api/menu", "api_ams_wc_get_menu", this::menu);
        route("GET", "/api/pr-settings", "api_ams_wc_get_pr_settings", this::pointsRewardsSettings);
        // The account: sign-in, registration, profile, password, deletion, wishlist and points.
        route("POST", "/api/user/login", "api_ams_wc_post_login", this::login);
        route("POST", "/api/user/verify", "api_ams_wc_post_verify_user", this::verifyUser);
        route("POST", "/api/user/register", "api_ams_wc_post_register", this::register);
        route("GET", "/api/user/auth-cookies", "api_ams_wc_get_user_auth_cookies", this::authCookies);
        route("*", "/api/user/profile", "api_ams_wc_get_user_profile", this::profile);
        route("POST", "/api/user/change-password", "api_ams_wc_post_user_profile_change_password", this::changePassword);
        route("POST", "/api/user/forgot-password", "api_ams_wc_post_forgot_password", this::forgotPassword);
        route("POST", "/api/user/delete", "api_ams_wc_post_delete_user", this::deleteUser);
        route("GET", "/api/user/points", "api_ams_wc_get_user_points", this::points);
        route("GET", "/api/wishlist", "api_ams_wc_get_wishlist", this::wishlist);
        route("POST", "/api/wishlist/add", "api_ams_wc_post_wishlist_add", req -> wishlistChange(req, true));
        route("POST", "/api/wishlist/remove", "api_ams_wc_post_wishlist_remove", req -> wishlistChange(req, false));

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
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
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
        } else if (reply instanceof Html h) {
            bytes = h.text().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        } else {
            bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        if (req != null) req.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /**
     * A WordPress REST error carries a code string beside message and data.status. This one has
     * only message and data.status; message() is the only place that adds a code.
     */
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
                case "blogs", "recent_blogs", "posts" -> sortPosts(all("posts")).stream().map(this::blogBanner).toList();
                case "blog_categories" -> filter(all("blog_categories"), c -> c.get("parent").getAsInt() == 0);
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

    /** A post as a dashboard blog value: the fields a blog banner shows and opens. */
    private JsonObject blogBanner(JsonObject seedPost) {
        JsonObject full = post(seedPost), o = new JsonObject();
        for (String k : new String[]{"id", "date", "slug", "link", "title", "excerpt", "featured_image_src"}) o.add(k, full.get(k));
        return o;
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
            if (req.q("attribute") != null && req.q("attribute_term") != null) {
                List<String> terms = Arrays.asList(req.q("attribute_term").split(","));
                list = filter(list, p -> attributeOptions(p, req.q("attribute")).stream().anyMatch(terms::contains));
            }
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
        if (!p.has("ams_default_variation_id")) p.addProperty("ams_default_variation_id", 0);
        if (!p.has("parent_id")) p.addProperty("parent_id", 0);
        // WordPress makes a missing slug from the product's name. Here a product without a slug
        // takes its sku in lower case, or an empty string when it has no sku either, because str
        // gives "" for a missing key.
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
        List<JsonObject> reviews = reviewsOf(id);
        p.addProperty("rating_count", reviews.size());
        p.addProperty("average_rating", averageRating(reviews));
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
            // In WordPress, orderby=menu_order sorts by the menu order field and orderby=include
            // keeps the order of the include list. Here both sort by id, as "id" does, and
            // asc/desc flips that order.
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

    /** The slugs of a product's options of the attribute with slug {@code attribute} ("pa_" + its name). */
    private static List<String> attributeOptions(JsonObject product, String attribute) {
        List<String> options = new ArrayList<>();
        if (product.has("attributes")) for (JsonElement e : product.getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            if (!slug("pa_" + str(a, "name")).equals(attribute) || !a.has("options")) continue;
            for (JsonElement o : a.getAsJsonArray("options")) options.add(slug(o.getAsString()));
        }
        return options;
    }

    private static String slug(String name) { return name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]+", "-"); }

    /**
     * GET <attributes>[?category=&featured=&search=]: the filters of the product list, each attribute
     * of the listed products {id, name, slug, terms[{name, slug, count}]}, counted over the products
     * the same category, featured and search filters keep.
     */
    private Object attributes(Req req) {
        List<JsonObject> list = listed();
        if (req.q("category") != null) {
            Set<Integer> cats = withDescendants(parseId(req.q("category")));
            list = filter(list, p -> ints(p, "categories").stream().anyMatch(cats::contains));
        }
        String featured = req.q("featured");
        if (featured != null) list = filter(list, p -> bool(p, "featured") == (featured.equals("1") || featured.equals("true")));
        list = includeAndSearch(req, list, "name", "sku", "short_description");
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        for (JsonObject p : list) {
            if (!p.has("attributes")) continue;
            for (JsonElement e : p.getAsJsonArray("attributes")) {
                JsonObject a = e.getAsJsonObject();
                String slug = slug("pa_" + str(a, "name"));
                byName.computeIfAbsent(slug, k -> {
                    JsonObject o = new JsonObject();
                    o.add("id", a.get("id"));
                    o.add("name", a.get("name"));
                    o.addProperty("slug", k);
                    return o;
                });
                for (JsonElement o : a.getAsJsonArray("options")) counts.computeIfAbsent(slug, k -> new LinkedHashMap<>()).merge(o.getAsString(), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : byName.entrySet()) {
            JsonArray terms = new JsonArray();
            for (Map.Entry<String, Integer> t : counts.get(e.getKey()).entrySet()) {
                JsonObject term = new JsonObject();
                term.addProperty("name", t.getKey());
                term.addProperty("slug", slug(t.getKey()));
                term.addProperty("count", t.getValue());
                terms.add(term);
            }
            e.getValue().add("terms", terms);
            out.add(e.getValue());
        }
        return out;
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
        if (req.q("tags") != null) {
            Set<Integer> tags = new HashSet<>();
            for (String t : req.q("tags").split(",")) tags.add(parseId(t));
            list = filter(list, p -> ints(p, "tags").stream().anyMatch(tags::contains));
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
        // The embedded author always has id 1 and carries only the seed's author name. WordPress
        // embeds the post author's own user record.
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
        if (!req.rest.isEmpty()) {
            JsonObject page = byId("pages", req.rest.get(0), "Invalid page ID.");
            if (req.q("slug") != null && !req.q("slug").equals(str(page, "slug"))) throw new ApiError(404, "Invalid page ID.");
            return pageItem(page);
        }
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

    // ---- custom post types, post details, custom API data, menu ----

    /**
     * GET <custom_posts>/<taxonomy>[/<parent id>]: the taxonomy's terms (under that parent), paged
     * when per_page is given; <custom_posts>/<post type>[?<taxonomy>=<term id>&search=]: its items
     * (a term takes its sub-terms along), paged; <custom_posts>/<post type>/<id>: one item.
     * <custom_posts>/tags: the blog's tags as a taxonomy's terms.
     */
    private Object customPosts(Req req) {
        if (req.rest.isEmpty()) return all("custom_post_types");
        String base = req.rest.get(0);
        JsonObject type = customType(base);
        if (type == null) {
            List<JsonObject> terms = base.equals("tags") ? all("post_tags") : filter(all("custom_terms"), t -> str(t, "taxonomy").equals(base));
            if (terms.isEmpty()) throw new ApiError(404, "Invalid taxonomy.");
            if (req.rest.size() > 1) {
                int parent = parseId(req.rest.get(1));
                terms = filter(terms, t -> t.get("parent").getAsInt() == parent);
            }
            List<JsonObject> out = req.q("per_page") == null ? terms : page(req, terms);
            return out.stream().map(t -> customTerm(t)).toList();
        }
        List<JsonObject> items = filter(all("custom_posts"), p -> str(p, "type").equals(base));
        if (req.rest.size() > 1) {
            int id = parseId(req.rest.get(1));
            return items.stream().filter(p -> p.get("id").getAsInt() == id).findFirst().map(this::customPost)
                    .orElseThrow(() -> new ApiError(404, "Invalid post ID."));
        }
        for (JsonElement tax : type.getAsJsonArray("taxonomies")) {
            String taxonomy = tax.getAsString();
            if (req.q(taxonomy) == null) continue;
            Set<Integer> wanted = termWithDescendants(parseId(req.q(taxonomy)));
            items = filter(items, p -> termIds(p, taxonomy).stream().anyMatch(wanted::contains));
        }
        items = includeAndSearch(req, items, "title", "content");
        return page(req, sortPosts(items)).stream().map(this::customPost).toList();
    }

    private JsonObject customType(String slug) {
        for (JsonObject t : all("custom_post_types")) if (str(t, "slug").equals(slug) || str(t, "rest_base").equals(slug)) return t;
        return null;
    }

    private List<Integer> termIds(JsonObject post, String taxonomy) {
        JsonObject terms = post.getAsJsonObject("terms");
        return terms != null && terms.has(taxonomy) ? ints(terms, taxonomy) : List.of();
    }

    private Set<Integer> termWithDescendants(int id) {
        Set<Integer> ids = new HashSet<>(Set.of(id));
        for (JsonObject t : all("custom_terms")) if (t.get("parent").getAsInt() == id) ids.addAll(termWithDescendants(t.get("id").getAsInt()));
        return ids;
    }

    private JsonObject customTerm(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.add("term_id", t.get("id"));
        String taxonomy = str(t, "taxonomy");
        o.addProperty("count", filter(all("custom_posts"), p -> termIds(p, taxonomy).contains(t.get("id").getAsInt())).size());
        o.addProperty("link", baseUrl() + "/" + taxonomy + "/" + str(t, "slug"));
        return o;
    }

    /** A custom post type's item in the posts' reply form, with name and parent as the page lists read them. */
    private JsonObject customPost(JsonObject s) {
        JsonObject p = new JsonObject();
        p.add("id", s.get("id"));
        p.add("date", s.get("date"));
        p.add("slug", s.get("slug"));
        p.add("type", s.get("type"));
        p.addProperty("parent", 0);
        p.add("name", s.get("title"));
        p.addProperty("link", baseUrl() + "/" + str(s, "type") + "/" + str(s, "slug"));
        p.addProperty("status", "publish");
        p.addProperty("sticky", false);
        p.add("title", rendered(str(s, "title"), null));
        p.add("content", rendered(str(s, "content"), false));
        p.add("excerpt", rendered(str(s, "excerpt"), false));
        p.addProperty("featured_image_src", "");
        return p;
    }

    /** POST <post_details> {post_id, post_type}: a one-element list with the blog post (post_type "post") or custom item. */
    private Object postDetails(Req req) {
        JsonObject body = req.body.isBlank() ? new JsonObject() : JsonParser.parseString(req.body).getAsJsonObject();
        if (!body.has("post_id") || body.get("post_id").isJsonNull()) throw new ApiError(400, "Missing parameter(s): post_id");
        String id = body.get("post_id").getAsString();
        String type = body.has("post_type") && !body.get("post_type").isJsonNull() ? body.get("post_type").getAsString() : "post";
        if (type.equals("post")) return array(List.of(post(byId("posts", id, "Invalid post ID."))));
        if (customType(type) == null) throw new ApiError(404, "Invalid post type.");
        int wanted = parseId(id);
        return array(List.of(filter(all("custom_posts"), p -> str(p, "type").equals(customType(type).get("slug").getAsString())
                && p.get("id").getAsInt() == wanted).stream().findFirst().map(this::customPost)
                .orElseThrow(() -> new ApiError(404, "Invalid post ID."))));
    }

    /**
     * GET <custom_api>/<rest base>/<id>: {url, html} of a term page (the blog's tags as "tags", or a
     * custom taxonomy's term: its name and the titles of its posts) or of a custom item (its content).
     */
    private Object customApiData(Req req) {
        if (req.rest.size() != 2) throw new ApiError(404, "No route was found matching the URL and request method.");
        String base = req.rest.get(0);
        int id = parseId(req.rest.get(1));
        JsonObject out = new JsonObject();
        JsonObject type = customType(base);
        if (type != null) {
            JsonObject item = filter(all("custom_posts"), p -> str(p, "type").equals(str(type, "slug")) && p.get("id").getAsInt() == id)
                    .stream().findFirst().orElseThrow(() -> new ApiError(404, "Invalid post ID."));
            out.addProperty("url", baseUrl() + "/" + str(item, "type") + "/" + str(item, "slug"));
            out.addProperty("html", "<h1>" + str(item, "title") + "</h1>" + str(item, "content"));
            return out;
        }
        JsonObject term;
        List<JsonObject> posts;
        if (base.equals("tags")) {
            term = byId("post_tags", String.valueOf(id), "Invalid term.");
            posts = filter(all("posts"), p -> ints(p, "tags").contains(id));
        } else {
            term = filter(all("custom_terms"), t -> str(t, "taxonomy").equals(base) && t.get("id").getAsInt() == id)
                    .stream().findFirst().orElseThrow(() -> new ApiError(404, "Invalid term."));
            Set<Integer> ids = termWithDescendants(id);
            posts = filter(all("custom_posts"), p -> termIds(p, base).stream().anyMatch(ids::contains));
        }
        StringBuilder html = new StringBuilder("<h1>" + str(term, "name") + "</h1><ul>");
        for (JsonObject p : sortPosts(posts)) html.append("<li>").append(str(p, "title")).append("</li>");
        out.addProperty("url", baseUrl() + "/" + base + "/" + str(term, "slug"));
        out.addProperty("html", html.append("</ul>").toString());
        return out;
    }

    /** GET <menu>?store_id=: the side menu as the seed has it, with full URLs. */
    private Object menu(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("menu")) out.add(menuItem(e.getAsJsonObject()));
        return out;
    }

    private JsonObject menuItem(JsonObject m) {
        JsonObject o = m.deepCopy();
        if (m.has("url")) o.addProperty("url", full(str(m, "url")));
        JsonArray children = new JsonArray();
        if (m.has("children")) for (JsonElement c : m.getAsJsonArray("children")) children.add(menuItem(c.getAsJsonObject()));
        o.add("children", children);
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
        JsonObject body = body(req);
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

    /**
     * POST <effective_discount> {customer_id, cart_total}: what the customer's points take off this total,
     * [{discount, points}]; no points, or an empty cart, give an empty list.
     */
    private Object pointsDiscount(Req req) {
        JsonObject body = body(req);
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

    /** Points per unit of the store's currency, from its redeem ratio ("100:1": 100 points give 1). */
    private double pointsPerUnit() {
        String[] ratio = seed.getAsJsonObject("store").get("points_redeem_ratio").getAsString().split(":");
        return Double.parseDouble(ratio[0]) / Double.parseDouble(ratio[1]);
    }

    private static String money(double amount) { return String.format(Locale.ROOT, "%.2f", amount); }

    // ---- checkout ----

    /** The shipping zone of a country: the first naming it, else the zone that names none. */
    private JsonObject zoneOf(String country) {
        List<JsonObject> zones = all("shipping_zones");
        return zones.stream().filter(z -> z.getAsJsonArray("countries").contains(new com.google.gson.JsonPrimitive(country))).findFirst()
                .orElseGet(() -> zones.stream().filter(z -> z.getAsJsonArray("countries").isEmpty()).findFirst()
                        .orElseThrow(() -> new ApiError(400, "The store does not ship to " + country + ".")));
    }

    /** POST <shipping_methods> {country, state, postcode}: the methods of that destination's zone. */
    private Object shippingMethods(Req req) {
        String country = str(body(req), "country");
        if (country.isEmpty()) throw new ApiError(400, "Missing parameter(s): country");
        return all("shipping_zones").isEmpty() ? List.of() : zoneOf(country).getAsJsonArray("methods").deepCopy();
    }

    /**
     * <orders>: POST creates an order from the cart sent ({payment_method, billing, shipping, line_items,
     * coupon_lines, shipping_lines, meta_data}) at the current prices, with stock, coupon and shipping checks,
     * for the signed-in user or a guest (create_account with customer_password makes the guest an account);
     * GET lists the signed-in user's orders, newest first, a page at a time; GET <orders>/<id> is one order,
     * for its customer or with its order_key.
     */
    private Object orders(Req req) {
        if (req.method.equals("POST") && req.rest.isEmpty()) return createOrder(req);
        if (!req.method.equals("GET")) throw new ApiError(404, "No route was found matching the URL and request method.");
        if (req.rest.isEmpty()) {
            int user = signedIn(req).get("id").getAsInt();
            List<JsonObject> mine = new ArrayList<>(filter(all("orders"), o -> o.get("customer_id").getAsInt() == user));
            mine.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
            return page(req, mine);
        }
        JsonObject order = byId("orders", req.rest.get(0), "Invalid order ID.");
        boolean byKey = str(order, "order_key").equals(req.q("order_key") == null ? "-" : req.q("order_key"));
        if (!byKey && signedIn(req).get("id").getAsInt() != order.get("customer_id").getAsInt())
            throw new ApiError(404, "Invalid order ID.");
        return order;
    }

    private JsonObject createOrder(Req req) {
        JsonObject b = body(req);
        int customer = req.headers.containsKey("authorization") ? signedIn(req).get("id").getAsInt() : 0;
        JsonObject payment = all("payment_methods").stream().filter(m -> str(m, "id").equals(str(b, "payment_method")) && bool(m, "enabled"))
                .findFirst().orElseThrow(() -> new ApiError(400, "Invalid payment method."));
        JsonObject billing = b.has("billing") && b.get("billing").isJsonObject() ? b.getAsJsonObject("billing") : new JsonObject();
        for (String k : new String[]{"first_name", "last_name", "email", "address_1", "city", "postcode", "country"})
            if (str(billing, k).isBlank()) throw new ApiError(400, "Billing " + k.replace('_', ' ') + " is a required field.");
        JsonObject shipping = b.has("shipping") && b.get("shipping").isJsonObject() && !str(b.getAsJsonObject("shipping"), "country").isEmpty()
                ? b.getAsJsonObject("shipping") : billing;
        JsonArray lines = b.has("line_items") ? b.getAsJsonArray("line_items") : new JsonArray();
        if (lines.isEmpty()) throw new ApiError(400, "The cart is empty.");
        // lines at the current prices, after the stock checks
        JsonArray items = new JsonArray();
        List<JsonObject> bought = new ArrayList<>();
        double subtotal = 0;
        int units = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            int variation = line.has("variation_id") && !line.get("variation_id").isJsonNull() ? line.get("variation_id").getAsInt() : 0;
            JsonObject p = byId("products", String.valueOf(variation > 0 ? variation : line.get("product_id").getAsInt()), "Invalid product ID.");
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            if ("variable".equals(str(p, "type"))) throw new ApiError(400, "Choose the options of " + str(p, "name") + ".");
            if (quantity < 1) throw new ApiError(400, "Invalid quantity of " + str(p, "name") + ".");
            if ("outofstock".equals(str(p, "stock_status"))) throw new ApiError(400, "Sorry, " + str(p, "name") + " is out of stock.");
            if (bool(p, "manage_stock") && p.get("stock_quantity").getAsInt() < quantity)
                throw new ApiError(400, "Sorry, only " + p.get("stock_quantity").getAsInt() + " of " + str(p, "name") + " are in stock.");
            double price = price(p);
            JsonObject item = new JsonObject();
            item.addProperty("product_id", variation > 0 ? p.get("parent_id").getAsInt() : p.get("id").getAsInt());
            item.addProperty("variation_id", variation);
            item.add("name", p.get("name"));
            item.addProperty("quantity", quantity);
            item.addProperty("price", money(price));
            item.addProperty("total", money(price * quantity));
            items.add(item);
            bought.add(p);
            subtotal += price * quantity;
            units += quantity;
        }
        // coupons, with the lookup's checks and its minimum
        double discount = 0;
        boolean freeShipping = false;
        JsonArray couponLines = new JsonArray();
        JsonArray codes = b.has("coupon_lines") ? b.getAsJsonArray("coupon_lines") : new JsonArray();
        for (JsonElement e : codes) {
            JsonObject c = ((JsonArray) coupon(new Req("GET", List.of(str(e.getAsJsonObject(), "code")), Map.of(), ""))).get(0).getAsJsonObject();
            if (bool(c, "individual_use") && codes.size() > 1) throw new ApiError(400, "Coupon " + str(c, "code") + " cannot be used with other coupons.");
            double minimum = str(c, "minimum_amount").isEmpty() ? 0 : Double.parseDouble(str(c, "minimum_amount"));
            if (subtotal < minimum) throw new ApiError(400, "The minimum spend for coupon " + str(c, "code") + " is " + money(minimum) + ".");
            double amount = Double.parseDouble(str(c, "amount"));
            double off = switch (str(c, "discount_type")) {
                case "percent" -> subtotal * amount / 100;
                case "fixed_product" -> amount * units;
                default -> amount;
            };
            off = Math.min(off, subtotal - discount);
            discount += off;
            freeShipping |= bool(c, "free_shipping");
            JsonObject line = new JsonObject();
            line.add("code", c.get("code"));
            line.addProperty("discount", money(off));
            couponLines.add(line);
        }
        // shipping, from the destination's zone
        double shippingTotal = 0;
        JsonArray shippingLines = new JsonArray();
        for (JsonElement e : b.has("shipping_lines") ? b.getAsJsonArray("shipping_lines") : new JsonArray()) {
            String methodId = str(e.getAsJsonObject(), "method_id");
            JsonObject method = null;
            for (JsonElement m : zoneOf(str(shipping, "country")).getAsJsonArray("methods"))
                if (str(m.getAsJsonObject(), "method_id").equals(methodId)) method = m.getAsJsonObject();
            if (method == null) throw new ApiError(400, "Invalid shipping method for " + str(shipping, "country") + ".");
            if (!str(method, "min_amount").isEmpty() && subtotal - discount < Double.parseDouble(str(method, "min_amount")))
                throw new ApiError(400, str(method, "method_title") + " needs an order of at least " + money(Double.parseDouble(str(method, "min_amount"))) + ".");
            double cost = freeShipping ? 0 : Double.parseDouble(str(method, "cost"));
            shippingTotal += cost;
            JsonObject line = new JsonObject();
            line.add("method_id", method.get("method_id"));
            line.add("method_title", method.get("method_title"));
            line.addProperty("total", money(cost));
            shippingLines.add(line);
        }
        // a guest's create_account registers the billing email with customer_password, as <register> does
        if (customer == 0 && bool(b, "create_account")) {
            JsonObject account = new JsonObject();
            for (String k : new String[]{"email", "first_name", "last_name", "phone"}) account.addProperty(k, str(billing, k));
            account.add("password", b.get("customer_password"));
            customer = tokens.get(((JsonObject) register(new Req("POST", List.of(), Map.of(), account.toString()))).get("access_token").getAsString());
        }
        // all checks passed: the stock and the coupons' usage change
        for (JsonElement line : couponLines)
            for (JsonObject stored : all("coupons"))
                if (str(stored, "code").equals(str(line.getAsJsonObject(), "code"))) stored.addProperty("usage_count", stored.get("usage_count").getAsInt() + 1);
        for (int i = 0; i < bought.size(); i++) {
            JsonObject p = bought.get(i);
            if (bool(p, "manage_stock")) {
                int left = p.get("stock_quantity").getAsInt() - items.get(i).getAsJsonObject().get("quantity").getAsInt();
                p.addProperty("stock_quantity", left);
                if (left <= 0) p.addProperty("stock_status", "outofstock");
            }
        }
        JsonObject order = new JsonObject();
        int id = 1000 + seed.getAsJsonArray("orders").size() + 1;
        order.addProperty("id", id);
        order.addProperty("number", String.valueOf(id));
        order.addProperty("order_key", "wc_order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 13));
        order.addProperty("status", "cod".equals(str(payment, "id")) ? "processing" : "on-hold");
        order.addProperty("currency", seed.getAsJsonObject("settings").get("woocommerce_currency").getAsString());
        // The time comes from the fixed TODAY, with the seconds set to the id modulo 60, rather
        // than from the clock a WooCommerce store stamps. For example, id 1007 gives seconds 47
        // (1007 − 16·60), so the value ends in T12:00:47.
        order.addProperty("date_created", TODAY + "T12:00:" + String.format(Locale.ROOT, "%02d", id % 60));
        order.addProperty("customer_id", customer);
        order.add("billing", billing.deepCopy());
        order.add("shipping", shipping.deepCopy());
        order.add("payment_method", payment.get("id"));
        order.add("payment_method_title", payment.get("title"));
        order.add("line_items", items);
        order.add("coupon_lines", couponLines);
        order.add("shipping_lines", shippingLines);
        order.addProperty("discount_total", money(discount));
        order.addProperty("shipping_total", money(shippingTotal));
        order.addProperty("total", money(subtotal - discount + shippingTotal));
        order.add("meta_data", b.has("meta_data") ? b.get("meta_data").deepCopy() : new JsonArray());
        seed.getAsJsonArray("orders").add(order);
        return order;
    }

    // ---- reviews and points ----

    /** GET <products>/reviews?product=<id,...>: the approved reviews of those products, newest first, a page at a time. */
    private Object reviews(Req req) {
        List<JsonObject> list = all("reviews");
        if (req.q("product") != null) {
            List<Integer> ids = Arrays.stream(req.q("product").split(",")).map(ShopServer::parseId).toList();
            list = filter(list, r -> ids.contains(r.get("product_id").getAsInt()));
        }
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((JsonObject r) -> str(r, "date_created")).reversed());
        return page(req, sorted).stream().map(r -> {
            JsonObject o = r.deepCopy();
            // WooCommerce's reviews endpoint filters by a status parameter and reports each
            // review's stored status. This one has no status filter and marks every seed review
            // "approved", whatever the seed holds.
            o.addProperty("status", "approved");
            return o;
        }).toList();
    }

    private List<JsonObject> reviewsOf(int productId) {
        return filter(all("reviews"), r -> r.get("product_id").getAsInt() == productId);
    }

    private static String averageRating(List<JsonObject> reviews) {
        return String.format(Locale.ROOT, "%.2f", reviews.stream().mapToInt(r -> r.get("rating").getAsInt()).average().orElse(0));
    }

    /** GET <products>/reviews/ratings?product=<id>: its average rating, review count and the number of reviews giving each of 1 to 5 stars. */
    private Object ratings(Req req) {
        List<JsonObject> reviews = reviewsOf(byId("products", String.valueOf(req.q("product")), "Invalid product ID.").get("id").getAsInt());
        JsonObject counts = new JsonObject();
        for (int stars = 1; stars <= 5; stars++) {
            int wanted = stars;
            counts.addProperty(String.valueOf(stars), reviews.stream().filter(r -> r.get("rating").getAsInt() == wanted).count());
        }
        JsonObject o = new JsonObject();
        o.addProperty("average_rating", averageRating(reviews));
        o.addProperty("rating_count", reviews.size());
        o.add("rating_counts", counts);
        return o;
    }

    /** POST <products>/reviews {product_id, rating, review}: the signed-in user's review; it counts in the product's rating at once. */
    private Object createReview(Req req) {
        JsonObject user = signedIn(req), b = body(req);
        JsonObject product = byId("products", str(b, "product_id"), "Invalid product ID.");
        if (str(b, "review").isBlank()) throw new ApiError(400, "Please write your review.");
        int rating = b.has("rating") ? b.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) throw new ApiError(400, "Please choose a rating of 1 to 5 stars.");
        JsonObject review = new JsonObject();
        review.addProperty("id", 501 + seed.getAsJsonArray("reviews").size());
        review.add("product_id", product.get("id"));
        review.addProperty("reviewer", str(user, "first_name") + " " + str(user, "last_name"));
        review.add("reviewer_email", user.get("email"));
        review.addProperty("review", str(b, "review"));
        review.addProperty("rating", rating);
        review.addProperty("date_created", TODAY + "T12:00:00");
        // WooCommerce sets verified when the reviewer has bought the product. Here every new
        // review is unverified, even when the user has an order with that product.
        review.addProperty("verified", false);
        seed.getAsJsonArray("reviews").add(review);
        return review;
    }

    /** GET <pr_settings>: the points-and-rewards plugin's settings (earn ratio, rounding, product message). */
    private Object pointsRewardsSettings(Req req) {
        return seed.getAsJsonObject("points_rewards").deepCopy();
    }

    // ---- the account ----

    /** Access tokens that sign-in and registration issued, each with its user's id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    /** The user a request signs in as: its Authorization is "Bearer <access_token>" of an issued token. */
    JsonObject signedIn(Req req) {
        String[] auth = req.headers.getOrDefault("authorization", "").trim().split("\\s+", 2);
        Integer id = auth.length == 2 && auth[0].equalsIgnoreCase("Bearer") ? tokens.get(auth[1]) : null;
        JsonObject user = id == null ? null : userWhere(u -> u.get("id").getAsInt() == id);
        if (user == null) throw new ApiError(401, "You are not signed in.");
        return user;
    }

    private JsonObject userWhere(Predicate<JsonObject> test) {
        return all("users").stream().filter(test).findFirst().orElse(null);
    }

    /** A token for the user of this email, as sign-in issues it (for tests that start signed in). */
    public String tokenFor(String email) {
        JsonObject user = userWhere(u -> str(u, "email").equalsIgnoreCase(email));
        if (user == null) throw new IllegalArgumentException("No user " + email);
        return issueToken(user).get("access_token").getAsString();
    }

    private JsonObject issueToken(JsonObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, user.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return o;
    }

    /** POST <login> {username, password}: the username or the email with the password; a new token. */
    private Object login(Req req) {
        JsonObject b = body(req);
        String name = str(b, "username").trim(), password = str(b, "password");
        if (name.isEmpty() || password.isEmpty()) throw new ApiError(400, "The username and the password are required.");
        JsonObject user = userWhere(u -> str(u, "username").equalsIgnoreCase(name) || str(u, "email").equalsIgnoreCase(name));
        if (user == null) throw new ApiError(403, "Unknown username or email address. Check again or register.");
        if (!str(user, "password").equals(password)) throw new ApiError(403, "The password you entered for " + name + " is incorrect.");
        return issueToken(user);
    }

    /** POST <verify_user> {username}: the account of that username or email, as a WordPress user. */
    private Object verifyUser(Req req) {
        String name = str(body(req), "username").trim();
        JsonObject u = userWhere(x -> !name.isEmpty() && (str(x, "username").equalsIgnoreCase(name) || str(x, "email").equalsIgnoreCase(name)));
        if (u == null) throw new ApiError(404, "There is no account with that username or email address.");
        JsonObject o = new JsonObject();
        o.addProperty("ID", u.get("id").getAsString());
        o.add("id", u.get("id"));
        o.add("user_login", u.get("username"));
        o.add("user_email", u.get("email"));
        o.add("user_nicename", u.get("username"));
        o.add("first_name", u.get("first_name"));
        o.add("last_name", u.get("last_name"));
        o.addProperty("display_name", (str(u, "first_name") + " " + str(u, "last_name")).trim());
        o.add("roles", array(List.of("customer")));
        for (String k : new String[]{"user_pass", "user_activation_key", "user_url", "user_registered"}) o.addProperty(k, "");
        o.addProperty("user_status", "0");
        return o;
    }

    /**
     * POST <register> {email, password, first_name, last_name, register_type, social_access_token, social_id, phone}.
     * register_type "0" makes an account with a password (8 characters or more); any other type is a social
     * sign-in, which makes the account on first use and signs in to the account of that email afterwards.
     * Answers a token, as sign-in does.
     */
    private Object register(Req req) {
        JsonObject b = body(req);
        String email = str(b, "email").trim(), password = str(b, "password");
        boolean social = !str(b, "register_type").isEmpty() && !str(b, "register_type").equals("0");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please provide a valid email address.");
        if (social && str(b, "social_id").isEmpty()) throw new ApiError(400, "The social account id is required.");
        if (!social && password.length() < 8) throw new ApiError(400, "The password must be at least 8 characters long.");
        JsonObject existing = userWhere(u -> str(u, "email").equalsIgnoreCase(email));
        if (existing != null) {
            if (social) return issueToken(existing);
            throw new ApiError(409, "An account is already registered with your email address. Please log in.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", all("users").stream().mapToInt(u -> u.get("id").getAsInt()).max().orElse(0) + 1);
        user.addProperty("email", email);
        user.addProperty("username", email.substring(0, email.indexOf('@')));
        user.addProperty("password", social ? "" : password);
        user.addProperty("first_name", str(b, "first_name"));
        user.addProperty("last_name", str(b, "last_name"));
        JsonObject billing = new JsonObject();
        billing.addProperty("email", email);
        billing.addProperty("phone", str(b, "phone"));
        user.add("billing", billing);
        user.add("shipping", new JsonObject());
        user.add("ams_wishlist", new JsonArray());
        user.addProperty("points", 0);
        seed.getAsJsonArray("users").add(user);
        return issueToken(user);
    }

    /** GET <auth_cookies>: the signed-in user's WordPress cookie. */
    private Object authCookies(Req req) {
        JsonObject u = signedIn(req);
        JsonObject o = new JsonObject();
        // WordPress's logged-in cookie joins the user login, the expiry, a session token and an
        // HMAC with "|". This one has three parts: the username, an expiry one hour from now in
        // Unix seconds, and the hex hash code of the Authorization header. WordPress would not
        // accept it.
        o.addProperty("cookie", str(u, "username") + "|" + (System.currentTimeMillis() / 1000 + 3600) + "|" + Integer.toHexString(req.headers.get("authorization").hashCode()));
        o.addProperty("cookie_name", "wordpress_logged_in_lormera");
        o.add("user_id", u.get("id"));
        return o;
    }

    /** GET <user_profile>: the signed-in user's profile; POST with {first_name, last_name, billing, shipping} changes the fields sent. */
    private Object profile(Req req) {
        JsonObject u = signedIn(req);
        if (req.method.equals("POST") || req.method.equals("PUT")) {
            JsonObject b = body(req);
            for (String k : new String[]{"first_name", "last_name"}) {
                if (!b.has(k)) continue;
                if (str(b, k).isBlank()) throw new ApiError(400, k + " must not be empty.");
                u.addProperty(k, str(b, k).trim());
            }
            for (String k : new String[]{"billing", "shipping"}) {
                if (b.has(k) && b.get(k).isJsonObject()) for (Map.Entry<String, JsonElement> e : b.getAsJsonObject(k).entrySet()) u.getAsJsonObject(k).add(e.getKey(), e.getValue());
            }
        } else if (!req.method.equals("GET")) {
            throw new ApiError(404, "No route was found matching the URL and request method.");
        }
        return profileOf(u);
    }

    private JsonObject profileOf(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "email", "first_name", "last_name", "username", "billing", "shipping", "ams_wishlist"}) o.add(k, u.get(k).deepCopy());
        return o;
    }

    /** POST <change_password> {old_password, new_password, confirm_password}: the old one must be the user's. */
    private Object changePassword(Req req) {
        JsonObject u = signedIn(req), b = body(req);
        String fresh = str(b, "new_password");
        if (!str(u, "password").equals(str(b, "old_password"))) throw new ApiError(400, "Your current password is incorrect.");
        if (!fresh.equals(str(b, "confirm_password"))) throw new ApiError(400, "The new passwords do not match.");
        if (fresh.length() < 8) throw new ApiError(400, "The password must be at least 8 characters long.");
        u.addProperty("password", fresh);
        return message("password_changed", 200, "Your password has been changed.");
    }

    /** POST <forgot_password> {email, locale}: a reset link goes to the email of an existing account. */
    private Object forgotPassword(Req req) {
        String email = str(body(req), "email").trim();
        if (email.isEmpty()) throw new ApiError(400, "Please enter your email address.");
        if (userWhere(u -> str(u, "email").equalsIgnoreCase(email)) == null) throw new ApiError(404, "There is no account with that email address.");
        return message("reset_link_sent", 200, "A password reset link has been sent to " + email + ".");
    }

    /** POST <delete_user> {email}: deletes the signed-in user's account, whose email it must name; answers its last profile. */
    private Object deleteUser(Req req) {
        JsonObject u = signedIn(req);
        if (!str(u, "email").equalsIgnoreCase(str(body(req), "email").trim())) throw new ApiError(400, "The email does not match your account.");
        seed.getAsJsonArray("users").remove(u);
        tokens.values().removeIf(id -> id == u.get("id").getAsInt());
        return profileOf(u);
    }

    /** GET <user_points>: the signed-in user's points and what they are worth at the store's redeem ratio. */
    private Object points(Req req) {
        JsonObject u = signedIn(req);
        String[] ratio = seed.getAsJsonObject("store").get("points_redeem_ratio").getAsString().split(":");
        int points = u.has("points") ? u.get("points").getAsInt() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("points_balance", points);
        o.addProperty("points_value", String.format(Locale.ROOT, "%.2f", points * Double.parseDouble(ratio[1]) / Double.parseDouble(ratio[0])));
        return o;
    }

    /** GET <wishlist>: the products in the signed-in user's wishlist, a page at a time. */
    private Object wishlist(Req req) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : signedIn(req).getAsJsonArray("ams_wishlist")) ids.add(e.getAsString());
        return page(req, filter(listed(), p -> ids.contains(p.get("id").getAsString()))).stream().map(this::product).toList();
    }

    /** POST <wishlist_add|remove> {id}: the user's wishlist ids after the change; 409 when the product is already in, or not in, the list. */
    private Object wishlistChange(Req req, boolean add) {
        JsonArray list = signedIn(req).getAsJsonArray("ams_wishlist");
        String id = String.valueOf(byId("products", str(body(req), "id"), "Invalid product ID.").get("id").getAsInt());
        JsonPrimitive entry = new JsonPrimitive(id);
        if (list.contains(entry) == add) throw new ApiError(409, add ? "The product is already in the wishlist." : "The product is not in the wishlist.");
        if (add) list.add(entry); else list.remove(entry);
        return list.deepCopy();
    }

    /** The request's JSON body object ({} when empty). */
    private static JsonObject body(Req req) {
        if (req.body.isBlank()) return new JsonObject();
        try { return JsonParser.parseString(req.body).getAsJsonObject(); }
        catch (RuntimeException e) { throw new ApiError(400, "The request body is not a JSON object."); }
    }

    private static JsonObject message(String code, int status, String text) {
        JsonObject o = error(status, text);
        o.addProperty("code", code);
        return o;
    }

    // ---- images ----

    /** GET /images/<name>.png: a small plain PNG whose colour follows the name, so image loads succeed offline. */
    private Object image(Req req) {
        if (req.rest.size() != 1) throw new ApiError(404, "No such image.");
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // A store serves the uploaded file. Here any single name, with or without .png, gets a
        // 16×16 PNG in one colour. The hue comes from the low 8 bits of the name's hash code, so
        // the same name always gives the same colour.
        int rgb = Color.HSBtoRGB((req.rest.get(0).hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new ApiError(500, e.toString()); }
        return out.toByteArray();
    }

    // ---- the store owner: app list, sign-out, device sign-in ----

    /** Refused unless the request carries "Authorization: Bearer <adminToken>": HTTP 401 with body code 401. */
    private void requireAdmin(Req req) {
        String token = adminToken;
        if (token == null || !("Bearer " + token).equals(req.headers.get("authorization"))) {
            throw new ApiError(401, "Unauthorized: the admin token is missing, wrong or signed out.");
        }
    }

    /** GET api/admin/apps?page&limit&search_field&product: {code: 200, data: [app...]}, the owner's apps of that product. */
    private Object adminApps(Req req) {
        requireAdmin(req);
        int limit = req.qInt("limit", 20), page = req.qInt("page", 1);
        if (limit < 1 || page < 1) throw new ApiError(400, "Invalid parameter(s): page, limit");
        String search = req.q("search_field"), product = req.q("product");
        List<JsonObject> list = filter(all("apps"), a -> (product == null || product.equals(str(a, "product")))
                && (search == null || str(a, "app_name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))));
        int from = Math.min((page - 1) * limit, list.size());
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", array(list.subList(from, Math.min(from + limit, list.size())).stream().map(a -> {
            JsonObject app = a.deepCopy();
            app.remove("product");
            app.addProperty("id", str(a, "id"));
            app.addProperty("image", full(str(a, "image")));
            return app;
        }).toList()));
        return o;
    }

    /** POST api/admin/logout: ends the admin's session (the token is refused from then on) and answers {}. */
    private Object adminLogout(Req req) {
        requireAdmin(req);
        adminToken = null;
        signedInDevices.clear();
        return new JsonObject();
    }

    /** GET api/admin/device-login?deviceid: {code: 200, token} once that device was signed in on the web page, else 401. */
    private Object deviceLogin(Req req) {
        String device = req.q("deviceid");
        String token = adminToken;
        if (device == null || token == null || !signedInDevices.contains(device)) throw new ApiError(401, "This device is not signed in.");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("token", token);
        return o;
    }

    /** The web sign-in page: GET shows the form for ?deviceid; POST (deviceid, email, password) signs that device in. */
    private Object webSignIn(Req req) {
        if (req.method.equals("GET")) {
            String device = req.q("deviceid") == null ? "" : req.q("deviceid").replaceAll("[^A-Za-z0-9_-]", "");
            return new Html("<html><body><h1>Sign in</h1><form method=\"post\" action=\"/sign-in\">"
                    + "<input type=\"hidden\" name=\"deviceid\" value=\"" + device + "\">"
                    + "<input name=\"email\"><input type=\"password\" name=\"password\"><button>Sign in</button></form></body></html>");
        }
        Map<String, String> form = parseQuery(req.body);
        JsonObject admin = seed.getAsJsonObject("admin");
        String device = form.get("deviceid");
        if (device == null || device.isEmpty()) throw new ApiError(400, "Missing parameter(s): deviceid");
        if (!str(admin, "email").equalsIgnoreCase(form.getOrDefault("email", "")) || !str(admin, "password").equals(form.get("password"))) {
            throw new ApiError(401, "The email or password is wrong.");
        }
        if (adminToken == null) adminToken = "admin-" + java.util.UUID.randomUUID();
        signedInDevices.add(device);
        return new Html("<html><body><p>Signed in. You can go back to the app.</p></body></html>");
    }

    /** Routes each side menu url entry that is a path on this server to a store page of its title. */
    private void menuPages(JsonArray items) {
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "url").startsWith("/")) route("GET", str(m, "url"), null, req -> storePage(str(m, "title")));
            if (m.has("children")) menuPages(m.getAsJsonArray("children"));
        }
    }

    /** A plain web page of the store: its name, the page's title and the support email. */
    private Html storePage(String title) {
        JsonObject store = seed.getAsJsonObject("store");
        String email = str(store, "support_email");
        return new Html("<html><body><h1>" + str(store, "name") + "</h1><h2>" + title + "</h2><p>Write to us at <a href=\"mailto:"
                + email + "\">" + email + "</a>.</p></body></html>");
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
