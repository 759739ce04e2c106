/*
 * Interface i declares no members of its own; it only extends h.
 */
package M;

public interface i extends h {
}
