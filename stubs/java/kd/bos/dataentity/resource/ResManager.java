package kd.bos.dataentity.resource;

/** Stands in for the host's ResManager: gives the text, where the host would look a translation up by resId. */
public class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        return text;
    }
}
