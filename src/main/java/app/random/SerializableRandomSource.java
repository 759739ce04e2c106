/*
 * A Serializable subclass of SecureRandomProvider with no members of its own.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource
    extends app.random.SecureRandomProvider
    implements Serializable {
}
