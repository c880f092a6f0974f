// Stand-in for the Amap search SDK (com.amap.api.services): the real one asks Amap's cloud, unreachable here; this one plans a straight line.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final float distance;
    private final long duration;
    private final String strategy;
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, String strategy, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.strategy = strategy;
        this.steps = steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public String getStrategy() {
        return strategy;
    }

    public int getTotalTrafficlights() {
        return 0;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
