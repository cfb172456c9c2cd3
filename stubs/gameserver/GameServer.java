/*
 * Stand-in for the game's server (the real one can't be had here): a small HTTP server on
 * 127.0.0.1 that answers every path the app's web classes call, keeps its state in memory and
 * computes each answer from the request. Answers are {"code":1,"message":"ok","data":...}; a
 * refused request gets another code and data null:
 *   1001 the userId header names no known user     1002 no userId header (or 0) where a user is needed
 *   1003 register: the nickname is taken             1004 email: bound to another account
 *   1005 email bind: wrong verification code         1006 email unbind: no email bound
 *   1007 unknown gameId or productId                 1008 authentication: empty name or bad ID number
 *   1009 authentication: ID number used by another account (status becomes 2)
 *   1010 buy: product already bought (status 1)      1011 buy: product not yet on sale (status 2)
 * An unknown path or a missing /download/ file answers HTTP 404.
 * /game/more, /game/reward and /game/turntable with cache=true repeat the last answer given for
 * the same game; otherwise they compute it anew.
 *
 * Public state (seeded with a small data set; tests and the start command may change it):
 *   appConfig, downInfo (the "pixelRun3d" entry of /version/latest), resCheck (JSON objects);
 *   files (name -> bytes for GET /download/{name}); games, dispatches, turntables (by gameId;
 *   /game/more lists every game but g2024); users (by userId), emailCodes (email -> code sent),
 *   mail (userId -> list of {id, title, content, read}); products (status 0 or 2; a user's buys
 *   are in bought, which only an operator or a test fills: a buy request records nothing, payment
 *   being the store's), discountEnd (ms; /campaign/products answers {timeLeft, products}),
 *   rewards (type -> list of {level, reward, status}), campaignLogo.
 * Synchronize on the server while changing state that requests read.
 * Run alone: java gameserver.GameServer [port]
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public class GameServer {
    private static final Gson GSON = new Gson();

    public final JsonObject appConfig = json("{showActivity:true,activityVersionCode:183,openUpdateSO:false,showMoreGame:true}");
    public final JsonObject downInfo;
    public final JsonObject resCheck;
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, JsonObject> games = new LinkedHashMap<>();
    public final Map<String, JsonObject> dispatches = new HashMap<>();
    public final Map<String, JsonArray> turntables = new HashMap<>();
    public final Map<Long, JsonObject> users = new HashMap<>();
    public final Map<String, String> emailCodes = new HashMap<>();
    public final Map<Long, JsonArray> mail = new HashMap<>();
    public final JsonArray products = json("[{productId:'xmas.snow',name:'Snow Pack',price:'0.99',status:0},"
            + "{productId:'xmas.tree',name:'Tree Pack',price:'4.99',status:0},"
            + "{productId:'xmas.santa',name:'Santa Pack',price:'9.99',status:2}]");
    public final Map<Long, Set<String>> bought = new HashMap<>();
    public long discountEnd = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
    public final Map<String, JsonArray> rewards = new HashMap<>();
    public final JsonObject campaignLogo;

    private final Map<String, Long> idCards = new HashMap<>();
    private final Map<String, JsonElement> lastAnswers = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private long nextUserId = 10001;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        String base = url() + "/download/";
        addGame("g2024", "Indie game", 1, 1, 3, "[{id:1,reward:'50 gold'},{id:2,reward:'1 gem'},{id:3,reward:'Xmas hat'}]");
        addGame("g1008", "Sky Wars", 0, 0, 0, "[]");
        addGame("g1027", "Block Royale", 0, 0, 0, "[]");
        downInfo = json("{newVersionCode:183,status:0,smallerThanVersion:0,forceUpdateMinVersionCode:0,"
                + "forceUpdateMaxVersionCode:0,needTobeForceUpdateVersions:[]}");
        downInfo.addProperty("url", base + "pixelRun3d.apk");
        files.put("pixelRun3d.apk", "pixelRun3d 184".getBytes(StandardCharsets.UTF_8));
        files.put("engine.so", "engine library 2".getBytes(StandardCharsets.UTF_8));
        resCheck = json("{update:false}");
        resCheck.addProperty("url", base + "engine.so");
        rewards.put("1", json("[{level:1,reward:'100 gold',status:1},{level:2,reward:'Santa hat',status:0},"
                + "{level:3,reward:'Reindeer skin',status:0}]"));
        files.put("logo_normal.png", png(0x2E7D32));
        files.put("logo_red.png", png(0xC62828));
        campaignLogo = new JsonObject();
        campaignLogo.addProperty("normalLogo", base + "logo_normal.png");
        campaignLogo.addProperty("redPointLogo", base + "logo_red.png");
    }

    public static GameServer start(int port) {
        try {
            GameServer server = new GameServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("game server could not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        System.out.println("game server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void addGame(String id, String name, int isNewEngine, int turntableStatus, int remain, String turntable) {
        JsonObject game = new JsonObject();
        game.addProperty("gameId", id);
        game.addProperty("gameName", name);
        game.addProperty("isNewEngine", isNewEngine);
        game.addProperty("turntableStatus", turntableStatus);
        game.addProperty("turntableRemainCount", remain);
        games.put(id, game);
        dispatches.put(id, json("{gameAddr:'127.0.0.1:19132',resVersion:1}"));
        turntables.put(id, json(turntable));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        int status = 200;
        try {
            if (path.startsWith("/download/")) {
                answer = files.get(path.substring("/download/".length()));
                if (answer == null) {
                    throw new NotFound();
                }
            } else {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
                JsonElement body = exchange.getRequestMethod().equals("POST")
                        ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) : null;
                JsonObject form = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                answer = envelope(1, "ok", answer(exchange.getRequestMethod() + " " + path, query, form,
                        exchange.getRequestHeaders().getFirst("userId")));
            }
        } catch (Refused refused) {
            answer = envelope(refused.code, refused.getMessage(), null);
        } catch (NotFound notFound) {
            status = 404;
            answer = new byte[0];
        } catch (RuntimeException e) {
            status = 500;
            answer = new byte[0];
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object answer(String route, Map<String, String> query, JsonObject form, String userHeader) {
        switch (route) {
            case "GET /config/app":
                return appConfig;
            case "GET /version/latest": {
                JsonObject latest = new JsonObject();
                latest.add("downInfoMap", new JsonObject());
                latest.getAsJsonObject("downInfoMap").add("pixelRun3d", downInfo);
                return latest;
            }
            case "GET /res/check":
                return resCheck;
            case "POST /user/register": {
                String nickName = text(form, "nickName");
                for (JsonObject other : users.values()) {
                    if (nickName.equals(text(other, "nickName"))) {
                        throw new Refused(1003, "nickname taken");
                    }
                }
                JsonObject user = new JsonObject();
                long userId = nextUserId++;
                user.addProperty("userId", userId);
                user.addProperty("nickName", nickName);
                user.addProperty("sex", form.has("sex") ? form.get("sex").getAsInt() : 0);
                user.addProperty("email", "");
                user.addProperty("authentication", 0);
                users.put(userId, user);
                JsonArray inbox = json("[{id:1,title:'Welcome',read:false}]");
                inbox.get(0).getAsJsonObject().addProperty("content", "Welcome to Indie game, " + nickName + "!");
                mail.put(userId, inbox);
                return user;
            }
            case "GET /user/info":
                return user(userHeader);
            case "GET /user/authentication":
                return text(user(userHeader), "authentication");
            case "POST /user/authentication": {
                JsonObject user = user(userHeader);
                String idCard = text(form, "idCard");
                if (text(form, "realName").isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                    throw new Refused(1008, "name and ID number do not match");
                }
                Long holder = idCards.putIfAbsent(idCard.toUpperCase(), user.get("userId").getAsLong());
                if (holder != null && holder != user.get("userId").getAsLong()) {
                    user.addProperty("authentication", 2);
                    throw new Refused(1009, "ID number verified for another account");
                }
                user.addProperty("authentication", 1);
                return "1";
            }
            case "POST /email/code": {
                user(userHeader);
                String email = text(form, "email");
                checkEmailFree(email, userHeader);
                emailCodes.put(email, String.format("%06d", random.nextInt(1000000)));
                return null;
            }
            case "POST /email/bind": {
                JsonObject user = user(userHeader);
                String email = text(form, "email");
                if (!emailCodes.containsKey(email) || !emailCodes.get(email).equals(text(form, "verifyCode"))) {
                    throw new Refused(1005, "wrong verification code");
                }
                checkEmailFree(email, userHeader);
                emailCodes.remove(email);
                user.addProperty("email", email);
                return user;
            }
            case "POST /email/unbind": {
                JsonObject user = user(userHeader);
                if (text(user, "email").isEmpty()) {
                    throw new Refused(1006, "no email bound");
                }
                user.addProperty("email", "");
                return user;
            }
            case "GET /game/more":
                return remembered(query, "more", () -> {
                    JsonArray list = new JsonArray();
                    games.values().stream().filter(g -> !text(g, "gameId").equals("g2024")).forEach(list::add);
                    return list;
                });
            case "GET /game/detail":
                return game(query);
            case "GET /game/dispatch":
                user(userHeader);
                return dispatches.get(text(game(query), "gameId"));
            case "GET /game/reward": {
                String gameId = text(game(query), "gameId");
                return remembered(query, "reward " + gameId, () -> {
                    StringBuilder tip = new StringBuilder();
                    for (JsonElement field : turntables.get(gameId)) {
                        tip.append(tip.length() == 0 ? "Watch an ad and spin for " : ", ").append(text(field.getAsJsonObject(), "reward"));
                    }
                    return GSON.toJsonTree(tip.toString());
                });
            }
            case "GET /game/turntable": {
                String gameId = text(game(query), "gameId");
                return remembered(query, "turntable " + gameId, () -> turntables.get(gameId).deepCopy());
            }
            case "GET /mail/list":
                return mail.computeIfAbsent(user(userHeader).get("userId").getAsLong(), id -> new JsonArray());
            case "POST /mail/read":
                for (JsonElement item : mail.computeIfAbsent(user(userHeader).get("userId").getAsLong(), id -> new JsonArray())) {
                    item.getAsJsonObject().addProperty("read", true);
                }
                return null;
            case "GET /campaign/logo":
                return campaignLogo;
            case "GET /campaign/reward":
                return rewards.getOrDefault(query.get("type"), new JsonArray());
            case "GET /campaign/redpoint":
                return rewards.values().stream().flatMap(list -> list.asList().stream())
                        .anyMatch(reward -> reward.getAsJsonObject().get("status").getAsInt() == 1);
            case "GET /campaign/products": {
                JsonArray list = new JsonArray();
                for (JsonElement product : products) {
                    list.add(productFor(user(userHeader), product.getAsJsonObject()));
                }
                JsonObject campaign = new JsonObject();
                campaign.addProperty("timeLeft", Math.max(0, discountEnd - System.currentTimeMillis()));
                campaign.add("products", list);
                return campaign;
            }
            case "POST /campaign/buy": {
                JsonObject user = user(userHeader);
                for (JsonElement element : products) {
                    JsonObject product = productFor(user, element.getAsJsonObject());
                    if (text(product, "productId").equals(text(form, "productId"))) {
                        int status = product.get("status").getAsInt();
                        if (status == 1 || status == 2) {
                            throw new Refused(status == 1 ? 1010 : 1011, status == 1 ? "already bought" : "not yet on sale");
                        }
                        return product;
                    }
                }
                throw new Refused(1007, "unknown product");
            }
            default:
                throw new NotFound();
        }
    }

    private JsonObject user(String userHeader) {
        if (userHeader == null || userHeader.equals("0")) {
            throw new Refused(1002, "no account");
        }
        JsonObject user = null;
        try {
            user = users.get(Long.parseLong(userHeader));
        } catch (NumberFormatException ignored) {
        }
        if (user == null) {
            throw new Refused(1001, "unknown user " + userHeader);
        }
        return user;
    }

    private JsonObject game(Map<String, String> query) {
        JsonObject game = games.get(query.get("gameId"));
        if (game == null) {
            throw new Refused(1007, "unknown game " + query.get("gameId"));
        }
        return game;
    }

    private void checkEmailFree(String email, String userHeader) {
        for (JsonObject other : users.values()) {
            if (email.equals(text(other, "email")) && !text(other, "userId").equals(userHeader)) {
                throw new Refused(1004, "email bound to another account");
            }
        }
    }

    private JsonObject productFor(JsonObject user, JsonObject product) {
        JsonObject copy = product.deepCopy();
        if (bought.getOrDefault(user.get("userId").getAsLong(), Set.of()).contains(text(product, "productId"))) {
            copy.addProperty("status", 1);
        }
        return copy;
    }

    private JsonElement remembered(Map<String, String> query, String key, Supplier<JsonElement> compute) {
        if (!"true".equals(query.get("cache")) || !lastAnswers.containsKey(key)) {
            lastAnswers.put(key, compute.get());
        }
        return lastAnswers.get(key);
    }

    private static byte[] envelope(int code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", GSON.toJsonTree(data));
        return GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static <T extends JsonElement> T json(String text) {
        return (T) JsonParser.parseString(text);
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class NotFound extends RuntimeException {
    }
}
