/*
 * Tests a point-to-point router that carries DASP messages over a serial port whose written bytes
 * come back to it. route() writes a message for "ip" to the port, and the router's own threads
 * read the bytes back and hand them out through receive(). The second test counts threads of
 * classes nested in the router and records every port it opens, to check reopening, stopping and
 * restarting.
 */
package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.await;
import static com.zenvalia.sedona.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvalia.sedona.comm.BSerialPtpRouter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.serial.BISerialPort;
import javax.baja.serial.BSerialHelper;
import javax.baja.serial.BSerialService;

import org.junit.jupiter.api.Test;

import sedona.dasp.DaspMsg;

class SerialRouterTest
{
  @Test
  void aMessageRoutedToIpGoesOverThePortAndComesBackAsOneMessage() throws Exception
  {
    mount(new BSerialService());
    BSerialPtpRouter router = mount(new BSerialPtpRouter());
    // Route names are matched case-sensitively.
    assertTrue(router.canRoute("ip"));
    assertFalse(router.canRoute("IP"));

    // Ten bytes: a header that DaspMsg.decode takes apart, followed by the payload "hello".
    byte[] sent = {0x12, 0x34, 0, 7, 0x30, 'h', 'e', 'l', 'l', 'o'};
    router.route(DaspMsg.decode(sent, sent.length), "ip");

    DaspMsg back = router.receive(3000);
    assertNotNull(back, "the bytes read back are rerouted");
    byte[] got = new byte[512];
    // encode fills got and returns the length, so copyOf trims the buffer to exactly the encoded
    // bytes.
    assertArrayEquals(sent, java.util.Arrays.copyOf(got, back.encode(got)));
    // A second receive with a 300 ms timeout must return null, so the read-back bytes were not
    // split into several messages.
    assertNull(router.receive(300), "one message, not one per read");
  }

  /** Loopback ports that the test can see, and unplug. */
  static class Ports extends BSerialHelper
  {
    final List<BISerialPort> opened = new CopyOnWriteArrayList<BISerialPort>();
    /**
     * Records every port handed to the router, in order, so index 0 is the first one opened; a
     * copy-on-write list is used because the router's threads open ports while the test reads the
     * list.
     */
    public BISerialPort open(String owner) throws Exception { BISerialPort p = super.open(owner); opened.add(p); return p; }
  }

  static boolean closed(BISerialPort p)
  {
    // A write to a closed port throws IOException; on an open port the probe byte is simply
    // written.
    try { p.getOutputStream().write(0); return false; } catch (IOException e) { return true; }
  }

  static long threads()
  {
    // Counts live threads whose class name starts with the router's name plus "$", that is,
    // classes nested in the router.
    return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith(BSerialPtpRouter.class.getName() + "$")).count();
  }

  @Test
  void aReopenClosesTheOldPortAReadFailureReopensItAndAStopEndsTheThreadsTillTheNextStart() throws Exception
  {
    mount(new BSerialService());
    // A baseline, since other tests in the same JVM may leave router threads running in the shared
    // station.
    long before = threads();
    Ports ports = new Ports();
    BSerialPtpRouter router = new BSerialPtpRouter();
    router.setSerialPortConfig(ports);
    mount(router);
    // Mounting starts two threads.
    assertEquals(before + 2, threads());
    router.openPort();
    assertTrue(closed(ports.opened.get(0)), "a reopen closes the port open before");
    // Closing the second port under the router makes its reads fail, and the router then opens a
    // third port.
    ports.opened.get(1).close();
    assertTrue(await(() -> ports.opened.size() >= 3), "a failed read reopens the port");

    // Removing the router from its parent stops it.
    router.getParentComponent().remove(router);
    assertTrue(await(() -> threads() == before), "a stop ends both threads");
    int opened = ports.opened.size();
    // No port is opened in the 100 ms after the stop.
    Thread.sleep(100);
    assertEquals(opened, ports.opened.size(), "no reopen after the stop");
    mount(router);
    assertEquals(before + 2, threads());
    byte[] sent = {0x12, 0x34, 0, 7, 0x30};
    router.route(DaspMsg.decode(sent, sent.length), "ip");
    assertNotNull(router.receive(3000), "the port works again after the start");
  }
}
