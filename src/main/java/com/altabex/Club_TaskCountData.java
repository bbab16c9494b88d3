/*
 * Holds one day's task count and nothing else.
 */
package com.altabex;

/**
 * One daily count of the tasks' progress and the day it counts for (yyyyMMdd).
 */
public class Club_TaskCountData {
    public int day;
    public int count;
}
