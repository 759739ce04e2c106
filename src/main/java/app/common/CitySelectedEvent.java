/*
 * Immutable event that pairs a type code with whether the home page is open. Two instances are
 * equal when both fields match, so they behave as values.
 */
package app.common;

public final class CitySelectedEvent extends CarEvent {
    public final int type;
    public final boolean homePageOpen;

    public CitySelectedEvent(int type, boolean homePageOpen) {
        this.type = type;
        this.homePageOpen = homePageOpen;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CitySelectedEvent) && this.type == ((CitySelectedEvent) obj).type && this.homePageOpen == ((CitySelectedEvent) obj).homePageOpen) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // This equals 31 * type plus the flag's hash. For example, type 2 with true gives 2 * 31 +
        // 1231 = 1293.
        return Boolean.hashCode(this.homePageOpen) + (Integer.hashCode(this.type) * 31);
    }

    public final String toString() {
        return "CITY_SELECTED(type=" + this.type + ", isHomePageOpen=" + this.homePageOpen + ")";
    }
}
