/*
 * Performs one SNTP exchange over UDP and keeps the resulting time estimate. queryServer stamps a
 * client packet with the local time and reads back the server's timestamps, converting them with
 * the timestamp helpers. It then derives the clock offset and round-trip delay; the fields change
 * only after a full successful exchange, so the getters read 0 until then.
 */
package com.qualevik.sdk.authenticator.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {

    private long ntpTime;
    private long elapsedRealtime;
    private long roundTripDelay;


    private long readUnsignedInt(byte[] buffer, int offset) {

        int b1 = buffer[offset];
        int b2 = buffer[offset + 1];
        int b3 = buffer[offset + 2];
        int b4 = buffer[offset + 3];
        // Converts signed bytes in the buffer to unsigned values stored in ints.
        b1 = (b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1;
        b2 = (b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2;
        b3 = (b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3;
        b4 = (b4 & 0x80) == 0x80 ? (b4 & 0x7F) + 0x80 : b4;
        // Assembles the four bytes big-endian as an unsigned 32-bit value, e.g. bytes FF 00 00 01
        // give 4278190081; a long is needed because values above 2^31-1 do not fit an int.
        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + (long) b4;
    }

    private void writeTimestamp(byte[] buffer, int offset, long time) {

        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000;
        seconds += 0x83AA7E80L; // offset to 1900
        // write seconds in big endian format
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);

        // Scales milliseconds to a 32-bit binary fraction of a second, e.g. 500 ms gives
        // 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        // write fraction in big endian format
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        buffer[offset++] = (byte)(fraction >> 8);
        // low order bits should be random data
        buffer[offset++] = (byte)(Math.random() * 255.0);
    }

    private long readNtpTimestamp(byte[] buffer, int offset) {

        long seconds = readUnsignedInt(buffer, offset);
        seconds -= 0x83AA7E80L; // 1900 to 1970
        // Truncating conversion back to milliseconds, e.g. a fraction of 0x80000000 reads as 500.
        long fraction = readUnsignedInt(buffer, offset + 4) * 1000L / 0x100000000L;
        return seconds * 1000L + fraction;
    }


    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getRoundTripDelay() {
        return roundTripDelay;
    }

    public boolean queryServer(String hostName, int timeout) {

        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(hostName);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            // 0x1B sets leap indicator 0, version 3 and mode 3 (client) in the first header byte.
            buffer[0] = 0x1B;

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();

            // The server copies this transmit timestamp into the originate field at offset 24 of
            // its reply.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            long responseTicks = SystemClock.elapsedRealtime();

            long roundTripTicks = responseTicks - requestTicks;
            // Local arrival time is derived from the monotonic elapsed-time difference rather than
            // a second wall-clock read, so a wall-clock change during the exchange does not skew
            // it.
            long serverResponseTime = requestTime + roundTripTicks;

            long originateTime = readNtpTimestamp(buffer, 24);
            long receiveTime = readNtpTimestamp(buffer, 32);
            long transmitTime = readNtpTimestamp(buffer, 40);

            // With T1=1000, T2=1600, T3=1610, T4=1020 the offset is (600+590)/2=595, so ntpTime
            // becomes 1615 and roundTripDelay 20-10=10.
            long offset = ((receiveTime - originateTime) + (transmitTime - serverResponseTime)) / 2L;

            this.elapsedRealtime = responseTicks;
            this.ntpTime = serverResponseTime + offset;
            this.roundTripDelay = roundTripTicks - (transmitTime - receiveTime);

            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
