package syrorel.removelogo;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Test helper: small real videos made and read with ffmpeg, and waiting for the app's AsyncTasks. */
class Videos {

    /** A black 160x120 video at 10 fps with a white 40x40 box at (60, 40). */
    static File make(File file, int seconds) throws Exception {
        // ffmpeg does not create folders.
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=black:s=160x120:r=10:d=" + seconds,
                "-vf", "drawbox=x=60:y=40:w=40:h=40:color=white:t=fill", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    static double seconds(File video) throws Exception {
        return Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video.getPath())).trim());
    }

    /** The brightness (0..255) at (x, y) of the video's first frame. */
    static int gray(File video, int x, int y) throws Exception {
        byte[] frame = run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-");
        // A gray frame has one byte per pixel in rows of 160, the width make uses. Example: (80,
        // 60) is byte 9680. The & 0xff turns the signed byte into 0..255.
        return frame[y * 160 + x] & 0xff;
    }

    private static byte[] run(String... command) throws Exception {
        // stderr goes to the console, so only stdout is captured. Reading it fully before waitFor
        // keeps a full pipe from blocking the process.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + " failed");
        }
        return out;
    }

    /** Waits until the AsyncTasks queued so far have run, then runs what they posted. */
    static void waitForTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one by one in order, so the marker finishes only after
        // everything queued before it. A TimeoutException comes after two minutes.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(2, TimeUnit.MINUTES);
        // This runs what the tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
