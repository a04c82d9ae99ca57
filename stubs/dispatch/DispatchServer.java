// Stands in for the dispatch server: answers the app's framed XML requests from a small data file.
package dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Data file lines are kind|KEY=value|..., "#" starts a comment and "\n" in a value is a line
 * break. Upper-case keys are sent as elements; lower-case keys stay on the server. A request element
 * given more than once (the old customers uploaded) keeps its values one a line.
 */
public final class DispatchServer {
	private static final int PAGE = 2;
	private final int port;
	private final File data;
	private final Map<String, List<Map<String, String>>> kinds = new HashMap<>();
	private final Map<Integer, Map<String, String>> requests = new ConcurrentHashMap<>();
	private final Map<String, Link> links = new HashMap<>();
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
	private final Set<String> invited = new HashSet<>();
	private final Map<String, List<Map<String, String>>> oldCustomers = new HashMap<>();
	private final Map<String, Map<String, byte[]>> uploads = new HashMap<>();
	private int trades;
	private ServerSocket server;
	private HttpServer http;

	public DispatchServer(int port, File data) {
		this.port = port;
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		new DispatchServer(Integer.parseInt(args[0]), new File(args[1])).start();
		Thread.currentThread().join();
	}

	/** Reloads the data file and forgets the requests: the server is as it started. */
	public synchronized void reset() throws IOException {
		kinds.clear();
		invited.clear();
		requests.clear();
		oldCustomers.clear();
		uploads.clear();
		for (String line : Files.readAllLines(data.toPath())) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			Map<String, String> r = new LinkedHashMap<>();
			for (int i = 1; i < f.length; i++) {
				int eq = f[i].indexOf('=');
				r.put(f[i].substring(0, eq), f[i].substring(eq + 1).replace("\\n", "\n"));
			}
			list(f[0]).add(r);
		}
	}

	public void start() throws IOException {
		reset();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		Map<String, String> web = find("http", null, null);
		if (web != null) {
			http = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(web.get("port"))), 0);
			for (Map<String, String> f : list("file")) {
				File file = new File(data.getAbsoluteFile().getParentFile(), f.get("file"));
				http.createContext(f.get("path"), x -> {
					byte[] b = Files.readAllBytes(file.toPath());
					x.sendResponseHeaders(200, b.length);
					x.getResponseBody().write(b);
					x.close();
				});
			}
			Map<String, String> urls = find("links", null, null);
			if (urls != null) {
				http.createContext(URI.create(urls.get("DRIVER_VERIFY_UPLOAD_URL")).getPath(), this::receive);
			}
			http.start();
		}
		server = new ServerSocket(port, 50, loopback);
		daemon(() -> {
			try {
				while (true) {
					daemon(new Link(server.accept()));
				}
			} catch (IOException e) {
			}
		});
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		if (http != null) {
			http.stop(0);
		}
		dropLinks();
	}

	public void dropLinks() {
		for (Socket s : sockets) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	public Map<String, String> lastRequest(int cmd) {
		return requests.get(cmd);
	}

	/** The certification parts (form fields and photos) last uploaded for the driver with this IMSI. */
	public synchronized Map<String, byte[]> upload(String imsi) {
		return uploads.get(imsi);
	}

	/** Takes a multipart certification upload; both photos of a known driver are kept. */
	private void receive(HttpExchange x) throws IOException {
		String type = x.getRequestHeaders().getFirst("Content-Type");
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new HashMap<>();
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head > 0 && name > 0 && name < head) {
				parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		String imsi = new String(parts.getOrDefault("IMSI", new byte[0]), StandardCharsets.UTF_8);
		boolean ok = parts.containsKey("picfile1") && parts.containsKey("picfile2");
		synchronized (this) {
			ok &= find("driver", "imsi", imsi) != null;
			if (ok) {
				uploads.put(imsi, parts);
			}
		}
		byte[] reply = (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, reply.length);
		x.getResponseBody().write(reply);
		x.close();
	}

	/** Sends 3001 or 3003 to the driver holding this passenger; the passenger is then gone. */
	public synchronized boolean push(String passengerId, int cmd) {
		Map<String, String> p = find("passenger", "REQUESTID", passengerId);
		Link link = p == null ? null : links.get(p.get("taker"));
		if (link == null) {
			return false;
		}
		list("passenger").remove(p);
		return link.send("<RESPONSE><CMD>" + cmd + "</CMD><RESULT>1</RESULT>" + element("REQUESTID", passengerId)
				+ "</RESPONSE>");
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private List<Map<String, String>> list(String kind) {
		return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	private Map<String, String> find(String kind, String key, String value) {
		for (Map<String, String> r : list(kind)) {
			if (key == null || value != null && value.equals(r.get(key))) {
				return r;
			}
		}
		return null;
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name
				+ ">";
	}

	private static String fields(Map<String, String> r) {
		StringBuilder b = new StringBuilder();
		r.forEach((k, v) -> {
			if (k.equals(k.toUpperCase())) {
				b.append(element(k, v));
			}
		});
		return b.toString();
	}

	private static String records(String list, String record, List<Map<String, String>> rs) {
		StringBuilder b = new StringBuilder("<" + list + ">");
		for (Map<String, String> r : rs) {
			b.append('<').append(record).append('>').append(fields(r)).append("</").append(record).append('>');
		}
		return b.append("</").append(list).append('>').toString();
	}

	private static String customer(Map<String, String> p, Map<String, String> d) {
		String distance = "";
		if (d.get("lat") != null) {
			double la1 = Math.toRadians(Double.parseDouble(d.get("lat")));
			double la2 = Math.toRadians(Double.parseDouble(p.get("LATITUDE")));
			double dlo = Math.toRadians(Double.parseDouble(p.get("LONGITUDE")) - Double.parseDouble(d.get("lon")));
			double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
			distance = element("DISTANCE", String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)))));
		}
		return "<CUSTOMER>" + fields(p) + distance + "</CUSTOMER>";
	}

	private Map<String, String> order(Map<String, String> d) {
		return find("passenger", "taker", d.get("imsi"));
	}

	/** A finished order of this driver, rated by both sides or waiting for the driver's rating. */
	private Map<String, String> trip(Map<String, String> d, String id) {
		Map<String, String> t = find("trip", "REQUESTID", id);
		return t != null && t.get("driver").equals(d.get("imsi")) ? t : null;
	}

	/** Pre-orders by STATUS: 0 new, 1 taken, 2 boarded and 3 cancelled (the taker's history), 4 gone. */
	private List<Map<String, String>> preOrders(String kind, int cmd, Map<String, String> d) {
		String states = cmd < 1025 ? "0" : cmd < 1033 ? "1" : "23";
		List<Map<String, String>> rs = new ArrayList<>();
		for (Map<String, String> r : list(kind)) {
			if (states.contains(r.get("STATUS")) && (cmd < 1025 || d.get("imsi").equals(r.get("taker")))) {
				rs.add(r);
			}
		}
		return rs;
	}

	/** The pre-order the request names, when it is in one of the states and held by the taker. */
	private Map<String, String> preOrder(Map<String, String> q, String taker, String states) {
		boolean taxi = q.containsKey("APPOINTMENTID");
		Map<String, String> r = taxi ? find("appointment", "APPOINTMENTID", q.get("APPOINTMENTID"))
				: find("thirddriving", "THIRDDRIVINGID", q.get("THIRDDRIVINGID"));
		return r != null && states.contains(r.get("STATUS")) && Objects.equals(taker, r.get("taker")) ? r : null;
	}

	/** The app sends the boarding code as a number, so 0527 arrives as 527. */
	private static boolean sameCode(Map<String, String> order, Map<String, String> q) {
		try {
			return Integer.parseInt(order.get("code")) == Integer.parseInt(q.get("EXTRA").trim());
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Puts the pre-order in the state: "1", or "0" when there is none. */
	private static String move(Map<String, String> o, String state) {
		if (o == null) {
			return "0";
		}
		o.put("STATUS", state);
		return "1";
	}

	private void locate(Map<String, String> d, Map<String, String> q) {
		if (q.get("LATITUDE") != null) {
			d.put("lat", q.get("LATITUDE"));
			d.put("lon", q.get("LONGITUDE"));
		}
	}

	/** The answer to one request, or null when none is due. */
	private synchronized String answer(Link link, Map<String, String> q) {
		int cmd = Integer.parseInt(q.get("CMD").trim());
		requests.put(cmd, q);
		if (cmd == 1033 || cmd == 1035) {
			return null;
		}
		Map<String, String> d = find("driver", "imsi", q.get("IMSI"));
		Map<String, String> p = d == null ? null : order(d);
		String id = q.get("REQUESTID");
		String result = "1";
		String body = "";
		switch (d == null ? 0 : cmd) {
		case 1001:
			links.put(d.get("imsi"), link);
			locate(d, q);
			Map<String, String> version = find("version", null, null);
			Map<String, String> urls = find("links", null, null);
			body = (version == null ? "" : fields(version)) + (urls == null ? "" : fields(urls));
			break;
		case 1003:
			body = fields(find("config", null, null));
			break;
		case 1005:
			body = p == null ? element("STATUS", "4") : element("STATUS", "1") + customer(p, d);
			break;
		case 1007:
			Map<String, String> latest = find("version", null, null);
			body = fields(d) + (latest == null ? "" : fields(latest));
			break;
		case 1037:
			body = fields(d);
			break;
		case 1009:
		case 1011:
			boolean first = q.get("PAGEINDEX") == null || q.get("PAGEINDEX").equals("1");
			body = records("MESSAGELIST", "MESSAGE", first ? list(cmd == 1009 ? "notice" : "message") : List.of());
			break;
		case 1043:
			body = records("MEMBERLIST", "MEMBER", list("member"));
			break;
		case 1013:
			body = element("LIMITEDAREA", d.get("LIMITEDAREA"));
			break;
		case 1071:
			List<Map<String, String>> kept = oldCustomers.get(d.get("imsi"));
			result = kept == null ? "2" : "1";
			body = kept == null ? "" : records("OLDCUSTOMERLIST", "OLDCUSTOMER", kept);
			break;
		case 2072:
			List<Map<String, String>> sent = new ArrayList<>();
			if (q.get("CUSTOMERNAME") != null) {
				String[] names = q.get("CUSTOMERNAME").split("\n");
				String[] phones = q.get("TELEPHONENO").split("\n");
				for (int i = 0; i < names.length; i++) {
					sent.add(Map.of("CUSTOMERNAME", names[i], "TELEPHONENO", phones[i]));
				}
			}
			oldCustomers.put(d.get("imsi"), sent);
			break;
		case 1015:
			Map<String, String> broadcast = find("broadcast", null, null);
			result = broadcast == null ? "0" : "1";
			body = broadcast == null ? "" : "<MESSAGE>" + fields(broadcast) + "</MESSAGE>";
			break;
		case 1017:
			locate(d, q);
			StringBuilder b = new StringBuilder("<CUSTOMERLIST>");
			for (Map<String, String> w : list("passenger")) {
				if (w.get("taker") == null) {
					b.append(customer(w, d));
				}
			}
			body = b.append("</CUSTOMERLIST>").toString();
			break;
		case 1019:
			locate(d, q);
			result = p != null && p.get("REQUESTID").equals(id) ? "1" : "0";
			body = result.equals("1") ? customer(p, d) : "";
			break;
		case 1021:
		case 1025:
		case 1029:
		case 1039:
			body = records("APPOINTMENTLIST", "APPOINTMENT", preOrders("appointment", cmd, d));
			break;
		case 1023:
		case 1027:
		case 1031:
		case 1041:
			body = records("THIRDDRIVINGLIST", "THIRDDRIVING", preOrders("thirddriving", cmd, d));
			break;
		case 2028:
		case 2034:
			Map<String, String> o = preOrder(q, null, "0");
			if (o != null) {
				o.put("taker", d.get("imsi"));
			}
			result = move(o, "1");
			break;
		case 2038:
		case 2048:
			result = move(preOrder(q, d.get("imsi"), "1"), "3");
			break;
		case 2042:
		case 2050:
			result = move(preOrder(q, d.get("imsi"), "23"), "4");
			break;
		case 2046:
			o = preOrder(q, d.get("imsi"), "1");
			result = o == null ? "0" : sameCode(o, q) ? move(o, "2") : "2";
			break;
		case 2005:
			Map<String, String> w = find("passenger", "REQUESTID", id);
			result = p == null && w != null && w.get("taker") == null ? "1" : "0";
			if (result.equals("1")) {
				w.put("taker", d.get("imsi"));
				body = customer(w, d);
			}
			break;
		case 2011:
			for (String k : new String[] { "NICK", "TELEPHONENO", "HPHM", "COLOR", "ARRANGE", "PERTIME" }) {
				if (q.get(k) != null) {
					d.put(k, q.get(k));
				}
			}
			break;
		case 2013:
			d.put("opinion", q.get("CONTENT"));
			break;
		case 2015:
			String phone = q.get("TELEPHONENO");
			result = phone == null || !phone.matches("\\d{11}") ? "0" : invited.add(phone) ? "1" : "2";
			break;
		case 2020:
			result = p != null && p.get("REQUESTID").equals(id) ? "1" : "0";
			if (result.equals("1")) {
				p.remove("taker");
			}
			break;
		case 2052:
			result = p == null || !p.get("REQUESTID").equals(id) ? "0" : sameCode(p, q) ? "1" : "2";
			if (result.equals("1")) {
				list("passenger").remove(p);
			}
			break;
		case 2054:
		case 2056:
			d.put(cmd == 2054 ? "duty" : "vehicle", q.get("STATUS"));
			body = element("STATUS", q.get("STATUS"));
			break;
		case 2058:
		case 2060:
			List<Map<String, String>> trips = new ArrayList<>();
			for (Map<String, String> t : list("trip")) {
				if (t.get("driver").equals(d.get("imsi")) && t.get("DRIVEREVALUATE").equals("0") == (cmd == 2058)) {
					trips.add(t);
				}
			}
			int from = Math.min(trips.size(), (Integer.parseInt(q.get("PAGEINDEX")) - 1) * PAGE);
			body = element("PAGEINDEX", q.get("PAGEINDEX"))
					+ records("REQUESTLIST", "REQUESTITEM", trips.subList(from, Math.min(trips.size(), from + PAGE)));
			break;
		case 2062:
			Map<String, String> rated = trip(d, id);
			String rating = q.get("DRIVEREVALUATE");
			String comment = q.get("DRIVEREVALUATECONTENT");
			result = rated != null && rated.get("DRIVEREVALUATE").equals("0")
					&& ("1".equals(rating) || "2".equals(rating) && comment != null) ? "1" : "0";
			if (result.equals("1")) {
				rated.put("DRIVEREVALUATE", rating);
				if (comment != null) {
					rated.put("DRIVEREVALUATECONTENT", comment);
				}
			}
			body = element("REQUESTID", String.valueOf(id));
			break;
		case 2064:
			Map<String, String> appealed = trip(d, id);
			result = appealed != null && appealed.get("USEREVALUATE").equals("2") && appealed.get("APPEALED").equals("0")
					&& q.get("CONTENT") != null ? "1" : "0";
			if (result.equals("1")) {
				appealed.put("APPEALED", "1");
				appealed.put("appeal", q.get("CONTENT"));
			}
			break;
		case 2066:
		case 2068:
			String count = q.getOrDefault("COIN", "");
			Map<String, String> rule = find("member", "INDEX", q.get("INDEX"));
			result = cmd == 2066 ? count.matches("[1-9]\\d{0,3}") ? "1" : "0" : rule != null ? "1" : "0";
			if (result.equals("1")) {
				Map<String, String> trade = new LinkedHashMap<>();
				trade.put("TRADENO", "T" + (++trades));
				trade.put("MONEY", cmd == 2066 ? String.format("%.2f", Integer.parseInt(count)
						* Double.parseDouble(find("price", null, null).get("coin"))) : rule.get("MONEY"));
				trade.put(cmd == 2066 ? "COIN" : "INDEX", cmd == 2066 ? count : q.get("INDEX"));
				trade.put("imsi", d.get("imsi"));
				list("trade").add(trade);
				body = fields(trade);
			}
			break;
		case 4002:
			result = q.get("TELEPHONENO") == null ? "0" : "1";
			if (result.equals("1")) {
				d.put("TELEPHONENO", q.get("TELEPHONENO"));
				d.put("ISBINDED", "1");
			}
			break;
		default:
			result = "0";
		}
		return "<RESPONSE>" + element("CMD", q.get("CMD")) + element("TIMESTAMPS", q.getOrDefault("TIMESTAMPS", ""))
				+ element("RESULT", result) + body + "</RESPONSE>";
	}

	private final class Link implements Runnable {
		private final Socket socket;

		Link(Socket socket) {
			this.socket = socket;
			sockets.add(socket);
		}

		public void run() {
			try (socket) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] head = new byte[4];
				while (true) {
					in.readFully(head);
					byte[] body = new byte[ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt()];
					in.readFully(body);
					String text = new String(body, StandardCharsets.UTF_8);
					if (body.length == 1) {
						if (text.equals("A")) {
							send("B");
						}
						continue;
					}
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(new InputSource(new StringReader(text))).getDocumentElement();
					Map<String, String> q = new LinkedHashMap<>();
					for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
						if (n instanceof Element) {
							q.merge(n.getNodeName(), n.getTextContent(), (a, b) -> a + "\n" + b);
						}
					}
					String answer = answer(this, q);
					if (answer != null) {
						send(answer);
					}
				}
			} catch (Exception e) {
			} finally {
				sockets.remove(socket);
			}
		}

		synchronized boolean send(String text) {
			byte[] b = text.getBytes(StandardCharsets.UTF_8);
			try {
				OutputStream out = socket.getOutputStream();
				out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(b.length).array());
				out.write(b);
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
