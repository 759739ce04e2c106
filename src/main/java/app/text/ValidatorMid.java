/*
 * Adds no members; it sits between ValidatorBase and ValidatorTail.
 */
package app.text;

public abstract class ValidatorMid extends ValidatorBase {
}
