/*
 * Stand-in for the EABox smart-power box on the LAN (the device and its firmware are not rebuilt).
 * It answers the "EABOX" discovery datagram on UDP 8090 with its mac, ip, lock (lk) and on/off (o_c)
 * state, and takes the commands the app posts to http://<host>:8088/EABox as "[pa=<cipher>]",
 * decrypted and answered with com.velneria.service.Encryption. cmd "3" with o_c / lk ("1"/"2")
 * switches or locks it; an "acy" payload (infrared key send or learn) is carried out and confirmed
 * by returning it; without one the reply has "acy":"" as the app's parser expects.
 * Run on its own: java com.zalveto.stub.eabox.EABoxStandIn [host [mac]] (default 127.0.0.1).
 */
package com.zalveto.stub.eabox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velneria.service.Encryption;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class EABoxStandIn {
	public static final int UDP_PORT = 8090;
	public static final int HTTP_PORT = 8088;
	private final String host;
	private final String mac;
	private volatile String lk = "2";
	private volatile String o_c = "2";
	private DatagramSocket udp;
	private Thread udpThread;
	private HttpServer http;

	public EABoxStandIn(String host, String mac) {
		this.host = host;
		this.mac = mac;
	}

	public void start() throws Exception {
		udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), UDP_PORT));
		udpThread = new Thread(this::answerDiscovery, "eabox-udp");
		udpThread.start();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), HTTP_PORT), 0);
		http.createContext("/EABox", this::answerCommand);
		http.start();
	}

	public void stop() throws InterruptedException {
		http.stop(0);
		udp.close();
		udpThread.join();
	}

	private void answerDiscovery() {
		byte[] buf = new byte[64];
		while (!udp.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				if (!"EABOX".equals(new String(buf, 0, p.getLength(), "US-ASCII"))) {
					continue;
				}
				JsonObject info = new JsonObject();
				info.addProperty("mac", mac);
				info.addProperty("ip", host);
				info.addProperty("lk", Integer.parseInt(lk));
				info.addProperty("o_c", Integer.parseInt(o_c));
				byte[] reply = info.toString().getBytes("UTF-8");
				udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
			} catch (Exception e) {
				// closed by stop(), or a stray datagram
			}
		}
	}

	private void answerCommand(HttpExchange ex) {
		try {
			String body = read(ex.getRequestBody()).trim();
			int status = 400;
			byte[] out = new byte[0];
			if (body.startsWith("[pa=") && body.endsWith("]")) {
				JsonObject req = JsonParser.parseString(
						Encryption.decrypt(body.substring(4, body.length() - 1))).getAsJsonObject();
				out = Encryption.encrypt(execute(req).toString()).getBytes("UTF-8");
				status = 200;
			}
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			ex.close();
		}
	}

	private synchronized JsonObject execute(JsonObject req) {
		String cmd = text(req, "cmd");
		if ("3".equals(cmd)) {
			String reqOc = text(req, "o_c");
			String reqLk = text(req, "lk");
			if ("1".equals(reqOc) || "2".equals(reqOc)) {
				o_c = reqOc;
			}
			if ("1".equals(reqLk) || "2".equals(reqLk)) {
				lk = reqLk;
			}
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("cmd", cmd);
		ret.addProperty("did", mac);
		ret.addProperty("sid", text(req, "sid"));
		ret.addProperty("lk", lk);
		ret.addProperty("o_c", o_c);
		ret.addProperty("ckcd", text(req, "ckcd"));
		JsonElement acy = req.get("acy");
		if (acy != null && acy.isJsonObject()) {
			ret.add("acy", acy);
		} else {
			ret.addProperty("acy", "");
		}
		return ret;
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toString("UTF-8");
	}

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		String mac = args.length > 1 ? args[1] : "AC:CF:23:00:00:01";
		new EABoxStandIn(host, mac).start();
		System.out.println("EABox stand-in at " + host + " (UDP " + UDP_PORT + ", http://" + host + ":"
				+ HTTP_PORT + "/EABox), mac " + mac);
	}
}
