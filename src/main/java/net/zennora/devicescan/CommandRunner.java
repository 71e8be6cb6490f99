package net.zennora.devicescan;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a shell command and keeps what it printed.
 */
public class CommandRunner {
    private String output = "";

    /**
     * Runs the command and waits for it; a command that cannot run leaves the output empty.
     */
    public CommandRunner run(String command) {
        StringBuilder text = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                text.append(line).append('\n');
            }
            in.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                closeQuietly(process.getInputStream());
                closeQuietly(process.getOutputStream());
                closeQuietly(process.getErrorStream());
                process.destroy();
            }
        }
        output = text.toString();
        return this;
    }

    public String output() {
        return output;
    }

    private static void closeQuietly(Closeable stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
