/*
 * Adds no members; NumberValidator extends it, and its parent is ValidatorTail.
 */
package app.text;

public abstract class ValidatorExtended extends ValidatorTail {
}
