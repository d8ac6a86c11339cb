/*
 * Empty base type that Entry uses as the type of its owning registry.
 */
package dji.midware.transport;

public abstract class AbstractRegistry {
}
