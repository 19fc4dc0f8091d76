// Stands in for the app's backend: its API on 127.0.0.1 (the JDK's HttpServer), speaking the app's
// protocol. Request parameters arrive encrypted and hex-encoded (the app's LoadCard, undone with its
// RemoveCard); every reply but checkAppUpdate's goes back the same way. Settings come from
// stubs/data/server.properties (a system property api.<key> overrides one; SETTINGS changes them at
// run time), festivals from stubs/data/festivals.json, card images from stubs/data/cards/. Users,
// sessions and orders live in memory. Start: `main [port]`, or ApiServer.start() from a test.
package stubs.server;

import com.fenrano.zuhu.app.utils.LoadCard;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** The server's settings (keys of server.properties); a test may change them at any time. */
    public static final Properties SETTINGS = new Properties();
    /** The last one-time code made by mobileNumberLogin (its SMS goes to the log). */
    public static volatile String lastOtp;

    static final Path DATA = Paths.get(System.getProperty("api.data", "stubs/data"));
    static final String[] UPDATE = {"flag", "version", "titles", "description", "link", "buttonName", "buttonSkip",
            "purchase_amount"};
    static final String[] PROFILE = {"user_name", "company_name", "mobile_no1", "mobile_no2", "company_website",
            "company_email", "company_address"};
    static final String[] LISTS = {"daily", "upcoming", "completed"};
    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, User> users = new HashMap<>();       // by "mobile_no1:<number>" or "google_email:<address>"
    static final Map<String, User> byId = new HashMap<>();
    static final Map<String, User> sessions = new HashMap<>();    // session token -> user
    static final Map<String, String[]> pending = new HashMap<>(); // login token -> {mobile number, code}
    static final Map<String, User> orders = new HashMap<>();
    static HttpServer server;
    static String base;
    static int changes;

    static class User {
        final String id = "u" + (byId.size() + 1);
        final Map<String, String> profile = new HashMap<>();
        boolean purchased;
        // Rises whenever the profile changes, so the app fetches the details image again; unique
        // across users, so a device that switches users fetches it too.
        int counter = ++changes;
        byte[] logo;
    }

    static class Festival {
        String id, name, date;
        List<String> cards;
    }

    static {
        try (Reader in = Files.newBufferedReader(DATA.resolve("server.properties"))) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : SETTINGS.stringPropertyNames()) {
            SETTINGS.setProperty(key, System.getProperty("api." + key, SETTINGS.getProperty(key)));
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            SETTINGS.setProperty("port", args[0]);
        }
        start();
    }

    /** Starts the server, once per JVM (later calls find it running); returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String port = SETTINGS.getProperty("port");
            if (port.isEmpty()) {
                Matcher m = Pattern.compile(":(\\d+)/").matcher(Files.readString(Paths.get("src/main/res/values/api.xml")));
                m.find();
                port = m.group(1);
            }
            System.setProperty("java.awt.headless", "true");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)), 0);
            server.createContext("/", ApiServer::handle); // one thread: requests are served in turn
            server.start();
            base = "http://127.0.0.1:" + port + "/";
            System.out.println("ApiServer: listening on " + base);
        }
        return base;
    }

    /** The payment signature the server accepts: hex HMAC-SHA256 of "orderId|paymentId" under key_secret. */
    public static String signature(String orderId, String paymentId) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SETTINGS.getProperty("key_secret").getBytes(UTF_8), "HmacSHA256"));
        return LoadCard.toHex(mac.doFinal((orderId + "|" + paymentId).getBytes(UTF_8)));
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.equals("checkAppUpdate")) {
                Map<String, Object> reply = ok();
                for (String key : UPDATE) {
                    reply.put(key, SETTINGS.getProperty(key));
                }
                send(ex, 200, "application/json", GSON.toJson(reply).getBytes(UTF_8));
                return;
            }
            byte[] image = image(path);
            if (image != null) {
                send(ex, 200, "image/png", image);
                return;
            }
            Map<String, Object> reply;
            try {
                reply = answer(path, params(ex));
            } catch (IllegalArgumentException refusal) {
                reply = ok();
                reply.put("success", false);
                reply.put("message", refusal.getMessage());
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            } else {
                send(ex, 200, "text/plain", LoadCard.toHex(new LoadCard().encrypt(GSON.toJson(reply))).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    static Map<String, Object> answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "mobileNumberLogin": {
                String mobile = arg(p, "mobile");
                if (!mobile.matches("\\d{10}")) {
                    throw refusal("Please enter a valid 10 digit mobile number");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                lastOtp = String.format("%04d", RANDOM.nextInt(10000));
                pending.put(token, new String[]{mobile, lastOtp});
                System.out.println("ApiServer: SMS to +91 " + mobile + ": your Greeting Logo code is " + lastOtp);
                Map<String, Object> reply = ok();
                reply.put("token", token);
                return reply;
            }
            case "verifyOtp": {
                String token = arg(p, "token");
                String[] login = pending.get(token);
                if (login == null) {
                    throw refusal("Your code has expired, please ask for a new one");
                }
                if (!login[1].equals(arg(p, "otp"))) {
                    throw refusal("Invalid OTP, please try again");
                }
                pending.remove(token);
                return session(account("mobile_no1", login[0]));
            }
            case "login": {
                String email = arg(p, "email");
                // Any non-empty id_token passes, and the email comes from the request itself; a
                // Google ID token is a signed JWT that carries the email, which this stub never
                // reads or checks.
                if (arg(p, "id_token").isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+")) {
                    throw refusal("Google sign-in failed, please try again");
                }
                return session(account("google_email", email));
            }
            case "appInit":
                return userReply(signedIn(p, "token"), arg(p, "token"));
            case "updateProfile": {
                User u = signedIn(p, "token");
                Map<String, String> fields = new HashMap<>();
                for (String key : PROFILE) {
                    fields.put(key, arg(p, key));
                }
                if (!arg(p, "action").equals("update") || fields.get("user_name").isEmpty()
                        || fields.get("company_name").isEmpty() || !fields.get("mobile_no1").matches("\\d{10}")) {
                    throw refusal("Please enter your name, your company name and a valid mobile number");
                }
                String logo = p.getOrDefault("company_logo", "");
                if (!logo.isEmpty() || !u.profile.entrySet().containsAll(fields.entrySet())) {
                    u.counter = ++changes;
                }
                u.profile.putAll(fields);
                if (!logo.isEmpty()) {
                    u.logo = logo.getBytes(ISO_8859_1);
                    u.profile.put("company_logo", base + "logo/" + u.id + "?v=" + u.counter);
                }
                Map<String, Object> reply = ok();
                reply.putAll(u.profile);
                reply.put("token", arg(p, "token"));
                return reply;
            }
            case "getHomeData": {
                User u = confirmed(signedIn(p, "token"));
                Map<String, List<Festival>> festivals = festivals();
                Map<String, Object> reply = ok();
                reply.put("confirmed", true);
                reply.put("user_data_image", detailsImage(u));
                for (String list : LISTS) {
                    reply.put(list, festivals.get(list).stream().limit(Long.parseLong(SETTINGS.getProperty("home_limit")))
                            .map(ApiServer::summary).collect(Collectors.toList()));
                }
                return reply;
            }
            case "getCardList": {
                confirmed(signedIn(p, "token"));
                String type = arg(p, "type");
                if (!type.matches("[123]")) {
                    throw refusal("Unknown card list");
                }
                Map<String, Object> reply = ok();
                reply.put("data", festivals().get(LISTS[Integer.parseInt(type) - 1]).stream()
                        .map(ApiServer::summary).collect(Collectors.toList()));
                return reply;
            }
            case "getCardDetails": {
                User u = confirmed(signedIn(p, "token"));
                String id = arg(p, "card_id");
                Festival festival = festivals().values().stream().flatMap(List::stream).filter(f -> f.id.equals(id))
                        .findFirst().orElseThrow(() -> refusal("Card not found"));
                Map<String, Object> reply = ok();
                reply.putAll(summary(festival));
                reply.put("cardimg", base + "cards/" + festival.cards.get(0));
                reply.put("cardimg_mul", festival.cards.stream().map(c -> base + "cards/" + c).collect(Collectors.toList()));
                reply.put("user_data_image", detailsImage(u));
                reply.put("user_image_counter", u.counter);
                return reply;
            }
            case "createOrder": {
                User u = signedIn(p, "user_id");
                String orderId = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
                orders.put(orderId, u);
                Map<String, Object> reply = ok();
                reply.put("orderId", orderId);
                reply.put("currency", "INR");
                reply.put("amount", new BigDecimal(SETTINGS.getProperty("purchase_amount")).movePointRight(2)
                        .toBigInteger().toString());
                reply.put("pro_name", "Greeting Logo Pro");
                reply.put("pro_desc", "Every card with your company details");
                return reply;
            }
            case "verifyPayment": {
                User u = signedIn(p, "user_id");
                String orderId = arg(p, "order_id");
                if (orders.get(orderId) != u || !signature(orderId, arg(p, "payment_id")).equals(arg(p, "signature"))) {
                    throw refusal("Your payment could not be verified");
                }
                orders.remove(orderId);
                u.purchased = true;
                Map<String, Object> reply = ok();
                reply.put("message", "Payment verified");
                return reply;
            }
            default:
                return null;
        }
    }

    static IllegalArgumentException refusal(String message) {
        return new IllegalArgumentException(message);
    }

    static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("message", "");
        return reply;
    }

    // A request parameter, decrypted; "" when absent or empty.
    static String arg(Map<String, String> p, String name) {
        String hex = p.getOrDefault(name, "");
        if (hex.isEmpty()) {
            return "";
        }
        try {
            return new String(new RemoveCard().decrypt(hex), UTF_8);
        } catch (Exception e) {
            throw refusal("Invalid request");
        }
    }

    // The account of a mobile number or Google email, made on its first login.
    static User account(String key, String value) {
        return users.computeIfAbsent(key + ":" + value, k -> {
            User u = new User();
            for (String field : new String[]{"company_logo", "google_email", "google_name"}) {
                u.profile.put(field, "");
            }
            for (String field : PROFILE) {
                u.profile.put(field, "");
            }
            u.profile.put(key, value);
            byId.put(u.id, u);
            return u;
        });
    }

    static Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return userReply(u, token);
    }

    static User signedIn(Map<String, String> p, String name) {
        User u = sessions.get(arg(p, name));
        if (u == null) {
            throw refusal("Your session has expired, please log in again");
        }
        return u;
    }

    static User confirmed(User u) {
        if (u.profile.get("company_name").isEmpty()) {
            throw refusal("Please add your company details first");
        }
        return u;
    }

    static Map<String, Object> userReply(User u, String token) {
        Map<String, Object> reply = ok();
        reply.putAll(u.profile);
        reply.put("token", token);
        reply.put("confirmed", !u.profile.get("company_name").isEmpty());
        reply.put("purchased", u.purchased);
        reply.put("purchase_api_key", SETTINGS.getProperty("key_id"));
        return reply;
    }

    static Map<String, List<Festival>> festivals() throws IOException {
        return GSON.fromJson(Files.readString(DATA.resolve("festivals.json")),
                new TypeToken<Map<String, List<Festival>>>() {}.getType());
    }

    static Map<String, Object> summary(Festival festival) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", festival.id);
        item.put("name", festival.name);
        item.put("date", festival.date);
        item.put("thumb", base + "cards/" + festival.cards.get(0));
        return item;
    }

    static String detailsImage(User u) {
        return base + "user/" + u.id + ".png?v=" + u.counter;
    }

    // Card images, uploaded logos and the image of a user's details; null for any other path.
    static byte[] image(String path) throws IOException {
        String[] part = path.split("/");
        if (part.length != 2) {
            return null;
        }
        if (part[0].equals("cards") && part[1].matches("[\\w-]+\\.png")) {
            return Files.readAllBytes(DATA.resolve("cards").resolve(part[1]));
        }
        User u = byId.get(part[1].replace(".png", ""));
        if (u == null) {
            return null;
        }
        return part[0].equals("logo") ? u.logo : part[0].equals("user") ? drawDetails(u) : null;
    }

    // The user's details on a transparent card-sized PNG: a dark band at the bottom with the logo,
    // the company name and the contact lines.
    static byte[] drawDetails(User u) throws IOException {
        BufferedImage image = new BufferedImage(950, 1280, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0, 0, 0, 160));
        g.fillRect(0, 1010, 950, 270);
        if (u.logo != null) {
            BufferedImage logo = ImageIO.read(new ByteArrayInputStream(u.logo));
            if (logo != null) {
                g.drawImage(logo, 30, 1040, 210, 210, null);
            }
        }
        Map<String, String> d = u.profile;
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        g.drawString(d.get("company_name"), 270, 1075);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 30));
        int y = 1075;
        for (String line : new String[]{d.get("user_name"), String.join("  ", d.get("mobile_no1"), d.get("mobile_no2")).trim(),
                d.get("company_email"), d.get("company_website"), d.get("company_address")}) {
            if (!line.isEmpty()) {
                g.drawString(line, 270, y += 38);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // Form fields, or the parts of a multipart body (a file part's value holds its bytes as ISO-8859-1).
    static Map<String, String> params(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> p = new HashMap<>();
        if (type.startsWith("multipart/")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head >= 0 && name.find() && name.start() < head) {
                    p.put(name.group(1), part.substring(head + 4, part.length() - 2));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        return p;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
