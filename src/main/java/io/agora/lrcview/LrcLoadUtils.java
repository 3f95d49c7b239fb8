package io.agora.lrcview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.agora.lrcview.bean.LrcData;
import io.agora.lrcview.bean.LrcEntryData;

/**
 * Reads LRC lyrics: each line "[mm:ss.xx]text" (several time tags may lead one text, fractions of
 * one to three digits or none) becomes one entry with one tone holding the whole text. A line
 * lasts until the next time tag; a tag with empty text only ends the line before it, and the last
 * line lasts LAST_LINE_DURATION_MS. Tags that are no times ([ti:..], [ar:..]) are skipped.
 */
public class LrcLoadUtils {

    private static final long LAST_LINE_DURATION_MS = 5000;

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * Returns null when the file cannot be read or holds no timed line.
     */
    public static LrcData parse(File file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return parse(lines);
    }

    private static LrcData parse(List<String> lines) {
        List<LrcEntryData.Tone> marks = new ArrayList<>();
        for (String line : lines) {
            // A byte order mark may open the file.
            if (line.startsWith("\uFEFF")) line = line.substring(1);
            Matcher matcher = TIME_TAG.matcher(line.trim());
            List<Long> times = new ArrayList<>();
            int textStart = 0;
            // Only time tags at the start of the line count.
            while (matcher.find() && matcher.start() == textStart) {
                times.add(toMillis(matcher));
                textStart = matcher.end();
            }
            String text = line.trim().substring(textStart).trim();
            for (long time : times) {
                LrcEntryData.Tone tone = new LrcEntryData.Tone();
                tone.begin = time;
                tone.word = text;
                marks.add(tone);
            }
        }
        Collections.sort(marks, (a, b) -> Long.compare(a.begin, b.begin));

        LrcData data = new LrcData();
        for (int i = 0; i < marks.size(); i++) {
            LrcEntryData.Tone tone = marks.get(i);
            if (tone.word.isEmpty()) continue;
            tone.end = i + 1 < marks.size() ? marks.get(i + 1).begin : tone.begin + LAST_LINE_DURATION_MS;
            data.entrys.add(new LrcEntryData(tone));
        }
        return data.entrys.isEmpty() ? null : data;
    }

    private static long toMillis(Matcher matcher) {
        long minutes = Long.parseLong(matcher.group(1));
        long seconds = Long.parseLong(matcher.group(2));
        String fraction = matcher.group(3);
        long millis = 0;
        if (fraction != null) {
            // "5" is 500 ms, "05" is 50 ms, "005" is 5 ms.
            millis = Long.parseLong(fraction);
            for (int i = fraction.length(); i < 3; i++) {
                millis *= 10;
            }
        }
        return (minutes * 60 + seconds) * 1000 + millis;
    }
}
