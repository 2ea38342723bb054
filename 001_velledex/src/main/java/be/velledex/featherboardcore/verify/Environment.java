package be.velledex.featherboardcore.verify;

public class Environment {
    public static String primaryEnv() {
        String value = "";
        try {
            value = System.getenv(StringDecoder.decode(""));
        } catch (Exception ex) {
        }
        if (value == null)
            value = "";
        return value;
    }

    public static String secondaryEnv() {
        String value = "";
        try {
            value = System.getenv(StringDecoder.decode(""));
        } catch (Exception ex) {
        }
        if (value == null)
            value = "";
        return value;
    }

    public static String tertiaryEnv() {
        String value = "";
        try {
            value = System.getenv(TextDecoder.decode(""));
        } catch (Exception ex) {
        }
        if (value == null)
            value = "";
        return value;
    }

    public static String systemProperty() {
        String value = "";
        try {
            value = System.getProperty(LabelDecoder.decode(""));
        } catch (Exception ex) {
        }
        if (value == null)
            value = "";
        return value;
    }

    public static String processorCount() {
        String value = "";
        try {
            value = Runtime.getRuntime().availableProcessors() + "";
        } catch (Exception ex) {
        }
        return value;
    }
}
