package app.export.merge.wrap;

import java.util.ArrayList;

/**
 * The words of one ffmpeg command, in order. Empty words, which splitting "" or " -b 10M" on
 * spaces gives, are dropped so they never reach ffmpeg.
 */
public class FfmpegCommand {
    public final ArrayList<String> arguments = new ArrayList<>();

    public void add(String argument) {
        if (!"".equals(argument)) {
            arguments.add(argument);
        }
    }

    public void append(float value) {
        add(String.valueOf(value));
    }

    public void addValue(float value) {
        append(value);
    }

    public void appendAll(String[] values) {
        for (String value : values) {
            add(value);
        }
    }

    public void addArgs(String[] values) {
        appendAll(values);
    }

    @Override
    public String toString() {
        return String.join(" ", arguments);
    }
}
