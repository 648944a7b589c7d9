/*
 * Measures non-mobile network throughput: each sample holds the Wi-Fi link speed and the bytes per
 * second moved since the previous sample. Traffic is total transmitted plus received bytes minus
 * the mobile counters. lastSampleTime and lastTrafficBytes form the baseline; the context
 * constructor sets it and every sampleNetworkStats call replaces it. The static helpers cover
 * random numbers, UUID packing, zero tests, clocks, sleeping and -1 sentinels.
 */
package belrenor.liba;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class NetworkMonitor {
    private static char SEPARATOR_CHAR = 12288;
    Context context;
    long lastSampleTime;
    int linkSpeed;
    long lastTrafficBytes;
    private static int BITS_LOW = 15;
    private static int BITS_MID = 31;
    private static int BITS_HIGH = 520;

    /**
     * Leaves context null and every counter 0. A linkSpeed of 0 is not the -1 that makes
     * sampleNetworkStats query Wi-Fi, and the first sample divides the full traffic counter by the
     * whole current epoch time.
     */
    public NetworkMonitor() {
    }

    private NetworkMonitor(Context context) {
        this.context = context;
        this.lastSampleTime = Calendar.getInstance().getTimeInMillis();
        WifiInfo connectionInfo = ((WifiManager)this.context.getSystemService("wifi")).getConnectionInfo();
        if(connectionInfo != null) {
            this.linkSpeed = connectionInfo.getLinkSpeed();
        }
        // Subtracting the mobile transmit and receive counters from the totals leaves the bytes
        // moved over other interfaces.
        this.lastTrafficBytes = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes() - (TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes());
    }

    // low word in the lower 16 bits, high word shifted into the upper 16 bits
    private static int packShorts(int low, int high) {
        // Example: packShorts(1, 2) gives 0x00020001, which is 131073. high comes through intact
        // only while low stays in 0..32767, because a low of 0x8000 or more sign-extends into the
        // upper 16 bits.
        return (short) low | (short) high << 16;
    }

    private static int randomInt(Random random) {
        return randomInRange(random, 0, 32767);
    }

    private static int randomInRange(Random random, int min, int max) {
        // The +1 makes max inclusive: min 0 and max 32767 give nextInt(32768), so 0..32767. A max
        // below min makes range zero or negative, and nextInt then throws
        // IllegalArgumentException.
        int range = max - min + 1;
        return random.nextInt(range) + min;
    }

    /**
     * Writes the low 32 bits of data1, then data2 and data3 as shorts, then each data4 element cut
     * to its low byte, all little-endian. The 16 bytes are read back as two little-endian longs.
     * data4 must hold at most 8 elements or put overflows the buffer; fewer leave trailing zero
     * bytes.
     */
    @SuppressWarnings("unused")
	private static UUID buildUuid(long data1, int data2, int data3, short[] data4) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        ((Buffer) buffer).position(0);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt((int) data1);
        buffer.putShort((short) data2);
        buffer.putShort((short) data3);
        short[] bytes = data4;
        int count = data4.length;

        int index;
        for(index = 0; index < count; ++index) {
            short value = bytes[index];
            buffer.put((byte)value);
        }

        ((Buffer) buffer).position(0);
        long mostSigBits = buffer.getLong();
        long leastSigBits = buffer.getLong();
        UUID uuid = new UUID(mostSigBits, leastSigBits);
        return uuid;
    }

    private static boolean isNonZero(int value) {
        boolean result;
        if(value != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNonZeroLong(long value) {
        boolean result;
        if(value != 0L) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static int randomIntNow(int min, int max) {
        // Seeding from uptime makes calls with the same bounds in the same millisecond return the
        // same number.
        long seed = SystemClock.uptimeMillis();
        Random random = new Random(seed);
        return randomInRange(random, min, max);
    }

    private static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private static boolean isZero(int value) {
        boolean result;
        if(value == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isZeroLong(long value) {
        boolean result;
        if(value == 0L) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    private static void sleepMillis(int millis) {
        try {
            long duration = (long)millis;
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            // The interrupted status is cleared when sleep throws, and the method returns early.
            e.printStackTrace();
        }

    }

    private static int randomShort() {
        long seed = SystemClock.uptimeMillis();
        Random random = new Random(seed);
        return randomInRange(random, 0, 32767);
    }

    private static long invalidTime() {
        return -1L;
    }

    private static int invalidInt() {
        return -1;
    }

    private static int invalidSpeed() {
        return -1;
    }

    private static long invalidBytes() {
        return -1L;
    }

    public TrafficSample sampleNetworkStats() {
        // Only a linkSpeed of -1 triggers a fresh Wi-Fi query; any other value, including 0, is
        // reused.
        if(this.linkSpeed == -1) {
            WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if(connectionInfo != null) {
                this.linkSpeed = connectionInfo.getLinkSpeed();
            }
        }

        TrafficSample sample = new TrafficSample();
        int speed = this.linkSpeed;
        long trafficBytes = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes() - (TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes());
        long now = Calendar.getInstance().getTimeInMillis();
        long previousTraffic = this.lastTrafficBytes;
        long previousTime = this.lastSampleTime;
        sample.linkSpeed = speed;
        // Bytes per second since the previous call; a call in the same millisecond leaves it 0.
        if(now > previousTime) {
            // Example: 500000 more bytes over 2000 ms gives 500000 * 1000 / 2000 = 250000. The
            // product is computed in long before the cast to int.
            sample.dataUsage = (int)((trafficBytes - previousTraffic) * 1000 / (now - previousTime));
        }
        // The baseline advances on every call, so each rate covers only the gap since the last
        // call.
        this.lastSampleTime = now;
        this.lastTrafficBytes = trafficBytes;
        return sample;
    }
}
