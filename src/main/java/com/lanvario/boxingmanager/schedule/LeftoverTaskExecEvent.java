/*
 * Carries no data: its posting alone tells subscribers such as LeftoverActivity that LeftoverTask
 * has finished.
 */
package com.lanvario.boxingmanager.schedule;

public class LeftoverTaskExecEvent {
}
