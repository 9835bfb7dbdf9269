// Stand-in for the app's four web APIs, which cannot be reached here: OpenWeatherMap's 5-day/3-hour forecast,
// Foreca's city search, ip-api's lookup and the app's remote config, served on one loopback port. Every answer is
// computed from its request: the forecast by a plain rule from latitude, longitude and the hour; the search from
// cities.tsv beside this file; the lookup gives the home city (system property standin.home, by default the list's
// first); the config is the file that the server was given (config.json beside this file by default).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    public static final Path HOME = Paths.get("stubs/server");
    private static final Pattern SEARCH = Pattern.compile("/locations/search/(.+)\\.json");
    private final HttpServer server;
    private final List<String[]> cities = new ArrayList<>();
    private final Path config;

    public StandInServer(Path config) throws IOException {
        this.config = config;
        for (String line : Files.readAllLines(HOME.resolve("cities.tsv"))) {
            if (!line.startsWith("#")) {
                cities.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public StandInServer() throws IOException {
        this(HOME.resolve("config.json"));
    }

    /** The base URL for the app's setting weather.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher search = SEARCH.matcher(path);
        String body;
        if (path.equals("/data/2.5/forecast")) {
            // Unlike OpenWeatherMap, which answers without a units parameter in kelvin and gives
            // Celsius only for metric, any value other than imperial gives Celsius here; appid,
            // cnt and lang are ignored, so there is always a list of 40 entries with English
            // descriptions.
            body = forecast(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                    "imperial".equals(query.get("units")));
        } else if (search.matches()) {
            body = search(search.group(1), Integer.parseInt(query.getOrDefault("limit", "30")));
        } else if (path.startsWith("/json/")) {
            // ip-api also returns fields such as country, city and timezone, and looks up the
            // address in the path; here the answer is always status, lat and lon of the home city,
            // whatever address was asked for.
            String[] home = cities.get(0);
            for (String[] city : cities) {
                if (city[0].equals(System.getProperty("standin.home"))) {
                    home = city;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "success");
            answer.put("lat", Double.parseDouble(home[4]));
            answer.put("lon", Double.parseDouble(home[5]));
            body = new Gson().toJson(answer);
        } else if (path.equals("/weather/config.json")) {
            body = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        } else {
            // Any path other than the four served ones gets a 404 with no body; -1 tells
            // HttpExchange that no response body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * 40 entries 3 hours apart from the current 3-hour slot in UTC. It is warmer nearer the equator and
     * in the local afternoon; clouds move with place and time, the chance of rain grows with them above
     * 60 %, and the icon follows clouds, rain and temperature (snow at or below 0 °C).
     */
    private String forecast(double lat, double lon, boolean imperial) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis() / 1000;
        List<Object> list = new ArrayList<>();
        for (long dt = now - now % 10800; list.size() < 40; dt += 10800) {
            double localHour = ((dt % 86400) / 3600.0 + lon / 15 + 48) % 24;
            double temp = 28 - 0.45 * Math.abs(lat) + 6 * Math.cos((localHour - 15) / 24 * 2 * Math.PI);
            int clouds = (int) Math.round(50 + 50 * Math.sin(lat * 0.7 + lon * 0.3 + dt / 43200.0));
            double pop = clouds > 60 ? (clouds - 60) / 40.0 : 0;
            double wind = 1 + 4 * Math.abs(Math.sin(lon + dt / 21600.0));
            String code = pop >= 0.5 ? (temp <= 0 ? "13" : pop >= 0.9 && temp >= 20 ? "11" : "10")
                    : clouds <= 10 ? "01" : clouds <= 25 ? "02" : clouds <= 50 ? "03" : "04";
            String description = Map.of("01", "clear sky", "02", "few clouds", "03", "scattered clouds",
                    "04", "overcast clouds", "10", "rain", "11", "thunderstorm", "13", "snow").get(code);
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("temp", units(temp, imperial));
            main.put("feels_like", units(temp - wind * 0.8, imperial));
            main.put("temp_min", units(temp - 0.5, imperial));
            main.put("temp_max", units(temp + 0.5, imperial));
            main.put("pressure", 1030 - clouds / 4);
            main.put("humidity", 40 + clouds / 2);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("dt", dt);
            entry.put("main", main);
            entry.put("weather", Collections.singletonList(Map.of("description", description,
                    "icon", code + (localHour >= 6 && localHour < 18 ? "d" : "n"))));
            entry.put("clouds", Map.of("all", clouds));
            entry.put("wind", Map.of("speed", round(imperial ? wind * 2.237 : wind)));
            entry.put("pop", round(pop));
            entry.put("dt_txt", format.format(new Date(dt * 1000)));
            list.add(entry);
        }
        // OpenWeatherMap's forecast answer also carries cod, message and a city object; this one
        // holds only cnt and list.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cnt", list.size());
        answer.put("list", list);
        return new Gson().toJson(answer);
    }

    private static double units(double celsius, boolean imperial) {
        return round(imperial ? celsius * 9 / 5 + 32 : celsius);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private String search(String name, int limit) {
        String prefix = URLDecoder.decode(name, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < cities.size() && results.size() < limit; i++) {
            String[] city = cities.get(i);
            if (city[0].toLowerCase(Locale.ROOT).startsWith(prefix)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", String.valueOf(i + 1));
                result.put("name", city[0]);
                result.put("admName", city[1].equals("-") ? null : city[1]);
                result.put("countryName", city[2]);
                result.put("countryId", city[3]);
                result.put("lat", Double.parseDouble(city[4]));
                result.put("lon", Double.parseDouble(city[5]));
                results.add(result);
            }
        }
        return new Gson().toJson(Map.of("results", results));
    }
}
