package com.zalveto.stub.server;

import java.io.IOException;

/**
 * The tests' server stand-in: one per test sandbox, on the port that easmartpower.server names
 * (the build reserves a free one; a free port is chosen when the property is unset).
 */
public class StandIn {

	private static ServerStandIn server;

	public static synchronized ServerStandIn server() throws IOException {
		if (server == null) {
			// the copy of this class in another test sandbox may hold the port: take its server down
			Object other = System.getProperties().get(StandIn.class.getName());
			if (other instanceof Runnable) {
				((Runnable) other).run();
			}
			String address = System.getProperty("easmartpower.server");
			// The property holds "host:port"; unset gives port 0, which picks a free port.
			server = ServerStandIn.start(address == null ? 0 : Integer.parseInt(address.split(":")[1]));
			// Recorded so a restart, or another sandbox, reuses the same port.
			System.setProperty("easmartpower.server", "127.0.0.1:" + server.getPort());
			System.getProperties().put(StandIn.class.getName(), (Runnable) StandIn::stop);
		}
		return server;
	}

	/** takes the server down; the next server() starts it again on the same port with the seed state */
	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
