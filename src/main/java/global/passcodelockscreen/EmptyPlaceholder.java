/*
 * Has no fields or behavior, only a package-private no-argument constructor.
 */
package global.passcodelockscreen;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
