// Stand-in server: plays the StoLoto archive pages, the StatLoto JSON server and the Back4App (Parse)
// server on this machine, which can't reach them. It holds draws (stubs/draws.csv, or the file that the
// system property standin.draws names) and answers every request from them.
package ru.solderex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class StandInServer {
    public static final int PORT = 18749;
    public static final String UNPUBLISHED = "Данные загружаются на сайт";

    /** One draw; numbers is null while the draw is not yet published. */
    public static class Draw {
        public final int id;
        public final Date date;
        public final int[] numbers;
        public final long prize;
        public final boolean jackpot;

        public Draw(int id, Date date, int[] numbers, long prize, boolean jackpot) {
            this.id = id;
            this.date = date;
            this.numbers = numbers;
            this.prize = prize;
            this.jackpot = jackpot;
        }
    }

    private final TreeMap<Integer, Draw> draws = new TreeMap<>();
    /** Objects saved through the Parse REST API, by class name. */
    private final Map<String, List<JSONObject>> parseObjects = new HashMap<>();
    /** Every add-draw request received, as its params. */
    public final List<String> addDrawRequests = new ArrayList<>();
    private HttpServer server;

    public StandInServer() throws IOException {
        String file = System.getProperty("standin.draws", "stubs/draws.csv");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(";", -1);
            add(new Draw(Integer.parseInt(f[0]), parse("dd.MM.yyyy HH:mm", f[1]), numbers(f[2].split(" ")),
                    Long.parseLong(f[3]), "1".equals(f[4])));
        }
    }

    public synchronized void add(Draw draw) {
        draws.put(draw.id, draw);
    }

    /** The published draws, oldest first. */
    public synchronized List<Draw> published() {
        List<Draw> list = new ArrayList<>();
        for (Draw d : draws.values()) if (d.numbers != null) list.add(d);
        return list;
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.endsWith("/archive")) {
                type = "text/html; charset=utf-8";
                body = archivePage(intOr(q.get("firstDraw"), 1), intOr(q.get("lastDraw"), Integer.MAX_VALUE));
            } else if (path.equals("/statloto/checktimes")) {
                body = checkTimes();
            } else if (path.equals("/statloto/lastdrawid")) {
                body = lastDrawId();
            } else if (path.equals("/statloto/draws")) {
                body = drawsJson(intOr(q.get("firstDraw"), 1), intOr(q.get("lastDraw"), Integer.MAX_VALUE));
            } else if (path.equals("/statloto/adddraw")) {
                body = addDraw(q.get("params"));
            } else if (path.startsWith("/parse/classes/")) {
                code = 201;
                body = parseSave(path.substring("/parse/classes/".length()), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                code = 404;
                body = "{\"code\":404,\"error\":\"unknown path " + path + "\"}";
            }
        } catch (Exception e) {
            code = 400;
            body = "{\"code\":400,\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Server", "stand-in");
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The StoLoto archive: one block of class main per draw in the range, newest first. */
    synchronized String archivePage(int first, int last) {
        StringBuilder sb = new StringBuilder("<html><head><title>Архив тиражей 7 из 49</title></head><body>");
        for (Draw d : draws.subMap(first, true, last, true).descendingMap().values()) {
            sb.append("<div class=\"main\"><span class=\"draw_date\">").append(format("dd.MM.yyyy HH:mm", d.date))
                    .append("</span> <span class=\"draw\">").append(d.id)
                    .append("</span> <span class=\"prize\">").append(d.jackpot ? "Суперприз разыгран " : "Суперприз ")
                    .append(String.format(java.util.Locale.ROOT, "%,d", d.prize).replace(',', ' ')).append(" руб.")
                    .append("</span> <span class=\"numbers\">").append(d.numbers == null ? UNPUBLISHED : join(d.numbers, " "))
                    .append("</span></div>");
        }
        return sb.append("</body></html>").toString();
    }

    /** The times of day at which draws take place. */
    synchronized String checkTimes() throws JSONException {
        TreeSet<String> times = new TreeSet<>();
        for (Draw d : draws.values()) times.add(format("HH:mm", d.date) + ":00");
        JSONArray a = new JSONArray();
        for (String t : times) a.put(new JSONObject().put("_id", String.valueOf(a.length() + 1)).put("checktime", t));
        return new JSONObject().put("checktimes", a).toString();
    }

    synchronized String lastDrawId() throws JSONException {
        List<Draw> published = published();
        int last = published.isEmpty() ? 0 : published.get(published.size() - 1).id;
        JSONObject row = new JSONObject().put("lastId", String.valueOf(last)).put("count", String.valueOf(published.size()));
        return new JSONObject().put("Draws", new JSONArray().put(row)).toString();
    }

    synchronized String drawsJson(int first, int last) throws JSONException {
        JSONArray a = new JSONArray();
        for (Draw d : draws.subMap(first, true, last, true).values()) {
            if (d.numbers == null) continue;
            JSONObject o = new JSONObject().put("_id", String.valueOf(d.id))
                    .put("dateDraw", format("yyyy-MM-dd HH:mm:ss", d.date))
                    .put("prize", String.valueOf(d.prize)).put("isJackPot", d.jackpot ? "1" : "0");
            for (int i = 0; i < 7; i++) o.put("a" + (i + 1), String.valueOf(d.numbers[i]));
            a.put(o);
        }
        return new JSONObject().put("draws", a).toString();
    }

    /** params: dd.MM.yyyy-HH:mm-id-a1-...-a7-jackpot-prize, as the app builds it. */
    synchronized String addDraw(String params) throws Exception {
        addDrawRequests.add(params);
        String[] f = params.split("-");
        int[] numbers = new int[7];
        for (int i = 0; i < 7; i++) numbers[i] = Integer.parseInt(f[3 + i]);
        add(new Draw(Integer.parseInt(f[2]), parse("dd.MM.yyyy HH:mm", f[0] + " " + f[1]), numbers,
                Long.parseLong(f[11]), "1".equals(f[10])));
        return "{\"result\":\"OK\"}";
    }

    /** The objects of that class saved so far; the app saves in the background, so this waits up to ten seconds for the first. */
    public synchronized List<JSONObject> parseObjects(String className) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !parseObjects.containsKey(className) && System.currentTimeMillis() < end; ) wait(100);
        return parseObjects.getOrDefault(className, new ArrayList<>());
    }

    /** A Parse create: the object is stored and answered with its new id and time. */
    synchronized String parseSave(String className, String json) throws JSONException {
        JSONObject o = new JSONObject(json.isEmpty() ? "{}" : json);
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String now = format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date());
        o.put("objectId", id).put("createdAt", now);
        parseObjects.computeIfAbsent(className, k -> new ArrayList<>()).add(o);
        notifyAll();
        return new JSONObject().put("objectId", id).put("createdAt", now).toString();
    }

    private static int[] numbers(String[] f) {
        if (f.length < 7) return null;
        int[] n = new int[7];
        for (int i = 0; i < 7; i++) n[i] = Integer.parseInt(f[i]);
        return n;
    }

    private static String join(int[] numbers, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int n : numbers) sb.append(sb.length() == 0 ? "" : delimiter).append(n);
        return sb.toString();
    }

    private static int intOr(String s, int other) {
        return s == null || s.isEmpty() ? other : Integer.parseInt(s);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Date parse(String pattern, String s) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    private static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }
}
