// Stand-in for the app's own JSON backend (api.citysite.example, app.portal.example), the
// weather.com.cn feed and WeChat sign-in (api.weixin.qq.com), all served on 127.0.0.1:80 and :443.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;

	/** Seed data file: system property backend.data, else stubs/backend/data.json (cwd-relative). */
	public static File dataFile() {
		return new File(System.getProperty("backend.data", "stubs/backend/data.json"));
	}

	public static synchronized void start() throws Exception {
		if (http != null) return;
		reset();
		String pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/backend/test-cert.p12"));
		try { ks.load(in, pass.toCharArray()); } finally { in.close(); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, pass.toCharArray());
		// The JDK's TLS, set up while Robolectric's Conscrypt (whose EC parameters it can't use) is set aside.
		Provider conscrypt = Security.getProvider("Conscrypt");
		Security.removeProvider("Conscrypt");
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		try {
			ssl.init(kmf.getKeyManagers(), null, null);
			ssl.createSSLEngine();
		} finally {
			if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
		}
		pool = Executors.newCachedThreadPool();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", BackendServer::handle);
			s.setExecutor(pool);
			s.start();
		}
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
		http = null;
		https = null;
	}

	/** Drops every change and reloads the seed data. */
	public static void reset() throws IOException {
		Api.load(dataFile());
	}

	/** The captcha ("img:" + userid) or SMS code ("sms:" + phone) last issued, for tests. */
	public static String code(String key) {
		return Api.code(key);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend on 127.0.0.1:80 and :443, data " + dataFile().getAbsolutePath());
	}

	/** One parsed request: params hold query and form fields, looked up case-insensitively. */
	static class Req {
		String method, path, token;
		Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		JSONObject json;
		byte[] body;

		String p(String k) {
			String v = params.get(k);
			if (v == null && k.equalsIgnoreCase("isRecommend")) v = params.get("isRecommand");
			return v == null ? "" : v.trim();
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			Req r = parse(ex);
			String lp = r.path.toLowerCase();
			Object res = lp.startsWith("/pics/") || lp.startsWith("/upload/") || lp.startsWith("/api/verifyimage") ? picture(r) : Api.serve(r);
			if (res instanceof byte[]) {
				out = (byte[]) res;
				type = out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
			} else if (res == null) {
				code = 404;
				out = new byte[0];
			} else {
				out = res.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod().toUpperCase();
		r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
		r.token = ex.getRequestHeaders().getFirst("Authorization");
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) for (String pair : q.split("&")) {
			int i = pair.indexOf('=');
			String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
			r.params.put(k, v);
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		r.body = buf.toByteArray();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(r.body, StandardCharsets.UTF_8).trim();
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (bm.find()) multipart(r, bm.group(1));
		else if (text.startsWith("{")) r.json = new JSONObject(text);
		else if (text.length() > 0) for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) r.params.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
		}
		return r;
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** multipart/form-data: text parts go to params, file parts to files (bytes kept via ISO-8859-1). */
	static void multipart(Req r, String boundary) {
		String s = new String(r.body, StandardCharsets.ISO_8859_1);
		for (String part : s.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), val = part.substring(h + 4);
			if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
			if (!m.find()) continue;
			byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) r.files.put(m.group(1), bytes);
			else r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	/** /pics/RRGGBB.png is a solid colour; /upload/* is an uploaded file; VerifyImage draws the captcha. */
	static Object picture(Req r) throws IOException {
		if (r.path.startsWith("/upload/")) return Api.upload(r.path);
		boolean captcha = r.path.toLowerCase().startsWith("/api/verifyimage");
		Matcher m = Pattern.compile("/pics/([0-9a-fA-F]{6})\\.png").matcher(r.path);
		if (!captcha && !m.matches()) return null;
		BufferedImage img = new BufferedImage(captcha ? 120 : 64, captcha ? 40 : 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(captcha ? Color.WHITE : new Color(Integer.parseInt(m.group(1), 16)));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		if (captcha) {
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
			g.drawString(Api.captcha(r.p("key")), 12, 30);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
