/*
 * Carries the result of a statistics load over the EventBus; the no-arg constructor marks a
 * failure and leaves the statistics null, so check isBoxerSuccessfulLoaded first.
 */
package com.lanvario.boxingmanager.office;

class OfficeStatisticsLoadedEvent {
    private OfficeStatistics statistics;
    private boolean successful;

    OfficeStatisticsLoadedEvent() {
        this.successful = false;
    }

    OfficeStatisticsLoadedEvent(OfficeStatistics statistics) {
        this.statistics = statistics;
        this.successful = true;
    }

    boolean isBoxerSuccessfulLoaded() {
        return successful;
    }

    OfficeStatistics getOfficeStatistics() {
        return statistics;
    }
}
