package net.renvodex.daralakhbar.ISection;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shared helpers of the special section.
 */
public class Utils {

    /**
     * Parses the dates the app info (section start and end) and the tabs file carry, e.g.
     * "2024-03-10 18:30:00".
     */
    public static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.US);
}
