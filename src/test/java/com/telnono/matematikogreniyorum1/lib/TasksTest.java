/*
 * Tests TaskCompletionSource with a SuccessDispatcher and a FailureDispatcher attached the way
 * wired() attaches them. Each test completes a source, then drains the Robolectric main looper
 * with idle() so that posted callbacks run. The shared got list records, in order, what each
 * listener received. The tests check that only the first completion counts, that callbacks go
 * through the main executor, that a listener added after completion runs immediately, and that
 * setting the cancelled flag before completion silences both dispatchers.
 */
package com.telnono.matematikogreniyorum1.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;
import app.tasks.internal.FailureDispatcher;
import app.tasks.internal.SuccessDispatcher;

/** The task plumbing the Huawei owned-purchases check rests on. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * JUnit creates a new TasksTest for each test method, so this list starts empty in every test.
     */
    private final List<Object> got = new ArrayList<>();

    /** A task with a success and a failure dispatcher on the main executor, as the app wires it. */
    private TaskCompletionSource<String> wired() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Both dispatchers post to this executor, which is why got stays empty until idle() runs
        // the looper.
        Executor main = TaskExecutors.instance.mainExecutor;
        source.task.addOnCompleteListener(new SuccessDispatcher<>(main, r -> got.add("ok " + r)));
        source.task.addOnCompleteListener(new FailureDispatcher<>(main, e -> got.add(e)));
        return source;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; the dispatchers' callbacks reach got
        // only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultReachesOnlyTheSuccessListenerOnTheMainLooper() {
        TaskCompletionSource<String> source = wired();
        source.setResult("x");
        source.setException(new Exception("late")); // only the first completion counts
        assertTrue("posted, not run in place", got.isEmpty());
        idle();
        assertEquals(List.of("ok x"), got);
        assertTrue(source.task.isSuccessful());
    }

    @Test
    public void exceptionReachesOnlyTheFailureListener() {
        TaskCompletionSource<String> source = wired();
        Exception e = new Exception("no");
        source.setException(e);
        source.setResult("late");
        idle();
        assertEquals(List.of(e), got);
        assertFalse(source.task.isSuccessful());
    }

    @Test
    public void listenerAddedAfterCompletionRunsAtOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        assertFalse("not complete yet", source.task.isSuccessful());
        // The listener below is added after completion, and the assert follows without idle(), so
        // the callback must run synchronously inside addOnCompleteListener.
        source.setResult(null); // a null result still counts as success
        source.task.addOnCompleteListener(t -> got.add(t.isSuccessful()));
        assertEquals(List.of(true), got);
    }

    @Test
    public void cancelledTaskIsNotSuccessfulAndReachesNeitherListener() {
        TaskCompletionSource<String> ok = wired();
        TaskCompletionSource<String> failed = wired();
        // The flag is set before completion, so neither setResult nor setException produces a
        // callback, and isSuccessful stays false even though a result was set.
        ok.task.cancelled = true;
        failed.task.cancelled = true;
        ok.setResult("x");
        failed.setException(new Exception("no"));
        idle();
        assertFalse(ok.task.isSuccessful());
        assertTrue(got.isEmpty());
    }
}
