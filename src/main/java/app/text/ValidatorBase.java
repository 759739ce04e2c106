package app.text;

/**
 * Adds no members.
 */
public abstract class ValidatorBase {
}
