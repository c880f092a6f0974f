// Stand-in for the Apollo event bus core (lsxiao/Apollo, here com.lorsalix.apollo): one RxJava 2 processor per tag.
package com.lorsalix.apollo.core;

import com.lorsalix.apollo.core.contract.ApolloBinder;
import com.lorsalix.apollo.core.contract.ApolloBinderGenerator;
import com.lorsalix.apollo.core.entity.ApolloBinderImpl;
import com.lorsalix.apollo.core.entity.SchedulerProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

public final class Apollo {
    private static final Map<String, FlowableProcessor<Object>> PROCESSORS = new ConcurrentHashMap<>();
    private static final Object NO_DATA = new Object();
    private static final Serializer SERIALIZER = new Serializer();
    private static SchedulerProvider sSchedulerProvider = new SchedulerProvider(AndroidSchedulers.mainThread(), Schedulers.io());
    private static Object sContext;
    private static ApolloBinderGenerator sGenerator;

    private Apollo() {
    }

    public static void init(Scheduler main, Object context) {
        sSchedulerProvider = new SchedulerProvider(main, Schedulers.io());
        sContext = context;
    }

    public static ApolloBinder bind(Object object) {
        ApolloBinderGenerator generator = generator();
        return generator != null ? generator.generate(object) : new ApolloBinderImpl(object);
    }

    public static void emit(String tag) {
        emit(tag, NO_DATA);
    }

    public static <T> void emit(String tag, T actual) {
        processor(tag).onNext(actual);
    }

    public static Flowable<Object> toFlowable(String tag) {
        return processor(tag).onBackpressureBuffer();
    }

    public static SchedulerProvider getSchedulerProvider() {
        return sSchedulerProvider;
    }

    public static Serializer getSerializer() {
        return SERIALIZER;
    }

    public static Object getContext() {
        return sContext;
    }

    private static FlowableProcessor<Object> processor(String tag) {
        FlowableProcessor<Object> processor = PROCESSORS.get(tag);
        if (processor == null) {
            PROCESSORS.putIfAbsent(tag, PublishProcessor.create().toSerialized());
            processor = PROCESSORS.get(tag);
        }
        return processor;
    }

    // The binder is generated into the app; look it up by name so the bus works before it compiles.
    private static synchronized ApolloBinderGenerator generator() {
        if (sGenerator == null) {
            try {
                sGenerator = (ApolloBinderGenerator) Class.forName("com.lorsalix.apollo.generate.ApolloBinderGeneratorImpl")
                        .getMethod("instance").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sGenerator;
    }

    public static final class Serializer {
        public byte[] serialize(Object object) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            return bytes.toByteArray();
        }
    }
}
