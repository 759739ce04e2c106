package app.text;

/**
 * Adds no members; ActionHandler behaviour passes through unchanged to subclasses.
 */
public abstract class ValidatorBase extends ActionHandler {
}
