// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, not served): runs the system's ffmpeg binary
// (Debian's ffmpeg package) on the command line it is given, reports progress from ffmpeg's own output,
// and stops it on exit(). Only the members the app calls.
package io.microshow.rxffmpeg;

import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike RxFFmpeg, which calls its bundled native ffmpeg library in-process, this stub launches an
 * external process whose binary comes from the system property qsy.ffmpeg (default "ffmpeg").
 * Progress stays 0 until a Duration line is seen and is capped at 100. A failure to start or read
 * the process gives onError and returns -1.
 */
public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    private Process process;
    private boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command (its first word, "ffmpeg", stands for the binary) and blocks until it ends. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String[] cmd = Arrays.copyOf(command, command.length);
        cmd[0] = System.getProperty("qsy.ffmpeg", "ffmpeg");
        StringBuilder log = new StringBuilder();
        int code;
        try {
            Process p;
            synchronized (this) {
                exited = false;
                p = process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            }
            p.getOutputStream().close();
            InputStream in = p.getInputStream();
            StringBuilder line = new StringBuilder();
            double duration = 0;
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = DURATION.matcher(line);
                if (duration == 0 && m.find()) duration = seconds(m);
                m = TIME.matcher(line);
                if (m.find() && listener != null) {
                    double t = seconds(m);
                    int progress = duration > 0 ? (int) Math.min(100, t * 100 / duration) : 0;
                    listener.onProgress(progress, (long) (t * 1000000));
                }
                if (log.length() < 8000) log.append(line).append('\n');
                line.setLength(0);
            }
            code = p.waitFor();
        } catch (Exception e) {
            if (listener != null) listener.onError(e.toString());
            return -1;
        }
        if (listener != null) {
            if (exited) listener.onCancel();
            else if (code == 0) listener.onFinish();
            else listener.onError(log.toString());
        }
        return code;
    }

    public synchronized void exit() {
        exited = true;
        if (process != null) process.destroy();
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
