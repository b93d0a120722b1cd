package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvalia.sedona.comm.BSerialPtpRouter;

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
    assertTrue(router.canRoute("ip"));
    assertFalse(router.canRoute("IP"));

    byte[] sent = {0x12, 0x34, 0, 7, 0x30, 'h', 'e', 'l', 'l', 'o'};
    router.route(DaspMsg.decode(sent, sent.length), "ip");

    DaspMsg back = router.receive(3000);
    assertNotNull(back, "the bytes read back are rerouted");
    byte[] got = new byte[512];
    assertArrayEquals(sent, java.util.Arrays.copyOf(got, back.encode(got)));
    assertNull(router.receive(300), "one message, not one per read");
  }
}
