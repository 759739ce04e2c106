/*
 * Static helper that hands a new ShowLoading to GlobalUiBus.events through tryEmit.
 */
package app.common;

public interface UiEventSender {
    static void sendDefaultEvent() {
        GlobalUiBus globalUiBus = GlobalUiBus.instance;
        GlobalUiBus.events.tryEmit(new ShowLoading());
    }
}
