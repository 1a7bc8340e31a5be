/**
 * Holds one shared static Object reference, null until assigned.
 */
public class SentinelHolder { public static Object sentinel; }
