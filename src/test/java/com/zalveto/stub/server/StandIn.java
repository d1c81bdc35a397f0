package com.zalveto.stub.server;

import java.io.IOException;

/**
 * The tests' server stand-in, on the port that easmartpower.server names (the build reserves a free
 * one; a free port is chosen when the property is unset). Each Robolectric sandbox has its own copy
 * of this class, so the running server's stop action is kept in the JVM's properties: a sandbox
 * that starts one stops the other's first.
 */
public class StandIn {

	private static final String STOP = "easmartpower.server.stop";
	private static ServerStandIn server;
	private static Runnable stop;

	public static synchronized ServerStandIn server() throws IOException {
		if (server == null || System.getProperties().get(STOP) != stop) {
			stop();
			String address = System.getProperty("easmartpower.server");
			server = ServerStandIn.start(address == null ? 0 : Integer.parseInt(address.split(":")[1]));
			System.setProperty("easmartpower.server", "127.0.0.1:" + server.getPort());
			stop = server::stop;
			System.getProperties().put(STOP, stop);
		}
		return server;
	}

	/** takes the server down; the next server() starts it again on the same port with the seed state */
	public static synchronized void stop() {
		Object running = System.getProperties().remove(STOP);
		if (running instanceof Runnable) {
			((Runnable) running).run();
		}
		server = null;
	}
}
