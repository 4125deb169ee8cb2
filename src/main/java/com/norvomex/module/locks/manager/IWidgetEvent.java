/*
 * Pairs each module event with the listener interface its value must implement; getType returns
 * that class, so a value can be checked against it before it is taken.
 */
package com.norvomex.module.locks.manager;

/**
 * The module's events and the types of the values that LockWidgetManager.setEventValue takes for
 * them.
 */
public interface IWidgetEvent {

    enum EventType {
        /**
         * The only event; its value must be an UnlockEvent.
         */
        UN_LOCK_SUCCESS(UnlockEvent.class);

        private final Class<?> type;

        EventType(Class<?> type) {
            this.type = type;
        }

        public Class<?> getType() {
            return type;
        }
    }

    /**
     * Told the account name after the lock screen is unlocked.
     */
    interface UnlockEvent {
        void notifyUnlock(String accountName);
    }
}
