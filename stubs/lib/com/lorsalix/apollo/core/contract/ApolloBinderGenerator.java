// Stand-in for Apollo's ApolloBinderGenerator (lsxiao/Apollo): implemented by the app's generated binder.
package com.lorsalix.apollo.core.contract;

import com.lorsalix.apollo.core.entity.Event;

public interface ApolloBinderGenerator {
    ApolloBinder generate(Object bindObject);

    void broadcastEvent(Event event);
}
