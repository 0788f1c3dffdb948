/*
 * Separates receiving from parsing: add only puts bytes into a bounded queue of up to 4096 values,
 * and one daemon thread started by start drains it and assembles packages. start must come before
 * add, because bytes that arrive while stopped are discarded. stop clears the queue, so a restart
 * begins empty. The listener runs on the worker thread, so any view update it makes has to be
 * posted to the main thread.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Cuts the oximeter's byte stream into packages on a worker thread. Bytes go in with
 * {@link #add(byte[])} from whatever thread receives them; each complete package comes out
 * through {@link onPackageReceivedListener#onPackageReceived(int[])} on the worker thread, as
 * values 0..255.
 * <p>
 * {@link Protocol#BCI}: packages of 5 bytes; the first byte of a package has bit 7 set (sync),
 * the other four have it clear. A byte out of place (sync where data is expected or the other way
 * round) drops the package begun so far.
 */
public class DataParser {

    private static final String TAG = "DataParser";

    public enum Protocol {
        BCI
    }

    public interface onPackageReceivedListener {
        void onPackageReceived(int[] dat);
    }

    /** Package length of the BCI protocol. */
    static final int BCI_PACKAGE_LENGTH = 5;

    private final Protocol protocol;
    private final onPackageReceivedListener listener;
    private final LinkedBlockingQueue<Integer> buffer = new LinkedBlockingQueue<>(4096);
    private volatile boolean running;
    private Thread worker;

    public DataParser(Protocol protocol, onPackageReceivedListener listener) {
        this.protocol = protocol;
        this.listener = listener;
    }

    /** Queues received bytes; they are dropped when the parser is not running. */
    public void add(byte[] dat) {
        if (dat == null || !running) {
            return;
        }
        for (byte b : dat) {
            // offer never blocks; when the queue is full, the remaining bytes are dropped one by
            // one instead of stalling the caller's thread.
            if (!buffer.offer(b & 0xFF)) {
                Log.w(TAG, "buffer full, byte dropped");
            }
        }
    }

    /** Starts the worker thread. */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                parseLoop();
            }
        }, "OximeterDataParser");
        worker.setDaemon(true);
        worker.start();
    }

    /** Stops the worker thread and drops what is queued. */
    public synchronized void stop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        buffer.clear();
    }

    private void parseLoop() {
        int[] pkg = new int[BCI_PACKAGE_LENGTH];
        int count = 0;
        while (running) {
            Integer next;
            try {
                // The 200 ms timeout lets the loop check running again even when no bytes come, so
                // stop ends it without relying only on the interrupt.
                next = buffer.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (next == null) {
                continue;
            }
            int b = next;
            if (protocol == Protocol.BCI) {
                boolean sync = (b & 0x80) != 0;
                if (sync) {
                    // a sync byte always starts a new package
                    pkg[0] = b;
                    count = 1;
                } else if (count > 0) {
                    pkg[count++] = b;
                    if (count == BCI_PACKAGE_LENGTH) {
                        // A clone is handed over because pkg is reused for the next package; e.g.
                        // bytes 0x85,0x20,0x01,0x48,0x62 give [133,32,1,72,98].
                        listener.onPackageReceived(pkg.clone());
                        count = 0;
                    }
                }
            }
        }
    }
}
