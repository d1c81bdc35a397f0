/*
 * Stand-in for the app's web service (the server behind NetWorkUtil.SERVER_URL, reached through
 * com.velneria.service.CommonService). A small HTTP server on 127.0.0.1 that answers the SOAP 1.1
 * calls (POST /service.inf/<interface>, method element with the JSON argument arg0, JSON ReturnObj
 * in <return>) for every method the app calls, working on in-memory state seeded from seed/seed.json
 * and the files beside it; GET /files/<name> serves those files (advert, hot-app icons and APKs).
 * It prints the SMS codes and reset passwords it "sends", and keeps the pushes it would have the push
 * service deliver (alert text and JsonPushInfo extra, as a push broadcast carries them). Run: main(port).
 */
package com.zalveto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServerStandIn {

	/** session lifetime without use, as the app's BaseAsyncTask.SESSIONTIMEOUT_TIME */
	private static final long SESSION_TIME = 35970000L;
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final Map<String, String> INTERFACES = new HashMap<String, String>();

	static {
		route("EaUserService", "userLogin reg getRegSMS getForgetPasswdSMS forgetPasswdSMS getPass forgetPasswd"
				+ " getIdentifyingCodeOpReg getIdentifyingCodeOpGetPass getBindingSMS mobileBinding updateUser"
				+ " getUserPhoto updateUserPhoto getUserList removeUsers");
		route("EaUser2roleService", "addUser applyUser powerMove");
		route("EaLogService", "deviceLog appendixLog myLog");
		route("EaRecordService", "addAdvice");
		route("EaUpdateService", "checkFile loadFile");
		route("EaADService", "getAD nailShopNumber nailShopInstallationNumber");
		route("EaNailGestureService", "nailShop nailGesture");
	}

	private static void route(String service, String methods) {
		for (String m : methods.split(" ")) {
			INTERFACES.put(m, service);
		}
	}

	/** a refused request: its text goes back as ReturnObj.msg with succ false */
	private static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private static class Session {
		String mobile;
		long lastUse = System.currentTimeMillis();
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Random random = new Random();
	private final JsonObject seed;
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** sessions of the code-based password reset (getIdentifyingCodeOp*): session id -> mobile */
	private final Map<String, String> codeSessions = new HashMap<String, String>();
	/** codes sent by SMS: purpose + mobile -> code, and mobile -> the last code */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** pushes per mobile: {alert, extra JSON} */
	private final Map<String, List<String[]>> pushes = new HashMap<String, List<String[]>>();
	private final JsonArray advices = new JsonArray();
	private final JsonArray gestures = new JsonArray();
	private int nextLogId = 1;

	private ServerStandIn(int port) throws IOException {
		seed = JsonParser.parseString(new String(file("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			u.addProperty("passwd", md5(s(u, "passwd")));
			users.put(s(u, "mobile"), u);
		}
		for (JsonElement e : seed.getAsJsonArray("devices")) {
			e.getAsJsonObject().add("applications", new JsonArray());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** starts a stand-in on 127.0.0.1:port (0 = a free port) */
	public static ServerStandIn start(int port) throws IOException {
		return new ServerStandIn(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** the last SMS code sent to this mobile (as printed) */
	public synchronized String smsCode(String mobile) {
		return codes.get(mobile);
	}

	/** the pushes sent to this mobile so far, each {alert, extra} */
	public synchronized List<String[]> pushes(String mobile) {
		return new ArrayList<String[]>(pushes.getOrDefault(mobile, new ArrayList<String[]>()));
	}

	/** lets a session run out, as if unused for longer than its lifetime */
	public synchronized void expire(String sessionId) {
		sessions.get(sessionId).lastUse = 0;
	}

	public static void main(String[] args) throws IOException {
		ServerStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("server stand-in: http://127.0.0.1:" + server.getPort() + "/service.inf"
				+ " (run the app with -Deasmartpower.server=127.0.0.1:" + server.getPort() + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
				reply(ex, 200, "application/octet-stream", file(path.substring(7)));
				return;
			}
			Element call = soapCall(ex.getRequestBody());
			String method = call.getLocalName();
			if (!path.equals("/service.inf/" + INTERFACES.get(method))) {
				throw new IOException("no method " + method + " at " + path);
			}
			String arg = "";
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if ("arg0".equals(n.getLocalName()) || "arg0".equals(n.getNodeName())) {
					arg = n.getTextContent();
				}
			}
			String ret;
			synchronized (this) {
				ret = call(method, JsonParser.parseString(arg).getAsJsonObject(), ex);
			}
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
					+ "\"><soap:Body><ns:" + method + "Response xmlns:ns=\"" + call.getNamespaceURI() + "\"><return>"
					+ ret.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</return></ns:" + method
					+ "Response></soap:Body></soap:Envelope>";
			reply(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			String fault = "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault><faultcode>soap:Server"
					+ "</faultcode><faultstring>" + e + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
			reply(ex, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Element soapCall(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IOException("empty SOAP body");
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private String call(String method, JsonObject p, HttpExchange ex) throws IOException {
		try {
			switch (method) {
			case "userLogin":
				return userLogin(p);
			case "reg":
				return reg(p);
			case "getRegSMS":
				if (users.containsKey(s(p, "mobile"))) {
					throw new Fail("该手机号已注册");
				}
				sms("reg", s(p, "mobile"));
				return ok("");
			case "getForgetPasswdSMS":
				user(s(p, "mobile"));
				sms("forget", s(p, "mobile"));
				return ok("");
			case "forgetPasswdSMS":
				checkCode("forget", s(p, "mobile"), s(p, "verCode"));
				user(s(p, "mobile")).addProperty("passwd", s(p, "passwd"));
				return ok("");
			case "getIdentifyingCodeOpReg":
			case "getIdentifyingCodeOpGetPass":
				return codeSession(method.endsWith("Reg"), s(p, "phoneNum"));
			case "getPass":
				return getPass(p);
			case "forgetPasswd":
				return forgetPasswd(s(p, "userName"));
			case "getBindingSMS": {
				JsonObject u = session(p);
				if (!s(u, "passwd").equals(s(p, "passwd"))) {
					throw new Fail("密码错误");
				}
				if (users.containsKey(s(p, "newMobile"))) {
					throw new Fail("该手机号已被使用");
				}
				sms("bind", s(p, "newMobile"));
				return ok("");
			}
			case "mobileBinding":
				return mobileBinding(p);
			case "updateUser":
				return updateUser(p);
			case "getUserPhoto":
				return getUserPhoto(p);
			case "updateUserPhoto": {
				JsonObject u = session(p);
				u.addProperty("photoName", s(p, "fileName"));
				u.addProperty("photo", s(p, "photo"));
				return ok("");
			}
			case "getUserList":
				return getUserList(p);
			case "addUser":
				return addUser(p);
			case "applyUser":
				return applyUser(p);
			case "removeUsers":
				return removeUsers(p);
			case "powerMove":
				return powerMove(p);
			case "deviceLog":
				return logs(p, "appendix", member(p, false).getAsJsonArray("logs"), null);
			case "appendixLog":
				return logs(p, "appendix", member(p, false).getAsJsonArray("appendixLogs"), s(p, "appendixMac"));
			case "myLog":
				return logs(p, "logs", session(p).getAsJsonArray("logs"), null);
			case "addAdvice":
				if (s(p, "message").trim().isEmpty()) {
					throw new Fail("意见内容为空");
				}
				p.addProperty("time", now());
				advices.add(p);
				return ok("");
			case "checkFile":
				return checkFile(p);
			case "loadFile":
				return loadFile(p);
			case "getAD":
				return getAD(p);
			case "nailShop":
				return nailShop(ex);
			case "nailShopNumber":
			case "nailShopInstallationNumber": {
				JsonObject app = hotApp(s(p, "appId"));
				String count = method.equals("nailShopNumber") ? "downloads" : "installs";
				app.addProperty(count, app.has(count) ? app.get(count).getAsInt() + 1 : 1);
				return ok("");
			}
			case "nailGesture":
				if (s(p, "packageName").isEmpty() || s(p, "action").isEmpty()) {
					throw new Fail("参数不完整");
				}
				p.addProperty("time", now());
				gestures.add(p);
				return ok("");
			default:
				throw new IOException("unknown method " + method);
			}
		} catch (Fail e) {
			JsonObject r = new JsonObject();
			r.addProperty("succ", false);
			r.addProperty("msg", e.getMessage());
			r.addProperty("flag", 0);
			return r.toString();
		}
	}

	// ---- accounts

	private String userLogin(JsonObject p) {
		JsonObject u = find(s(p, "username"));
		if (u == null || !s(u, "passwd").equals(s(p, "passwd"))) {
			throw new Fail("用户名或密码错误");
		}
		Session session = new Session();
		session.mobile = s(u, "mobile");
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, session);
		log(u, "登录");
		JsonObject r = new JsonObject();
		r.addProperty("sessionId", sessionId);
		for (String key : Arrays.asList("title", "sex", "email", "mobile")) {
			r.addProperty(key, s(u, key));
		}
		r.addProperty("isBinding", s(u, "isBinding"));
		r.addProperty("device", devicesOf(session.mobile) > 0 ? "01" : "02");
		return ok(r);
	}

	private String reg(JsonObject p) {
		String mobile = s(p, "mobile");
		if (mobile.isEmpty() || s(p, "passwd").isEmpty()) {
			throw new Fail("手机号和密码不能为空");
		}
		if (users.containsKey(mobile)) {
			throw new Fail("该手机号已注册");
		}
		if (p.has("verCode") && !p.get("verCode").isJsonNull()) {
			checkCode("reg", mobile, s(p, "verCode"));
		}
		JsonObject u = new JsonObject();
		u.addProperty("mobile", mobile);
		u.addProperty("passwd", s(p, "passwd"));
		u.addProperty("title", s(p, "name"));
		u.addProperty("sex", s(p, "gender"));
		u.addProperty("email", s(p, "email"));
		u.addProperty("isBinding", "1");
		u.add("logs", new JsonArray());
		users.put(mobile, u);
		log(u, "注册");
		return ok("");
	}

	private String codeSession(boolean register, String mobile) {
		if (register == users.containsKey(mobile)) {
			throw new Fail(register ? "该手机号已注册" : "该手机号未注册");
		}
		sms(register ? "reg" : "forget", mobile);
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		codeSessions.put(sessionId, mobile);
		JsonObject r = new JsonObject();
		r.addProperty("sessionId", sessionId);
		return ok(r);
	}

	private String getPass(JsonObject p) {
		String mobile = codeSessions.get(s(p, "sessionId"));
		if (mobile == null) {
			throw new Fail("9997");
		}
		if (!mobile.equals(s(p, "userPhone"))) {
			throw new Fail("手机号与验证码不符");
		}
		checkCode("forget", mobile, s(p, "smsCode"));
		user(mobile).addProperty("passwd", md5(s(p, "newpassword")));
		codeSessions.remove(s(p, "sessionId"));
		return ok("");
	}

	private String forgetPasswd(String userName) {
		JsonObject u = find(userName);
		if (u == null) {
			throw new Fail("用户不存在");
		}
		String passwd = String.format("%06d", random.nextInt(1000000));
		u.addProperty("passwd", md5(passwd));
		System.out.println("[server stand-in] new password for " + userName + ": " + passwd);
		return ok("");
	}

	private String mobileBinding(JsonObject p) {
		JsonObject u = session(p);
		String old = s(u, "mobile");
		String mobile = s(p, "newMobile");
		checkCode("bind", mobile, s(p, "verCode"));
		users.remove(old);
		u.addProperty("mobile", mobile);
		u.addProperty("isBinding", "1");
		users.put(mobile, u);
		for (Session session : sessions.values()) {
			if (session.mobile.equals(old)) {
				session.mobile = mobile;
			}
		}
		for (JsonElement d : seed.getAsJsonArray("devices")) {
			for (JsonElement m : d.getAsJsonObject().getAsJsonArray("users")) {
				if (s(m.getAsJsonObject(), "tel").equals(old)) {
					m.getAsJsonObject().addProperty("tel", mobile);
				}
			}
		}
		log(u, "绑定手机号 " + mobile);
		return ok("");
	}

	private String updateUser(JsonObject p) {
		JsonObject u = session(p);
		for (String key : Arrays.asList("title", "sex", "email")) {
			if (p.has(key)) {
				u.addProperty(key, s(p, key));
			}
		}
		log(u, "修改了个人资料");
		return ok("");
	}

	private String getUserPhoto(JsonObject p) {
		session(p);
		JsonObject u = find(s(p, "email"));
		if (u == null) {
			throw new Fail("用户不存在");
		}
		JsonObject r = new JsonObject();
		r.addProperty("email", s(p, "email"));
		boolean same = !s(u, "photoName").isEmpty() && s(u, "photoName").equals(s(p, "fileName"));
		r.addProperty("isChange", same ? "0" : "1");
		r.addProperty("fileName", s(u, "photoName"));
		r.addProperty("photo", same ? "" : s(u, "photo"));
		return ok(r);
	}

	// ---- device users

	private String getUserList(JsonObject p) {
		JsonObject device = member(p, false);
		JsonArray list = new JsonArray();
		for (JsonElement e : device.getAsJsonArray("users")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("tel", s(m, "tel"));
			r.addProperty("rolecode", s(m, "rolecode"));
			r.addProperty("name", s(user(s(m, "tel")), "title"));
			list.add(r);
		}
		JsonObject r = new JsonObject();
		r.add("users", list);
		return ok(r);
	}

	private String addUser(JsonObject p) {
		JsonObject device = member(p, true);
		JsonObject u = find(s(p, "userName"));
		if (u == null) {
			throw new Fail("用户未注册");
		}
		JsonArray applications = device.getAsJsonArray("applications");
		boolean applied = applications.remove(u.get("mobile"));
		JsonObject m = role(device, s(u, "mobile"));
		if (m == null) {
			m = new JsonObject();
			m.addProperty("tel", s(u, "mobile"));
			device.getAsJsonArray("users").add(m);
		} else if (!applied) {
			throw new Fail("用户已存在");
		}
		m.addProperty("rolecode", applied ? "02" : "03");
		if (applied) {
			push(s(u, "mobile"), "您已成为" + s(device, "name") + "的管理员", 1, device, s(u, "mobile"));
		}
		deviceLog(device, session(p), "添加了用户 " + s(u, "title"));
		JsonObject r = new JsonObject();
		r.addProperty("tel", s(u, "mobile"));
		r.addProperty("name", s(u, "title"));
		r.addProperty("rolecode", s(m, "rolecode"));
		return ok(r);
	}

	private String applyUser(JsonObject p) {
		JsonObject u = session(p);
		JsonObject device = device(s(p, "deviceMac"));
		JsonObject m = role(device, s(u, "mobile"));
		if (m != null && !"03".equals(s(m, "rolecode"))) {
			throw new Fail("已是管理员");
		}
		if (!device.getAsJsonArray("applications").contains(u.get("mobile"))) {
			device.getAsJsonArray("applications").add(s(u, "mobile"));
		}
		for (JsonElement e : device.getAsJsonArray("users")) {
			if ("01".equals(s(e.getAsJsonObject(), "rolecode"))) {
				push(s(e.getAsJsonObject(), "tel"), s(u, "title") + "申请使用" + s(device, "name"), 2, device, s(u, "mobile"));
			}
		}
		return ok("");
	}

	private String removeUsers(JsonObject p) {
		JsonObject device = member(p, true);
		JsonArray users = device.getAsJsonArray("users");
		for (JsonElement name : p.getAsJsonArray("users")) {
			JsonObject m = role(device, name.getAsString());
			if (m != null && "01".equals(s(m, "rolecode"))) {
				throw new Fail("不能删除超级管理员");
			}
		}
		for (JsonElement name : p.getAsJsonArray("users")) {
			JsonObject m = role(device, name.getAsString());
			if (m != null) {
				users.remove(m);
				deviceLog(device, session(p), "删除了用户 " + s(user(name.getAsString()), "title"));
			}
		}
		return ok("");
	}

	private String powerMove(JsonObject p) {
		JsonObject device = member(p, true);
		JsonObject me = role(device, s(session(p), "mobile"));
		JsonObject to = role(device, s(p, "toUser"));
		if (!"01".equals(s(me, "rolecode"))) {
			throw new Fail("只有超级管理员可以移交权限");
		}
		if (to == null) {
			throw new Fail("该用户不是设备的用户");
		}
		me.addProperty("rolecode", "02");
		to.addProperty("rolecode", "01");
		deviceLog(device, session(p), "把超级管理员移交给 " + s(user(s(to, "tel")), "title"));
		return ok("");
	}

	// ---- logs

	/** a page of the newest entries older than timeFlag (all when empty), at most pageSize */
	private String logs(JsonObject p, String key, JsonArray all, String appendixMac) {
		int size;
		try {
			size = Integer.parseInt(s(p, "pageSize"));
		} catch (NumberFormatException e) {
			size = 10;
		}
		String before = s(p, "timeFlag");
		JsonArray page = new JsonArray();
		for (int i = all.size() - 1; i >= 0 && page.size() < size; i--) {
			JsonObject e = all.get(i).getAsJsonObject();
			if ((before.isEmpty() || s(e, "time").compareTo(before) < 0)
					&& (appendixMac == null || appendixMac.equals(s(e, "appendixMac")))) {
				page.add(e);
			}
		}
		JsonObject r = new JsonObject();
		r.add(key, page);
		return ok(r);
	}

	private void push(String to, String alert, int op, JsonObject device, String mobile) {
		JsonObject extra = new JsonObject();
		extra.addProperty("op", op);
		extra.addProperty("mac", s(device, "mac"));
		extra.addProperty("mobile", mobile);
		pushes.computeIfAbsent(to, k -> new ArrayList<String[]>()).add(new String[] { alert, extra.toString() });
		System.out.println("[server stand-in] push to " + to + ": " + alert + " " + extra);
	}

	private void deviceLog(JsonObject device, JsonObject u, String msg) {
		JsonObject e = new JsonObject();
		e.addProperty("id", String.valueOf(nextLogId++));
		e.addProperty("name", s(u, "title"));
		e.addProperty("msg", msg);
		e.addProperty("time", now());
		e.addProperty("email", s(u, "mobile"));
		device.getAsJsonArray("logs").add(e);
		log(u, msg);
	}

	private void log(JsonObject u, String msg) {
		JsonObject e = new JsonObject();
		e.addProperty("msg", msg);
		e.addProperty("time", now());
		u.getAsJsonArray("logs").add(e);
	}

	// ---- update, advert, hot apps

	private String checkFile(JsonObject p) throws IOException {
		JsonObject up = update(p);
		JsonObject r = new JsonObject();
		r.addProperty("version", s(up, "version"));
		r.addProperty("filesize", file(s(up, "file")).length);
		r.addProperty("context", s(up, "context"));
		return ok(r);
	}

	/** raw Base64 of the bytes begin..end (inclusive) of the update file */
	private String loadFile(JsonObject p) throws IOException {
		byte[] data = file(s(update(p), "file"));
		int begin = (int) Math.min(p.get("begin").getAsLong(), data.length);
		int end = (int) Math.min(p.get("end").getAsLong() + 1, data.length);
		return Base64.getEncoder().encodeToString(Arrays.copyOfRange(data, begin, Math.max(begin, end)));
	}

	private JsonObject update(JsonObject p) {
		for (JsonElement e : seed.getAsJsonArray("updates")) {
			JsonObject up = e.getAsJsonObject();
			if (s(up, "ostype").equals(s(p, "ostype")) && s(up, "comType").equals(s(p, "comType"))) {
				return up;
			}
		}
		throw new Fail("没有可用的版本");
	}

	private String getAD(JsonObject p) throws IOException {
		JsonObject r = new JsonObject();
		r.addProperty("isShow", "0");
		for (JsonElement e : seed.getAsJsonArray("adverts")) {
			JsonObject ad = e.getAsJsonObject();
			if (s(ad, "appType").equals(s(p, "appType")) && s(ad, "size").equals(s(p, "size"))) {
				boolean has = s(ad, "fileName").equals(s(p, "fileName"));
				r.addProperty("isShow", "1");
				r.addProperty("fileName", s(ad, "fileName"));
				r.addProperty("photo", has ? "" : Base64.getEncoder().encodeToString(file(s(ad, "image"))));
			}
		}
		return ok(r);
	}

	private String nailShop(HttpExchange ex) throws IOException {
		String files = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
		JsonArray apps = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("hotApps")) {
			JsonObject app = e.getAsJsonObject();
			JsonObject r = new JsonObject();
			for (String key : Arrays.asList("appid", "shopName", "shopRemark", "sort")) {
				r.addProperty(key, s(app, key));
			}
			r.addProperty("up", app.get("up").getAsInt());
			r.addProperty("shopNumber", String.valueOf(app.has("downloads") ? app.get("downloads").getAsInt() : 0));
			r.addProperty("shopSize", String.format("%.2f", file(s(app, "file")).length / 1048576.0));
			r.addProperty("pictureUrl", files + s(app, "icon"));
			r.addProperty("url", files + s(app, "file"));
			r.addProperty("appurl", files + s(app, "page"));
			apps.add(r);
		}
		JsonObject r = new JsonObject();
		r.add("apps", apps);
		return ok(r);
	}

	private JsonObject hotApp(String appId) {
		for (JsonElement e : seed.getAsJsonArray("hotApps")) {
			if (s(e.getAsJsonObject(), "appid").equals(appId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail("应用不存在");
	}

	// ---- helpers

	/** the user of the request's session: unknown session "9997", run out "9977" */
	private JsonObject session(JsonObject p) {
		Session session = sessions.get(s(p, "sessionId"));
		if (session == null) {
			throw new Fail("9997");
		}
		long now = System.currentTimeMillis();
		if (now - session.lastUse > SESSION_TIME) {
			throw new Fail("9977");
		}
		session.lastUse = now;
		return user(session.mobile);
	}

	/** the request's device, whose user the session's user must be (an admin if admin) */
	private JsonObject member(JsonObject p, boolean admin) {
		JsonObject u = session(p);
		JsonObject device = device(s(p, "deviceMac"));
		JsonObject m = role(device, s(u, "mobile"));
		if (m == null || admin && "03".equals(s(m, "rolecode"))) {
			throw new Fail("没有该设备的权限");
		}
		return device;
	}

	private JsonObject device(String mac) {
		for (JsonElement e : seed.getAsJsonArray("devices")) {
			if (s(e.getAsJsonObject(), "mac").equalsIgnoreCase(mac)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail("设备不存在");
	}

	private JsonObject role(JsonObject device, String mobile) {
		for (JsonElement e : device.getAsJsonArray("users")) {
			if (s(e.getAsJsonObject(), "tel").equals(mobile)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private int devicesOf(String mobile) {
		int n = 0;
		for (JsonElement e : seed.getAsJsonArray("devices")) {
			n += role(e.getAsJsonObject(), mobile) == null ? 0 : 1;
		}
		return n;
	}

	/** a user by mobile or e-mail */
	private JsonObject find(String name) {
		for (JsonObject u : users.values()) {
			if (s(u, "mobile").equals(name) || !name.isEmpty() && s(u, "email").equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	private JsonObject user(String mobile) {
		JsonObject u = users.get(mobile);
		if (u == null) {
			throw new Fail("该手机号未注册");
		}
		return u;
	}

	private void sms(String purpose, String mobile) {
		if (mobile.isEmpty()) {
			throw new Fail("手机号不能为空");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + mobile, code);
		codes.put(mobile, code);
		System.out.println("[server stand-in] SMS to " + mobile + ": " + code);
	}

	private void checkCode(String purpose, String mobile, String code) {
		if (!code.equals(codes.get(purpose + mobile))) {
			throw new Fail("验证码错误");
		}
		codes.remove(purpose + mobile);
	}

	private static String ok(Object msg) {
		JsonObject r = new JsonObject();
		r.addProperty("succ", true);
		r.addProperty("msg", msg.toString());
		return r.toString();
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** a seed file beside this class */
	private static byte[] file(String name) throws IOException {
		InputStream in = name.contains("/") ? null : ServerStandIn.class.getResourceAsStream("seed/" + name);
		if (in == null) {
			throw new IOException("no seed file " + name);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
