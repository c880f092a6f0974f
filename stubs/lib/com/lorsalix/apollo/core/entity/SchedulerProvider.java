// Stand-in for Apollo's SchedulerProvider (lsxiao/Apollo): the schedulers receivers subscribe and observe on.
package com.lorsalix.apollo.core.entity;

import io.reactivex.Scheduler;

public class SchedulerProvider {
    public enum Tag { MAIN, IO }

    private final Scheduler main;
    private final Scheduler io;

    public SchedulerProvider(Scheduler main, Scheduler io) {
        this.main = main;
        this.io = io;
    }

    public Scheduler get(Tag tag) {
        return tag == Tag.MAIN ? main : io;
    }
}
