/*
 * Reads an audio file on its own thread and reduces it to a list of 16-bit sample values for
 * drawing a waveform. run first tries parseWaveHeader on the first kilobyte to get the byte rate
 * and the start of PCM data, falling back to file length over duration. It then positions past the
 * header and the requested skip and reads chunks of about ten seconds of audio. collectSamples
 * picks one value per ttt milliseconds from each chunk into the shared samples list and maxSample.
 * If reading ends without an IOException, the listener receives the list, its largest value and
 * ttt on this thread.
 */
package sg.weltatra.vds.clip.audio.decode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;

public class DecodeWaveData extends Thread {
    private final String path;
    private final ArrayList<Short> samples;
    private final DecodeWaveDataListener listener;
    private final long durationMs, skipMillis;
    private Short maxSample = 0;

    public DecodeWaveData(String path, long durationMs, long skipMillis, DecodeWaveDataListener listener2) {
        this.path = path;
        this.durationMs = durationMs;
        this.skipMillis = skipMillis;
        listener = listener2;
        samples = new ArrayList<>();
    }

    /**
     * Fills result with sample rate, byte rate, data length and the offset of the first PCM byte,
     * reading each little-endian 32-bit field by hex-concatenating its bytes from high to low;
     * returns false if any step throws.
     */
    private boolean parseWaveHeader(byte[] buffer, int readSize,
                                    int[] result) {
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 27; i >= 24; i--) {
                builder.append(VDSUtils.byteToHex(buffer[i]));
            }
            result[0] = Integer.parseInt(builder.toString(), 16);
            YLog.debug("采样频率  = " + result[0]);
            //byterate
            StringBuilder builder2 = new StringBuilder();
            for (int j = 31; j >= 28; j--) {
                builder2.append(VDSUtils.byteToHex(buffer[j]));
            }
            result[1] = Integer.parseInt(
                    builder2.toString(), 16);
            YLog.debug("传输速率  = " + result[1]);
            int dataPosition = 0;
            // Scans from offset 31 for the ASCII chunk id "data"; the four bytes after it hold the
            // PCM length, and samples start four bytes later.
            for (int a = 31; a < readSize - 4; a++) {
                if (buffer[a] == 0x64
                        && buffer[a + 1] == 0x61
                        && buffer[a + 2] == 0x74
                        && buffer[a + 3] == 0x61) {
                    YLog.debug("aa = data" + a);
                    dataPosition = (a + 4);
                    break;
                }
            }
            YLog.debug("dataPosition  = " + dataPosition);
            StringBuilder builder3 = new StringBuilder();
            for (int k = dataPosition + 3; k >= dataPosition; k--) {
                builder3.append(VDSUtils.byteToHex(buffer[k]));
            }
            result[2] = Integer.parseInt(
                    builder3.toString(), 16);
            YLog.debug("pcmLength  = " + result[2]);
            result[3] = dataPosition + 4;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Treats a chunk as 10,000 slots of length shorts each, about one millisecond, and takes the
     * first short of every ttt-th slot, so ttt 5 adds 2,000 entries per chunk, even for a short
     * final chunk whose missing slots read 0. Zero or negative values repeat the last positive
     * value seen in this call, or 0 before any.
     */
    private void collectSamples(short[] wavData, int size, int max, int ttt) {
        int length = size / max;
        short sample = 0;
        for (int i = 0; i < max; i += ttt) {
            int index = i * length;
            short s = index < wavData.length ? wavData[index] : 0;
            if (s > 0) {
                sample = s;
            }
            if (sample > maxSample) {
                maxSample = sample;
            }
            samples.add(sample);
        }
    }

    @Override
    public void run() {
        super.run();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int readSize;
            int[] ints = new int[4];
            int dataPosition = 0;
            int bSize;
            int speedRate;

            readSize = fileInputStream.read(buffer);
            if (parseWaveHeader(buffer, readSize, ints)) {
                speedRate = ints[1];
                bSize = speedRate / 1000;
                dataPosition = ints[3];
            } else {
                File file = new File(path);
                long len = file.length();
                // Without a header, bytes per millisecond is estimated as file length over
                // duration.
                bSize = (int) (len * 1f / durationMs);

                YLog.debug("duration = " + durationMs + " ms");
                YLog.debug("fileLength = " + len);
            }
            YLog.debug("msSize = " + bSize);
            // One chunk holds 10,000 ms of audio, capped at the file length: at 176,400 bytes per
            // second, bSize is 176 and a chunk is 1,760,000 bytes.
            int size = (int) Math.min(bSize * 10000L, Integer.MAX_VALUE);
            int bufferSize = (int) Math.max(0, Math.min(size, new File(path).length()));
            byte[] datas = new byte[bufferSize];

            // ttt is the sampling step in milliseconds: duration over 720,000, rounded down to a
            // multiple of ten, at least 5. Two hours give 10; thirty minutes give 2, then 0, then
            // 5.
            int ttt = (int) (durationMs / 720000);
            ttt -= ttt % 10;
            if (ttt <= 5) {
                ttt = 5;
            }
            YLog.debug("tttttttt = " + ttt);
            if (dataPosition > 0) {
                fileInputStream.getChannel().position(dataPosition);
                YLog.debug("1skipLength = " + dataPosition);
            }
            if (skipMillis > 0) {
                // The skip is converted to bytes at the same per-millisecond rate.
                long skipLen = bSize * skipMillis;
                long tt = fileInputStream.skip(skipLen);
                YLog.debug("2skipLength = " + tt);
            }

            // only the bytes returned by each read are converted
            while ((readSize = fileInputStream.read(datas)) > 0) {
                short[] wavData = new short[readSize >> 1];
                ByteBuffer.wrap(datas, 0, readSize).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(wavData);
                collectSamples(wavData, size >> 1, 10000, ttt);
            }
            YLog.debug("read over = " + samples.size());
            listener.onDecodeFinished(durationMs, samples, maxSample, ttt);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            YLog.debug("file close = end");
        }
    }

    public interface DecodeWaveDataListener {
        void onDecodeFinished(long durationMs, ArrayList<Short> data, Short max, int time);
    }
}
