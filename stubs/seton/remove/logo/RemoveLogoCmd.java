// Stand-in for the app's native ffmpeg library: runs the given command line ("ffmpeg", then its
// arguments) with the machine's ffmpeg and waits for it to end.
package seton.remove.logo;

import java.io.IOException;

public class RemoveLogoCmd {

    public static int remLogo(String... command) {
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
