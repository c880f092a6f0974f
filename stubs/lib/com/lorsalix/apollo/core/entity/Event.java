// Stand-in for Apollo's Event (lsxiao/Apollo): a tag and its data.
package com.lorsalix.apollo.core.entity;

import java.io.Serializable;

public class Event implements Serializable {
    public final String tag;
    public final Object data;

    public Event(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }
}
