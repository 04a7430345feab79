package lockpattern;

/**
 * Pattern options type held by the lock screen's PatternLockView; nothing sets or reads one yet.
 */
public class PatternSettings {
}
