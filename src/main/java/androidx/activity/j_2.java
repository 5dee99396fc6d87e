package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import checks.NullChecks;

import collections.Lists;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import concurrent.BaseFuture;
import concurrent.SettableResult;

import constraints.AdditionalFieldViewModel;

import delegation.DelegateCompletion;
import delegation.TrackerLog;

import dropdown.DropdownDelegate;

import functions.Invokable;

import impl.SelectionListener;

import listenable.PendingFuture;

import locks.Monitor;

import logging.EditTextFocusAction;

import messaging.DelegationTask;
import messaging.PreferenceQueue;

import model.GenerationalId;
import model.Spec;
import model.SpecDao;

import threads.NamedWorker;

import timers.DelayTimer;

import tracking.Trackers;

/**
 * kind chooses which type l is cast to; any kind outside 0 to 9 runs l as a Runnable under
 * Monitor.LOCK.
 */
public final class j_2 implements Runnable {
    public final int k;
    public final Object l;

    public j_2(Object target, int kind) {
        k = kind;
        l = target;
    }

    // Runs the wrapped task while holding the shared lock.
    private final void a() {
        Runnable task = (Runnable) l;
        synchronized (Monitor.LOCK) {
            task.run();
            return;
        }
    }

    @Override
    public final void run() {
        int kind = this.k;
        switch (kind) {
            case 0:
                l_2.a((l_2) l);
                return;
            case 1:
                {
                    ((Invokable) l).invoke();
                    return;
                }
            case 2:
                i_2.g(l);
                NullChecks.requireParameter(null, "this$0");
                throw null;
            case 3:
                CoroutineWorker.a((CoroutineWorker) l);
                return;
            case 4:
                {
                    androidx.work.impl.background.systemalarm.c_2 commandHandler = (androidx.work.impl.background.systemalarm.c_2) l;
                    // q guards against starting the same work twice: only a call that finds q at 0
                    // moves it to 1 and starts work.
                    if (commandHandler.q == 0) {
                        commandHandler.q = 1;
                        EditTextFocusAction.get().debug(androidx.work.impl.background.systemalarm.c_2.w, "onAllConstraintsMet for " + commandHandler.m);
                        // When startWork returns false, no timer is armed and c() runs instead.
                        if (commandHandler.n.n.startWork(commandHandler.v, null)) {
                            DelayTimer timer = commandHandler.n.m;
                            GenerationalId id = commandHandler.m;
                            // Timer maps and the handler post change together under timer.lock, so
                            // a stop and a start for one id cannot interleave.
                            synchronized (timer.lock) {
                                EditTextFocusAction.get().debug(DelayTimer.TAG, "Starting timer for " + id);
                                // Stopping any earlier timer for this id first keeps at most one
                                // timeout pending per id.
                                timer.stop(id);
                                // The timeout is posted for 600000 ms, ten minutes, with this
                                // handler recorded as its listener.
                                DelayTimer.TimeoutRunnable runnable = new DelayTimer.TimeoutRunnable(timer, id);
                                timer.runnables.put(id, runnable);
                                timer.listeners.put(id, commandHandler);
                                ((Handler) timer.scheduler.handler).postDelayed(runnable, 600000L);
                            }
                        } else {
                            commandHandler.c();
                        }
                    } else {
                        EditTextFocusAction.get()
                                .debug(androidx.work.impl.background.systemalarm.c_2.w, "Already started work for " + commandHandler.m);
                    }
                    return;
                }
            case 5:
                {
                    ConstraintTrackingWorker worker = (ConstraintTrackingWorker) l;
                    NullChecks.requireParameter(worker, "this$0");
                    // A cancelled future is left untouched; no delegate is created or started.
                    if (!(worker.n.value instanceof BaseFuture.Cancelled)) {
                        String className = worker.getInputData()
                                .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                        EditTextFocusAction logger = EditTextFocusAction.get();
                        NullChecks.requireValue(logger, "get()");
                        // A missing or empty class name and a factory returning null both settle
                        // the future with a_3, though logged at different levels.
                        if (className == null || className.length() == 0) {
                            logger.error(TrackerLog.TAG, "No worker to delegate to.");
                            SettableResult<androidx.work.c_2.a_2> future = worker.n;
                            NullChecks.requireValue(future, "future");
                            future.set(new androidx.work.c_2.a_2.a_3());
                        } else if ((worker.o = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.k)) == null) {
                            logger.debug(TrackerLog.TAG, "No worker to delegate to.");
                            SettableResult<androidx.work.c_2.a_2> future = worker.n;
                            NullChecks.requireValue(future, "future");
                            future.set(new androidx.work.c_2.a_2.a_3());
                        } else {
                            SelectionListener workManager = SelectionListener.getInstance(worker.getApplicationContext());
                            NullChecks.requireValue(workManager, "getInstance(applicationContext)");
                            SpecDao specDao = workManager.database.workSpecDao();
                            String id = worker.getId().toString();
                            NullChecks.requireValue(id, "id.toString()");
                            Spec spec = specDao.getSpec(id);
                            // No stored spec for this worker's id also settles with a_3.
                            if (spec == null) {
                                SettableResult<androidx.work.c_2.a_2> future = worker.n;
                                NullChecks.requireValue(future, "future");
                                String tag = TrackerLog.TAG;
                                future.set(new androidx.work.c_2.a_2.a_3());
                            } else {
                                Trackers trackers = workManager.trackers;
                                NullChecks.requireValue(trackers, "workManagerImpl.trackers");
                                // Constraints are tracked only for this worker's own spec.
                                AdditionalFieldViewModel tracker = new AdditionalFieldViewModel(trackers, worker);
                                tracker.replace(Lists.listOf(spec));
                                String workId = worker.getId().toString();
                                NullChecks.requireValue(workId, "id.toString()");
                                // Met constraints start the delegate and forward its result
                                // through DelegateCompletion on the background executor; unmet
                                // ones settle with b_2, the case the log reports as a retry.
                                if (tracker.allMet(workId)) {
                                    logger.debug(TrackerLog.TAG, "Constraints met for delegate " + className);
                                    try {
                                        androidx.work.c_2 delegate = worker.o;
                                        NullChecks.requireNonNull(delegate);
                                        PendingFuture<androidx.work.c_2.a_2> result = delegate.startWork();
                                        NullChecks.requireValue(result, "delegate!!.startWork()");
                                        result.addListener(new DelegateCompletion(0, worker, result), worker.getBackgroundExecutor());
                                    } catch (Throwable e) {
                                        String tag = TrackerLog.TAG;
                                        String message = k_2.c("Delegated worker ", className, " threw exception in startWork.");
                                        // The stack trace is logged only when the logger level is
                                        // 3 or lower.
                                        if (((EditTextFocusAction.LevelLogger) logger).level <= 3) {
                                            Log.d(tag, message, e);
                                        }
                                        // m is read under worker.l; when set, the failure settles
                                        // with b_2 instead of a_3.
                                        synchronized (worker.l) {
                                            if (worker.m) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.");
                                                SettableResult<androidx.work.c_2.a_2> future = worker.n;
                                                NullChecks.requireValue(future, "future");
                                                future.set(new androidx.work.c_2.a_2.b_2());
                                            } else {
                                                SettableResult<androidx.work.c_2.a_2> future = worker.n;
                                                NullChecks.requireValue(future, "future");
                                                future.set(new androidx.work.c_2.a_2.a_3());
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(TrackerLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                                    SettableResult<androidx.work.c_2.a_2> future = worker.n;
                                    NullChecks.requireValue(future, "future");
                                    future.set(new androidx.work.c_2.a_2.b_2());
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    DropdownDelegate delegate = (DropdownDelegate) l;
                    // updateState gets the new popup state before the field changes, so it can
                    // still compare against the old value.
                    boolean popupShowing = delegate.autoComplete.isPopupShowing();
                    delegate.updateState(popupShowing);
                    delegate.popupShowing = popupShowing;
                    return;
                }
            case 7:
                {
                    Context context = ((FirebaseMessaging) l).d;
                    Context applicationContext = context.getApplicationContext();
                    // All work is skipped once proxy_notification_initialized is true in these
                    // preferences.
                    if (!(applicationContext == null ? context : applicationContext)
                            .getSharedPreferences("com.google.firebase.messaging", 0)
                            .getBoolean("proxy_notification_initialized", false)) {
                        // Delegation defaults to on; only an explicit meta-data entry can turn it
                        // off.
                        boolean delegationEnabled = true;
                        // A missing package is ignored and keeps the default.
                        try {
                            Context appContext = context.getApplicationContext();
                            PackageManager packageManager = appContext.getPackageManager();
                            if (packageManager != null) {
                                // Flag 128 asks for metaData to be filled, which is read just
                                // below.
                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(),
                                        128);
                                if (applicationInfo != null) {
                                    BaseBundle metaData = applicationInfo.metaData;
                                    if (metaData != null
                                            && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                        delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {}
                        // Below Android Q nothing is delegated; neither resulting task is awaited
                        // here.
                        if (!PlatformVersion.isAtLeastQ()) {
                            Tasks.forResult(null);
                        } else {
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            new DelegationTask(context, delegationEnabled, source).run();
                            source.getTask();
                        }
                    }
                    return;
                }
            case 8:
                {
                    PreferenceQueue queue = (PreferenceQueue) l;
                    // Holding the items lock keeps the collection from changing while it is
                    // written out.
                    synchronized (queue.items) {
                        SharedPreferences.Editor editor = queue.preferences.edit();
                        String key = queue.key;
                        StringBuilder builder = new StringBuilder();
                        // Every item, the last included, is followed by the separator; items a and
                        // b with ',' give "a,b,", and no items give "".
                        for (String item : queue.items) {
                            builder.append(item);
                            builder.append(queue.separator);
                        }
                        // commit writes synchronously, so the calling thread waits until the save
                        // finishes.
                        editor.putString(key, builder.toString()).commit();
                    }
                    return;
                }
            case 9:
                {
                    NamedWorker worker = (NamedWorker) l;
                    worker.listener.onName(worker.getName());
                    return;
                }
            default:
                a();
                return;
        }
    }
}
