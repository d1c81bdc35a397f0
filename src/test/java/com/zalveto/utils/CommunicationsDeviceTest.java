package com.zalveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.velneria.service.Encryption;
import com.velneria.vo.asyncJson.attach.remote.EaBoxInfo;
import com.velneria.vo.asyncJson.attach.remote.controller.EAControllerBoxInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalveto.stub.eabox.EABoxStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommunicationsDeviceTest {
	private static final String MAC = "AC:CF:23:12:34:56";

	@Test
	public void infraredKeySendAndLearnAreAnsweredByTheBox() throws Exception {
		EABoxStandIn box = new EABoxStandIn("127.0.0.1", MAC);
		box.start();
		try {
			EaBoxInfo send = new EaBoxInfo();
			send.setCmd("3");
			send.setDid(MAC);
			// Non-ASCII text with a space checks that the name survives the encrypted round trip.
			send.setCkcd("客厅 tv");
			AcySendKey key = new AcySendKey();
			key.setD_cmd("1");
			key.setIr_k("power");
			key.setP_attr("1");
			assertEquals("1", key.getP_attr());
			send.setAcy(key);
			EAControllerBoxInfo sent = new CommunicationsDevice().sendPluginData("127.0.0.1", send);
			assertEquals("power", sent.getAcy().getIr_k());
			assertEquals("1", sent.getAcy().getP_attr());
			assertEquals("客厅 tv", sent.getCkcd());

			EAControllerBoxInfo learn = new EAControllerBoxInfo();
			learn.setCmd("3");
			CommonAcy study = new CommonAcy();
			study.setD_cmd("2");
			study.setStudy("power");
			learn.setAcy(study);
			JSONObject acy = new CommunicationsDevice().sendSensordata("127.0.0.1", learn, null);
			assertEquals("power", acy.getString("study"));
		} finally {
			box.stop();
		}
	}

	/** A box that answers {@code reply} (encrypted if it is JSON), counting the requests. */
	private static HttpServer fakeBox(AtomicInteger hits, String reply) throws Exception {
		// The fake box binds EABoxStandIn's HTTP port, so it cannot run while a real EABoxStandIn
		// is started.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", EABoxStandIn.HTTP_PORT), 0);
		server.createContext("/EABox", ex -> {
			hits.incrementAndGet();
			try {
				// Only JSON replies are encrypted; "garbage" goes out raw, so the client cannot
				// read it.
				byte[] out = (reply.startsWith("{") ? Encryption.encrypt(reply) : reply).getBytes();
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			} catch (Exception e) {
				// Closing the exchange on failure keeps the client from waiting for a reply that
				// never comes.
				ex.close();
			}
		});
		server.start();
		return server;
	}

	@Test
	public void unreadableRepliesAreRetriedThreeTimesSensorOnce() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = fakeBox(hits, "garbage");
		try {
			try {
				new CommunicationsDevice().senddata("127.0.0.1", new EaBoxInfo());
				fail();
			} catch (Exception expected) {
			}
			// senddata tries three times on an unreadable reply; sendSensordata then adds exactly
			// one more try to the shared counter, giving 4.
			assertEquals(3, hits.get());
			try {
				new CommunicationsDevice().sendSensordata("127.0.0.1", new EAControllerBoxInfo(), null);
				fail();
			} catch (Exception expected) {
			}
			assertEquals(4, hits.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void trailingCommaInAcyIsRepaired() throws Exception {
		// The trailing comma inside acy must be tolerated, so d_cmd still reads "1".
		HttpServer server = fakeBox(new AtomicInteger(), "{\"cmd\":\"3\",\"acy\":{\"d_cmd\":\"1\",}}");
		try {
			assertEquals("1", new CommunicationsDevice().sendPluginData("127.0.0.1", new EaBoxInfo()).getAcy().getD_cmd());
		} finally {
			server.stop(0);
		}
	}
}
