/*
 * The push messages of the logged-in account, stored with OrmLite in a local database. Every
 * operation runs in order on one worker thread; its result reaches the listeners' onDataEvent on
 * the main thread, a query's only the listener that asked. save waits for its row so the message
 * carries its id when it returns.
 */
package com.zaldefen.ulifeplus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaldefen.ulifeplus.data.center.result.AddPushMsgEvent;
import com.zaldefen.ulifeplus.data.center.result.PushMessageUpdateEvent;
import com.zaldefen.ulifeplus.data.center.result.QueryPushMsgResult;
import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.log.debug.util.Logger;

public class PushMessageStore {
    /** Code of a result whose database operation failed. */
    public static final int FAILED = -1;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PushMessageStore");
        thread.setDaemon(true);
        return thread;
    });
    private static PushMessageStore instance;

    private final Helper helper;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<>();

    private interface Task {
        DataResult run(Dao<PushMessage, Integer> dao) throws SQLException;
    }

    private PushMessageStore(Context context) {
        helper = new Helper(context);
    }

    /** Opens the store for this application (the Application calls it); until then getInstance is null. */
    public static synchronized void init(Context context) {
        if (instance != null) {
            WORKER.execute(instance.helper::close);
        }
        instance = new PushMessageStore(context.getApplicationContext());
    }

    public static synchronized PushMessageStore getInstance() {
        return instance;
    }

    /** Deletes every stored message, without a result. */
    public static void clearAll() {
        final PushMessageStore store = getInstance();
        if (store != null) {
            store.submit(dao -> {
                TableUtils.clearTable(dao.getConnectionSource(), PushMessage.class);
                return null;
            }, null);
        }
    }

    public void addListener(DataListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    /** Answers the requester with a QueryPushMsgResult of all messages, oldest first. */
    public void queryAllPushMessages(final DataListener requester) {
        submit(dao -> new QueryPushMsgResult(0, dao.queryBuilder().orderBy("_id", true).query(), requester),
                DataResult.Action.queryForAllPushMsg);
    }

    /** Answers the requester with a QueryPushMsgResult of the device's messages, oldest first. */
    public void queryPushMessages(final String uid, final DataListener requester) {
        submit(dao -> new QueryPushMsgResult(0, dao.queryBuilder().orderBy("_id", true)
                .where().eq("uid", new SelectArg(uid)).query(), requester), DataResult.Action.queryForAllPushMsg);
    }

    public void save(PushMessage message) {
        save(message, false);
    }

    /**
     * Stores a new message (addPushMsg) or the changes of a stored one (updatePushMsg, fromLocal
     * passed on).
     */
    public void save(final PushMessage message, final boolean fromLocal) {
        if (message.id != 0) {
            updatePushMessage(message, fromLocal);
            return;
        }
        try {
            deliver(WORKER.submit(() -> call(dao -> {
                if (message.tsArrived == 0) {
                    message.tsArrived = System.currentTimeMillis();
                }
                dao.create(message);
                return new AddPushMsgEvent(0, message);
            }, DataResult.Action.addPushMsg)).get());
        } catch (InterruptedException | ExecutionException e) {
            Logger.error("PushMessageStore", "save", e);
            deliver(new DataResult(DataResult.Action.addPushMsg, FAILED));
        }
    }

    public void updatePushMessage(final PushMessage message, final boolean fromLocal) {
        submit(dao -> {
            dao.update(message);
            return new PushMessageUpdateEvent(0, message, fromLocal);
        }, DataResult.Action.updatePushMsg);
    }

    /** Deletes one message, without a result. */
    public void deletePushMessage(final PushMessage message) {
        submit(dao -> {
            dao.delete(message);
            return null;
        }, null);
    }

    public void deletePushMessages(final List<PushMessage> messages) {
        submit(dao -> {
            if (!messages.isEmpty()) {
                dao.delete(messages);
            }
            return new DataResult(DataResult.Action.deletePushMsgList, 0);
        }, DataResult.Action.deletePushMsgList);
    }

    /** Deletes all messages of one device. */
    public void deleteDevicePushMsg(final String uid) {
        submit(dao -> {
            DeleteBuilder<PushMessage, Integer> delete = dao.deleteBuilder();
            delete.where().eq("uid", new SelectArg(uid));
            delete.delete();
            return new DataResult(DataResult.Action.deleteDevicePushMsg, 0);
        }, DataResult.Action.deleteDevicePushMsg);
    }

    /** Runs the task on the worker; failed is the action reported when it fails (null: none). */
    private void submit(final Task task, final DataResult.Action failed) {
        WORKER.execute(() -> deliver(call(task, failed)));
    }

    private DataResult call(Task task, DataResult.Action failed) {
        try {
            return task.run(helper.<Dao<PushMessage, Integer>, PushMessage>getDao(PushMessage.class));
        } catch (SQLException | RuntimeException e) {
            Logger.error("PushMessageStore", failed, e);
            return failed == null ? null : new DataResult(failed, FAILED);
        }
    }

    private void deliver(final DataResult result) {
        if (result != null) {
            main.post(() -> {
                for (DataListener listener : listeners) {
                    if (!(result instanceof QueryPushMsgResult) || ((QueryPushMsgResult) result).requester == listener) {
                        listener.onDataEvent(result);
                    }
                }
            });
        }
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            super(context, "push_messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                TableUtils.createTable(source, PushMessage.class);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
            try {
                TableUtils.dropTable(source, PushMessage.class, true);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            onCreate(db, source);
        }
    }
}
