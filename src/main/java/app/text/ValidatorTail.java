/*
 * Adds no members; it sits between ValidatorMid and ValidatorExtended.
 */
package app.text;

public abstract class ValidatorTail extends ValidatorMid {
}
