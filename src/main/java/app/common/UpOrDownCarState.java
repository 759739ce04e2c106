/*
 * Immutable event that pairs a type code with whether the call-car page is open. Equality, hashing
 * and toString all use both fields.
 */
package app.common;

public final class UpOrDownCarState extends CarEvent {
    public final int type;
    public final boolean callCarPageOpen;

    public UpOrDownCarState(int type, boolean callCarPageOpen) {
        this.type = type;
        this.callCarPageOpen = callCarPageOpen;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another UpOrDownCarState with the same type and flag is equal. A CitySelectedEvent
        // holding the same values is not.
        if ((obj instanceof UpOrDownCarState) && this.type == ((UpOrDownCarState) obj).type && this.callCarPageOpen == ((UpOrDownCarState) obj).callCarPageOpen) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.callCarPageOpen) + (Integer.hashCode(this.type) * 31);
    }

    public final String toString() {
        return "UP_OR_DOWN_CAR(type=" + this.type + ", isCallCarPageOpen=" + this.callCarPageOpen + ")";
    }
}
