/*
 * Has no fields or methods, and being final it cannot be subclassed.
 */
package global.passcodelockscreen;

public final class EmptyHolder {
}
