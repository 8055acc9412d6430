/*
 * Implements MeasurementApi by posting one task object per call onto a MeasurementService. Calls
 * without a result post and return at once. Calls with a result give the task a new BundleWaiter
 * and block on it for a fixed time. The list, map, count and id calls then turn a missing reply
 * into an empty list or map, a count of 25, or a locally generated id, while the string calls hand
 * back the waiter's result as is.
 */
package app.measurement2;

import android.os.BaseBundle;
import android.os.Bundle;

import app.keychain.BundleWaiter;
import app.keychain.EndNameTask;
import app.keychain.ForwardPropertiesTask;
import app.keychain.GenerateIdTask;
import app.keychain.MeasurementService;
import app.keychain.PeekStringTask;
import app.keychain.QueryCountTask;
import app.keychain.QueryListTask;
import app.keychain.QueryValuesTask;
import app.keychain.RequestAltStringTask;
import app.keychain.RequestExtraStringTask;
import app.keychain.RequestStringTask;
import app.keychain.SendEventTask;
import app.keychain.StartNameTask;
import app.keychain.SubmitPropertiesTask;
import app.measurementapi.MeasurementApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementClient implements MeasurementApi {
    public final MeasurementService measurementService;

    public MeasurementClient(MeasurementService measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final void startName(String name) {
        measurementService.post(new StartNameTask(measurementService, name, 0));
    }

    @Override
    public final void sendEvent(String origin, String name, Bundle context) {
        measurementService.post(new SendEventTask(measurementService, origin, name, context));
    }

    @Override
    public final List queryList(String originFilter, String nameFilter) {
        final MeasurementService service = measurementService;
        // getClass() only forces a NullPointerException on a null service before anything is
        // posted; the same call recurs in each waiting method.
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new QueryListTask(service, originFilter, nameFilter, waiter));
        // Waits up to 5 seconds; a null result becomes an immutable empty list, so callers never
        // receive null.
        List result = (List) BundleWaiter.unwrap(waiter.awaitBundle(5000L), List.class);
        Object list;
        if (result == null) {
            list = Collections.emptyList();
        } else {
            list = result;
        }

        return (List) list;
    }

    @Override
    public final Map queryValues(String originFilter, String nameFilter, boolean includeInternal) {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new QueryValuesTask(service, originFilter, nameFilter, includeInternal, waiter));
        // Same 5-second wait; a null or empty bundle gives an immutable empty map.
        BaseBundle bundle = waiter.awaitBundle(5000L);
        Object values;
        if (bundle != null && bundle.size() != 0) {
            // Sized to the bundle, which is the most entries it can get, since values are only
            // ever dropped.
            Map map = new HashMap(bundle.size());

            // only number and text values are passed on
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // E.g. a bundle holding a Long, a String and a Boolean yields a two-entry map.
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    map.put(key, value);
                }
            }

            values = map;
        } else {
            values = Collections.emptyMap();
        }

        return (Map) values;
    }

    @Override
    public final String peekString() {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new PeekStringTask(service, waiter));
        // Shortest wait, 50 ms, with no fallback: the waiter's result is returned as is.
        return waiter.awaitString(50L);
    }

    @Override
    public final String requestString() {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new RequestStringTask(service, waiter));
        // Waits up to 500 ms and returns the waiter's result unchanged.
        return waiter.awaitString(500L);
    }

    @Override
    public final void endName(String name) {
        measurementService.post(new EndNameTask(measurementService, name));
    }

    @Override
    public final String requestAltString() {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new RequestAltStringTask(service, waiter));
        // Same 500 ms wait as requestString, with a different task.
        return waiter.awaitString(500L);
    }

    @Override
    public final String requestExtraString() {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new RequestExtraStringTask(service, waiter));
        return waiter.awaitString(500L);
    }

    @Override
    public final int queryCount(String app) {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter waiter = new BundleWaiter();
        service.post(new QueryCountTask(service, app, waiter));
        // Longest wait, 10 seconds; without an Integer reply the count falls back to 25, so a
        // missing reply gives 25 while a reply of 3 gives 3.
        Integer count = (Integer) BundleWaiter.unwrap(waiter.awaitBundle(10000L), Integer.class);
        return count == null ? 25 : count.intValue();
    }

    @Override
    public final void submitProperties(Bundle conditionalUserProperties) {
        // Posts the bundle as given and returns without waiting for the service.
        measurementService.post(new SubmitPropertiesTask(measurementService, conditionalUserProperties));
    }

    @Override
    public final void forwardProperties(String originApp, String toApp, Bundle conditionalUserProperties) {
        measurementService.post(new ForwardPropertiesTask(measurementService, originApp, toApp, conditionalUserProperties));
    }

    @Override
    public final long generateId() {
        final MeasurementService service = measurementService;
        service.getClass();
        final BundleWaiter value = new BundleWaiter();
        service.post(new GenerateIdTask(service, value));
        // Waits up to 500 ms for a Long from the service.
        Long time = (Long) BundleWaiter.unwrap(value.awaitBundle(500L), Long.class);
        long nextRandom;
        if (time == null) {
            // no reply in time: derive a value locally
            long nanos = System.nanoTime();
            // This call only checks that the clock is not null; the clock is not otherwise read
            // here.
            service.clock.getClass();
            long seed = nanos ^ System.currentTimeMillis();
            // The seed mixes the nanosecond counter with wall-clock milliseconds, and the service
            // counter is incremented and then added, so with the counter at 4 the result is a
            // random long plus 5.
            nextRandom = new Random(seed).nextLong() + ++service.counter;
        } else {
            // A reply is returned unchanged.
            nextRandom = time;
        }

        return nextRandom;
    }
}
