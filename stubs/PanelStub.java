// Stand-in for the two servers that the app talks to and that can't be had here: the IPTV panel
// (get.php, player_api.php, and the streams and logos that they name) and the remote config server
// (api.php). Run: java stubs/PanelStub.java PORT [DATA]. It listens on 127.0.0.1 and also answers
// proxy-form requests for any host, so a JVM whose http.proxyHost and http.proxyPort point at it
// reaches the hosts that the code names. Every answer is built from the request and the data file
// (stubs/panel.txt by default); a stream is a short WAV tone that it makes itself.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class PanelStub {
    record Channel(int id, String category, String name) {}

    static final Map<String, String> settings = new HashMap<>();
    static final List<String[]> servers = new ArrayList<>();
    static final List<Channel> channels = new ArrayList<>();
    static final Set<String> categories = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/panel.txt"))) {
            String[] kv = line.split(" ", 2);
            if (line.startsWith("#") || kv.length < 2) continue;
            String[] f = kv[1].split("\\|", -1);
            switch (kv[0]) {
                case "server" -> servers.add(f);
                case "channel" -> {
                    channels.add(new Channel(Integer.parseInt(f[0]), f[1], f[2]));
                    if (!f[1].isEmpty()) categories.add(f[1]);
                }
                default -> settings.put(kv[0], kv[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PanelStub::handle);
        server.start();
        System.out.println("PanelStub listening on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        // The host that the client asked for, so that the URLs handed out reach this stub the same way.
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        boolean authorised = settings.get("user").equals(query.get("username"))
                && settings.get("password").equals(query.get("password"));
        String[] live = path.split("/");

        if (path.endsWith("/api.php")) {
            String key = ex.getRequestHeaders().getFirst("X-API-KEY");
            if (key == null || key.isBlank()) send(ex, 401, "text/plain", "X-API-KEY required");
            else send(ex, 200, "application/json", config());
        } else if (path.endsWith("/get.php") && authorised) {
            // The type and output query parameters are ignored, so the list always carries tvg
            // attributes and .ts stream URLs. A real panel gives a plain list for type=m3u and can
            // hand out other stream formats through output.
            StringBuilder m3u = new StringBuilder("#EXTM3U\n");
            for (Channel c : channels) {
                m3u.append("#EXTINF:-1 tvg-id=\"").append(c.id()).append("\" tvg-logo=\"").append(host).append("/logo/")
                        .append(c.id()).append(".png\" group-title=\"").append(c.category()).append("\",").append(c.name())
                        .append('\n').append(streamUrl(host, c)).append('\n');
            }
            send(ex, 200, "audio/x-mpegurl", m3u.toString());
        } else if (path.endsWith("/player_api.php") && authorised && "get_live_categories".equals(query.get("action"))) {
            List<String> list = new ArrayList<>(categories);
            send(ex, 200, "application/json", list.stream()
                    .map(name -> "{\"category_id\":\"" + (list.indexOf(name) + 1) + "\",\"category_name\":" + json(name) + ",\"parent_id\":0}")
                    .collect(Collectors.joining(",", "[", "]")));
        } else if (path.endsWith("/player_api.php") && authorised && "get_live_streams".equals(query.get("action"))) {
            List<String> list = new ArrayList<>(categories);
            // The category_id query parameter is ignored, so every channel comes back. A real
            // panel's get_live_streams returns only that category's streams when one is given.
            send(ex, 200, "application/json", channels.stream()
                    .map(c -> "{\"num\":" + c.id() + ",\"name\":" + json(c.name()) + ",\"stream_type\":\"live\",\"stream_id\":" + c.id()
                            + ",\"stream_icon\":" + json(host + "/logo/" + c.id() + ".png") + ",\"category_id\":"
                            + json(c.category().isEmpty() ? "" : String.valueOf(list.indexOf(c.category()) + 1)) + ",\"direct_source\":\"\"}")
                    .collect(Collectors.joining(",", "[", "]")));
        } else if (live.length == 5 && live[1].equals("live") && live[2].equals(settings.get("user"))
                && live[3].equals(settings.get("password")) && channels.stream().anyMatch(c -> live[4].equals(c.id() + ".ts"))) {
            send(ex, 200, "audio/wav", tone(Integer.parseInt(live[4].replace(".ts", ""))));
        } else if (path.startsWith("/logo/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.6f, 0.9f));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.endsWith(".php")) {
            // Any other player_api.php request gets 403 here. That includes one with valid
            // credentials but no action, or with an action such as get_vod_categories. A real
            // panel answers those with JSON, and with account and server info when no action is
            // given.
            send(ex, 403, "text/plain", "Access denied");
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }

    static String config() {
        String servers = PanelStub.servers.stream()
                .map(s -> "{\"name\":" + json(s[0]) + ",\"url\":" + json(s[1]) + "}")
                .collect(Collectors.joining(",", "[", "]"));
        String[] ad = settings.containsKey("ad") ? settings.get("ad").split("\\|", 4) : null;
        String ads = ad == null ? "null" : "{\"enabled\":true,\"ad_type\":" + json(ad[0]) + ",\"banner_unit_id\":" + json(ad[1])
                + ",\"interstitial_unit_id\":" + json(ad[2]) + ",\"custom_html\":" + json(ad[3]) + "}";
        return "{\"servers\":" + servers + ",\"ads\":" + ads + "}";
    }

    static String streamUrl(String host, Channel c) {
        return host + "/live/" + settings.get("user") + "/" + settings.get("password") + "/" + c.id() + ".ts";
    }

    /** Ten seconds of a tone (its pitch set by the channel) as 8 kHz, 16-bit mono PCM in a WAV file. */
    static byte[] tone(int channel) {
        int rate = 8000, samples = rate * 10;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * (220 + 20 * channel) * i / rate)));
        }
        return wav.array();
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
