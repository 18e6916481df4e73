/*
 * Measures round-trip time by running the system ping binary and reading one field from its
 * summary line. getPingStat builds the command, execCommand runs it and collects its output, and
 * the statistics are parsed from the text after the "min/avg/max/mdev" label.
 */
package sg.weltatra.vds.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtil {

    private static String buildPingCommand(int pingCount, int timeout, String ip) {
        // -c sets the number of echo requests, and -w sets the overall deadline in seconds.
        return "/system/bin/ping -c " + pingCount + " -w " + timeout + " " + ip;
    }

    public static int getPingStat(String ip, int index, int pingCount, int timeout) {
        String testResult = execCommand(buildPingCommand(pingCount, timeout, ip));
        if (testResult != null) {
            try {
                int pos = testResult.indexOf("min/avg/max/mdev");
                // Skips the 16-character label plus " = ". For example, "rtt min/avg/max/mdev =
                // 10.1/12.5/15.0/2.3 ms" leaves "10.1/12.5/15.0/2.3 ms"; index 2 then gives 13,
                // and index 4, after " ms" is dropped, gives 2.
                String substring = testResult.substring(pos + 17 + 2);
                String[] vals = substring.split("/");
                // Index 1 to 4 selects min, avg, max or mdev; any other index, a parse failure or
                // no output gives -1.
                switch (index) {
                    case 1:
                        return Math.round(Float.parseFloat(vals[0]));
                    case 2:
                        return Math.round(Float.parseFloat(vals[1]));
                    case 3:
                        return Math.round(Float.parseFloat(vals[2]));
                    case 4:
                        return Math.round(Float.parseFloat(vals[3].trim().split("\\s+")[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    // region 使用和获取shell命令

    private static String execCommand(String command) {
        // Blocks until the process closes its output. Returns null when the command cannot be
        // started or read, and the process is destroyed in either case.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            //获取返回内容
            InputStream inputStream = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    inputStream));

            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null)
                buffer.append(line).append("\n");
            in.close();
            inputStream.close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    // endregion


}
