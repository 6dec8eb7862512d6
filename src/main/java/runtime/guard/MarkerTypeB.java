/*
 * An empty class with no fields or methods of its own.
 */
package runtime.guard;

public class MarkerTypeB {
}
