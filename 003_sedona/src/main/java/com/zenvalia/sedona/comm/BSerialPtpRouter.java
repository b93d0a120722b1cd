package com.zenvalia.sedona.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.io.ByteBuffer;
import javax.baja.log.Log;
import javax.baja.sedona.dasp.BRouteHandler;
import javax.baja.serial.BISerialHelperParent;
import javax.baja.serial.BISerialPort;
import javax.baja.serial.BISerialService;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Action;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

import sedona.dasp.DaspMsg;

/**
 * BSerialPtpRouter is a RouteHandler that routes Dasp messages
 * over a point-to-point serial port.
 */
public class BSerialPtpRouter
  extends BRouteHandler
  implements BISerialHelperParent {

  public int getInterMessageDelay() {
    return getInt(interMessageDelay);
  }

  public void setInterMessageDelay(int interMessageDelay) {
    setInt(BSerialPtpRouter.interMessageDelay, interMessageDelay, null);
  }

  public static final Property interMessageDelay = newProperty(0, 10, null);

  public BSerialHelper getSerialPortConfig() {
    return (BSerialHelper) get(serialPortConfig);
  }

  public void setSerialPortConfig(BSerialHelper serialPortConfig) {
    set(BSerialPtpRouter.serialPortConfig, serialPortConfig, null);
  }

  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public void openPort() {
    invoke(BSerialPtpRouter.openPort, null, null);
  }

  public static final Action openPort = newAction(Flags.HIDDEN, null);

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSerialPtpRouter.class);


  /**
   * Only the exact address string "ip" is accepted. Any other value, including null, returns
   * false.
   */
  public boolean canRoute(String addr) {
    return "ip".equals(addr);
  }

  public void reopenPort() {
    doOpenPort();
  }

  @Override
  public void stationStarted()
    throws Exception {
    // The port is opened before either thread starts. If the open succeeds, both threads see
    // isAlive already set on their first pass.
    doOpenPort();
    route.start();
    reRoute.start();
    super.stationStarted();
  }

  /**
   * Both threads end on their next pass and are joined before the port closes, so neither reads,
   * writes or reopens it after the stop. Fresh threads are made for the next stationStarted.
   */
  @Override
  public void stopped()
    throws Exception {
    isStopping = true;
    route.join();
    reRoute.join();
    isStopping = false;
    route = new route();
    reRoute = new reroute();
    if (in != null) {
      in.close();
    }
    if (out != null) {
      out.close();
    }
    if (serialPort != null) {
      serialPort.close();
    }
    super.stopped();
  }

  /**
   * A port already open is closed first. isAlive is set only after the port and both streams are
   * obtained. If any step throws, it stays as it was, and the writer thread retries the open on its
   * next pass.
   */
  public void doOpenPort() {
    System.out.println(".........opening port");

    try {

      if (serialPort != null) {
        serialPort.close();
      }
      serialPort = getSerialPortConfig().open(getName());

      BISerialService service = (BISerialService) Sys.getService(BISerialService.TYPE);
      // The receive timeout lets read return with no data once the line goes quiet. The reader
      // thread treats that as the end of a packet.
      serialPort.enableReceiveTimeout(service.getMinTimeout());
      in = serialPort.getInputStream();
      out = serialPort.getOutputStream();

      isAlive = true;
    } catch (UnsupportedOperationException e) {
      e.printStackTrace();
    } catch (Exception e) {
      logger.error("Unable top open port " + getSerialPortConfig().getPortName() + ". " + e.getLocalizedMessage());
    }
  }


  /**
   * This only queues the message. The actual write happens on the reroute thread, so callers never
   * block on the serial line.
   */
  public void route(DaspMsg msg, String addr) {
    reRoute.rQueue.enqueue(msg);
  }

  /**
   * Writer thread. It drains rQueue one message per pass and sleeps interMessageDelay ms after
   * each write, so consecutive packets are separated by a quiet gap on the line.
   */
  class reroute
    extends Thread {

    public void run() {
      rerouteMessages();
    }

    private void rerouteMessages() {
      {
        while (!isStopping) {
          if (isAlive) {    // if port is open
            try {
              // The bounded wait returns null when the queue is empty. This brings the loop back
              // to re-check isAlive instead of blocking forever.
              DaspMsg msg = (DaspMsg) rQueue.dequeue(10);
              if (msg != null) {
                // Each message is encoded into a fresh 512-byte buffer. Only the first pktlen
                // bytes are sent.
                byte[] tBuf = new byte[512];
                int pktlen = msg.encode(tBuf);

                logger.trace("<< " + pktlen, tBuf, 0, pktlen);

                try {
                  out.write(tBuf, 0, pktlen);
                  this.sleep(getInterMessageDelay());
                } catch (java.io.IOException e) {
                  // A failed write marks the port dead. The next pass then discards the queue and
                  // reopens the port.
                  isAlive = false;
                  e.printStackTrace();
                }
              }
            } catch (InterruptedException e) {
              e.printStackTrace();
            }

          } else {  // if port is closed
            // Messages queued while the port is closed are dropped. A reopen is attempted on every
            // pass, with no pause between attempts.
            rQueue.clear();
            doOpenPort();
          }
        }
      }
    }

    private final Queue rQueue = new Queue(10);
  }

  /**
   * Reader thread. It accumulates bytes in inBuffer until a read times out, then decodes
   * everything gathered as one Dasp packet.
   */
  class route
    extends Thread {

    public void run() {
      routeMessages();
    }

    final private void routeMessages() {
      {
        byte[] tmpBuf = new byte[512];
        int rdBytes;

        inBuffer.reset();

        while (!isStopping) {
          if (isAlive) {
            InputStream from = in;
            try {
              rdBytes = from.read(tmpBuf);
              if (rdBytes > 0) {
                inBuffer.write(tmpBuf, 0, rdBytes);
                try {
                  // The short pause lets more bytes arrive, so one packet is gathered over several
                  // reads before the timeout ends it.
                  this.sleep(2);
                } catch (InterruptedException e) {
                }
              } else {
                // a read timeout marks the end of a packet
                int len = inBuffer.getLength();
                if (len > 0) {
                  byte[] dp = new byte[len];
                  inBuffer.read(dp, 0, len);
                  inBuffer.reset();

                  logger.trace(">> " + len, dp);
                  reroute(DaspMsg.decode(dp, len));
                }
              }
            } catch (IOException e) {
              // A failed read marks the port dead, unless it was reopened meanwhile. The writer
              // thread then reopens it.
              if (from == in) {
                isAlive = false;
              }
              e.printStackTrace();
            }
          } else {
            // While the port is closed, any partly gathered packet is thrown away.
            inBuffer.reset();
          }
        }
      }
    }

    ByteBuffer inBuffer = new ByteBuffer(0);
  }

  /////////////////////////////////////////////////////////////////
  // Class Fields
  /////////////////////////////////////////////////////////////////

  public static final Log logger = Log.getLog("SerialPtpRouter");

  private volatile BISerialPort serialPort;
  private volatile InputStream in;
  private volatile OutputStream out;

  private volatile reroute reRoute = new reroute();
  private volatile route route = new route();

  private volatile boolean isAlive = false;
  private volatile boolean isStopping = false;

}
