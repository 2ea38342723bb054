package be.velledex.featherboardcore.verify;

public class TimeFormat {
    // Returns the single component of the duration selected by the given part
    public static String format(int minutes, TimePart format) {
        int n = 0;
        if (minutes < 60) {
            n = minutes;
            switch (format) {
                case DAYS:
                    return StringDecoder.decode("");
                case HOURS:
                    return StringDecoder.decode("");
                case MINUTES:
                    return StringDecoder.decode("");
                case SECONDS:
                    return String.valueOf(n);
                default:
                    return String.valueOf(minutes);
            }
        }

        n = minutes / 60;
        int nMinutes = minutes - n * 60;
        if (n < 60) {
            int nHours = n;
            switch (format) {
                case DAYS:
                    return StringDecoder.decode("");
                case HOURS:
                    return StringDecoder.decode("");
                case MINUTES:
                    return String.valueOf(nHours);
                case SECONDS:
                    return String.valueOf(nMinutes);
                default:
                    return String.valueOf(minutes);
            }
        }

        if (n < 1440) {
            int nDays = n / 60;
            int nHours = n - nDays * 60;
            switch (format) {
                case DAYS:
                    return StringDecoder.decode("");
                case HOURS:
                    return String.valueOf(nDays);
                case MINUTES:
                    return String.valueOf(nHours);
                case SECONDS:
                    return String.valueOf(nMinutes);
                default:
                    return String.valueOf(minutes);
            }
        }

        int nDays = n / 1440;
        n = n - nDays * 1440;
        int nWeeks = 0;
        if (n < 60) {
            int nWHours = n;
            switch (format) {
                case DAYS:
                    return String.valueOf(nDays);
                case HOURS:
                    return String.valueOf(nWeeks);
                case MINUTES:
                    return String.valueOf(nWHours);
                case SECONDS:
                    return String.valueOf(nMinutes);
                default:
                    return String.valueOf(minutes);
            }
        } else {
            nWeeks = n / 60;
            int nWHours = n - nWeeks * 60;
            switch (format) {
                case DAYS:
                    return String.valueOf(nDays);
                case HOURS:
                    return String.valueOf(nWeeks);
                case MINUTES:
                    return String.valueOf(nWHours);
                case SECONDS:
                    return String.valueOf(nMinutes);
                default:
                    return String.valueOf(minutes);
            }
        }
    }

    public static String format(int minutes) {
        int n = 0;
        if (minutes < 60) {
            n = minutes;
            return n + TextDecoder.decode("");
        }

        n = minutes / 60;
        int nMinutes = minutes - n * 60;
        if (n < 60) {
            int nHours = n;
            if (nMinutes > 0) {
                return String.valueOf(nHours + TextDecoder.decode("") + nMinutes + TextDecoder.decode(""));
            } else {
                return String.valueOf(nHours + TextDecoder.decode(""));
            }
        }

        if (n < 1440) {
            String text = "";
            int nDays = n / 60;
            text += nDays + TextDecoder.decode("");
            int nHours = n - nDays * 60;
            if (nHours >= 1)
                text += TextDecoder.decode("") + nHours + TextDecoder.decode("");
            if (nMinutes > 0)
                text += TextDecoder.decode("") + nMinutes + TextDecoder.decode("");
            return text;
        }
        String text = "";
        int nDays = n / 1440;
        text += nDays + TextDecoder.decode("");
        n -= nDays * 1440;
        int nWeeks = 0;
        if (n < 1) {
        } else {
            if (n < 60) {
                int nWHours = n;
                text += TextDecoder.decode("") + nWHours + TextDecoder.decode("");
            } else {
                nWeeks = n / 60;
                int nWHours = n - nWeeks * 60;
                text += TextDecoder.decode("") + nWeeks + TextDecoder.decode("");
                if (nWHours < 1) {
                } else {
                    text += TextDecoder.decode("") + nWHours + TextDecoder.decode("");
                }
            }
        }
        if (nMinutes > 0)
            text += TextDecoder.decode("") + nMinutes + TextDecoder.decode("");
        return text;
    }
}
