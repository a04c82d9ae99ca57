/*
 * Checks ConnectionManager and SocketClient against a loopback ServerSocket that plays the
 * dispatch server, while a main-looper Handler records every message code that the link reports.
 * Each frame has a 4-byte header whose first two bytes give the body's UTF-8 length, low byte
 * first. A ping "A" from the server must be answered with "B". A heartbeat that gets no answer
 * reconnects the link, and a reset socket is reported just once. The last tests check that a bare
 * DriverService can be destroyed and that a command time-out is broadcast to the screens waiting
 * for it.
 */
package org.talletra.ctiot.driver.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The link's rules: frames, heartbeats and command time-outs. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	/**
	 * Message codes in the order the main looper delivered them to the handler.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final Handler service = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			codes.add(message.what);
		}
	};

	private static byte[] read(DataInputStream in) throws Exception {
		byte[] head = new byte[4];
		in.readFully(head);
		// Only header bytes 0 and 1 are read, low byte first; for example, {6,0,0,0} gives a
		// 6-byte body.
		byte[] body = new byte[(head[0] & 0xff) | (head[1] & 0xff) << 8];
		in.readFully(body);
		return body;
	}

	private void idleUntil(int code) throws Exception {
		// Allows up to 200 rounds of 50 ms, about 10 s, for the code to arrive.
		for (int i = 0; i < 200 && !codes.contains(code); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(codes.contains(code));
	}

	@Test
	public void framesCountUtf8BytesLittleEndianAndPingsAreAnswered() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ConnectionManager link = new ConnectionManager(RuntimeEnvironment.getApplication(), "127.0.0.1",
				server.getLocalPort(), service);
		link.connect();
		Socket peer = server.accept();
		DataInputStream in = new DataInputStream(peer.getInputStream());
		link.sendData("司机");
		byte[] head = new byte[4];
		in.readFully(head);
		// "司机" is two characters of 3 UTF-8 bytes each, so the length is 6, not 2.
		assertArrayEquals(new byte[] { 6, 0, 0, 0 }, head);
		in.readFully(new byte[6]);
		OutputStream out = peer.getOutputStream();
		// Sends a complete ping frame whose body is 'A', then only the first two bytes of the next
		// header. The remaining two header bytes arrive 300 ms later, so the reader must join a
		// header split across reads.
		out.write(new byte[] { 1, 0, 0, 0, 'A', 11, 0 });
		out.flush();
		Thread.sleep(300);
		out.write(new byte[] { 0, 0 });
		// The body "<RESPONSE/>" is 11 bytes, which matches the 11 in that header.
		out.write("<RESPONSE/>".getBytes(StandardCharsets.UTF_8));
		out.flush();
		idleUntil(11);
		// The ping was answered with a frame whose body is "B".
		assertEquals("B", new String(read(in), StandardCharsets.UTF_8));
		link.disconnect();
		server.close();
	}

	@Test
	public void anUnansweredHeartbeatMakesTheLinkAgain() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ConnectionManager link = new ConnectionManager(RuntimeEnvironment.getApplication(), "127.0.0.1",
				server.getLocalPort(), service);
		link.connect();
		Socket first = server.accept();
		link.startHeartbeat();
		assertEquals("A", new String(read(new DataInputStream(first.getInputStream())), StandardCharsets.UTF_8));
		// accept() gives up after 15 s instead of blocking, so a link that never reconnects fails
		// the test.
		server.setSoTimeout(15000);
		Socket second = server.accept();
		assertTrue(second.isConnected());
		link.disconnect();
		// A disconnected link must connect again and restart its heartbeat.
		link.connect();
		Socket third = server.accept();
		link.startHeartbeat();
		assertEquals("A", new String(read(new DataInputStream(third.getInputStream())), StandardCharsets.UTF_8));
		link.disconnect();
		// A second disconnect in a row must not throw.
		link.disconnect();
		server.close();
	}

	@Test
	public void aResetLinkIsReportedOnceAndNotReadAgain() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		SocketClient client = new SocketClient("127.0.0.1", server.getLocalPort(), service);
		client.connect();
		Socket peer = server.accept();
		// A linger time of 0 makes close() send a reset instead of a normal close.
		peer.setSoLinger(true, 0);
		peer.close();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// Code 19 must appear exactly once; reading the dead socket again would repeat it.
		assertEquals(1, codes.stream().filter(code -> code == 19).count());
		client.stop();
		server.close();
	}

	@Test
	public void aServiceWithoutItsManagersStillEnds() {
		ServiceController<DriverService> driver = Robolectric.buildService(DriverService.class).create();
		// Turns off auto start, so destroy runs without the managers being set up and must still
		// finish.
		driver.get().setAutoStart(false);
		driver.destroy();
	}

	@Test
	public void aCommandThatTimesOutIsReportedToTheScreenThatWaits() {
		DriverService driver = Robolectric.buildService(DriverService.class).create().get();
		CommandManager commands = new CommandManager(driver);
		commands.handler = new DriverMessageHandler(driver, Looper.getMainLooper());
		commands.active = true;
		// Registers command id 7 as waiting, with command code 2052.
		commands.timeouts.put(7L, 2052);
		new CommandTimeoutTask(commands, 7L).run();
		// After clearing, id 8 has no waiting command.
		commands.timeouts.clear();
		new CommandTimeoutTask(commands, 8L).run();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Two broadcasts in all are expected, the first to DriverActivity and the second to
		// CustomerListActivity, each with OPERATOR 84.
		assertEquals(2, sent.size());
		assertEquals("org.talletra.ctiot.driver.DriverActivity", sent.get(0).getAction());
		assertEquals("org.talletra.ctiot.driver.CustomerListActivity", sent.get(1).getAction());
		assertEquals(84, sent.get(0).getIntExtra("OPERATOR", 0));
		assertEquals(84, sent.get(1).getIntExtra("OPERATOR", 0));
	}
}
