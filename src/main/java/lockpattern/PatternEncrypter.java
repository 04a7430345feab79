package lockpattern;

import android.content.Context;

import java.util.List;

/**
 * Turns a pattern into the chars that are stored, and back. The pattern screens hold one as
 * patternEncrypter; while it is null they store PatternUtils.patternToString instead.
 */
public interface PatternEncrypter {

    char[] encrypt(Context context, List<LockPatternView.Cell> pattern);

    List<LockPatternView.Cell> decrypt(Context context, char[] encryptedPattern);
}
